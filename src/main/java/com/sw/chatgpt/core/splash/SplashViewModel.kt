/*
 * Splash-screen view model that requests the open-ad config, a login and the AI picture list, and
 * posts each result to its own LiveData for the activity to observe. showAd writes server flags
 * into the global AdConfig before posting. On a transport-type failure it points the shared base
 * URLs in BaseHttpConfig and HttpConstant at the emergent host, rebuilds Retrofit, retries once
 * and submits a log of the switch.
 */
package com.sw.chatgpt.core.splash

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.lanrotro.toast.ToastUtil
import com.lanrotro.umeng.login.ThreePlatformUserInfoEntity
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.base.mvvm.BaseViewModel
import com.sw.basiclib.entity.OpenAdBean
import com.sw.basiclib.http.BaseHttpConfig
import com.sw.basiclib.http.ERROR
import com.sw.basiclib.utils.AppStoreHelper
import com.sw.basiclib.utils.ChannelHelper
import com.sw.chatgpt.config.ConfigManager
import com.sw.chatgpt.core.main.create.bean.CreatePictureBean
import com.sw.chatgpt.http.HttpConstant
import com.sw.chatgpt.http.RetrofitUtils

/**
 * Results go to LiveData; observers get null on failure (isLogin gets false), so they must handle it.
 */
class SplashViewModel : BaseViewModel() {

    val showAdResult = MutableLiveData<OpenAdBean>()

    var isLogin = MutableLiveData<Boolean>()

    // 网络失败时仅切换一次备用域名重试
    private var errorTry = true

    val getAIPictureResult = MutableLiveData<CreatePictureBean>()

    fun showAd(activity: SplashActivity) {
        launchOnlyData({
            loadOpenAd(activity)
        }, {
            //判断AppStore审核
            AdConfig.OPEN_AD = it.isOpen
            AdConfig.OPEN_ALIPAY = it.isShowAlipay
            // Outside the app-store build, and on any channel but "bytedance", ads are forced on
            // whatever isOpen said.
            if (!AppStoreHelper.isAppStore()
                && !TextUtils.equals("bytedance", ChannelHelper.getChannel())
            ) {
                AdConfig.OPEN_AD = true
            }
            showAdResult.value = it
        }, {
            // Only these error codes trigger the switch, and only while errorTry is still true, so
            // a second failure falls to the else branch.
            if (errorTry && (it.code == ERROR.UNKNOWN.key
                        || it.code == ERROR.NETWORD_ERROR.key
                        || it.code == ERROR.HTTP_ERROR.key
                        || it.code == ERROR.SSL_ERROR.key
                        || it.code == ERROR.TIMEOUT_ERROR.key
                        || it.code == ERROR.PARSE_ERROR.key)
            ) {
                // The URLs are swapped and Retrofit rebuilt before showAd is called again, so the
                // retry goes to the emergent host; the stream URL gets the same emergent URL.
                BaseHttpConfig.IS_EMERGENT = true
                //主域名备用域名
                BaseHttpConfig.BASE_URL = BaseHttpConfig.BASE_EMERGENT_URL
                HttpConstant.BASE_URL = HttpConstant.BASE_EMERGENT_URL
                HttpConstant.BASE_URL_STREAM = HttpConstant.BASE_EMERGENT_URL
                RetrofitUtils.updateRetrofit()
                // Cleared before the recursive call so that a failing retry cannot start another
                // switch.
                errorTry = false
                showAd(activity)
                // Uses the rebuilt Retrofit, so the log is also sent to the emergent host.
                submitBackupLog()
            } else {
                // On final failure ads are enabled and null is posted, so the splash observer must
                // treat null as no config.
                AdConfig.OPEN_AD = true
                showAdResult.value = null
            }
        }, {}, false)

    }


    fun login(context: Context, entity: ThreePlatformUserInfoEntity) {
        launchOnlyResultBody(
            { loginRequest(entity, context) },
            {
                loginSucceeded(context, it)
            },
            {
                ToastUtil.show(it.errMsg)
                isLogin.value = false
            },
            {},
            false
        )
    }

    fun getAIPictures() {
        launchOnlyBean({
            fetchAIPictures()
        }, {
            getAIPictureResult.value = it
        }, {
            // Null tells observers that the fetch failed.
            getAIPictureResult.value = null
        }, {}, false)
    }


    /**
     * 切换备用域名后提交日志
     */
    private fun submitBackupLog() {
        launchNoResultBody({
            val map = HashMap<String, Any>()
            map["channel"] = ChannelHelper.getChannel()
            // The childChannel key is left out when the sub-channel is empty or null.
            if (!TextUtils.isEmpty(ChannelHelper.getSubChannel())) {
                map["childChannel"] = ChannelHelper.getSubChannel()
            }
            map["appId"] = ConfigManager.getInstance().AD_ID
            RetrofitUtils.getService(SplashService::class.java).submitBackupLog(map)
        }, {}, {}, {}, false)
    }
}
