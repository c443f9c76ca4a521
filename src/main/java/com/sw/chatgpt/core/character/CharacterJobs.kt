/*
 * Builds the suspend request blocks and result callbacks for the character screens' view model.
 * The blocks list, add and update the user's roles through AssistantService, or report a
 * sensitive-word hit. Each block reads the token from SpUser when it runs, not when it is built.
 * The Done functions are empty hooks.
 */
package com.sw.chatgpt.core.character

import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.http.BodyResult
import com.sw.chatgpt.core.character.bean.UserRoleBean
import com.sw.chatgpt.core.chat.runSendViolationInfo
import com.sw.chatgpt.core.chat.bean.ViolationInfoBean
import com.sw.chatgpt.core.main.assistant.AssistantService
import com.sw.chatgpt.core.main.assistant.bean.AssistantBean
import com.sw.chatgpt.http.RetrofitUtils
import kotlinx.coroutines.CoroutineScope

private fun assistantService() = RetrofitUtils.getService(AssistantService::class.java)

/**
 * Returns the block rather than running it, so the caller chooses the coroutine scope.
 */
fun getUserRolesBody(): suspend CoroutineScope.() -> BodyResult<AssistantBean> =
    { assistantService().getUserRoles(SpUser.getToken()) }

fun getUserRolesDone() {}

fun addUserRoleBody(title: String, subTitle: String): suspend CoroutineScope.() -> BodyResult<UserRoleBean> =
    { assistantService().addUserRole(SpUser.getToken(), hashMapOf("title" to title, "subTitle" to subTitle)) }

fun addUserRoleDone() {}

fun updateUserRoleBody(id: Int, title: String, subTitle: String): suspend CoroutineScope.() -> BodyResult<UserRoleBean> =
    {
        assistantService().updateUserRole(
            SpUser.getToken(), hashMapOf("id" to id, "title" to title, "subTitle" to subTitle)
        )
    }

fun updateUserRoleDone() {}

/**
 * Delegates to the chat package's runSendViolationInfo, so this screen and the chat screen use the
 * same endpoint and map keys.
 */
fun sendViolationInfoBody(content: String, word: String, type: String): suspend CoroutineScope.() -> BodyResult<ViolationInfoBean> =
    { runSendViolationInfo(content, word, type) }

/**
 * The bean stores itself under type and word first, then it is published to the view model.
 */
fun sendViolationInfoSuccess(type: String, word: String, vm: CharacterViewModel): (ViolationInfoBean) -> Unit = {
    it.save(type, word)
    vm.sendViolationInfoResult.value = it
}

fun sendViolationInfoDone() {}
