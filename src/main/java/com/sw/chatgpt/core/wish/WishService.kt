/*
 * Retrofit call that posts a wish; the token header carries the stored user token, and the body
 * holds the content.
 */
package com.sw.chatgpt.core.wish

import com.sw.basiclib.http.NoBodyResult
import com.sw.chatgpt.http.HttpConstant
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface WishService {
    @POST(HttpConstant.URL_ADD_WISHES)
    suspend fun addWishes(@Header("token") token: String, @Body map: HashMap<String, Any>): NoBodyResult
}
