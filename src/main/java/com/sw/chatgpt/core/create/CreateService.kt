/*
 * Declares suspend Retrofit POST calls for the creation feature. Five of them go to paths relative
 * to the client's base URL, pass the session token as a "token" header, and wrap their results in
 * BodyResult or NoBodyResult. Three of those five also send a map as the request body. The picture
 * call uses an absolute URL, sends no token and returns its bean unwrapped.
 */
package com.sw.chatgpt.core.create

import com.sw.basiclib.http.BodyResult
import com.sw.basiclib.http.NoBodyResult
import com.sw.chatgpt.core.create.bean.CreateDetailBean
import com.sw.chatgpt.core.create.bean.CreateRecordBean
import com.sw.chatgpt.core.main.create.bean.CreateBean
import com.sw.chatgpt.core.main.create.bean.CreatePictureBean
import com.sw.chatgpt.core.main.create.bean.CreateTypeBean
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface CreateService {

    @POST("chat/getAICreateTypes")
    suspend fun getAICreateTypes(@Header("token") token: String): BodyResult<CreateTypeBean>

    @POST("chat/getAICreateListsByType")
    suspend fun getAICreateListsByType(
        @Header("token") token: String,
        @Body map: HashMap<String, Any>
    ): BodyResult<CreateBean>

    @POST("chat/getAICreateItems")
    suspend fun getAICreateItems(
        @Header("token") token: String,
        @Body map: HashMap<String, Any>
    ): BodyResult<CreateDetailBean>

    @POST("chat/getUserAICreateLists")
    suspend fun getUserAICreateLists(@Header("token") token: String): BodyResult<CreateRecordBean>

    /**
     * Only the result status comes back here, so callers get NoBodyResult rather than a typed
     * body.
     */
    @POST("chat/deleteAICreate")
    suspend fun getDeleteAiCreate(
        @Header("token") token: String,
        @Body map: HashMap<String, Any>
    ): NoBodyResult

    // AI图鉴
    @POST("http://www.static-host.example/static/chat/create/purple.json")
    suspend fun getAIPictures(): CreatePictureBean

}
