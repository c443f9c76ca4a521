/*
 * Retrofit calls for deregistration, both authenticated by the token header. One fetches the
 * account to show; the other deletes the account and returns only a status.
 */
package com.sw.chatgpt.core.withdraw

import com.sw.basiclib.http.BodyResult
import com.sw.basiclib.http.NoBodyResult
import com.sw.chatgpt.http.HttpConstant
import retrofit2.http.Header
import retrofit2.http.POST

interface WithdrawService {
    @POST(HttpConstant.GET_LOGOUT_ACCOUNT)
    suspend fun getLogoutAccount(@Header("token") token: String): BodyResult<LogoutAccountBean>

    @POST(HttpConstant.LOGOUT_ACCOUNT)
    suspend fun logoutAccount(@Header("token") token: String): NoBodyResult
}
