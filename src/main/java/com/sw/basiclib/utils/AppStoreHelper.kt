package com.sw.basiclib.utils

/** App-market builds, whose ads follow the server's switch. */
object AppStoreHelper {
    private val STORES = setOf("huawei", "oppo", "vivo", "xiaomi", "honor")
    /**
     * Exact, case-sensitive match; ChannelHelper.init must run first.
     */
    fun isAppStore(): Boolean = ChannelHelper.getChannel() in STORES
}
