/*
 * Builds a body-level OkHttp logging interceptor that also scans each logged line for the text
 * "token失效" and, when it appears, logs in again in the background. The login uses the stored
 * account when SpUser reports a login, and a device-derived identity of type 3 otherwise. The
 * login parameters are assembled from the platform type, channel and device fields, serialized to
 * JSON, encrypted, serialized again and posted to chat/login. A response with resultCode 1 and a
 * body overwrites the cached user info, token and limits in SpUser, then rebinds the device with
 * the new token; any other outcome is ignored.
 */
package com.sw.chatgpt.http.interceptor

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.moor.imkf.lib.utils.sharedpreferences.MoorSPUtils
import com.lanrotro.umeng.login.ThreePlatformUserInfoEntity
import com.sw.basiclib.analysis.bind_platform_info.BindPlatformInfoHelper
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.cache.user.UserInfoEntity
import com.sw.basiclib.http.BodyResult
import com.sw.basiclib.http.ClassCallBack
import com.sw.basiclib.utils.AppInfoUtils
import com.sw.basiclib.utils.ChannelHelper
import com.sw.basiclib.utils.UuidHelper
import com.sw.chatgpt.MyApplication
import com.sw.chatgpt.bean.LoginBean
import com.sw.chatgpt.config.ConfigManager
import com.sw.chatgpt.http.HttpConstant
import com.sw.chatgpt.util.CommonUtil
import com.sw.chatgpt.util.DeviceUtils
import com.zhy.http.okhttp.OkHttpUtils
import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.logging.HttpLoggingInterceptor

/**
 * @desc 全局拦截日志信息，对token失效问题做一个处理，失效后，自动登录
 */
class TokenInterceptor {

