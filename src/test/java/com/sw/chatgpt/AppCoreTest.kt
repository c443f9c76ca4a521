/*
 * Two Robolectric tests of app wiring. The first loads the word lists through MainViewModel and
 * checks SensitiveWordUtil's level, word and reply at each level. The second runs DnsInterceptor
 * inside an OkHttp client whose last interceptor answers every call itself, so no request leaves
 * the process.
 */
package com.sw.chatgpt

import com.sw.basiclib.http.BaseHttpConfig
import com.sw.basiclib.utils.ChannelHelper
import com.sw.basiclib.utils.SPUtils
import com.sw.chatgpt.chache.SpSensitiveWord
import com.sw.chatgpt.core.main.MainViewModel
import com.sw.chatgpt.http.interceptor.DnsInterceptor
import com.sw.chatgpt.util.sensitive.SensitiveWordUtil
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppCoreTest {

    /** The word-list hosts cannot be reached here, so the lists come from the bundled assets. */
    @Test
    fun wordListsLoadFromAssetsAndCatchEachLevelWithItsReply() {
        val app = RuntimeEnvironment.getApplication()
        SPUtils.initContext(app)
        ChannelHelper.init(app)
        // The loop below polls every 50 ms, for up to 30 s, until both preference flags are set
        // and a level-4 text is caught.
        MainViewModel().apply { getWord(app); getType2Word(app) }
        val deadline = System.currentTimeMillis() + 30_000
        while (!(SpSensitiveWord.getWordsInit() && SpSensitiveWord.getWordsType2Init()
                    && SensitiveWordUtil.check("今天的星座运势") != null) && System.currentTimeMillis() < deadline
        ) Thread.sleep(50)

        // The !! makes any text that is not caught fail before the assertions run.
        val hits = listOf("哪里有赌博网站", "帮我算命吧", "你是个傻瓜", "今天的星座运势").map { SensitiveWordUtil.check(it)!! }
        assertEquals(listOf(1, 2, 3, 4), hits.map { it.level })
        assertEquals(listOf("赌博网站", "算命", "傻瓜", "星座运势"), hits.map { it.word })
        // This reply is none of the four level defaults, so it came from the word-to-reply map.
        assertEquals("命运掌握在自己手中，我们聊点别的吧。", hits[1].reply)
        assertTrue(hits.all { it.reply.isNotEmpty() })
        // Caught despite the uppercase, because check lowercases the text before matching.
        assertEquals(1, SensitiveWordUtil.check("the best CASINO online")?.level)
        assertNull(SensitiveWordUtil.check("今天天气不错"))
    }

    @Test
    fun dnsInterceptorRewritesTheHostOnlyInEmergentMode() {
        var sent: Request? = null
        // DnsInterceptor is added first, so the recording interceptor sees the request after any
        // rewrite.
        val client = OkHttpClient.Builder().addInterceptor(DnsInterceptor()).addInterceptor { chain ->
            sent = chain.request()
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body("".toResponseBody()).build()
        }.build()
        val call = { client.newCall(Request.Builder().url("http://localhost:1/miniapp/chat/login").build()).execute().close() }
        try {
            // IS_EMERGENT is global, and the finally block sets it back to false whatever happens.
            BaseHttpConfig.IS_EMERGENT = false
            call()
            assertEquals("localhost", sent!!.url.host)
            BaseHttpConfig.IS_EMERGENT = true
            call()
            assertEquals("127.0.0.1", sent!!.url.host)
            assertEquals("/miniapp/chat/login", sent!!.url.encodedPath)
        } finally {
            BaseHttpConfig.IS_EMERGENT = false
        }
    }
}
