/*
 * Shows the stored user profile and offers two actions: binding a guest account, or logging out.
 * The view is rebuilt from SpUser on every resume and again whenever the view model's isLogin
 * emits true. Logging out removes the WeChat authorisation, clears all stored user data and logs
 * in again at once as a new guest (type 3). That guest login uses the device id, a freshly
 * generated uid and the default avatar. When it completes, the isLogin observer redraws the
 * screen.
 */
package com.sw.chatgpt.core.user

import android.text.TextUtils
import android.view.View
import com.lanrotro.umeng.login.ThreePlatformUserInfoEntity
import com.lanrotro.umeng.login.UmThreePlatformAuthManager
import com.sw.basiclib.base.mvvm.BaseMvvmActivity
import com.sw.basiclib.cache.user.SpUser
import com.sw.chatgpt.R
import com.sw.chatgpt.config.ConfigManager
import com.sw.chatgpt.core.login.LoginActivity
import com.sw.chatgpt.core.user.dialog.LogoutDialog
import com.sw.chatgpt.databinding.ActivityUserCenterBinding
import com.sw.chatgpt.http.HttpConstant
import com.sw.chatgpt.listener.OnFastClickListener
import com.sw.chatgpt.util.DeviceUtils
import com.sw.chatgpt.util.DialogHelper
import com.sw.chatgpt.util.ImageUtils

class UserCenterActivity : BaseMvvmActivity<ActivityUserCenterBinding, UserCenterViewModel>() {
    override fun getLayout(): Int {
        return R.layout.activity_user_center
    }

    override fun initResume() {
        initUserView()
    }
    private fun initUserView() {
        initTitle("用户信息")
        binding.tvNickname.text = SpUser.getUserInfo().name
        binding.tvId.text = SpUser.getUserInfo().userId.toString()
        ImageUtils.loadRound(binding.ivAvatar, SpUser.getUserInfo().imgUrl)
        // When not logged in, only the logout button is hidden; the binding row and its text keep
        // whatever state the layout or an earlier call left.
        if (SpUser.checkLogin()) {
            //游客账号(类型3)隐藏注销按钮并提示绑定，否则显示
            if (SpUser.getUserInfo().type == 3) {
                binding.tvLogout.visibility = View.GONE
                binding.tvBinding.text = "点击绑定"
            } else {
                binding.tvLogout.visibility = View.VISIBLE
                binding.tvBinding.text = "已绑定"
            }

            // The binding row only makes sense when a WeChat app id is configured, so an empty id
            // hides it whatever the account type.
            if (TextUtils.isEmpty(ConfigManager.getInstance().WECHAT_APP_ID)) {
                binding.llBinding.visibility = View.GONE
            } else {
                binding.llBinding.visibility = View.VISIBLE
            }

        } else {
            binding.tvLogout.visibility = View.GONE
        }
    }

    override fun initView() {
    }

    override fun initData() {
    }

    override fun initListener() {
        binding.llBinding.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // Only guest accounts go to the login screen; for a bound account the row only
                // shows "已绑定" and a click does nothing.
                if (SpUser.getUserInfo().type == 3) {
                    startActivity(LoginActivity::class.java)
                }
            }
        })

        binding.tvLogout.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                DialogHelper.show(
                    this@UserCenterActivity,
                    LogoutDialog().setListener(::logout)
                )
            }
        })
    }

    override fun initIntentData() {
    }

    override fun initResponseListener() {
        super.initResponseListener()
        // Covers logins that finish while this screen is showing, such as the guest re-login from
        // logout, because onResume will not run again for those.
        viewModel.isLogin().observe(this) {
            if (it) {
                initUserView()
            }
        }
    }

    private fun logout(){
        // Runs before SpUser.clear(), so the WeChat authorisation is dropped before the local user
        // data is wiped.
        UmThreePlatformAuthManager(this).deleteWechatOauth(this)
        SpUser.clear()
        // Logs in again straight away as a fresh guest (type 3), so the app is never left without
        // a user after logout.
        viewModel.login(
            this,
            ThreePlatformUserInfoEntity(
                DeviceUtils.getDeviceId(this),
                DeviceUtils.genUid(),
                HttpConstant.URL_DEFAULT_HEAD,
                3
            ),
            ""
        )
    }

}
