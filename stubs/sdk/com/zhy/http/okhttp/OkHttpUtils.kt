// Stand-in for zhy okhttputils (not served): postString() requests run on the OkHttpClient given to initClient.
package com.zhy.http.okhttp

import android.os.Handler
import android.os.Looper
import com.zhy.http.okhttp.callback.Callback
import okhttp3.Call
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException

object OkHttpUtils {
    internal var client = OkHttpClient()
    internal val main = Handler(Looper.getMainLooper())

    @JvmStatic
    fun initClient(okHttpClient: OkHttpClient) {
        client = okHttpClient
    }

    @JvmStatic
    fun postString() = PostStringBuilder()
}

class PostStringBuilder {
    private var url = ""
    private var content = ""
    private var mediaType: MediaType = "text/plain;charset=utf-8".toMediaType()

    fun url(url: String) = apply { this.url = url }
    fun content(content: String) = apply { this.content = content }
    fun mediaType(mediaType: MediaType?) = apply { if (mediaType != null) this.mediaType = mediaType }
    fun build() = RequestCall(Request.Builder().url(url).post(content.toRequestBody(mediaType)).build())
}

class RequestCall(private val request: Request) {
    /**
     * The callback gets only onResponse or onError, always with id 0; zhy okhttputils also calls
     * onBefore first and onAfter last.
     */
    fun <T> execute(callback: Callback<T>) {
        OkHttpUtils.client.newCall(request).enqueue(object : okhttp3.Callback {
            override fun onFailure(call: Call, e: IOException) {
                OkHttpUtils.main.post { callback.onError(call, e, 0) }
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    if (!response.isSuccessful) throw IOException("request failed, code " + response.code)
                    val result = response.use { callback.parseNetworkResponse(it, 0) }
                    OkHttpUtils.main.post { callback.onResponse(result, 0) }
                } catch (e: Exception) {
                    OkHttpUtils.main.post { callback.onError(call, e, 0) }
                }
            }
        })
    }
}
