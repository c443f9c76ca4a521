/*
 * Splash screen that gates start-up. A first-run disclaimer comes first, then an optional
 * READ_PHONE_STATE request, then init, which reports activation and asks for the ad config. The
 * showAdResult observer then either requests the permission or calls toMain, which logs in. The
 * isLogin observer routes to the emulator, guide, main or login screen and finishes this activity.
 * firstRequestPermission is shared by the three permission callbacks: true means the flow has not
 * reached init yet, and false means the request came after the ad config, so they go to toMain.
 */
package com.sw.chatgpt.core.splash

import android.Manifest
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.lanrotro.toast.ToastUtil
import com.lanrotro.umeng.OaidHelper
import com.lanrotro.umeng.login.ThreePlatformUserInfoEntity
import com.lanrotro.update_app.sp.SpUpdatePermission
import com.sw.basiclib.advertisement.cache.SpRetained
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.analysis.csj_active.CsjActivationAnalysisReportHelper
import com.sw.basiclib.base.mvvm.BaseMvvmActivity
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.utils.AppStoreHelper
import com.sw.basiclib.utils.ChannelHelper
import com.sw.basiclib.utils.EmulatorUtil
import com.sw.chatgpt.MyApplication
import com.sw.chatgpt.R
import com.sw.chatgpt.chache.SpFirst
import com.sw.chatgpt.chache.SpGuide
import com.sw.chatgpt.chache.SpPermission
import com.sw.chatgpt.core.emulator.EmulatorActivity
import com.sw.chatgpt.core.guide.GuideActivity
import com.sw.chatgpt.core.login.LoginActivity
import com.sw.chatgpt.core.main.MainActivity
import com.sw.chatgpt.core.main.create.cache.SpCreatePic
import com.sw.chatgpt.core.splash.dialog.CancelDisclaimerTipDialog
import com.sw.chatgpt.core.splash.dialog.DisclaimerDialog
import com.sw.chatgpt.databinding.ActivitySplashBinding
import com.sw.chatgpt.http.HttpConfig
import com.sw.chatgpt.http.RetrofitUtils
import com.sw.chatgpt.interface_.OppositeListener
import com.sw.chatgpt.util.DeviceUtils
import com.sw.chatgpt.util.DialogHelper
import com.lanrotro.umeng.login.UmThreePlatformAuthManager
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions

/**
 * PermissionsDispatcher generates initWithPermissionWithPermissionCheck and the two-argument
 * onRequestPermissionsResult used below from these annotations.
 */
@RuntimePermissions
class SplashActivity : BaseMvvmActivity<ActivitySplashBinding, SplashViewModel>() {

    /**
     * 是否是第一次申请权限
     */
    private var firstRequestPermission = true

    override fun getLayout(): Int {
        return R.layout.activity_splash
    }

    override fun initIntentData() {
    }

    override fun initView() {
        // Until the disclaimer is accepted, nothing but initData's picture request starts. SDK
        // setup happens only on confirm.
        if (!SpFirst.getIsKnow()) {
            // On first run nothing continues until the dialog is confirmed; with back disabled,
            // the dialog must be answered.
            showDisclaimerDialog()
        } else {
            if (isShowPermission()) {
                preInit()
            } else {
                init()
            }
        }
    }

    override fun initData() {
        // Runs whether or not the disclaimer was accepted; the result is cached by the
        // getAIPictureResult observer.
        viewModel.getAIPictures()
    }

    override fun initListener() {
    }

    override fun initResume() {
    }

    override fun onBackPressed() {
        //禁止使用返回键
    }

    private fun isShowPermission(): Boolean {
        // All three conditions must hold; builds for the channel named here skip the prompt now
        // and may ask later in the showAdResult observer instead.
        return (SpPermission.isShowPermission() && !AppStoreHelper.isAppStore()
                && !TextUtils.equals("bytedance", ChannelHelper.getChannel()))
    }

    fun showDisclaimerDialog() {
        DialogHelper.show(this,
            DisclaimerDialog().setCanBack(false).setListener(object : OppositeListener {
                override fun onConfirm() {
                    SpFirst.saveIKnow(true)
                    // initSDK runs only from this confirm path; later launches, where getIsKnow is
                    // already true, go straight to the permission or init branch.
                    MyApplication.initSDK()
                    if (isShowPermission()) {
                        preInit()
                    } else {
                        init()
                    }
                }

                override fun onCancel() {
                    // The cancel tip also ignores back, and cancelDisclaimerListener decides what
                    // happens after it.
                    DialogHelper.show(
                        this@SplashActivity,
                        CancelDisclaimerTipDialog().setCanBack(false)
                            .setListener(cancelDisclaimerListener(this@SplashActivity))
                    )
                }

            })
        )
    }


