package com.sw.chatgpt.util

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import com.sw.basiclib.utils.SPUtils
import java.util.UUID

object DeviceUtils {
    /** The Android id, or else an id made once and kept. */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDeviceId(context: Context): String {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        // An empty id counts as absent, so the stored id is used instead.
        if (!androidId.isNullOrEmpty()) return androidId
        val sp = SPUtils.sp("sp_app")
        // Made only when none is stored, then saved so later calls return the same id: 32 hex
        // characters.
        return sp.getString("DEVICE_ID", null) ?: UUID.randomUUID().toString().replace("-", "")
            .also { sp.edit().putString("DEVICE_ID", it).apply() }
    }

    /** A display name for a guest. */
    @JvmStatic
    fun genUid(): String = "用户" + (10000000..99999999).random()
}
