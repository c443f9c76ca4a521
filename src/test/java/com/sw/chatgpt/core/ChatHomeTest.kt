package com.sw.chatgpt.core

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.sw.basiclib.cache.user.SpUser
import com.sw.chatgpt.R
import com.sw.chatgpt.core.chat.ChatViewModel
import com.sw.chatgpt.core.main.MainActivity
import com.sw.chatgpt.core.main.chat.ChatFragment
import com.sw.chatgpt.server.BackendStandIn
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The chat home (ChatFragment): a sent message streams its answer, kept after a reload; the unpaid-order banner. */
@RunWith(RobolectricTestRunner::class)
class ChatHomeTest {
    private lateinit var server: BackendStandIn

    @Before
    fun start() {
        server = BackendStandIn.start()
        SpUser.setToken("")
        ChatViewModel().getLimitCount()
        await { SpUser.getToken().isNotEmpty() }
    }

    @After
    fun stop() = server.stop()

    private fun await(cond: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!cond() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(cond())
    }

    /** Page 0 of the main screen, as the app opens it. */
    private fun home() = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        .supportFragmentManager.fragments.first { it is ChatFragment } as ChatFragment

    @Test
    fun sentMessageStreamsItsAnswerKeptAfterReload() {
        val chat = home()
        chat.binding.chatMain.etChatInfo.setText("你好")
        chat.requireView().findViewById<View>(R.id.tv_chat_send).performClick()
        val answer = server.answerFor("你好")
        await { chat.adapter.data.size == 2 && !chat.adapter.data[1].thinking }
        assertEquals(answer, chat.adapter.data[1].content.trim())
        assertEquals(BackendStandIn.FREE_COUNT - 1, server.users[0].countLimit)
        val reloaded = home().adapter.data
        await { reloaded.map { it.content.trim() } == listOf("你好", answer) }
    }

    @Test
    fun unpaidOrderBannerCountsDown() {
        server.orders.add(BackendStandIn.Order("SO1", server.users[0], server.plans[0], 1, System.currentTimeMillis()))
        val chat = home()
        val time = chat.requireView().findViewById<TextView>(R.id.tv_un_pay_count_time)
        await { chat.binding.llUnPay.visibility == View.VISIBLE && time.text.isNotEmpty() }
        val first = time.text.toString()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(time.text.toString() < first)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15))
        assertEquals(View.GONE, chat.binding.llUnPay.visibility)
    }
}
