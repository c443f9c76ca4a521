/*
 * Starts the crash reporter through one shared instance, always passing the application context of
 * whatever Context it is given.
 */
package com.sw.chatgpt.util.bugly

import android.content.Context
import com.tencent.bugly.crashreport.CrashReport

class BuglyPlug private constructor() {

    fun init(context: Context) {
        CrashReport.initCrashReport(context.applicationContext, BUGLY_APP_ID, false)
    }

    companion object {
        private const val BUGLY_APP_ID = "b245001"
        private val instance = BuglyPlug()

        @JvmStatic
        fun getInstance() = instance
    }
}
