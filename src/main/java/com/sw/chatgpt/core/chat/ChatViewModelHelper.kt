/*
 * Each save is a two-step handshake. A ViewModel call writes to Room, and its LiveData observer
 * adds the returned row to the adapter and starts the next step. send keeps the optional canned
 * reply in pendingReply; the user-row observer takes it to build the AI row. The stream starts
 * only for a saved AI row whose thinking is true, at the last index. A final stream chunk triggers
 * the server check and a refresh of the free count.
 */
package com.sw.chatgpt.core.chat

import android.app.Activity
import android.widget.EditText
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.lanrotro.toast.ToastUtil
import com.sw.chatgpt.chache.SpSensitiveWord
import com.sw.chatgpt.core.chat.adapter.ChatAdapter
import com.sw.chatgpt.data.bean.ChatAIInfoBean

/**
 * Keeps the chat list in step with ChatViewModel: history from Room (an empty assistant chat
 * opens with its question and answer), the user's bubble, then the AI bubble, which either holds
 * the sensitive-word reply or is filled by the stream and saved when it ends. type is -1 for the
 * home chat, else the assistant id.
 */
class ChatViewModelHelper(
    private val activity: Activity,
    owner: LifecycleOwner,
    private val adapter: ChatAdapter,
    private val viewModel: ChatViewModel,
    private val type: Int,
    private val svMain: NestedScrollView,
    private val rvChatMain: RecyclerView,
    val etChatInfo: EditText,
    private val question: String,
    private val answer: String
) {
    /**
     * Set by send and used once by the next user-row result; null means the answer comes from the
     * stream.
     */
    private var pendingReply: String? = null
    /**
     * -1 while no delete is pending; otherwise the tapped index, kept until the result arrives.
     */
    private var deletePosition = -1

    init {
        if (!SpSensitiveWord.getWordsInit()) viewModel.getWord(activity)
        if (!SpSensitiveWord.getWordsType2Init()) viewModel.getType2Word(activity)

        viewModel.allChatAIInfoNoThinkingResult.observe(owner) {
            adapter.setList(it)
            // Only an empty history with a non-empty answer is seeded: the question as a user row
            // and the answer as an AI row, each added when its save returns.
            if (it.isNullOrEmpty() && answer.isNotEmpty()) {
                viewModel.addAutoUserChatInfo(activity, ChatAIInfoBean(false, type, false, question, false, question))
                viewModel.addAiAutoChatInfo(activity, ChatAIInfoBean(false, type, true, answer, true, question))
            }
            scrollBottom(svMain, rvChatMain)
        }
        viewModel.allChatAIInfoResult.observe(owner) {
            adapter.setList(it)
            scrollBottom(svMain, rvChatMain)
        }
        viewModel.addUserAutoInfoResult.observe(owner) { it?.let(::addRow) }
        viewModel.addAiAutoInfoResult.observe(owner) { it?.let(::addRow) }
        viewModel.addUserInfoResult.observe(owner) {
            it ?: return@observe
            addRow(it)
            val reply = pendingReply
            pendingReply = null
            // reply == null is the first argument. The content is the reply, or the question text
            // when there is none.
            viewModel.addAiChatInfo(activity, ChatAIInfoBean(reply == null, type, true, reply ?: it.content, false, it.content))
        }
        viewModel.addAiInfoResult.observe(owner) {
            it ?: return@observe
            addRow(it)
            // The new row is last, so its index is size - 1; the final argument is true for any
            // assistant chat (type not -1).
            if (it.thinking) viewModel.sendStreamMsg(adapter.data.size - 1, adapter, type, type != -1)
        }
        viewModel.sendStreamMsgResult.observe(owner) {
            it ?: return@observe
            showStream(it.content, it.position, it.isFinal)
            if (it.isFinal) {
                // Runs once per stream, on the final chunk only.
                viewModel.streamSensitiveCheck(activity, adapter, it.position)
                viewModel.getLimitCount()
            }
        }
        // Shows the final text without the server check or the count refresh that
        // sendStreamMsgResult triggers.
        viewModel.sendStreamMsgFinalResult.observe(owner) { it?.let { showStream(it.content, it.position, true) } }
        viewModel.thirdPartySensitiveCheckResult.observe(owner) {
            it ?: return@observe
            // Clears thinking and saves the bean, whether or not its content was replaced.
            it.thinking = false
            viewModel.updateAiInfo(activity, it)
        }
        viewModel.deleteChatInfoResult.observe(owner) {
            // Removes the row only if the delete succeeded and the index is still valid; the
            // pending index is cleared either way.
            if (it == true && deletePosition in adapter.data.indices) adapter.removeAt(deletePosition)
            deletePosition = -1
        }
        viewModel.sendViolationInfoResult.observe(owner) {
            // A silence value of 1 shows the silence notice with its end time.
            if (it?.silence == 1) ToastUtil.show("您因多次违规已被禁言，解除时间：${it.violationEndTime}")
        }
    }

    /** Saves the user's question; the answer is [reply] when given, else the streamed one. */
    fun send(text: String, reply: String?) {
        pendingReply = reply
        viewModel.addUserChatInfo(activity, ChatAIInfoBean(false, type, false, text, false, text))
    }

    fun delete(position: Int) {
        deletePosition = position
        viewModel.deleteChatInfo(activity, adapter.data[position])
    }

    private fun addRow(bean: ChatAIInfoBean) {
        adapter.addData(bean)
        scrollBottom(svMain, rvChatMain)
    }

    private fun showStream(content: String, position: Int, isFinal: Boolean) {
        // Ignores results for rows that no longer exist, for example a row deleted during its
        // stream.
        if (position !in adapter.data.indices) return
        val bean = adapter.data[position]
        bean.content = content
        if (isFinal) bean.thinking = false
        // The header count is added to turn the data index into the adapter position.
        adapter.notifyItemChanged(position + adapter.headerLayoutCount)
        scrollBottom(svMain, rvChatMain)
    }

    fun scrollBottom(svMain: NestedScrollView, rvChatMain: RecyclerView) {
        // Posted so it runs after the pending layout, when the bottom of rvChatMain includes the
        // new row.
        svMain.post { svMain.smoothScrollTo(0, rvChatMain.bottom) }
    }
}