    /**
     * 预申请权限
     */
    private fun preInit() {
        // The generated check calls initWithPermission directly if the permission is already
        // granted, otherwise it shows the system request; the times below are saved when the
        // request starts, not when it is answered.
        initWithPermissionWithPermissionCheck()
        SpPermission.saveShowPermissionTime()
        //保存展示更新权限时间
        SpUpdatePermission.saveShowPermissionStorage()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result to the generated dispatcher, which calls exactly one of the three
        // annotated methods; without it, an answered request would never continue the flow.
        onRequestPermissionsResult(
            requestCode,
            grantResults
        )
    }

    @NeedsPermission(Manifest.permission.READ_PHONE_STATE)
    fun initWithPermission() {
        // Grant, deny and never-ask-again all continue the same way, so the permission never
        // blocks start-up; only firstRequestPermission picks the next step.
        if (firstRequestPermission) {
            init()
        } else {
            toMain()
        }
    }

    @OnPermissionDenied(Manifest.permission.READ_PHONE_STATE)
    fun onPermissionDenied() {
        if (firstRequestPermission) {
            init()
        } else {
            toMain()
        }
    }

    @OnNeverAskAgain(Manifest.permission.READ_PHONE_STATE)
    fun onPermissionNeverAskAgain() {
        if (firstRequestPermission) {
            init()
        } else {
            toMain()
        }
    }

    private fun init() {
        // The order is OAID, the activation report, the one-time register time, and then the ad
        // config request, whose answer arrives in showAdResult.
        OaidHelper.getOaid(this)
        CsjActivationAnalysisReportHelper.reportActivation(this)
        //保存首次注册时间
        if (!SpRetained.isSaveRegisterTime()) {
            // Guarded so the first registration time survives later launches.
            SpRetained.saveRegisterTime()
        }
        requestShowAd()
    }

    private fun requestShowAd() {
        viewModel.showAd(this)
    }

    private fun toMain() {
        binding.flContainer.visibility = View.GONE
        //登录
        if (SpUser.checkLogin()) {
            // A stored login is repeated with the saved wxId, name, imgUrl and type; otherwise a
            // guest entity with the device id, a generated uid, a fixed avatar and platform 3 is
            // sent.
            viewModel.login(
                this, ThreePlatformUserInfoEntity(
                    SpUser.getUserInfo().wxId,
                    SpUser.getUserInfo().name,
                    SpUser.getUserInfo().imgUrl,
                    SpUser.getUserInfo().type,
                )
            )
        } else {
            viewModel.login(
                this,
                ThreePlatformUserInfoEntity(
                    DeviceUtils.getDeviceId(this),
                    DeviceUtils.genUid(),
                    "http://www.avatar-host.example/static/head/ai_head.png",
                    3
                )
            )
        }
    }

    override fun initResponseListener() {
        super.initResponseListener()
        viewModel.showAdResult.observe(this) {
            // Runs for every ad-config result, before either branch, so later requests use the 60
            // second timeout and the rebuilt Retrofit.
            HttpConfig.TIME_OUT = 60
            RetrofitUtils.updateRetrofit()
            HttpConfig.initHttp()
            // A null result or ads switched off skips straight to login.
            if (it == null || !AdConfig.OPEN_AD) {
                //不显示开屏
                toMain()
            } else {
                // For that channel with the permission still due, firstRequestPermission becomes
                // false, so whichever permission callback fires goes to toMain instead of running
                // init and a second ad request.
                if (TextUtils.equals(
                        "bytedance",
                        ChannelHelper.getChannel()
                    ) && SpPermission.isShowPermission()
                ) {
                    //bytedance 渠道在此时申请权限
                    firstRequestPermission = false
                    preInit()
                } else {
                    toMain()
                }
            }
        }
        viewModel.isLogin.observe(this) {
            if (it) {
                // The emulator check comes first, so an emulator never sees the guide or main
                // screen.
                if (EmulatorUtil.isEmulator(this)) {
                    startActivity(EmulatorActivity::class.java)
                } else {
                    //引导页
                    if (!SpGuide.getGuide()) {
                        // The flag is saved before navigating, so the guide is shown at most once.
                        SpGuide.saveGuide(true)
                        startActivity(GuideActivity::class.java)
                    } else {
                        startActivity(MainActivity::class.java)
                    }
                }
                finish()
            } else {
                // On a failed login the login screen opens with KEY_FROM_SPLASH set to true; this
                // activity finishes in both branches.
                ToastUtil.show("亲亲~请先登录哦~")
                startActivity(
                    Intent(
                        this,
                        LoginActivity::class.java
                    ).putExtra(LoginActivity.KEY_FROM_SPLASH, true)
                )
                finish()
            }
        }
        viewModel.getAIPictureResult.observe(this) {
            // A null picture list is ignored, leaving any earlier cached list in place.
            it?.let {
                SpCreatePic.saveCreatePictures(it)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results to a new UmThreePlatformAuthManager so third-party auth flows started
        // from this screen receive their callback.
        UmThreePlatformAuthManager(this).onActivityResult(requestCode, resultCode, data)
    }

}
