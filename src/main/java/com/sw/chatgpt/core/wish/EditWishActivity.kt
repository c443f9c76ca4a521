/*
 * Screen where the user types a wish and submits it. A click trims the text and toasts a prompt
 * when it is empty; otherwise it calls WishViewModel.addWishes. When addWishesResult fires, a
 * thank-you toast shows and the screen closes. A server error only toasts inside the view model,
 * so the screen stays open.
 */
package com.sw.chatgpt.core.wish

import android.text.TextUtils
import android.view.View
import com.lanrotro.toast.ToastUtil
import com.sw.basiclib.base.mvvm.BaseMvvmActivity
import com.sw.chatgpt.R
import com.sw.chatgpt.databinding.ActivityEditWishBinding
import com.sw.chatgpt.listener.OnFastClickListener

/** A wish: a writing function the user would like to have. */
class EditWishActivity : BaseMvvmActivity<ActivityEditWishBinding, WishViewModel>() {

    override fun getLayout(): Int {
        return R.layout.activity_edit_wish
    }

    override fun initIntentData() {}

    override fun initData() {}

    override fun initView() {
        initTitle("许愿")
    }

    override fun initListener() {
        binding.tvWishSubmit.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // Trimming makes whitespace-only input count as empty.
                val content = binding.etWish.text.toString().trim()
                if (TextUtils.isEmpty(content)) ToastUtil.show("请输入您想要的功能")
                else viewModel.addWishes(content)
            }
        })
    }

    override fun initResponseListener() {
        super.initResponseListener()
        viewModel.addWishesResult.observe(this) {
            ToastUtil.show("提交成功，感谢您的建议")
            finish()
        }
    }

    override fun initResume() {}
}
