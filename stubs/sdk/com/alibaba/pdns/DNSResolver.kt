// Stand-in for Alibaba Cloud pdns DNSResolver (not served): resolves with the JDK resolver.
package com.alibaba.pdns

import android.content.Context
import java.net.Inet4Address
import java.net.InetAddress

class DNSResolver private constructor() {
    fun getIPV4ByHost(host: String): String? = try {
        InetAddress.getAllByName(host).firstOrNull { it is Inet4Address }?.hostAddress
    } catch (e: Exception) {
        null
    }

    companion object {
        private val instance = DNSResolver()

        @JvmStatic
        fun getInstance() = instance

        /** The cloud account is not needed by the JDK resolver. */
        @JvmStatic
        fun Init(context: Context, accountId: String?) {
        }
    }
}
