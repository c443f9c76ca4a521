/*
 * Reports a likely emulator when any Build fingerprint, model, manufacturer, hardware or product
 * value matches a known emulator marker.
 */
package com.sw.basiclib.utils

import android.content.Context
import android.os.Build

object EmulatorUtil {
    fun isEmulator(context: Context): Boolean = Build.FINGERPRINT.startsWith("generic")
            || Build.FINGERPRINT.contains("emulator") || Build.MODEL.contains("Emulator")
            || Build.MODEL.contains("Android SDK built for") || Build.MANUFACTURER.contains("Genymotion")
            || Build.HARDWARE == "goldfish" || Build.HARDWARE == "ranchu" || Build.PRODUCT.startsWith("sdk")
}
