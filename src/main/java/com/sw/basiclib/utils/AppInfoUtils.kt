/*
 * Reads the app's package name, version code and label from a Context.
 */
package com.sw.basiclib.utils

import android.content.Context

object AppInfoUtils {
    @JvmStatic
    fun getPackageName(context: Context): String = context.packageName

    @Suppress("DEPRECATION")
    fun getVersionCode(context: Context): Int = context.packageManager.getPackageInfo(context.packageName, 0).versionCode

    /**
     * A null context or a missing label yields an empty string.
     */
    fun getAppName(context: Context?): String =
        context?.applicationInfo?.loadLabel(context.packageManager)?.toString() ?: ""

    fun getAppNameUpper(context: Context): String = getAppName(context).uppercase()
}
