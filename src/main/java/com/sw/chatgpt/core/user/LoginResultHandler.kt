/*
 * Saves a login response to local user storage and then tells the rest of the app. It is a
 * function of type (LoginBean) -> Unit, so it can be passed straight in as a login callback. It
 * stores the full user entity and the separate fields, records the login type, sets the
 * customer-service icon and posts a chat refresh event. It then binds platform info using the
 * stored token, and last sets isLogin to true.
 */
package com.sw.chatgpt.core.user

import android.content.Context
import com.moor.imkf.lib.utils.sharedpreferences.MoorSPUtils
import com.sw.basiclib.analysis.bind_platform_info.BindPlatformInfoHelper
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.cache.user.UserInfoEntity
import com.sw.basiclib.event.base.EventBusHelper
import com.sw.chatgpt.bean.LoginBean
import com.sw.chatgpt.event.RefreshChatEvent

internal class LoginResultHandler(
    private val context: Context,
    private val viewModel: UserCenterViewModel
) :
    (LoginBean) -> Unit {
    override fun invoke(loginBean: LoginBean) {
        SpUser.saveUserInfo(
            UserInfoEntity(
                loginBean.wxId, loginBean.name,
                loginBean.imgUrl, loginBean.appId, loginBean.type, loginBean.wordCount, loginBean.status, loginBean.outDate, loginBean.countLimit, loginBean.userId
            )
        )

        SpUser.setToken(loginBean.token)
        SpUser.setStatus(loginBean.status)
        SpUser.setOutDate(loginBean.outDate)
        SpUser.setWordCount(loginBean.wordCount)
        SpUser.setCountLimit(loginBean.countLimit)
        SpUser.setAiLimit(loginBean.aiLimit)
        SpUser.setAssistLimit(loginBean.assistLimit)
        SpUser.setAlertCount(loginBean.violationCount)
        SpUser.setAlertStartTime(loginBean.violationStartTime)
        SpUser.setAlertEndTime(loginBean.violationEndTime)
        SpUser.setAlertStatus(loginBean.silence)
        SpUser.setPhoneToken(loginBean.phoneToken)

        // Type 3 is the guest account (see UserCenterActivity), so a guest login never overwrites
        // the last recorded login type.
        if (loginBean.type != 3) {
            SpUser.setLastLogin(loginBean.type)
        }
        MoorSPUtils.getInstance().put("User_Icon", loginBean.imgUrl, false)
        EventBusHelper.post(RefreshChatEvent())
        //绑定平台信息
        BindPlatformInfoHelper.bindInfo(context, SpUser.getToken())
        // Set last so that observers, such as UserCenterActivity's redraw, read user data that has
        // already been fully stored.
        viewModel.isLogin().value = true
    }
}
