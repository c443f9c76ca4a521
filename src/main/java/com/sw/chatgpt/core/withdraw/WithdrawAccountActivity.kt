/*
 * Shows the current account and deregisters it on request. On start it loads the account's name
 * and ID, and the button calls logoutAccount. A successful deregistration removes the WeChat
 * grant, clears stored user data, and logs in again as platform type 3 with the device id and a
 * generated uid. The screen toasts and closes only when UserCenterViewModel reports isLogin true;
 * false leaves it open.
 */
package com.sw.chatgpt.core.withdraw

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.lanrotro.toast.ToastUtil
import com.lanrotro.umeng.login.ThreePlatformUserInfoEntity
import com.lanrotro.umeng.login.UmThreePlatformAuthManager
import com.sw.basiclib.base.mvvm.BaseMvvmActivity
import com.sw.basiclib.cache.user.SpUser
import com.sw.chatgpt.R
import com.sw.chatgpt.core.user.UserCenterViewModel
import com.sw.chatgpt.databinding.ActivityWithdrawBinding
import com.sw.chatgpt.http.HttpConstant
import com.sw.chatgpt.listener.OnFastClickListener
import com.sw.chatgpt.util.DeviceUtils

/** Deregisters the account, then clears it locally and signs in again as a guest of this device. */
class WithdrawAccountActivity : BaseMvvmActivity<ActivityWithdrawBinding, WithdrawViewModel>() {
    /**
     * Lazy, so the view model is first asked for after the activity exists; it is scoped to this
     * activity.
     */
    private val userViewModel by lazy { ViewModelProvider(this)[UserCenterViewModel::class.java] }

    override fun getLayout(): Int = R.layout.activity_withdraw
    override fun initIntentData() {}
    override fun initData() = viewModel.getLogoutAccount()
    override fun initView() = initTitle("注销账号")

    override fun initListener() {
        binding.tvWithdraw.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) = viewModel.logoutAccount()
        })
    }

    override fun initResponseListener() {
        super.initResponseListener()
        viewModel.getLogoutAccountResult.observe(this) {
            // For name A and userId 42, this reads 当前账号：A（ID:42）.
            binding.tvAccount.text = "当前账号：" + it.name + "（ID:" + it.userId + "）"
        }
        viewModel.logoutAccountResult.observe(this) {
            // The grant and local data are dropped before the new login. Since type is 3,
            // loginParams adds no visitorId whatever SpUser holds.
            UmThreePlatformAuthManager(this).deleteWechatOauth(this)
            SpUser.clear()
            // The empty code only matters for type 5, so it changes nothing here.
            userViewModel.login(this, ThreePlatformUserInfoEntity(DeviceUtils.getDeviceId(this), DeviceUtils.genUid(),
                HttpConstant.URL_DEFAULT_HEAD, 3), "")
        }
        userViewModel.isLogin().observe(this) {
            // False is ignored here; UserCenterViewModel has already toasted the error.
            if (it) {
                ToastUtil.show("账号已注销")
                finish()
            }
        }
    }

    override fun initResume() {}
}
