// Stand-in for UMeng crash reporting (an outside service): logs the report.
package com.umeng.umcrash

import android.util.Log

object UMCrash {
    @JvmStatic
    fun generateCustomLog(e: Throwable, type: String) {
        Log.w("UMCrash", type, e)
    }
}
