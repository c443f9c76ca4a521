// Stand-in for UMeng share's platform keys: logs them.
package com.umeng.socialize

import android.util.Log

object PlatformConfig {
    @JvmStatic
    fun setWeixin(appId: String?, secret: String?) {
        Log.i("PlatformConfig", "setWeixin $appId")
    }
}
