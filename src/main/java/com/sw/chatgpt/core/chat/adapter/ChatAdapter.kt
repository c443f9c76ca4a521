/*
 * Binds each ChatAIInfoBean to one layout that holds both sides, and item.ai picks which side is
 * shown. A row that is still thinking hides the action bar. The four action views are registered
 * as child clicks, so the adapter's child-click listener receives them with the row position.
 */
package com.sw.chatgpt.core.chat.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.sw.chatgpt.R
import com.sw.chatgpt.data.bean.ChatAIInfoBean
import com.sw.chatgpt.databinding.ItemChatAiInfoBinding

/**
 * The conversation: user bubbles on the right, AI bubbles with their actions on the left. A
 * programming assistant's answers are set in a monospace face. The payload R.id.svga_speech
 * rebinds only the speaking state.
 */
class ChatAdapter(val mContext: Context, private val isProgramming: Boolean) :
    BaseQuickAdapter<ChatAIInfoBean, BaseDataBindingHolder<ItemChatAiInfoBinding>>(R.layout.item_chat_ai_info) {

    init {
        addChildClickViewIds(R.id.tv_chat_speak, R.id.tv_chat_copy, R.id.tv_chat_delete, R.id.tv_chat_report)
    }

    override fun convert(holder: BaseDataBindingHolder<ItemChatAiInfoBinding>, item: ChatAIInfoBean) {
        holder.dataBinding?.apply {
            tvChatUser.visibility = if (item.ai) View.GONE else View.VISIBLE
            llChatAi.visibility = if (item.ai) View.VISIBLE else View.GONE
            tvChatUser.text = item.content
            // A thinking row that has text shows the partial stream; only an empty thinking row
            // shows the placeholder.
            tvChatAi.text = if (item.thinking && item.content.isEmpty()) "思考中…" else item.content
            // Set on every row, because views are recycled between programming and plain styles.
            tvChatAi.typeface = if (isProgramming) Typeface.MONOSPACE else Typeface.DEFAULT
            llChatAction.visibility = if (item.thinking) View.GONE else View.VISIBLE
            showSpeaking(this, item)
        }
    }

    override fun convert(holder: BaseDataBindingHolder<ItemChatAiInfoBinding>, item: ChatAIInfoBean, payloads: List<Any>) {
        // Called for updates that carry a payload; whatever the payload, only the speaking views
        // are rebound.
        holder.dataBinding?.let { showSpeaking(it, item) }
    }

    private fun showSpeaking(binding: ItemChatAiInfoBinding, item: ChatAIInfoBean) {
        binding.svgaSpeech.visibility = if (item.isSpeaking) View.VISIBLE else View.GONE
        binding.tvChatSpeak.text = if (item.isSpeaking) "停止" else "朗读"
    }
}
