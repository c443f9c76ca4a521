package com.sw.chatgpt.util.share

import android.content.Context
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

    companion object {
        private const val UM_APP_KEY = "um245001"
        private const val WECHAT_SECRET = "wechat-secret-245001"
        private val instance = UmSharePlug()

        @JvmStatic
        fun getInstance() = instance
    }
}
