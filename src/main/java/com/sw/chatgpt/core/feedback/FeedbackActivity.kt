/*
 * Sends the user's feedback and contact. An empty trimmed text stops with a message, while the
 * contact may be empty. Any value on submitResult, which the view model sets only on success,
 * thanks the user and closes the screen.
 */
package com.sw.chatgpt.core.feedback

import android.text.TextUtils
import android.view.View
import com.lanrotro.toast.ToastUtil
import com.sw.basiclib.base.mvvm.BaseMvvmActivity
import com.sw.chatgpt.R
import com.sw.chatgpt.databinding.ActivityFeedbackBinding
import com.sw.chatgpt.listener.OnFastClickListener

class FeedbackActivity : BaseMvvmActivity<ActivityFeedbackBinding, FeedbackViewModel>() {
    override fun getLayout(): Int = R.layout.activity_feedback
    override fun initIntentData() {}
    override fun initData() {}
    override fun initView() = initTitle("意见反馈")

    override fun initListener() {
        binding.tvSubmit.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                val content = binding.etFeedback.text.toString().trim()
                // Only the text is required; the contact is sent trimmed, even when empty.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show("请输入反馈内容")
                    return
                }
                viewModel.submit(content, binding.etContact.text.toString().trim())
            }
        })
    }

    override fun initResponseListener() {
        super.initResponseListener()
        viewModel.submitResult.observe(this) {
            ToastUtil.show("提交成功，感谢您的反馈")
            finish()
        }
    }

    override fun initResume() {}
}
