package com.sw.chatgpt.util

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Looper
import android.provider.Settings
import com.sw.basiclib.utils.SPUtils
import java.io.File
import java.util.UUID
import java.util.regex.Pattern

object DeviceUtils {
    /** The Android id, or else an id made once and kept. */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDeviceId(context: Context): String {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        if (!androidId.isNullOrEmpty()) return androidId
        val sp = SPUtils.sp("sp_app")
        return sp.getString("DEVICE_ID", null) ?: UUID.randomUUID().toString().replace("-", "")
            .also { sp.edit().putString("DEVICE_ID", it).apply() }
    }

    /** A display name for a guest. */
    @JvmStatic
    fun genUid(): String = "用户" + (10000000..99999999).random()
}

object CommonUtil {
    @JvmStatic
    fun getDeviceCode(context: Context, params: MutableMap<String, Any>) {
        params["androidId"] = DeviceUtils.getDeviceId(context)
        params["packageName"] = context.packageName
    }
}

object Base64Util {
    @JvmStatic
    fun decodeBase64(text: String): String = String(android.util.Base64.decode(text, android.util.Base64.DEFAULT))

    @JvmStatic
    fun encodeBase64(text: String): String =
        android.util.Base64.encodeToString(text.toByteArray(), android.util.Base64.NO_WRAP)
}

object MobileUtils {
    private val MOBILE = Pattern.compile("^1[3-9]\\d{9}$")

    @JvmStatic
    fun isMobile(phone: String) = MOBILE.matcher(phone).matches()
}

object FileUtil {
    /** The one file the camera writes and the scan reads. */
    @JvmStatic
    fun getSaveFile(context: Context) = File(context.filesDir, "pic.jpg")
}

object ArithHelper {
    @JvmStatic
    fun div(v1: Int, v2: Int): Float = v1.toFloat() / v2
}

/**
 * Sends each uncaught throwable to its handler: the main one for the main thread, the other for
 * any other thread. A worker thread's crash then ends there; the main thread's still ends the
 * app, and in debug mode every crash does.
 */
class NeverCrash private constructor() {
    private var debugMode = false
    private var mainCrashHandler: Thread.UncaughtExceptionHandler? = null
    private var uncaughtCrashHandler: Thread.UncaughtExceptionHandler? = null

    fun setDebugMode(debug: Boolean) = apply { debugMode = debug }
    fun setMainCrashHandler(handler: Thread.UncaughtExceptionHandler) = apply { mainCrashHandler = handler }
    fun setUncaughtCrashHandler(handler: Thread.UncaughtExceptionHandler) = apply { uncaughtCrashHandler = handler }

    fun register(application: Application) {
        val system = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            val main = thread === Looper.getMainLooper().thread
            (if (main) mainCrashHandler else uncaughtCrashHandler)?.uncaughtException(thread, e)
            if (main || debugMode) system?.uncaughtException(thread, e)
        }
    }

    companion object {
        private val instance = NeverCrash()

        @JvmStatic
        fun getInstance() = instance
    }
}
