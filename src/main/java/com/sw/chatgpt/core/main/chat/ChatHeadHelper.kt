/*
 * Builds a header for the chat fragment's list that shows suggested questions, one
 * HotWordBean.Item per row. Tapping a question's content, when it has an answer, posts two preset
 * entries to the fragment's view model: the question as a user message, then the stored answer as
 * an AI message. The header is added to fragment.adapter, so that adapter must already exist when
 * this is called.
 */
package com.sw.chatgpt.core.main.chat

import android.text.TextUtils

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sw.chatgpt.R
import com.sw.chatgpt.core.main.chat.adapter.ChatHeadAdapter
import com.sw.chatgpt.core.main.chat.bean.HotWordBean
import com.sw.chatgpt.data.bean.ChatAIInfoBean

class ChatHeadHelper {

    /**
     * 引导问题
     */
    fun initHotQuestionHeadView(
        fragment: ChatFragment,
        items: MutableList<HotWordBean.Item>
    ) {
        val headView =
            fragment.layoutInflater.inflate(R.layout.layout_chat_fragment_head, null, false)
        val rvChatListHead = headView.findViewById<RecyclerView>(R.id.rv_chat_list_head)
        val chatHeadAdapter = ChatHeadAdapter(fragment)
        rvChatListHead.adapter = chatHeadAdapter
        // A span count of 1 lays the items out as a single vertical column.
        rvChatListHead.layoutManager = GridLayoutManager(fragment.requireActivity(), 1)
        chatHeadAdapter.setNewInstance(items)
        chatHeadAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.tv_chat_head_content -> {
                    //点击发送
                    if (!TextUtils.isEmpty(chatHeadAdapter.data[position].answer)) {
                        // The user entry is added before the AI entry, so the question is queued
                        // ahead of its answer. The two beans differ only in the third and fifth
                        // flags and in the main text.
                        fragment.viewModel.addAutoUserChatInfo(
                            fragment.requireContext(), ChatAIInfoBean(
                                false,
                                -1, false, chatHeadAdapter.data[position].subTitle!!,
                                false, chatHeadAdapter.data[position].subTitle!!
                            )
                        )
                        fragment.viewModel.addAiAutoChatInfo(
                            fragment.requireContext(), ChatAIInfoBean(
                                false,
                                -1, true,
                                chatHeadAdapter.data[position].answer!!,
                                true,
                                chatHeadAdapter.data[position].subTitle!!
                            )
                        )
                    }
                }
            }
        }
        // Because the header is attached to the main chat adapter, it scrolls together with the
        // messages.
        fragment.adapter.addHeaderView(headView)
    }

}
