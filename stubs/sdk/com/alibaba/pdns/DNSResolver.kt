// Stand-in for Alibaba Cloud pdns DNSResolver (not served): resolves with the JDK resolver.
package com.alibaba.pdns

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
    }
}
