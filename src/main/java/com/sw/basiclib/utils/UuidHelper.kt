/*
 * Returns the device brand, model and Android release string from Build.
 */
package com.sw.basiclib.utils

import android.os.Build

object UuidHelper {
    fun getDeviceBrand(): String = Build.BRAND
    fun getDeviceModel(): String = Build.MODEL
    fun getSystemVersion(): String = Build.VERSION.RELEASE
}
