/*
 * Runs BaseViewModel's two launch helpers on Robolectric's main looper and records each callback
 * as a string in one shared list. The assertions therefore check both which callbacks fire and
 * their order. A second test maps transport exceptions to ERROR keys through ResponseThrowable.of.
 * Each case clears the list first and waits through runUntil, because results arrive only after
 * the looper is pumped.
 */
package com.sw.basiclib

import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.sw.basiclib.base.mvvm.BaseViewModel
import com.sw.basiclib.http.BodyResult
import com.sw.basiclib.http.ERROR
import com.sw.basiclib.http.NoBodyResult
import com.sw.basiclib.http.ResponseThrowable
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.HttpException
import retrofit2.Response
import java.net.ConnectException
import java.net.SocketTimeoutException
import javax.net.ssl.SSLHandshakeException

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BaseViewModelTest {
    /**
     * One view model serves all four cases, so the loading observer added in the first case stays
     * attached for the rest.
     */
    private val vm = BaseViewModel()
    private val events = mutableListOf<String>()

    /**
     * The anonymous TypeToken keeps the String type argument, which a plain class literal would
     * lose to erasure.
     */
    private fun body(json: String): BodyResult<String> = Gson().fromJson(json, object : TypeToken<BodyResult<String>>() {}.type)

    /**
     * Pumps the main looper every 5 ms until count events exist or 5 s pass. On timeout it just
     * returns, and the following assertEquals reports the short list.
     */
    private fun runUntil(count: Int) {
        val end = System.currentTimeMillis() + 5000
        while (events.size < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    private fun load(result: suspend () -> BodyResult<String>) {
        // Passes true as the final argument. Loading events appear only in the cases that use this
        // helper; the calls passing false record none, even with the same observer attached.
        vm.launchOnlyResultBody({ result() }, { events += "ok:$it" }, { events += "error:${it.code}:${it.errMsg}" },
            { events += "complete" }, true)
    }

    @Test
    fun successServerErrorAndTransportErrorEachEndWithComplete() {
        vm.loading.observeForever { events += "loading:$it" }
        // resultCode 1 counts as success. The body reaches the success callback before loading
        // turns false, and complete comes last.
        load { body("""{"resultCode":1,"resultMsg":"","resultBody":"hi"}""") }
        runUntil(4)
        assertEquals(listOf("loading:true", "ok:hi", "loading:false", "complete"), events)

        events.clear()
        // Code -2 goes to the error callback with that code and resultMsg unchanged, in the slot
        // that success held.
        load { body("""{"resultCode":-2,"resultMsg":"token失效"}""") }
        runUntil(4)
        assertEquals(listOf("loading:true", "error:-2:token失效", "loading:false", "complete"), events)

        events.clear()
        // The thrown ConnectException never reaches success; it becomes the NETWORD_ERROR code,
        // and complete still follows.
        vm.launchNoResultBody({ throw ConnectException("refused") }, { events += "ok" },
            { events += "error:${it.code}" }, { events += "complete" }, false)
        runUntil(2)
        assertEquals(listOf("error:${ERROR.NETWORD_ERROR.key}", "complete"), events)

        events.clear()
        // A NoBodyResult with resultCode 1 and no body still counts as success.
        vm.launchNoResultBody({ Gson().fromJson("""{"resultCode":1}""", NoBodyResult::class.java) },
            { events += "ok" }, { events += "error" }, { events += "complete" }, false)
        runUntil(2)
        assertEquals(listOf("ok", "complete"), events)
    }

    @Test
    fun transportFailuresMapToErrorKeys() {
        val http = HttpException(Response.error<String>(500, "".toResponseBody()))
        assertEquals(ERROR.HTTP_ERROR.key, ResponseThrowable.of(http).code)
        assertEquals(ERROR.PARSE_ERROR.key, ResponseThrowable.of(JsonSyntaxException("x")).code)
        assertEquals(ERROR.SSL_ERROR.key, ResponseThrowable.of(SSLHandshakeException("x")).code)
        assertEquals(ERROR.TIMEOUT_ERROR.key, ResponseThrowable.of(SocketTimeoutException()).code)
        assertEquals(ERROR.NETWORD_ERROR.key, ResponseThrowable.of(ConnectException()).code)
        // IllegalStateException, which matches none of the kinds above, maps to UNKNOWN.
        assertEquals(ERROR.UNKNOWN.key, ResponseThrowable.of(IllegalStateException()).code)
        assertEquals(ERROR.NETWORD_ERROR.msg, ResponseThrowable.of(ConnectException()).errMsg)
    }
}
