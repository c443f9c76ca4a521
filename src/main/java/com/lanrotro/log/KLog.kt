/*
 * Error logging that stays silent until init turns debug on; e then logs under the tag init set.
 */
package com.lanrotro.log

import android.util.Log

object KLog {
    private var debug = false
    private var tag = "KLog"

    @JvmStatic
    fun init(debug: Boolean, tag: String) {
        this.debug = debug
        this.tag = tag
    }

    @JvmStatic
    fun e(msg: String?) {
        if (debug) Log.e(tag, msg.toString())
    }
}
