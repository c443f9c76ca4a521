// Stand-in for the maker's third-party sign-in (WeChat/QQ/Alipay through UMeng): cancels unless a call set an account.
package com.lanrotro.umeng.login

import android.app.Activity
import android.content.Context
import android.content.Intent

interface LoginAuthListener {
    fun onComplete(userInfo: ThreePlatformUserInfoEntity)
    fun onCancel()
}

class UmThreePlatformAuthManager(private val context: Context) {
    /** Signs in as [account] (with the asked platform), or cancels when none is set. */
    fun login(platform: Int, listener: LoginAuthListener) {
        val user = account ?: return listener.onCancel()
        listener.onComplete(ThreePlatformUserInfoEntity(user.id, user.name, user.iconUrl, platform))
    }

    /** Alipay: the auth code is the account's id; 6001 (user cancel) when no account is set. */
    fun auth(url: String, type: String, listener: AliAuthListener) {
        val user = account ?: return listener.authFail(6001)
        listener.authSuccess(user.id)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    fun deleteWechatOauth(activity: Activity) {}

    companion object {
        @JvmField
        var account: ThreePlatformUserInfoEntity? = null
    }
}
