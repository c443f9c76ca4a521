/*
 * Builds the OkHttp client used for app networking. initHttp installs a client into OkHttpUtils,
 * and RetrofitUtils calls getOkHttpClient to build its own. Each call makes a new client with a
 * new Cache on the same directory. TIME_OUT is read at build time, so changing it only affects
 * clients built afterwards.
 */
package com.sw.chatgpt.http

import com.sw.chatgpt.MyApplication
import com.sw.chatgpt.http.interceptor.CacheInterceptor
import com.sw.chatgpt.http.interceptor.DnsInterceptor
import com.sw.chatgpt.http.interceptor.TokenInterceptor
import com.zhy.http.okhttp.OkHttpUtils
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic
import okhttp3.Cache
import okhttp3.OkHttpClient

object HttpConfig {
    var TIME_OUT = 5L
    const val OPEN_WELFARE_CACHE = true
    //缓存大小
    const val CACHE_SIZE = 1024 * 1024 * 100

    @JvmStatic
    fun initHttp() {
        OkHttpUtils.initClient(getOkHttpClient())
    }

    fun getOkHttpClient() : OkHttpClient{
        val builder = OkHttpClient
            .Builder()
            .readTimeout(TIME_OUT, TimeUnit.SECONDS)
            .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
            .callTimeout(TIME_OUT, TimeUnit.SECONDS)
            .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
            .cache(providesCache())

        // The token interceptor is a network interceptor, so it runs for each actual network
        // request. The cache and DNS interceptors are application interceptors and run in the
        // order they are added, before any network interceptor.
        builder.addNetworkInterceptor(TokenInterceptor().interceptor())
            .retryOnConnectionFailure(false)
            //设置缓存策略
            .addInterceptor(CacheInterceptor())
            //自定义的dns
            .addInterceptor(DnsInterceptor())

        return builder.build()
    }

    private fun providesCache(): Cache {
        val file = File(MyApplication.getAppContext().externalCacheDir, "SwCache")
        return Cache(file, CACHE_SIZE.toLong())
    }
}
