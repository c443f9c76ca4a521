// Stand-in for the maker's UMeng statistics helper (an outside service): only logs.
package com.lanrotro.umeng.statistics

import android.util.Log

object StatisticsHelper {
    @JvmStatic
    fun init(deviceId: String?) = Log.i("Statistics", "init $deviceId")
}
