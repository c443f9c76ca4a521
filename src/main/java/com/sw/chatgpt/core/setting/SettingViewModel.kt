/*
 * Handles the login request and stores its result, and starts the delete-all job. login builds a
 * request map from the given third-party user entity plus channel and device fields. It sends that
 * map as Gson JSON run through encryptMap. On success it writes the returned profile, limits and
 * alert fields into SpUser, posts RefreshChatEvent, binds platform info and sets isLogin to true.
 * On error it shows the message and sets isLogin to false.
 */
package com.sw.chatgpt.core.setting

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.moor.imkf.lib.utils.sharedpreferences.MoorSPUtils
import com.lanrotro.log.KLog
import com.lanrotro.toast.ToastUtil
import com.lanrotro.umeng.login.ThreePlatformUserInfoEntity
import com.sw.basiclib.analysis.bind_platform_info.BindPlatformInfoHelper
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils
import com.sw.basiclib.base.mvvm.BaseViewModel
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.cache.user.UserInfoEntity
import com.sw.basiclib.event.base.EventBusHelper
import com.sw.basiclib.utils.ChannelHelper
import com.sw.basiclib.utils.UuidHelper
import com.sw.chatgpt.config.ConfigManager
import com.sw.chatgpt.core.user.UserCenterService
import com.sw.chatgpt.event.RefreshChatEvent
import com.sw.chatgpt.http.RetrofitUtils
import com.sw.chatgpt.util.CommonUtil
import kotlinx.coroutines.launch

class SettingViewModel : BaseViewModel() {

    val deleteAllResult = MutableLiveData<Boolean>()

    /**
     * Runs in viewModelScope, so the job is cancelled when this ViewModel is cleared; the
     * ViewModel itself is passed to deleteAllJob.
     */
    fun deleteAll(context: Context) {
        viewModelScope.launch {
            deleteAllJob(context, this@SettingViewModel)
        }
    }

    /**
     * Set to true only after every SpUser write, the event post and bindInfo have run, so an
     * observer of true can read the new token and limits at once.
     */
    var isLogin = MutableLiveData<Boolean>()

    fun login(context: Context, entity: ThreePlatformUserInfoEntity) {
        // The success block saves the token after saveUserInfo, and
        // BindPlatformInfoHelper.bindInfo reads SpUser.token afterwards, so bindInfo gets the
        // freshly returned token.
        launchOnlyResultBody({
            val map = HashMap<String, Any>()
            map["appId"] = ConfigManager.getInstance().AD_ID
            map["wxId"] = entity.id
            map["name"] = entity.name
            map["imgUrl"] = entity.iconUrl

            // Only platforms 1 and 3 set "type"; any other loginPlatform value sends no "type" key
            // at all.
            when (entity.loginPlatform) {
                1 -> {
                    map["type"] = 1
                    // A stored userId of 0L means no previous account, so visitorId is omitted;
                    // for example, userId 42 is sent as visitorId 42.
                    if (SpUser.getUserInfo().userId != 0L) {
                        map["visitorId"] = SpUser.getUserInfo().userId
                    }
                }

                3 -> {
                    map["type"] = 3
                }
            }
            map["channel"] = ChannelHelper.getChannel(context)
            // childChannel is sent only when the sub-channel is neither null nor empty.
            if (!TextUtils.isEmpty(ChannelHelper.getSubChannel(context))) {
                map["childChannel"] = ChannelHelper.getSubChannel(context)
            }
            map["brand"] = UuidHelper.getDeviceBrand()
            map["model"] = UuidHelper.getDeviceModel()
            map["version"] = UuidHelper.getSystemVersion()
            // Called before serialization, so anything it puts into the map is included in the
            // encrypted body.
            CommonUtil.getDeviceCode(context, map)
            KLog.e("$map")
            RetrofitUtils.getService(UserCenterService::class.java).login(CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(map)))
        }, success = {
            SpUser.saveUserInfo(
                UserInfoEntity(
                    it.wxId,
                    it.name,
                    it.imgUrl,
                    it.appId,
                    it.type,
                    it.wordCount,
                    it.status,
                    it.outDate,
                    it.countLimit,
                    it.userId,
                )
            )
            SpUser.token = it.token
            SpUser.status = it.status
            SpUser.outDate = it.outDate
            SpUser.wordCount = it.wordCount
            SpUser.countLimit = it.countLimit
            SpUser.aiLimit = it.aiLimit
            SpUser.assistLimit = it.assistLimit
            SpUser.alertCount = it.violationCount
            SpUser.alertStartTime = it.violationStartTime
            SpUser.alertEndTime = it.violationEndTime
            SpUser.alertStatus = it.silence
            MoorSPUtils.getInstance().put("User_Icon", it.imgUrl, false)

            EventBusHelper.post(RefreshChatEvent())
            //绑定信息
            BindPlatformInfoHelper.bindInfo(context, SpUser.token)
            isLogin.value = true
        }, error = {
            ToastUtil.show(it.errMsg)
            isLogin.value = false
        }, {}, false)
    }
}
