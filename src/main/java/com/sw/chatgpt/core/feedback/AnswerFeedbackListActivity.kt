/*
 * Shows the replies to the user's feedback. initData requests them, and the observer fills the
 * list and shows the empty view. The view model marks the replies read after it publishes them.
 */
package com.sw.chatgpt.core.feedback

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.sw.basiclib.base.mvvm.BaseMvvmActivity
import com.sw.chatgpt.R
import com.sw.chatgpt.databinding.ActivityAnswerFeedbackListBinding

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
            // isNullOrEmpty covers both a null list and a list with no rows.
            binding.tvEmpty.isVisible = it.list.isNullOrEmpty()
        }
    }

    override fun initResume() {}
}
