package com.sw.basiclib.utils

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

object SPUtils {
    private lateinit var context: Context

    @JvmStatic
    fun initContext(context: Context) {
        this.context = context.applicationContext
    }

    fun sp(name: String): SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
}

/** A SharedPreferences value (String, Int, Long or Boolean) of file [file] under [key]. */
class SpValue<T>(private val file: String, private val key: String, private val def: T) : ReadWriteProperty<Any, T> {
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any, property: KProperty<*>): T = (SPUtils.sp(file).all[key] ?: def) as T

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        val editor = SPUtils.sp(file).edit()
        when (value) {
            null -> editor.remove(key)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Boolean -> editor.putBoolean(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }
}

object AppInfoUtils {
    @JvmStatic
    fun getPackageName(context: Context): String = context.packageName

    @Suppress("DEPRECATION")
    fun getVersionCode(context: Context): Int = context.packageManager.getPackageInfo(context.packageName, 0).versionCode

    fun getAppName(context: Context?): String =
        context?.applicationInfo?.loadLabel(context.packageManager)?.toString() ?: ""

    fun getAppNameUpper(context: Context): String = getAppName(context).uppercase()
}

/** Channel and sub-channel from the application meta-data CHANNEL / SUB_CHANNEL. */
object ChannelHelper {
    private const val DEFAULT_CHANNEL = "official"
    private lateinit var context: Context

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext
    }

    @JvmStatic
    fun getChannel(context: Context): String = meta(context, "CHANNEL") ?: DEFAULT_CHANNEL
    fun getChannel(): String = getChannel(context)
    fun getSubChannel(context: Context): String = meta(context, "SUB_CHANNEL") ?: ""
    fun getSubChannel(): String = getSubChannel(context)

    private fun meta(context: Context, key: String) = context.applicationInfo.metaData?.get(key)?.toString()
}

/** App-market builds, whose ads follow the server's switch. */
object AppStoreHelper {
    private val STORES = setOf("huawei", "oppo", "vivo", "xiaomi", "honor")
    fun isAppStore(): Boolean = ChannelHelper.getChannel() in STORES
}

object EmulatorUtil {
    fun isEmulator(context: Context): Boolean = Build.FINGERPRINT.startsWith("generic")
            || Build.FINGERPRINT.contains("emulator") || Build.MODEL.contains("Emulator")
            || Build.MODEL.contains("Android SDK built for") || Build.MANUFACTURER.contains("Genymotion")
            || Build.HARDWARE == "goldfish" || Build.HARDWARE == "ranchu" || Build.PRODUCT.startsWith("sdk")
}

object UuidHelper {
    fun getDeviceBrand(): String = Build.BRAND
    fun getDeviceModel(): String = Build.MODEL
    fun getSystemVersion(): String = Build.VERSION.RELEASE
}
