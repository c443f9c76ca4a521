/*
 * Module-internal helpers over the sp_app file; bool reads false for any key never saved.
 */
package com.sw.chatgpt.chache

import android.content.SharedPreferences
import com.sw.basiclib.utils.SPUtils

internal fun sp(): SharedPreferences = SPUtils.sp("sp_app")

internal fun bool(key: String) = sp().getBoolean(key, false)

internal fun save(key: String, value: Boolean) = sp().edit().putBoolean(key, value).apply()