    fun interceptor(): HttpLoggingInterceptor {
        // The logger lambda receives every logged line, headers and bodies of both requests and
        // responses, so a match in any of them starts a login.
        val loggingInterceptor = HttpLoggingInterceptor { message ->
            try {
                if (message.contains("token失效")) {
                    // A logged-in user re-authenticates with the stored id, name, avatar and
                    // platform type, so the server sees the same account.
                    if (SpUser.checkLogin()) {
                        login(
                            MyApplication.getAppContext(),
                            ThreePlatformUserInfoEntity(
                                SpUser.getUserInfo().wxId, SpUser.getUserInfo().name,
                                SpUser.getUserInfo().imgUrl, SpUser.getUserInfo().type
                            )
                        )
                    } else {
                        // 未登录时以设备身份登录
                        login(
                            MyApplication.getAppContext(),
                            ThreePlatformUserInfoEntity(
                                DeviceUtils.getDeviceId(MyApplication.getAppContext()),
                                DeviceUtils.genUid(),
                                "http://static.example/static/head/ai_head.png", 3
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                // Failures while reading SpUser or building the request are only printed, so
                // logging carries on.
                e.printStackTrace()
            }
        }
        //打印信息会消耗性能，log级别需要根据需求调整
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        return loggingInterceptor
    }

    /**
     * Maps userInfo's id, name and iconUrl to the wxId, name and imgUrl fields, and lets
     * loginPlatform pick the type and whether a visitorId is attached.
     */
    private fun login(context: Context, userInfo: ThreePlatformUserInfoEntity) {
        val params: MutableMap<String, Any> = HashMap()
        params["appId"] = ConfigManager.getInstance().AD_ID
        params["wxId"] = userInfo.id
        params["name"] = userInfo.name
        params["imgUrl"] = userInfo.iconUrl
        // Types 1, 2, 4 and 5 add the stored userId as visitorId when it is nonzero, type 3 never
        // does, and any other value sends no type at all; for example, type 2 with a stored userId
        // of 0 sends only type=2.
        when (userInfo.loginPlatform) {
            1 -> {
                params["type"] = 1
                if (SpUser.getUserInfo().userId != 0L) {
                    params["visitorId"] = SpUser.getUserInfo().userId
                }
            }
            2 -> {
                params["type"] = 2
                if (SpUser.getUserInfo().userId != 0L) {
                    params["visitorId"] = SpUser.getUserInfo().userId
                }
            }
            3 -> {
                params["type"] = 3
            }

            4 -> {
                params["type"] = 4
                if (SpUser.getUserInfo().userId != 0L) {
                    params["visitorId"] = SpUser.getUserInfo().userId
                }
            }

            5 -> {
                params["type"] = 5
                // Type 5 also sends the saved phone token.
                params["phoneType"] = "token"
                // This is the phone token saved by the last successful login.
                params["phoneToken"] = SpUser.getPhoneToken()
                if (SpUser.getUserInfo().userId != 0L) {
                    params["visitorId"] = SpUser.getUserInfo().userId
                }
            }
            else -> {}
        }
        params["channel"] = ChannelHelper.getChannel(context)
        // childChannel is sent only when the sub-channel is non-empty.
        if (!TextUtils.isEmpty(ChannelHelper.getSubChannel(context))) {
            params["childChannel"] = ChannelHelper.getSubChannel(context)
        }
        //手机品牌型号等
        params["brand"] = UuidHelper.getDeviceBrand()
        params["model"] = UuidHelper.getDeviceModel()
        params["version"] = UuidHelper.getSystemVersion()
        params["appVersion"] = AppInfoUtils.getVersionCode(context)
        // The map is passed in before serialization, so any entries added here are sent with the
        // rest.
        CommonUtil.getDeviceCode(context, params)

        // The request runs asynchronously through the callback, so interceptor() returns before
        // the new token is stored.
        OkHttpUtils.postString()
            .url(HttpConstant.BASE_URL + "chat/login")
            .content(
                Gson().toJson(
                    CryptoOffsiteUtils.getInstance()
                        .encryptMap(Gson().toJson(params))
                )
            )
            .mediaType("application/json; charset=utf-8".toMediaTypeOrNull())
            .build()
            .execute(object : ClassCallBack<BodyResult<LoginBean>>() {
                // Errors are dropped and the old token stays in place; a later matching log line
                // will start another attempt.
                override fun onError(call: Call, e: Exception, id: Int) {

                }

                override fun onResponse(response: BodyResult<LoginBean>, id: Int) {
                    // Only resultCode 1 with a non-null body changes any stored state.
                    if (response.resultCode == 1 && response.resultBody != null) {
                        val bean = response.resultBody
                        //存储用户信息
                        SpUser.saveUserInfo(
                            UserInfoEntity(
                                bean.wxId,
                                bean.name,
                                bean.imgUrl,
                                bean.appId,
                                bean.type,
                                bean.wordCount,
                                bean.status,
                                bean.outDate,
                                bean.countLimit,
                                bean.userId
                            )
                        )
                        // The token and limits are also stored in their own SpUser entries, apart
                        // from the UserInfoEntity saved above.
                        SpUser.setToken(bean.token)
                        SpUser.setStatus(bean.status)
                        SpUser.setOutDate(bean.outDate)
                        SpUser.setWordCount(bean.wordCount)
                        SpUser.setCountLimit(bean.countLimit)
                        SpUser.setAiLimit(bean.aiLimit)
                        SpUser.setAssistLimit(bean.assistLimit)
                        SpUser.setAlertCount(bean.violationCount)
                        SpUser.setAlertStartTime(bean.violationStartTime)
                        SpUser.setAlertEndTime(bean.violationEndTime)
                        SpUser.setAlertStatus(bean.silence)
                        SpUser.setPhoneToken(bean.phoneToken)
                        // The avatar URL is also written to the customer-service SDK's preferences
                        // under User_Icon.
                        MoorSPUtils.getInstance()
                            .put("User_Icon", bean.imgUrl, false)
                        //重新绑定当前设备信息
                        BindPlatformInfoHelper.bindInfo(context, SpUser.getToken())
                    }
                }
            })
    }
}
