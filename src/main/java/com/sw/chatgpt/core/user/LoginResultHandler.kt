package com.sw.chatgpt.core.user

import android.content.Context
import com.moor.imkf.lib.utils.sharedpreferences.MoorSPUtils
import com.sw.basiclib.analysis.bind_platform_info.BindPlatformInfoHelper
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.cache.user.UserInfoEntity
import com.sw.basiclib.event.base.EventBusHelper
import com.sw.chatgpt.bean.LoginBean
import com.sw.chatgpt.event.RefreshChatEvent

/**
 * Login callback that stores everything the server returned, then tells listeners the user is
 * logged in.
 */
internal class LoginResultHandler(
    private val context: Context,
    private val viewModel: UserCenterViewModel
) :
    (LoginBean) -> Unit {
    override fun invoke(it: LoginBean) {
        SpUser.saveUserInfo(
            UserInfoEntity(
                it.wxId, it.name,
                it.imgUrl, it.appId, it.type, it.wordCount, it.status, it.outDate, it.countLimit, it.userId
            )
        )

        SpUser.setToken(it.token)
        SpUser.setStatus(it.status)
        SpUser.setOutDate(it.outDate)
        SpUser.setWordCount(it.wordCount)
        SpUser.setCountLimit(it.countLimit)
        SpUser.setAiLimit(it.aiLimit)
        SpUser.setAssistLimit(it.assistLimit)
        SpUser.setAlertCount(it.violationCount)
        SpUser.setAlertStartTime(it.violationStartTime)
        SpUser.setAlertEndTime(it.violationEndTime)
        SpUser.setAlertStatus(it.silence)
        SpUser.setPhoneToken(it.phoneToken)

        // A guest login leaves the remembered last login type unchanged, so it still holds the
        // last real platform.
        if (it.type != 3) {
            SpUser.setLastLogin(it.type)
        }
        MoorSPUtils.getInstance().put("User_Icon", it.imgUrl, false)
        // Posted only after the new token and limits are saved, so the chat screen reloads with
        // the new account.
        EventBusHelper.post(RefreshChatEvent())
        //绑定平台信息
        BindPlatformInfoHelper.bindInfo(context, SpUser.getToken())
        // Set last, so observers such as UserCenterActivity read the data just saved.
        viewModel.isLogin().value = true
    }
}
