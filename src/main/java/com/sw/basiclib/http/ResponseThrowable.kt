/*
 * Turns any failure into one exception type with a code and a message. Server rejections are built
 * directly with their resultCode, and of maps every other throwable to an ERROR entry by its type.
 */
package com.sw.basiclib.http

import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import org.json.JSONException
import retrofit2.HttpException
import java.io.IOException
import java.io.InterruptedIOException
import java.text.ParseException
import javax.net.ssl.SSLException

/** What the launch helpers hand to `error`: the server's code and message, or an ERROR key. */
class ResponseThrowable(val code: Int, val errMsg: String, cause: Throwable? = null) : Exception(errMsg, cause) {
    constructor(error: ERROR, cause: Throwable) : this(error.key, error.msg, cause)

    companion object {
        // Order matters: SSLException, InterruptedIOException and Gson's MalformedJsonException
        // are all IOExceptions, so the IOException branch must stay after them. Example: a
        // SocketTimeoutException matches InterruptedIOException and becomes 1006.
        fun of(e: Throwable): ResponseThrowable = when (e) {
            is ResponseThrowable -> e
            is HttpException -> ResponseThrowable(ERROR.HTTP_ERROR, e)
            is JsonParseException, is JSONException, is ParseException, is MalformedJsonException ->
                ResponseThrowable(ERROR.PARSE_ERROR, e)
            is SSLException -> ResponseThrowable(ERROR.SSL_ERROR, e)
            is InterruptedIOException -> ResponseThrowable(ERROR.TIMEOUT_ERROR, e)
            is IOException -> ResponseThrowable(ERROR.NETWORD_ERROR, e)
            else -> ResponseThrowable(ERROR.UNKNOWN, e)
        }
    }
}
