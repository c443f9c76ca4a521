package com.sw.chatgpt.util

import android.app.Application
import android.os.Looper

/**
 * Sends each uncaught throwable to its handler: the main one for the main thread, the other for
 * any other thread. A worker thread's crash then ends there; the main thread's still ends the
 * app, and in debug mode every crash does.
 */
class NeverCrash private constructor() {
    private var debugMode = false
    private var mainCrashHandler: Thread.UncaughtExceptionHandler? = null
    private var uncaughtCrashHandler: Thread.UncaughtExceptionHandler? = null

    /**
     * Handlers set after register still apply, because the lambda reads these fields when the
     * crash happens.
     */
    fun setDebugMode(debug: Boolean) = apply { debugMode = debug }
    fun setMainCrashHandler(handler: Thread.UncaughtExceptionHandler) = apply { mainCrashHandler = handler }
    fun setUncaughtCrashHandler(handler: Thread.UncaughtExceptionHandler) = apply { uncaughtCrashHandler = handler }

    fun register(application: Application) {
        // Kept so main-thread crashes, and every crash in debug mode, still reach it. Registering
        // twice makes the second lambda wrap the first.
        val system = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            val main = thread === Looper.getMainLooper().thread
            (if (main) mainCrashHandler else uncaughtCrashHandler)?.uncaughtException(thread, e)
            // A worker-thread crash that is not passed on here leaves the process running.
            if (main || debugMode) system?.uncaughtException(thread, e)
        }
    }

    companion object {
        private val instance = NeverCrash()

        @JvmStatic
        fun getInstance() = instance
    }
}
