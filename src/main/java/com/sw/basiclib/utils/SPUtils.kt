/*
 * Opens private SharedPreferences files by name from the application context; initContext must run
 * before any sp call.
 */
package com.sw.basiclib.utils

import android.content.Context
import android.content.SharedPreferences

object SPUtils {
    private lateinit var context: Context

    @JvmStatic
    fun initContext(context: Context) {
        this.context = context.applicationContext
    }

    fun sp(name: String): SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
}
