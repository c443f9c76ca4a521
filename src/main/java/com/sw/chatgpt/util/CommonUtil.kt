/*
 * Adds the device id and package name to a caller's map, replacing any earlier values under those
 * keys.
 */
package com.sw.chatgpt.util

import android.content.Context

object CommonUtil {
    @JvmStatic
    fun getDeviceCode(context: Context, params: MutableMap<String, Any>) {
        params["androidId"] = DeviceUtils.getDeviceId(context)
        params["packageName"] = context.packageName
    }
}
