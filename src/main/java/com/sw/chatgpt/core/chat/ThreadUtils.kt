/*
 * Posts work to a Handler on the main looper after the given delay; a delay of 0 queues the work
 * without waiting.
 */
package com.sw.chatgpt.core.chat

import android.os.Handler
import android.os.Looper

object ThreadUtils {
    private val main = Handler(Looper.getMainLooper())

    @JvmStatic
    fun runOnUiThreadDelayed(action: Runnable, delayMillis: Long) {
        main.postDelayed(action, delayMillis)
    }
}
