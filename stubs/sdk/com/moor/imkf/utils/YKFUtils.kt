// Stand-in for the 7moor customer-service SDK (an outside chat service): init keeps the context; a chat
// session is only recorded (accessId, visitor label, user id), no chat screen opens.
package com.moor.imkf.utils

import android.content.Context
import com.moor.imkf.lib.utils.sharedpreferences.MoorSPUtils

object YKFUtils {
    @JvmStatic
    var lastChat: List<String>? = null

    @JvmStatic
    fun init(context: Context) {
        MoorSPUtils.getInstance().context = context.applicationContext
    }

    @JvmStatic
    fun startChat(accessId: String, visitorLabel: String, userId: String) {
        lastChat = listOf(accessId, visitorLabel, userId)
    }
}
