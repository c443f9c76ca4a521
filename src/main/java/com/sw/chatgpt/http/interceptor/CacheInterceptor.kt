package com.sw.chatgpt.http.interceptor

import android.net.ConnectivityManager
import com.sw.chatgpt.MyApplication
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * While the active network reports no connection a request is answered from the cache only;
 * otherwise, also when no active network is known, it goes out as it is.
 */
class CacheInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val manager = MyApplication.getAppContext()?.getSystemService(ConnectivityManager::class.java)
        // With != false, a null manager or a null active network counts as online. Only a network
        // known to be disconnected forces the cache.
        val online = manager?.activeNetworkInfo?.isConnected != false
        // With FORCE_CACHE and no cached answer, OkHttp returns a 504 instead of going to the
        // network.
        val request = if (online) chain.request()
        else chain.request().newBuilder().cacheControl(CacheControl.FORCE_CACHE).build()
        return chain.proceed(request)
    }
}
