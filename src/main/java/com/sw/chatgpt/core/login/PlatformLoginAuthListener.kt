package com.sw.chatgpt.core.login

import com.lanrotro.toast.ToastUtil
import com.lanrotro.umeng.login.LoginAuthListener
import com.lanrotro.umeng.login.ThreePlatformUserInfoEntity
import com.sw.basiclib.base.mvvm.BaseMvvmActivity
import com.sw.chatgpt.core.user.UserCenterViewModel

/** Passes a WeChat (1) or QQ (2) sign-in on to the login screen's view model; a cancel is only told. */
open class PlatformLoginAuthListener(
    private val activity: BaseMvvmActivity<*, UserCenterViewModel>, private val platform: Int
) : LoginAuthListener {
    /**
     * The user is rebuilt with this listener's platform code. These sign-ins send an empty
     * password.
     */
    override fun onComplete(userInfo: ThreePlatformUserInfoEntity) = activity.viewModel.login(
        activity, ThreePlatformUserInfoEntity(userInfo.id, userInfo.name, userInfo.iconUrl, platform), ""
    )

    override fun onCancel() = ToastUtil.show("已取消登录")
}
