// Stand-in for Tencent MMKV (its native library cannot load here): a key-value store over SharedPreferences.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences

/**
 * Only booleans are stored here; MMKV itself also encodes numbers, strings, byte arrays and string
 * sets.
 */
class MMKV private constructor(private val sp: SharedPreferences) {
    fun encode(key: String, value: Boolean): Boolean = sp.edit().putBoolean(key, value).commit()
    fun decodeBool(key: String, defaultValue: Boolean): Boolean = sp.getBoolean(key, defaultValue)

    companion object {
        private lateinit var context: Context

        @JvmStatic
        fun initialize(context: Context): String {
            this.context = context.applicationContext
            return context.filesDir.path + "/mmkv"
        }

        @JvmStatic
        fun mmkvWithID(id: String) = MMKV(context.getSharedPreferences("mmkv_$id", Context.MODE_PRIVATE))
    }
}
