/*
 * Retrofit calls for account login, for sending a phone captcha, and for exchanging an Alipay auth
 * code for that user's Alipay profile. Only sendCaptcha returns no body.
 */
package com.sw.chatgpt.core.user

import com.sw.basiclib.http.BodyResult
import com.sw.basiclib.http.NoBodyResult
import com.sw.chatgpt.bean.LoginBean
import com.sw.chatgpt.core.user.bean.AlipayInfoBean
import retrofit2.http.Body
import retrofit2.http.POST

interface UserCenterService {

    /** The login map, encrypted (CryptoOffsiteUtils.encryptMap). */
    @POST("chat/login")
    suspend fun login(@Body map: HashMap<String, Any>): BodyResult<LoginBean>

    /** map: phone */
    @POST("chat/sendCaptcha")
    suspend fun sendCaptcha(@Body map: HashMap<String, Any>): NoBodyResult

    /** map: authCode */
    @POST("chat/getAlipayInfo")
    suspend fun getAlipayInfo(@Body map: HashMap<String, Any>): BodyResult<AlipayInfoBean>
}
