// Stand-in for the maker's Rangers AppLog (Toutiao attribution) helper (an outside service): only logs.
package com.sw.basiclib.analysis.tt_active

import android.content.Context
import android.util.Log

class RangersAppLogHelper private constructor() {
    fun init(context: Context, appLogAppId: String?) = Log.i("RangersAppLog", "init $appLogAppId")

    companion object {
        private val instance = RangersAppLogHelper()

        @JvmStatic
        fun getInstance() = instance
    }
}
