/*
 * Holds the request and callback functions for the writing screens, plus the listener for one
 * writing stream. Most fetch functions send the stored token, and every ...Finally partner is
 * empty. handleViolationInfo stores a violation record and then publishes it; the return-violation
 * functions hand off to the chat package. aiCreateEventListener shares its state with its caller
 * through Ref holders, so after the stream ends the caller can read the gathered text, the hit
 * levels and whether the end marker came.
 */
package com.sw.chatgpt.core.create

import com.lanrotro.toast.ToastUtil
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.http.ResponseThrowable
import com.sw.chatgpt.core.chat.onMainThread
import com.sw.chatgpt.core.chat.chatService
import com.sw.chatgpt.core.chat.runGetChatMarquee
import com.sw.chatgpt.core.chat.runGetLimitCount
import com.sw.chatgpt.core.chat.runSendReturnViolationInfo
import com.sw.chatgpt.core.chat.runSendViolationInfo
import com.sw.chatgpt.core.chat.sendReturnViolationInfoError
import com.sw.chatgpt.core.chat.sendReturnViolationInfoSuccess
import com.sw.chatgpt.core.chat.bean.StreamTextBean
import com.sw.chatgpt.core.chat.bean.ViolationInfoBean
import com.sw.chatgpt.http.RetrofitUtils
import com.sw.chatgpt.util.sensitive.SensitiveWordUtil
import kotlin.jvm.internal.Ref
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener

/**
 * RetrofitUtils is asked for the service on every call; no instance is kept here.
 */
private fun createService() = RetrofitUtils.getService(CreateService::class.java)

suspend fun fetchAICreateTypes() = createService().getAICreateTypes(SpUser.getToken())

fun getAICreateTypesFinally() {}

suspend fun fetchAICreateListsByType(id: Int) =
    createService().getAICreateListsByType(SpUser.getToken(), hashMapOf("id" to id))

fun getAICreateListsByTypeFinally() {}

suspend fun fetchAICreateItems(id: Int) = createService().getAICreateItems(SpUser.getToken(), hashMapOf("id" to id))

fun getAICreateItemsFinally() {}

suspend fun fetchUserAICreateLists() = createService().getUserAICreateLists(SpUser.getToken())

fun getUserAICreateListsFinally() {}

/**
 * The ids go in the body as an int array under "ids".
 */
suspend fun deleteAICreate(ids: IntArray) = createService().getDeleteAiCreate(SpUser.getToken(), hashMapOf("ids" to ids))

fun getDeleteAICreateFinally() {}

suspend fun postViolationInfo(content: String, word: String, type: String) = runSendViolationInfo(content, word, type)

/**
 * save runs before the value is set, so observers of sendViolationInfoResult find the record
 * already in SpUser and type and word filled.
 */
fun CreateViewModel.handleViolationInfo(type: String, word: String, bean: ViolationInfoBean) {
    bean.save(type, word)
    sendViolationInfoResult.value = bean
}

fun sendViolationInfoFinally() {}

suspend fun postReturnViolationInfo(content: String, word: String, question: String) =
    runSendReturnViolationInfo(content, word, question)

fun onReturnViolationInfoSuccess() = sendReturnViolationInfoSuccess()

fun onReturnViolationInfoError(e: ResponseThrowable) = sendReturnViolationInfoError(e)

fun onReturnViolationInfoFinally() {}

suspend fun fetchChatMarquee() = runGetChatMarquee()

fun getChatMarqueeFinally() {}

/**
 * The server check of the input goes through the chat service's verifyWord, not through
 * CreateService.
 */
suspend fun checkStreamSensitive(content: String) = chatService().verifyWord(SpUser.getToken(), hashMapOf("content" to content))

fun streamSensitiveCheckFinally() {}

suspend fun fetchLimitCount() = runGetLimitCount()

fun getLimitCountFinally() {}

/**
 * Listens to one writing stream, on the main thread. Each decrypted chunk is added to msg and
 * posted in msgBean until "true" ends the stream. The text so far is checked against the word
 * lists: a hit stops the stream, reports the violation and ends with the hit's reply
 * (violationMsg) instead of the text. The end, a failure or a close is handled once (isHandled):
 * the final text goes out and, when text came (textReceived) to a user with a limit (not
 * unlockLimit), the free counts are fetched again.
 */
fun aiCreateEventListener(
    msgBean: StreamTextBean,
    unlockLimit: Ref.BooleanRef,
    vm: CreateViewModel,
    violationMsg: Ref.ObjectRef<String>,
    violationCount: Ref.IntRef,
    textReceived: Ref.BooleanRef,
    msg: Ref.ObjectRef<String>,
    isComplete: Ref.BooleanRef,
    content: String,
    hitLevels: MutableList<String?>,
    isHandled: Ref.BooleanRef
): EventSourceListener = onMainThread(object : EventSourceListener() {
    // Runs at most once per stream: whichever comes first of the end marker, a hit, a failure or a
    // close wins, and later callbacks return at isHandled. Example: chunks "Hel" and "lo", then
    // "true", end with content "Hello" and isFinal true.
    private fun finish() {
        if (isHandled.element) return
        isHandled.element = true
        msgBean.content = if (violationCount.element > 0) violationMsg.element else msg.element
        msgBean.isFinal = true
        vm.sendStreamFinalResult.value = msgBean
        // Counts are fetched again only if text arrived and the user had a limit when the first
        // chunk came.
        if (textReceived.element && !unlockLimit.element) vm.getLimitCount()
    }

    override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) {
        // Chunks that come after the end, a hit or a failure are dropped.
        if (isHandled.element) return
        val next = CryptoOffsiteUtils.getInstance().decrypt(data)
        // The decrypted "true" marks the end and carries no text.
        if (next == "true") {
            isComplete.element = true
            finish()
            return
        }
        // Membership is read once, at the first text chunk, so a change later in the stream does
        // not alter unlockLimit.
        if (!textReceived.element) {
            textReceived.element = true
            unlockLimit.element = SpUser.getStatus() != 1
        }
        msg.element += next
        // The whole text so far is checked, so a word split across two chunks is still found.
        val hit = SensitiveWordUtil.check(msg.element)
        if (hit == null) {
            msgBean.content = msg.element
            vm.sendStreamMsgResult.value = msgBean
        } else {
            // The stream is cancelled before finish; any callback it still delivers returns at
            // isHandled.
            eventSource.cancel()
            violationCount.element++
            violationMsg.element += hit.reply
            hitLevels.add(hit.level.toString())
            vm.sendViolationInfo(content, hit.word, hit.level.toString())
            finish()
        }
    }

    // A failure or a close also ends the stream, so the text gathered so far goes out as final
    // even without "true".
    override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) = finish()

    override fun onClosed(eventSource: EventSource) = finish()
})
