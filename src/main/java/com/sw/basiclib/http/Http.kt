package com.sw.basiclib.http

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import com.zhy.http.okhttp.callback.Callback
import okhttp3.Response
import org.json.JSONException
import retrofit2.HttpException
import java.io.IOException
import java.io.InterruptedIOException
import java.lang.reflect.ParameterizedType
import java.text.ParseException
import javax.net.ssl.SSLException

enum class ERROR(val key: Int, val msg: String) {
    UNKNOWN(1000, "未知错误"),
    PARSE_ERROR(1001, "解析错误"),
    NETWORD_ERROR(1002, "网络错误"),
    HTTP_ERROR(1003, "协议出错"),
    SSL_ERROR(1005, "证书出错"),
    TIMEOUT_ERROR(1006, "连接超时")
}

/** What the launch helpers hand to `error`: the server's code and message, or an ERROR key. */
class ResponseThrowable(val code: Int, val errMsg: String, cause: Throwable? = null) : Exception(errMsg, cause) {
    constructor(error: ERROR, cause: Throwable) : this(error.key, error.msg, cause)

    companion object {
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

/** Parses the response body with Gson into the subclass's type argument. */
abstract class ClassCallBack<T> : Callback<T>() {
    override fun parseNetworkResponse(response: Response, id: Int): T =
        Gson().fromJson(response.body!!.string(), (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0])
}
