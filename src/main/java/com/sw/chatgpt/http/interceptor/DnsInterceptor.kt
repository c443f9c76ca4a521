/*
 * Rewrites each outgoing OkHttp request so it targets the IPv4 address the DNS resolver returns
 * for its host, but only while BaseHttpConfig.IS_EMERGENT is set and the lookup gives a non-empty
 * result; otherwise the request proceeds unchanged.
 */
package com.sw.chatgpt.http.interceptor

import android.text.TextUtils
import com.alibaba.pdns.DNSResolver
import com.lanrotro.log.KLog
import com.sw.basiclib.http.BaseHttpConfig
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * @desc 这是用于app的dns拦截器
 */
class DnsInterceptor : Interceptor {

    // dns 解析
    private val mDNSResolver = DNSResolver.getInstance()

    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()

        val resolvedIp = mDNSResolver.getIPV4ByHost(request.url.host)

        if (resolvedIp != null && !TextUtils.isEmpty(resolvedIp) && BaseHttpConfig.IS_EMERGENT) {
            KLog.e("silas==mDnsCache IP: $resolvedIp")
            // Only the host is replaced; scheme, port, path and query are kept.
            val httpUrl: HttpUrl = request.url.newBuilder().host(resolvedIp).build()
            val newRequest: Request = request.newBuilder().url(httpUrl).build()
            return chain.proceed(newRequest)
        }
        return chain.proceed(request)
    }


}
