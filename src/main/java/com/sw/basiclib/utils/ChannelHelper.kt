/*
 * The no-argument getters use the application context stored by init, which must run first or the
 * lateinit read throws; missing meta-data gives "official" for the channel and an empty
 * sub-channel.
 */
package com.sw.basiclib.utils

import android.content.Context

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
