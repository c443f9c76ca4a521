/*
 * Retrofit call for the newest version; the result body is parsed as VersionBean.
 */
package com.sw.chatgpt.core.update

import com.sw.basiclib.http.BodyResult
import retrofit2.http.Body
import retrofit2.http.POST

interface UpdateService {
    /** map: appId, channel, versionCode */
    @POST("app/getVersionInfo")
    suspend fun getVersionInfo(@Body map: HashMap<String, Any>): BodyResult<VersionBean>
}
