/*
 * Shows the login screen and runs WeChat, QQ, Alipay and phone-code sign-in, each ending in
 * UserCenterViewModel.login. WeChat and QQ go straight to UmThreePlatformAuthManager with a
 * listener. Alipay goes from auth code to viewModel.getAlipayInfo, then to the getAlipayInfoResult
 * observer, then to login. Phone login checks the number, the code and the agreement checkbox, and
 * starts a 60-second resend countdown only when getSendCaptchaResult reports true. When isLogin
 * emits true the screen closes, opening MainActivity first if it was launched from the splash
 * screen; back from the phone panel restores the chooser instead of closing.
 */
package com.sw.chatgpt.core.login

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.lanrotro.toast.ToastUtil
import com.lanrotro.umeng.login.AliAuthListener
import com.lanrotro.umeng.login.ThreePlatformUserInfoEntity
import com.lanrotro.umeng.login.UmThreePlatformAuthManager
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.base.mvvm.BaseMvvmActivity
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.utils.AppInfoUtils
import com.sw.basiclib.utils.AppStoreHelper
import com.sw.chatgpt.R
import com.sw.chatgpt.config.ConfigManager
import com.sw.chatgpt.core.h5.H5Activity
import com.sw.chatgpt.core.main.MainActivity
import com.sw.chatgpt.core.user.UserCenterViewModel
import com.sw.chatgpt.databinding.ActivityLoginBinding
import com.sw.chatgpt.listener.OnFastClickListener
import com.sw.chatgpt.util.Base64Util
import com.sw.chatgpt.util.MobileUtils
import `in`.xiandan.countdowntimer.CountDownTimerSupport
import `in`.xiandan.countdowntimer.OnCountDownTimerListener

class LoginActivity : BaseMvvmActivity<ActivityLoginBinding,UserCenterViewModel>() {
    /**
     * Read from the launching intent in initIntentData; after a successful login it decides
     * whether MainActivity is opened before this screen finishes.
     */
    var fromSplash = false
    /**
     * Assigned in initData and given its listener in initListener, so initData must run first or
     * the lateinit access throws; stopped in onDestroy.
     */
    lateinit var timer:CountDownTimerSupport
    override fun getLayout(): Int {
        return R.layout.activity_login
    }

    override fun initIntentData() {
        fromSplash = intent.getBooleanExtra(KEY_FROM_SPLASH, false)
    }

    override fun initData() {
        // Sixty seconds in one-second ticks, so the send-code button counts down from about 59 to
        // 0 before it becomes usable again.
        timer = CountDownTimerSupport(60 * 1000L, 1000L)
    }

    override fun initView() {
        binding.toolbar.toolbarTitle.text = "登录方式"
        initLastLogin()
        findViewById<ImageView>(R.id.iv_app_logo).setImageResource(ConfigManager.getInstance().LOGO_RES_ID);
        // The account-login entry appears only when ads are off and the app-store check is true;
        // it opens AccountLoginActivity with request code 33, which onActivityResult matches.
        if (!AdConfig.OPEN_AD && AppStoreHelper.isAppStore()) {
            binding.toolbar.tvRight.visibility = View.VISIBLE
            binding.toolbar.tvRight.setText("账号登录")
            binding.toolbar.tvRight.setOnClickListener(object : OnFastClickListener() {
                override fun onViewClick(view: View) {
                    startActivityForResult(
                        Intent(this@LoginActivity, AccountLoginActivity::class.java),
                        33
                    )
                }
            })
        }
        // With no WeChat app id configured, both the WeChat entry and its last-login badge are
        // hidden, even if initLastLogin just showed that badge.
        if(TextUtils.isEmpty(ConfigManager.getInstance().WECHAT_APP_ID)){
            binding.rlWxLogin.visibility = View.GONE
            binding.ivWxLastLogin.visibility = View.GONE
        }
    }

