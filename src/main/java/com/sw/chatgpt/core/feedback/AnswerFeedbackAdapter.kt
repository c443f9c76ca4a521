/*
 * Binds each feedback entry to its row: the user's text, the reply after a fixed prefix, and the
 * time. The fields are set through the data binding, and nothing is set when the holder has no
 * binding.
 */
package com.sw.chatgpt.core.feedback

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.sw.chatgpt.R
import com.sw.chatgpt.core.feedback.bean.AnswerFeedBackListBean
import com.sw.chatgpt.databinding.ItemCustomerReplyBinding

class AnswerFeedbackAdapter :
    BaseQuickAdapter<AnswerFeedBackListBean.Item, BaseDataBindingHolder<ItemCustomerReplyBinding>>(R.layout.item_customer_reply) {
    override fun convert(holder: BaseDataBindingHolder<ItemCustomerReplyBinding>, item: AnswerFeedBackListBean.Item) {
        holder.dataBinding?.apply {
            tvContent.text = item.content
            tvReply.text = "客服回复：" + item.reply
            tvTime.text = item.createTime
        }
    }
}
