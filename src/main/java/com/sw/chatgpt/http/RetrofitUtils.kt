/*
 * Holds one Retrofit built on BASE_URL, with HttpConfig's client and Gson conversion. getService
 * creates interfaces from the current instance. updateRetrofit rebuilds it, so only services
 * created afterwards pick up a changed BASE_URL.
 */
package com.sw.chatgpt.http

import kotlin.jvm.JvmStatic
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitUtils {
    private var retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(HttpConstant.BASE_URL)
        .client(HttpConfig.getOkHttpClient())
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    @JvmStatic
    fun <T> getService(service: Class<T>): T {
        return retrofit.create(service)
    }

    /**
     * Services already obtained keep the old base URL and client; only later getService calls see
     * the new instance.
     */
    fun updateRetrofit(){
        retrofit = Retrofit.Builder()
            .baseUrl(HttpConstant.BASE_URL)
            .client(HttpConfig.getOkHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}
