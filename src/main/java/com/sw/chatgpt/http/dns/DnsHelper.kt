package com.sw.chatgpt.http.dns

import android.content.Context
import com.alibaba.pdns.DNSResolver

/**
 * Sets up the DNS resolver that DnsInterceptor asks in emergent mode.
 */
class DnsHelper private constructor() {

    /**
     * Call before any request runs in emergent mode, because DnsInterceptor asks this resolver
     * then.
     */
    fun init(context: Context) {
        DNSResolver.Init(context, ACCOUNT_ID)
    }

    companion object {
        private const val ACCOUNT_ID = "245001"
        private val instance = DnsHelper()

        @JvmStatic
        fun getInstance() = instance
    }
}
