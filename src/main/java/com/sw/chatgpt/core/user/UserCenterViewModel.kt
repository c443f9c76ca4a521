/*
 * Builds the login request and runs the account calls, reporting their outcomes through LiveData.
 * loginParams collects identity, channel and device fields. login turns that map into JSON,
 * encrypts it and hands a success to LoginResultHandler, while a failure toasts and sets isLogin
 * to false. sendCaptcha posts true or false, and getAlipayInfo posts the bean or null, so
 * observers can tell success from failure.
 */
package com.sw.chatgpt.core.user

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.lanrotro.toast.ToastUtil
import com.lanrotro.umeng.login.ThreePlatformUserInfoEntity
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils
import com.sw.basiclib.base.mvvm.BaseViewModel
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.utils.AppInfoUtils
import com.sw.basiclib.utils.ChannelHelper
import com.sw.basiclib.utils.UuidHelper
import com.sw.chatgpt.config.ConfigManager
import com.sw.chatgpt.core.user.bean.AlipayInfoBean
import com.sw.chatgpt.http.RetrofitUtils
import com.sw.chatgpt.util.CommonUtil

/**
 * The login map: a known user (any type but 3) links the stored account as visitorId; a phone
 * login (5) sends the captcha code, or with no code the saved phone token.
 */
fun loginParams(context: Context, entity: ThreePlatformUserInfoEntity, code: String): HashMap<String, Any> {
    val map = HashMap<String, Any>()
    map["appId"] = ConfigManager.getInstance().AD_ID
    map["wxId"] = entity.id
    map["name"] = entity.name
    map["imgUrl"] = entity.iconUrl
    // type is the platform number that the two branches below test.
    map["type"] = entity.loginPlatform
    // For example, platform 1 with a stored userId of 42 adds visitorId = 42. A stored userId of 0
    // adds nothing.
    if (entity.loginPlatform != 3 && SpUser.getUserInfo().userId != 0L) {
        map["visitorId"] = SpUser.getUserInfo().userId
    }
    if (entity.loginPlatform == 5) {
        // An empty code picks the token path: "" sends phoneType token and the saved phone token,
        // while "123456" sends phoneType code and that code.
        if (TextUtils.isEmpty(code)) {
            map["phoneType"] = "token"
            map["phoneToken"] = SpUser.getPhoneToken()
        } else {
            map["phoneType"] = "code"
            map["code"] = code
        }
    }
    map["channel"] = ChannelHelper.getChannel(context)
    // childChannel is sent only when the sub channel is non-empty.
    if (!TextUtils.isEmpty(ChannelHelper.getSubChannel(context))) {
        map["childChannel"] = ChannelHelper.getSubChannel(context)
    }
    map["brand"] = UuidHelper.getDeviceBrand()
    map["model"] = UuidHelper.getDeviceModel()
    map["version"] = UuidHelper.getSystemVersion()
    map["appVersion"] = AppInfoUtils.getVersionCode(context)
    // The device code helper is handed the finished map, after every other field is set.
    CommonUtil.getDeviceCode(context, map)
    return map
}

class UserCenterViewModel : BaseViewModel() {

    /**
     * In this class, only the login failure path writes this value (false). A success goes to
     * LoginResultHandler, which is given this view model.
     */
    private val isLogin = MutableLiveData<Boolean>()
    val getSendCaptchaResult = MutableLiveData<Boolean>()
    val getAlipayInfoResult = MutableLiveData<AlipayInfoBean?>()

    fun isLogin() = isLogin

    fun login(context: Context, entity: ThreePlatformUserInfoEntity, code: String) {
        // The service receives the encrypted form of the JSON map, not the raw map.
        launchOnlyResultBody({
            RetrofitUtils.getService(UserCenterService::class.java)
                .login(CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(loginParams(context, entity, code))))
        }, LoginResultHandler(context, this), {
            ToastUtil.show(it.errMsg)
            isLogin.value = false
        }, {}, false)
    }

    fun sendCaptcha(phone: String) {
        launchNoResultBody({
            RetrofitUtils.getService(UserCenterService::class.java).sendCaptcha(hashMapOf<String, Any>("phone" to phone))
        }, {
            ToastUtil.show("验证码已发送")
            // Observers get true after the confirmation toast, and false (below) after the
            // server's message.
            getSendCaptchaResult.value = true
        }, {
            ToastUtil.show(it.errMsg)
            getSendCaptchaResult.value = false
        }, {}, false)
    }

    fun getAlipayInfo(authCode: String) {
        launchOnlyResultBody({
            RetrofitUtils.getService(UserCenterService::class.java).getAlipayInfo(hashMapOf<String, Any>("authCode" to authCode))
        }, {
            getAlipayInfoResult.value = it
        }, {
            ToastUtil.show(it.errMsg)
            // Null means the call failed. A successful answer can still carry a null
            // alipayUserInfo.
            getAlipayInfoResult.value = null
        }, {}, false)
    }
}
