// Stand-in for UMeng common (fails with VerifyError here): logs its setup.
package com.umeng.commonsdk

import android.content.Context
import android.util.Log

object UMConfigure {
    const val DEVICE_TYPE_PHONE = 1

    @JvmStatic
    fun preInit(context: Context, appKey: String?, channel: String?) {
        Log.i("UMConfigure", "preInit $appKey $channel")
    }

    @JvmStatic
    fun init(context: Context, appKey: String?, channel: String?, deviceType: Int, pushSecret: String?) {
        Log.i("UMConfigure", "init $appKey $channel $deviceType")
    }
}
