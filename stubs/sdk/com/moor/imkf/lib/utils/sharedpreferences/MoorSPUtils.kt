// Stand-in for the 7moor SDK's preferences: SharedPreferences once YKFUtils.init has given a context.
package com.moor.imkf.lib.utils.sharedpreferences

import android.content.Context

class MoorSPUtils private constructor() {
    var context: Context? = null

    fun put(key: String, value: String?, commit: Boolean) {
        val editor = context?.getSharedPreferences("moor_sp", Context.MODE_PRIVATE)?.edit()?.putString(key, value) ?: return
        if (commit) editor.commit() else editor.apply()
    }

    companion object {
        private val instance = MoorSPUtils()

        @JvmStatic
        fun getInstance() = instance
    }
}
