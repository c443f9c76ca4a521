/*
 * Requests the assistant types and the assistants of one type, both with the stored token; the
 * type id goes in the body as "id".
 */
package com.sw.chatgpt.core.main.assistant

import com.sw.basiclib.cache.user.SpUser
import com.sw.chatgpt.http.RetrofitUtils

suspend fun requestAIAssistTypes() =
    RetrofitUtils.getService(AssistantService::class.java).getAIAssistTypes(SpUser.getToken())

suspend fun requestAssistantsByType(id: Int) =
    RetrofitUtils.getService(AssistantService::class.java).getAIAssistByType(SpUser.getToken(), hashMapOf("id" to id))
