package com.sw.chatgpt.core.feedback

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.sw.basiclib.base.mvvm.BaseMvvmActivity
import com.sw.chatgpt.R
import com.sw.chatgpt.core.feedback.bean.AnswerFeedBackListBean
import com.sw.chatgpt.databinding.ActivityAnswerFeedbackListBinding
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

class AnswerFeedbackListActivity : BaseMvvmActivity<ActivityAnswerFeedbackListBinding, FeedbackViewModel>() {
    private val adapter = AnswerFeedbackAdapter()

    override fun getLayout(): Int = R.layout.activity_answer_feedback_list
    override fun initIntentData() {}
    override fun initData() = viewModel.getFeedBackReply()

    override fun initView() {
        initTitle("投诉反馈回复")
        binding.rvFeedback.layoutManager = LinearLayoutManager(this)
        binding.rvFeedback.adapter = adapter
    }

    override fun initListener() {}

    override fun initResponseListener() {
        super.initResponseListener()
        viewModel.feedBackReplyResult.observe(this) {
            adapter.setList(it.list)
            binding.tvEmpty.isVisible = it.list.isNullOrEmpty()
        }
    }

    override fun initResume() {}
}
