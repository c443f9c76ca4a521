/*
 * Binds each HotWordBean.Item into an item_chat_head row through data binding, filling in its
 * title, icon image and subtitle. The adapter also mixes in LoadMoreModule, so its owner can
 * attach paging.
 */
package com.sw.chatgpt.core.main.chat.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.sw.chatgpt.R
import com.sw.chatgpt.core.main.chat.ChatFragment
import com.sw.chatgpt.core.main.chat.bean.HotWordBean
import com.sw.chatgpt.databinding.ItemChatHeadBinding
import com.sw.chatgpt.util.ImageUtils

class ChatHeadAdapter(context: ChatFragment) : BaseQuickAdapter<HotWordBean.Item, BaseDataBindingHolder<ItemChatHeadBinding>>(R.layout.item_chat_head), LoadMoreModule {

    var mContext = context

    init {
        // Registering the content text lets the owner get taps on it through the adapter's
        // child-click listener, apart from the whole-row item click.
        addChildClickViewIds(R.id.tv_chat_head_content)
    }

    override fun convert(holder: BaseDataBindingHolder<ItemChatHeadBinding>, item: HotWordBean.Item) {

        // dataBinding is nullable, so a holder without a binding is left unfilled.
        holder.dataBinding?.apply {

            tvChatHeadTitle.text = item.title
            ImageUtils.loadImg(ivChatHeadIcon, item.img)
            tvChatHeadContent.text = item.subTitle
        }

    }
}
