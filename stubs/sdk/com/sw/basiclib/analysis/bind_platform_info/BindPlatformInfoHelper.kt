// Stand-in for the maker's platform-info binding reporter (an outside service): only logs.
package com.sw.basiclib.analysis.bind_platform_info

import android.content.Context
import android.util.Log

object BindPlatformInfoHelper {
    fun bindInfo(context: Context, token: String?) = Log.i("BindPlatformInfo", "bindInfo $token")
}
