package com.sw.basiclib.http

import com.google.gson.Gson
import com.zhy.http.okhttp.callback.Callback
import okhttp3.Response
import java.lang.reflect.ParameterizedType

/** Parses the response body with Gson into the subclass's type argument. */
abstract class ClassCallBack<T> : Callback<T>() {
    override fun parseNetworkResponse(response: Response, id: Int): T =
        Gson().fromJson(response.body!!.string(), (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0])
}
