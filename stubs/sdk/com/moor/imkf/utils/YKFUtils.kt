// Stand-in for the 7moor customer-service SDK (an outside chat service): init keeps the context; starting a
// chat opens no chat screen.
package com.moor.imkf.utils

import android.content.Context
import com.moor.imkf.lib.utils.sharedpreferences.MoorSPUtils

object YKFUtils {
    @JvmStatic
    fun init(context: Context) {
        MoorSPUtils.getInstance().context = context.applicationContext
    }

    @JvmStatic
    fun startChat(accessId: String, visitorLabel: String, userId: String) {}
}
