/*
 * Wires the send button and the row child clicks. The send checks run in order: empty text, then
 * alertStatus 1, then the free count when getStatus() is 1. The free count is the home chat's when
 * type is -1, else the assistant's. A local sensitive hit still sends the question, but with the
 * hit's canned reply, and the hit is also reported. speakingPosition tracks the one row being read
 * aloud, so a delete or a new speak can stop it.
 */
package com.sw.chatgpt.core.chat

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechSynthesizer
import com.iflytek.cloud.SynthesizerListener
import com.lanrotro.toast.ToastUtil
import com.sw.basiclib.base.BaseActivity
import com.sw.basiclib.cache.user.SpUser
import com.sw.chatgpt.R
import com.sw.chatgpt.core.chat.adapter.ChatAdapter
import com.sw.chatgpt.listener.OnFastClickListener
import com.sw.chatgpt.util.sensitive.SensitiveWordUtil

/**
 * The send button (empty input, silence and free-count limits, local sensitive words) and the
 * row actions: speak or stop, copy, delete, report.
 */
class ChatListenerHelper(
    private val activity: BaseActivity,
    private val viewModel: ChatViewModel,
    private val viewModelHelper: ChatViewModelHelper,
    private val adapter: ChatAdapter,
    private val speecher: SpeechSynthesizer,
    var speakingPosition: Int,
    private val type: Int
) {
    init {
        val etChatInfo = viewModelHelper.etChatInfo
        (etChatInfo.parent as View).findViewById<View>(R.id.tv_chat_send).setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                val text = etChatInfo.text.toString().trim()
                if (text.isEmpty()) return ToastUtil.show("请输入您的问题")
                if (SpUser.alertStatus == 1) return ToastUtil.show("您因多次违规已被禁言，解除时间：${SpUser.alertEndTime}")
                val limit = if (type == -1) SpUser.getCountLimit() else SpUser.getAssistLimit()
                // The limit only applies when getStatus() is 1: a limit of 0 blocks the send, and
                // a limit of 1 lets it through.
                if (SpUser.getStatus() == 1 && limit <= 0) return ToastUtil.show("免费次数已用完，开通会员继续使用")
                val hit = SensitiveWordUtil.check(text)
                viewModelHelper.send(text, hit?.reply)
                if (hit != null) viewModel.sendViolationInfo(text, hit.word, hit.level.toString())
                // The input is cleared after every send, hit or not.
                etChatInfo.setText("")
            }
        })
        adapter.setOnItemChildClickListener { _, view, position ->
            val bean = adapter.data[position]
            when (view.id) {
                R.id.tv_chat_speak -> speak(position)
                R.id.tv_chat_copy -> {
                    (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                        .setPrimaryClip(ClipData.newPlainText("chat", bean.content))
                    ToastUtil.show("已复制")
                }
                R.id.tv_chat_delete -> {
                    // Speech stops first if this row is the one speaking; the row itself is
                    // removed only once the delete result succeeds.
                    if (position == speakingPosition) speecher.stopSpeaking()
                    viewModelHelper.delete(position)
                }
                // Reports the answer with an empty word and the question it answered.
                R.id.tv_chat_report -> viewModel.sendReturnViolationInfo(bean.content, "", bean.question)
            }
        }
    }

    private fun speak(position: Int) {
        // Read before stopping, because setSpeaking below clears the old row's flag; a tap on the
        // row that is speaking therefore only stops it.
        val speaking = adapter.data[position].isSpeaking
        speecher.stopSpeaking()
        setSpeaking(speakingPosition, false)
        if (speaking) return
        speakingPosition = position
        setSpeaking(position, true)
        // The voice is reapplied from SpVoice before each speak, on the cloud engine.
        ChatVoiceHelper().setVoice(speecher, false)
        speecher.startSpeaking(adapter.data[position].content, object : SynthesizerListener {
            // Clears the flag of the row this call started, even if speakingPosition has moved on
            // since.
            override fun onCompleted(error: SpeechError?) {
                setSpeaking(position, false)
            }
        })
    }

    private fun setSpeaking(position: Int, speaking: Boolean) {
        // An out-of-range position is ignored, for example after its row was deleted.
        if (position !in adapter.data.indices) return
        adapter.data[position].isSpeaking = speaking
        // The svga_speech payload rebinds only the speaking views; the header count is added to
        // the data index.
        adapter.notifyItemChanged(position + adapter.headerLayoutCount, R.id.svga_speech)
    }
}
