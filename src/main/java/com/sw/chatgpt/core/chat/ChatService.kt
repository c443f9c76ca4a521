/*
 * Declares the POST endpoints under chat/: hot words, sensitive-word reports and verification,
 * marquee, free-count limit, unpaid order, feedback replies, member plans, comments, and WeChat or
 * Alipay orders with their status queries. Each one is a suspend function, so callers run it from
 * a coroutine. It returns either BodyResult with a bean or NoBodyResult.
 */
package com.sw.chatgpt.core.chat

import com.sw.basiclib.http.BodyResult
import com.sw.basiclib.http.NoBodyResult
import com.sw.chatgpt.core.chat.bean.ChatMarqueeBean
import com.sw.chatgpt.core.chat.bean.CountLimitBean
import com.sw.chatgpt.core.chat.bean.LastFeedBackReplyBean
import com.sw.chatgpt.core.chat.bean.UnPayBean
import com.sw.chatgpt.core.chat.bean.ViolationInfoBean
import com.sw.chatgpt.core.feedback.bean.AnswerFeedBackListBean
import com.sw.chatgpt.core.main.chat.bean.HotWordBean
import com.sw.chatgpt.core.pay.bean.CommentBean
import com.sw.chatgpt.core.pay.bean.MemberMoneyBean
import com.sw.chatgpt.core.pay.bean.OrderBean
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Chat endpoints; each sends the user token as the "token" header and its parameters as a JSON
 * body map.
 */
interface ChatService {

    /**
     * Only the token header is sent, with no body.
     */
    @POST("chat/getHotWordsByStyleId")
    suspend fun getHotWords(@Header("token") token: String): BodyResult<HotWordBean>

    /** map: content, word, type */
    @POST("chat/sendViolationInfoNew")
    suspend fun sendViolationInfo(
        @Header("token") token: String,
        @Body map: HashMap<String, Any>
    ): BodyResult<ViolationInfoBean>

    /** map: content, word, question */
    @POST("chat/sendReturnViolationWord")
    suspend fun sendReturnViolationInfo(
        @Header("token") token: String,
        @Body map: HashMap<String, Any>
    ): NoBodyResult

    /**
     * map: content. Fails when the server finds the content not allowed, with the reason as its
     * message.
     */
    @POST("chat/verifyWord")
    suspend fun verifyWord(@Header("token") token: String, @Body map: HashMap<String, Any>): NoBodyResult

    @POST("chat/getChatMarquee")
    suspend fun getChatMarquee(@Header("token") token: String): BodyResult<ChatMarqueeBean>

    /**
     * ChatViewModelHelper fetches this again after each finished stream.
     */
    @POST("chat/getLimitCount")
    suspend fun getLimitCount(@Header("token") token: String): BodyResult<CountLimitBean>

    /**
     * Its order number can be passed as orderNo to createWxOrder.
     */
    @POST("chat/getUnpayOrderNew")
    suspend fun getUnPayOrder(@Header("token") token: String): BodyResult<UnPayBean>

    /**
     * Returns a single LastFeedBackReplyBean; getFeedBackReply returns the whole list bean.
     */
    @POST("chat/getLastReturnFeedback")
    suspend fun getLastFeedBackReply(@Header("token") token: String): BodyResult<LastFeedBackReplyBean>

    @POST("chat/getReturnFeedBackAll")
    suspend fun getFeedBackReply(@Header("token") token: String): BodyResult<AnswerFeedBackListBean>

    @POST("chat/getMemberMoneyList")
    suspend fun getMemberMoneyList(@Header("token") token: String): BodyResult<MemberMoneyBean>

    @POST("chat/getAppraiseList")
    suspend fun getComment(@Header("token") token: String): BodyResult<CommentBean>

    /** map: id (a plan) or orderNo (the unpaid order, paid again) */
    @POST("chat/createWxOrder")
    suspend fun createWxOrder(@Header("token") token: String, @Body map: HashMap<String, Any>): BodyResult<OrderBean>

    /**
     * Has the same request and reply types as createWxOrder.
     */
    @POST("chat/createAliPayOrder")
    suspend fun createAliPayOrder(@Header("token") token: String, @Body map: HashMap<String, Any>): BodyResult<OrderBean>

    /** map: orderNo */
    @POST("chat/queryWxOrder")
    suspend fun queryWxOrder(@Header("token") token: String, @Body map: HashMap<String, Any>): BodyResult<OrderBean>

    /**
     * Has the same request and reply types as queryWxOrder.
     */
    @POST("chat/queryAlipayOrder")
    suspend fun queryAliPayOrder(@Header("token") token: String, @Body map: HashMap<String, Any>): BodyResult<OrderBean>
}
