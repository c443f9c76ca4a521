/*
 * Retrofit calls for the search screen; both are suspend POSTs that carry the user token in a
 * token header.
 */
package com.sw.chatgpt.core.search

import com.sw.basiclib.http.BodyResult
import com.sw.chatgpt.core.main.assistant.bean.AssistantBean
import com.sw.chatgpt.core.main.create.bean.CreateHotBean
import com.sw.chatgpt.http.HttpConstant
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface SearchService {
    @POST(HttpConstant.GET_HOT_SEARCH)
    suspend fun getHotSearch(@Header("token") token: String): BodyResult<CreateHotBean>

    /**
     * The body map holds the keyword under content; matches come back as an AssistantBean.
     */
    @POST(HttpConstant.QUERY_AI_LISTS)
    suspend fun queryAILists(@Header("token") token: String, @Body map: HashMap<String, Any>): BodyResult<AssistantBean>
}
