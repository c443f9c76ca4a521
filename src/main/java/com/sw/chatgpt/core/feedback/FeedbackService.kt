/*
 * Retrofit calls for feedback, each sending the token in a header: one submits a feedback, the
 * other marks the replies read. Neither returns a body.
 */
package com.sw.chatgpt.core.feedback

import com.sw.basiclib.http.NoBodyResult
import com.sw.chatgpt.http.HttpConstant
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface FeedbackService {
    /** map: content, contact */
    @POST(HttpConstant.SUBMIT_USER_FEEDBACK)
    suspend fun submitFeedback(@Header("token") token: String, @Body map: HashMap<String, Any>): NoBodyResult

    @POST(HttpConstant.READ_FEEDBACK_REPLY)
    suspend fun readFeedBackReply(@Header("token") token: String): NoBodyResult
}
