/*
 * Helpers for the splash screen: fetch the launch ad, log in with third-party account data, fetch
 * AI pictures, and react to a declined disclaimer. The suspend functions only build and send
 * requests and return the raw responses, so the calling coroutine handles results and errors.
 * loginSucceeded stores a login the same way other logins do before it reports success.
 */
package com.sw.chatgpt.core.splash

import android.content.Context
import com.google.gson.Gson
import com.lanrotro.umeng.login.ThreePlatformUserInfoEntity
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils
import com.sw.basiclib.utils.AppInfoUtils
import com.sw.basiclib.utils.ChannelHelper
import com.sw.chatgpt.bean.LoginBean
import com.sw.chatgpt.MyApplication
import com.sw.chatgpt.config.ConfigManager
import com.sw.chatgpt.core.create.CreateService
import com.sw.chatgpt.core.user.LoginResultHandler
import com.sw.chatgpt.core.user.UserCenterViewModel
import com.sw.chatgpt.core.user.loginParams
import com.sw.chatgpt.http.RetrofitUtils
import com.sw.chatgpt.interface_.OppositeListener

/**
 * Asks for the launch ad using this app's ad id, its install channel and its version code.
 */
suspend fun loadOpenAd(activity: SplashActivity) =
    RetrofitUtils.getService(SplashService::class.java).showAd(
        hashMapOf(
            "appId" to ConfigManager.getInstance().AD_ID,
            "channel" to ChannelHelper.getChannel(activity),
            "appVersion" to AppInfoUtils.getVersionCode(activity)
        )
    )

/**
 * The login parameters become JSON and are encrypted into a map before sending; the last
 * loginParams argument is empty here.
 */
suspend fun loginRequest(entity: ThreePlatformUserInfoEntity, context: Context) =
    RetrofitUtils.getService(SplashService::class.java)
        .login(CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(loginParams(context, entity, ""))))

/** Stores the login as every login does, then reports it. */
fun SplashViewModel.loginSucceeded(context: Context, bean: LoginBean) {
    // The login is stored before isLogin turns true, so observers of isLogin find it already
    // saved.
    LoginResultHandler(context, UserCenterViewModel()).invoke(bean)
    isLogin.value = true
}

suspend fun fetchAIPictures() = RetrofitUtils.getService(CreateService::class.java).getAIPictures()

/** The tip after a declined disclaimer: look at it again, or leave the app. */
fun cancelDisclaimerListener(activity: SplashActivity) = object : OppositeListener {
    // Confirm shows the disclaimer again.
    override fun onConfirm() = activity.showDisclaimerDialog()

    override fun onCancel() {
        // Cancel closes the splash screen and then exits the app.
        activity.finish()
        MyApplication.exitApp()
    }
}
