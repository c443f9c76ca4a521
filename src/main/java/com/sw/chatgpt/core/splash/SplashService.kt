/*
 * Retrofit endpoints used at start-up: ad config, login and log backup. Each one POSTs a
 * string-keyed map as the JSON body inside a suspend call, and each returns its own result
 * wrapper.
 */
package com.sw.chatgpt.core.splash

import com.sw.basiclib.entity.OpenAdBean
import com.sw.basiclib.http.BodyResult
import com.sw.basiclib.http.DataResult
import com.sw.basiclib.http.NoBodyResult
import com.sw.chatgpt.bean.LoginBean
import retrofit2.http.Body
import retrofit2.http.POST

interface SplashService {

    @POST("chat/getChatConfig")
    suspend fun showAd(@Body map: HashMap<String, Any>): DataResult<OpenAdBean>

    @POST("chat/login")
    suspend fun login(@Body map: HashMap<String, Any>): BodyResult<LoginBean>

    @POST("chat/submitBackupLog")
    suspend fun submitBackupLog(@Body map: HashMap<String, Any>): NoBodyResult
}
