/*
 * Logs in with a phone number and a password. The number must pass MobileUtils.isMobile and the
 * password must not be empty. Then login gets a user entity built from the number, with platform
 * 5, and the password text goes apart from it. When isLogin turns true, the screen sets result 33
 * and closes.
 */
package com.sw.chatgpt.core.login

import android.text.TextUtils
import android.view.View
import com.lanrotro.toast.ToastUtil
import com.lanrotro.umeng.login.ThreePlatformUserInfoEntity
import com.sw.basiclib.base.mvvm.BaseMvvmActivity
import com.sw.chatgpt.R
import com.sw.chatgpt.core.user.UserCenterViewModel
import com.sw.chatgpt.databinding.ActivityAccountLoginBinding
import com.sw.chatgpt.http.HttpConstant
import com.sw.chatgpt.listener.OnFastClickListener
import com.sw.chatgpt.util.MobileUtils

/** The account is a phone number and the password the code sent to it; on success the result is 33, which closes LoginActivity too. */
class AccountLoginActivity : BaseMvvmActivity<ActivityAccountLoginBinding, UserCenterViewModel>() {
    override fun getLayout(): Int = R.layout.activity_account_login
    override fun initIntentData() {}
    override fun initData() {}
    override fun initView() = initTitle("账号登录")

    override fun initListener() {
        binding.tvLogin.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                val account = binding.etAccount.text.toString()
                if (!MobileUtils.isMobile(account)) {
                    ToastUtil.showAtCenter("请输入正确的账号")
                } else if (TextUtils.isEmpty(binding.etPassword.text)) {
                    ToastUtil.showAtCenter("请输入密码")
                } else {
                    // The display name is characters 7 to 10 of the number, its last four digits
                    // when the number has eleven, for example "12345678901" gives "8901".
                    // substring throws on a number shorter than eleven, so isMobile must reject
                    // those.
                    viewModel.login(this@AccountLoginActivity, ThreePlatformUserInfoEntity(account, account.substring(7, 11),
                        HttpConstant.URL_DEFAULT_HEAD, 5), binding.etPassword.text.toString())
                }
            }
        })
    }

    override fun initResponseListener() {
        super.initResponseListener()
        // Only a true value closes the screen; false leaves it open for another try.
        viewModel.isLogin().observe(this) {
            if (it) {
                setResult(33)
                finish()
            }
        }
    }

    override fun initResume() {}
}
