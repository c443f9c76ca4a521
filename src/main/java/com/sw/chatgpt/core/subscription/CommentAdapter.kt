/*
 * Binds each comment to an item_subscription_comment row through data binding: a round avatar from
 * img, then the name and the content.
 */
package com.sw.chatgpt.core.subscription

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.sw.chatgpt.R
import com.sw.chatgpt.core.pay.bean.CommentBean
import com.sw.chatgpt.databinding.ItemSubscriptionCommentBinding
import com.sw.chatgpt.util.ImageUtils

class CommentAdapter : BaseQuickAdapter<CommentBean.Item, BaseDataBindingHolder<ItemSubscriptionCommentBinding>>(R.layout.item_subscription_comment) {
    override fun convert(holder: BaseDataBindingHolder<ItemSubscriptionCommentBinding>, item: CommentBean.Item) {
        // dataBinding is nullable; when it is null, the row is left unbound.
        holder.dataBinding?.run {
            ImageUtils.loadRound(ivCommentAvatar, item.img)
            tvCommentName.text = item.name
            tvCommentContent.text = item.content
        }
    }
}
