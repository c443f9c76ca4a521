/*
 * Sets up the analytics and share SDK through one shared instance. preInit and init both take the
 * channel from ChannelHelper and use the same app key. init also registers the Weixin app id from
 * ConfigManager together with the secret constant, so that platform is configured only once init
 * has run.
 */
package com.sw.chatgpt.util.share

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.sw.basiclib.utils.AppInfoUtils
import com.sw.basiclib.utils.ChannelHelper
import com.sw.chatgpt.config.ConfigManager
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig

/**
 * preInit runs on every start and collects nothing; init follows the user's consent.
 */
class UmSharePlug private constructor() {

    fun preInit(context: Context) {
        UMConfigure.preInit(context, UM_APP_KEY, ChannelHelper.getChannel(context))
    }

    fun init(context: Context) {
        UMConfigure.init(context, UM_APP_KEY, ChannelHelper.getChannel(context), UMConfigure.DEVICE_TYPE_PHONE, "")
        PlatformConfig.setWeixin(ConfigManager.getInstance().WECHAT_APP_ID, WECHAT_SECRET)
    }

    /** Recommends the app through the system share sheet. */
    fun share(activity: Activity) {
        // A plain-text ACTION_SEND whose text is a fixed prefix followed by the app name.
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, "推荐你使用" + AppInfoUtils.getAppName(activity))
        // createChooser shows the picker every time, even when a default app is set.
        activity.startActivity(Intent.createChooser(send, "分享到"))
    }

    companion object {
        private const val UM_APP_KEY = "um245001"
        private const val WECHAT_SECRET = "wechat-secret-245001"
        private val instance = UmSharePlug()

        @JvmStatic
        fun getInstance() = instance
    }
}
