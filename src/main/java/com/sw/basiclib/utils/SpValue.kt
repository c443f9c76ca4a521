/*
 * Property delegate that reopens the named SharedPreferences file on each access.
 */
package com.sw.basiclib.utils

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A SharedPreferences value (String, Int, Long or Boolean) of file [file] under [key]. */
class SpValue<T>(private val file: String, private val key: String, private val def: T) : ReadWriteProperty<Any, T> {
    /**
     * Reads through getAll, so a missing key gives def, and a stored value of another type fails
     * its cast where the caller uses it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any, property: KProperty<*>): T = (SPUtils.sp(file).all[key] ?: def) as T

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        val editor = SPUtils.sp(file).edit()
        when (value) {
            // Null removes the key, so the next read returns the default.
            null -> editor.remove(key)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Boolean -> editor.putBoolean(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }
}