    /**
     * Shows the badge for the value stored by SpUser.getLastLogin: 1 WeChat, 2 QQ, 4 Alipay, 5
     * phone; 0 and 3 hide every badge, and any other value leaves the layout defaults untouched.
     * These are the same numbers used as the login type here: 1 and 2 are passed to the auth
     * manager, and 4 and 5 to ThreePlatformUserInfoEntity.
     */
    private fun initLastLogin() {
        when (SpUser.getLastLogin()) {
            1 -> {
                binding.ivAliLastLogin.visibility = View.GONE
                binding.ivWxLastLogin.visibility = View.VISIBLE
                binding.ivPhoneLastLogin.visibility = View.GONE
                binding.ivQqLastLogin.visibility = View.GONE
            }
            2 -> {
                binding.ivAliLastLogin.visibility = View.GONE
                binding.ivWxLastLogin.visibility = View.GONE
                binding.ivPhoneLastLogin.visibility = View.GONE
                binding.ivQqLastLogin.visibility = View.VISIBLE
            }
            4 -> {
                binding.ivAliLastLogin.visibility = View.VISIBLE
                binding.ivWxLastLogin.visibility = View.GONE
                binding.ivPhoneLastLogin.visibility = View.GONE
                binding.ivQqLastLogin.visibility = View.GONE
            }
            5 -> {
                binding.ivAliLastLogin.visibility = View.GONE
                binding.ivWxLastLogin.visibility = View.GONE
                binding.ivPhoneLastLogin.visibility = View.VISIBLE
                binding.ivQqLastLogin.visibility = View.GONE
            }
            0, 3 -> {
                binding.ivAliLastLogin.visibility = View.GONE
                binding.ivWxLastLogin.visibility = View.GONE
                binding.ivPhoneLastLogin.visibility = View.GONE
                binding.ivQqLastLogin.visibility = View.GONE
            }
        }
    }

