/*
 * Holds the chat screen's work. Room writes for chat bubbles put their results into ChatViewModel
 * LiveData, and ChatService calls carry the user token, each with success, error or complete
 * callbacks. An insert stamps the bubble with the current user's wxId and writes the new row id
 * back onto the same bean. Storage failures turn into null or false instead of exceptions. Content
 * checks go through isServerVerdict, so only a refusal from the server replaces an answer's text.
 */
package com.sw.chatgpt.core.chat

import android.content.Context
import com.lanrotro.toast.ToastUtil
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.http.ERROR
import com.sw.basiclib.http.ResponseThrowable
import com.sw.chatgpt.core.chat.adapter.ChatAdapter
import com.sw.chatgpt.core.chat.bean.ChatInfoBean
import com.sw.chatgpt.core.chat.bean.ViolationInfoBean
import com.sw.chatgpt.data.AiInfoDatabase
import com.sw.chatgpt.data.bean.ChatAIInfoBean
import com.sw.chatgpt.http.RetrofitUtils
import kotlinx.coroutines.delay

internal fun chatService() = RetrofitUtils.getService(ChatService::class.java)

/**
 * Null when the database instance is null; then insert gives null, delete gives false and update
 * does nothing.
 */
private fun dao(context: Context) = AiInfoDatabase.getInstance(context)?.chatAiInfoDao()

/** Saves the bubble for the current user; it comes back with its row id, or null on failure. */
private suspend fun insert(context: Context, bean: ChatAIInfoBean): ChatAIInfoBean? = try {
    // Ties the bubble to the logged-in user before it is saved.
    bean.wxId = SpUser.getUserInfo().wxId
    // The returned row id is narrowed with toInt and stored on the bean, which is then returned; a
    // null dao gives null.
    dao(context)?.insert(bean)?.let { bean.id = it.toInt(); bean }
} catch (e: Exception) {
    e.printStackTrace()
    null
}

suspend fun runAddAutoUserChatInfo(context: Context, bean: ChatAIInfoBean, vm: ChatViewModel) {
    // Set even when null, so observers must skip a null value.
    vm.addUserAutoInfoResult.value = insert(context, bean)
}

suspend fun runAddAiAutoChatInfo(context: Context, bean: ChatAIInfoBean, vm: ChatViewModel) {
    vm.addAiAutoInfoResult.value = insert(context, bean)
}

/** Saves the bubble after the delay (the typing of a canned answer) and reports its row. */
suspend fun runUpdateAiAutoInfo(delayMillis: Long, bean: ChatAIInfoBean, context: Context, position: Int, vm: ChatViewModel) {
    // delay suspends without blocking; if the calling scope is cancelled, the update and the
    // result never happen.
    delay(delayMillis)
    runUpdateAiInfo(context, bean)
    // The position lets the observer find the row again in the list.
    vm.updateAiAutoInfoResult.value = ChatInfoBean(bean, position)
}

suspend fun runAddUserChatInfo(context: Context, bean: ChatAIInfoBean, vm: ChatViewModel) {
    vm.addUserInfoResult.value = insert(context, bean)
}

suspend fun runAddAiChatInfo(context: Context, bean: ChatAIInfoBean, vm: ChatViewModel) {
    vm.addAiInfoResult.value = insert(context, bean)
}

suspend fun runUpdateAiInfo(context: Context, bean: ChatAIInfoBean) {
    try {
        dao(context)?.update(bean)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

suspend fun runDeleteChatInfo(context: Context, bean: ChatAIInfoBean, vm: ChatViewModel) {
    vm.deleteChatInfoResult.value = try {
        (dao(context)?.delete(bean) ?: 0) > 0
    } catch (e: Exception) {
        false
    }
}

/** A failure that the server decided about the content (not a transport, parse or token one): its message is the verdict. */
fun isServerVerdict(e: ResponseThrowable) = ERROR.values().none { it.key == e.code } && !e.errMsg.contains("token失效")

suspend fun runGetHotWords() = chatService().getHotWords(SpUser.getToken())

fun getHotWordsComplete() {}

suspend fun runSendViolationInfo(content: String, word: String, type: String) =
    chatService().sendViolationInfo(SpUser.getToken(), hashMapOf("content" to content, "word" to word, "type" to type))

fun sendViolationInfoSuccess(type: String, word: String, vm: ChatViewModel): (ViolationInfoBean) -> Unit = {
    it.save(type, word)
    vm.sendViolationInfoResult.value = it
}

fun sendViolationInfoComplete() {}

suspend fun runSendReturnViolationInfo(content: String, word: String, question: String) =
    chatService().sendReturnViolationInfo(
        SpUser.getToken(), hashMapOf("content" to content, "word" to word, "question" to question)
    )

fun sendReturnViolationInfoSuccess() {
    // Shown only after the report call succeeds.
    ToastUtil.show("已提交，我们会尽快核实")
}

fun sendReturnViolationInfoError(e: ResponseThrowable) {
    // Shows the server's error message as it is.
    ToastUtil.show(e.errMsg)
}

fun sendReturnViolationInfoComplete() {}

suspend fun runGetChatMarquee() = chatService().getChatMarquee(SpUser.getToken())

fun getChatMarqueeComplete() {}

suspend fun runGetLimitCount() = chatService().getLimitCount(SpUser.getToken())

fun getLimitCountComplete() {}

/**
 * Sends the bubble's full content for the server to judge.
 */
suspend fun runThirdPartySensitiveCheck(bean: ChatAIInfoBean) =
    chatService().verifyWord(SpUser.getToken(), hashMapOf("content" to bean.content))

/** A refused answer is replaced by the server's reason; after a transport error it stays as it is. */
fun thirdPartySensitiveCheckError(bean: ChatAIInfoBean, vm: ChatViewModel): (ResponseThrowable) -> Unit = {
    if (isServerVerdict(it)) bean.content = it.errMsg
    vm.thirdPartySensitiveCheckResult.value = bean
}

fun thirdPartySensitiveCheckComplete() {}

/**
 * The row's content is read when the call runs, so the position must still be in range then.
 */
suspend fun runStreamSensitiveCheck(adapter: ChatAdapter, position: Int) =
    chatService().verifyWord(SpUser.getToken(), hashMapOf("content" to adapter.data[position].content))

fun streamSensitiveCheckSuccess() {}

/** A refused row shows the server's reason instead, and is saved so. */
fun streamSensitiveCheckError(adapter: ChatAdapter, position: Int, vm: ChatViewModel, context: Context): (ResponseThrowable) -> Unit = {
    if (isServerVerdict(it)) {
        val bean = adapter.data[position]
        bean.content = it.errMsg
        // Adapter positions include the header rows: data index 3 with one header is adapter item
        // 4.
        adapter.notifyItemChanged(position + adapter.headerLayoutCount)
        // Saving the replaced text makes reloaded history show the reason too.
        vm.updateAiInfo(context, bean)
    }
}

fun streamSensitiveCheckComplete() {}

suspend fun runGetUnPayOrder() = chatService().getUnPayOrder(SpUser.getToken())

fun getUnPayOrderComplete() {}

suspend fun runGetLastFeedBackReply() = chatService().getLastFeedBackReply(SpUser.getToken())

fun getLastFeedBackReplyComplete() {}

suspend fun runGetFeedBackReply() = chatService().getFeedBackReply(SpUser.getToken())

fun getFeedBackReplyComplete() {}