    override fun initListener() {
        binding.rlWxLogin.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                if (binding.cbInfoAgree.isChecked) {
                    // A new manager is built on each click; the outcome is delivered to
                    // WxLoginAuthListener, and results returned through onActivityResult are
                    // forwarded to a fresh manager.
                    UmThreePlatformAuthManager(this@LoginActivity).login(
                        1,
                        WxLoginAuthListener(this@LoginActivity)
                    )
                } else {
                    ToastUtil.show("请先阅读并同意《用户协议》和《隐私政策》")
                }
            }
        })
        binding.tvQqLogin.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                if (binding.cbInfoAgree.isChecked) {
                    UmThreePlatformAuthManager(this@LoginActivity).login(
                        2,
                        QqLoginAuthListener(this@LoginActivity)
                    )
                } else {
                    ToastUtil.show("请先阅读并同意《用户协议》和《隐私政策》")
                }
            }
        })
        // The phone panel replaces both chooser sections; the toolbar navigation and onBackPressed
        // put them back.
        binding.tvPhoneLogin.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                binding.clOtherLoginWay.visibility = View.GONE
                binding.clLoginWay.visibility = View.GONE
                binding.clPhoneLogin.visibility = View.VISIBLE
            }
        })
        binding.tvAliLogin.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                if (!checkRule()) {
                    return
                }
                // Only the other-ways section is hidden here, unlike the phone path, which also
                // hides the main chooser.
                binding.clOtherLoginWay.visibility = View.GONE
                //授权
                UmThreePlatformAuthManager(this@LoginActivity).auth(
                    "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=YOUR_ALIPAY_APP_ID&scope=auth_user&state=${Base64Util.encodeBase64(AppInfoUtils.getAppName(this@LoginActivity))}",
                    "ali_auth",
                    object : AliAuthListener {
                        //授权成功
                        override fun authSuccess(authCode: String?) {
                            // The auth code goes to the view model; the Alipay user info comes
                            // back through getAlipayInfoResult, observed in initResponseListener.
                            viewModel.getAlipayInfo(authCode!!)
                        }

                        //授权失败
                        override fun authFail(errorCode: Int) {
                            ToastUtil.showAtCenter("错误码：$errorCode");
                        }
                    })
            }
        })
        binding.tvUserRule.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                H5Activity.start(this@LoginActivity,"http://www.appsite.example/static/html/ai_mzsm.html")
            }
        })
        binding.tvPrivacyRule.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                H5Activity.start(this@LoginActivity,ConfigManager.getInstance().PRIVACY_POLICY_URL)
            }
        })
        binding.tvSendCode.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                if (!checkPhone()) {
                    return
                }
                // The countdown is not started here; it waits for getSendCaptchaResult to report
                // true.
                viewModel.sendCaptcha(binding.etPhoneNum.text.toString())
            }
        })
        binding.tvPhoneLoginConfirm.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // The checks short-circuit in this order, so only the first failing check shows
                // its toast.
                if (!checkPhone() || !checkCode() || !checkRule()) {
                    return
                }
                viewModel.login(
                    this@LoginActivity, ThreePlatformUserInfoEntity(
                        binding.etPhoneNum.text.toString(),
                        binding.etPhoneNum.text.toString().substring(7, 11),
                        "http://www.appsite-cn.example/static/head/ai_head.png",
                        5
                    ), binding.etPhoneCode.text.toString()
                )
            }
        })
        // onTick keeps the button disabled for the whole countdown and onFinish re-enables it with
        // its original label; onCancel does nothing.
        timer.setOnCountDownTimerListener(object : OnCountDownTimerListener {
            override fun onTick(millisUntilFinished: Long) {
                binding.tvSendCode.isEnabled = false
                // Integer division drops the remainder, e.g. 42700 ms remaining shows "倒计时42S".
                binding.tvSendCode.text = "倒计时" + millisUntilFinished / 1000 + "S"
            }

            override fun onFinish() {
                binding.tvSendCode.isEnabled = true
                binding.tvSendCode.text = "获取验证码"
            }

            override fun onCancel() {
            }
        })
    }

    override fun initResponseListener() {
        super.initResponseListener()
        // Only a true value acts; MainActivity is started only when launched from the splash
        // screen, and otherwise the screen just finishes back to its caller.
        viewModel.isLogin().observe(this, Observer {
            if (it) {
                if (fromSplash) {
                    startActivity(MainActivity::class.java)
                }
                finish()
            }
        })
        viewModel.getAlipayInfoResult.observe(this, Observer {
            // A null result or null alipayUserInfo does nothing; otherwise login runs with type 4
            // and an empty code string, since Alipay has no captcha.
            it?.alipayUserInfo?.let { alipayUserInfo ->
                viewModel.login(
                    this@LoginActivity, ThreePlatformUserInfoEntity(
                        alipayUserInfo.userId!!,
                        alipayUserInfo.nickName!!,
                        alipayUserInfo.avatar!!,
                        4
                    ), ""
                )
            }
        })
        viewModel.getSendCaptchaResult.observe(this, Observer {
            if (it) {
                timer.start()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is also passed to the third-party auth manager, so WeChat, QQ and Alipay
        // callbacks that come back through onActivityResult still reach their listeners.
        UmThreePlatformAuthManager(this@LoginActivity).onActivityResult(
            requestCode,
            resultCode,
            data
        )
        // The screen closes only when both the request code and the result code are 33, i.e. the
        // account-login screen returned that specific result.
        if (requestCode == 33 && resultCode == 33) {
            finish()
        }
    }

    /**
     * Mirrors onBackPressed, so the toolbar arrow and the system back button behave identically.
     */
    override fun initToolBar() {
        binding.toolbar.toolbar.setNavigationOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                if (binding.clPhoneLogin.isVisible) {
                    binding.clLoginWay.visibility = View.VISIBLE
                    binding.clPhoneLogin.visibility = View.GONE
                    binding.clOtherLoginWay.visibility = View.VISIBLE
                    binding.toolbar.toolbarTitle.text = "登录方式"
                } else {
                    finish()
                }
            }
        })
    }

    /**
     * An empty field toasts "请输入验证码"; any length other than 6 toasts a format error, e.g. "12345"
     * fails and "123456" passes. The characters themselves are not checked.
     */
    private fun checkCode(): Boolean {
        if (!TextUtils.isEmpty(binding.etPhoneCode.text.toString())) {
            return if (binding.etPhoneCode.text.toString().length != 6) {
                ToastUtil.showAtCenter("请输入正确的验证码")
                false
            } else {
                true
            }
        } else {
            ToastUtil.showAtCenter("请输入验证码")
            return false
        }
    }

    /**
     * An empty field gets its own toast; the format check itself is delegated to
     * MobileUtils.isMobile.
     */
    private fun checkPhone(): Boolean {
        if (!TextUtils.isEmpty(binding.etPhoneNum.text.toString())) {
            return if (!MobileUtils.isMobile(
                    binding.etPhoneNum.text.toString()
                )
            ) {
                ToastUtil.showAtCenter("请输入正确的手机号")
                false
            } else {
                true
            }
        } else {
            ToastUtil.showAtCenter("请输入手机号")
            return false
        }
    }

    /**
     * Gates the Alipay and phone-confirm paths; the WeChat and QQ listeners test the same checkbox
     * inline with the same toast.
     */
    private fun checkRule(): Boolean {
        return if (binding.cbInfoAgree.isChecked) {
            true
        } else {
            ToastUtil.show("请先阅读并同意《用户协议》和《隐私政策》")
            false
        }
    }

    override fun initResume() {
    }

    override fun onDestroy() {
        super.onDestroy()
        timer.stop()
    }

    override fun onBackPressed() {
        // Same two-step back behaviour as the toolbar: leave the phone panel first, finish only
        // from the chooser.
        if (binding.clPhoneLogin.isVisible) {
            binding.clLoginWay.visibility = View.VISIBLE
            binding.clPhoneLogin.visibility = View.GONE
            binding.clOtherLoginWay.visibility = View.VISIBLE
            binding.toolbar.toolbarTitle.text = "登录方式"
        } else {
            finish()
        }
    }

    companion object{
        /**
         * Intent extra read in initIntentData; it defaults to false when absent.
         */
        const val KEY_FROM_SPLASH = "KEY_FROM_SPLASH"
    }
}
