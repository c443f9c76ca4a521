/*
 * Exercises the chat screens against a fresh BackendStandIn. Before each test the stored token is
 * emptied and ChatViewModel.getLimitCount() runs, and the test waits until a token is stored
 * again. Screens are built directly with Robolectric, and messages go in through send, which types
 * into et_chat_info and taps tv_chat_send. Streamed answers are compared with server.answerFor and
 * checked again by reading the Room dao or by building the screen anew, which shows that history
 * is saved. Other cases cover the assistant list, photo recognition, blank and sensitive messages,
 * the user's roles, hot questions and the unpaid order banner.
 */
package com.sw.chatgpt.core

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sw.basiclib.base.BaseActivity
import com.sw.basiclib.cache.user.SpUser
import com.sw.chatgpt.AppHost
import com.sw.chatgpt.R
import com.sw.chatgpt.chache.SpOcr
import com.sw.chatgpt.core.character.CharacterListActivity
import com.sw.chatgpt.core.character.CreateCharacterActivity
import com.sw.chatgpt.core.chat.ChatActivity
import com.sw.chatgpt.core.chat.ChatViewModel
import com.sw.chatgpt.core.main.chat.ChatAnswerActivity
import com.sw.chatgpt.data.AiInfoDatabase
import com.sw.chatgpt.server.BackendStandIn
import com.sw.chatgpt.util.FileUtil
import com.sw.chatgpt.util.sensitive.SensitiveWordUtil
import kotlinx.coroutines.runBlocking
import com.sw.chatgpt.core.main.MainActivity
import com.sw.chatgpt.core.main.chat.ChatFragment
import com.sw.chatgpt.core.pay.PayActivity
import java.time.Duration
import kotlin.math.abs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The chat home (ChatFragment), assistants (ChatAnswerActivity), their chat (ChatActivity and its helpers) and the user's roles. */
@RunWith(RobolectricTestRunner::class)
class ChatTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: BackendStandIn

    @Before
    fun start() {
        server = BackendStandIn.start()
        SpUser.setToken("")
        ChatViewModel().getLimitCount()
        // Setup fails unless the count request ends with a token being stored within 10 s.
        await { SpUser.getToken().isNotEmpty() }
    }

    @After
    fun stop() = server.stop()

    private fun await(cond: () -> Boolean) = assertTrue(AppHost.idle(until = cond))

    private fun chat(intent: Intent) = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()

    /**
     * An interviewer chat with empty question and answer extras, built resumed.
     */
    private fun interviewer() = chat(Intent(app, ChatActivity::class.java).putExtra("ASSISTANT_TITLE", "面试官").putExtra("ASSISTANT_TYPE", 102)
        .putExtra("ASSISTANT_QUESTION", "").putExtra("ASSISTANT_ANSWER", ""))

    private fun send(activity: BaseActivity, text: String) {
        // The text is set on the field directly, with no typing events; OnFastClickListener drops
        // a second tap on send within 500 ms, which is why tests sleep 510 ms between sends.
        activity.findViewById<TextView>(R.id.et_chat_info).text = text
        activity.findViewById<View>(R.id.tv_chat_send).performClick()
    }

    @Test
    fun assistantFromListOpensItsChatWhoseStreamedAnswerIsKept() {
        val host = Robolectric.buildActivity(ChatAnswerActivity::class.java).setup().get()
        // ViewPager2's FragmentStateAdapter tags the fragment for item id 0 as "f0"; the lambda is
        // null until that page exists.
        val page = { host.supportFragmentManager.findFragmentByTag("f0")?.view as RecyclerView? }
        // Two rows means both assistants of the first page are laid out.
        await { page()?.childCount == 2 }
        page()!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val intent = shadowOf(host).nextStartedActivity
        val first = chat(intent)
        // Before anything is sent, the chat holds two messages, and the second must be the opening
        // answer of the first assistant listed under key 1 in the server's data.
        await { first.adapter.data.size == 2 }
        val opening = server.assistants[1]!![0]["answer"] as String
        assertEquals(opening, first.adapter.data[1].content)

        send(first, "写一首诗")
        val answer = server.answerFor("写一首诗")
        val dao = AiInfoDatabase.getInstance(app)!!.chatAiInfoDao()
        // The saved history for 101 and the user's wxId must list the greeting, the opening
        // answer, the question and the streamed answer in that order; contents are trimmed before
        // comparing.
        await { runBlocking { dao.getAllChatInfo(101, SpUser.getUserInfo().wxId) }.map { it.content.trim() } == listOf("你好，简历顾问", opening, "写一首诗", answer) }
        // Built again from the same intent, so its messages can only come from saved history; the
        // last must be the answer and no longer thinking.
        val reloaded = chat(intent).adapter.data
        await { reloaded.size == 4 && reloaded[3].content.trim() == answer && !reloaded[3].thinking }
        assertTrue(server.calls.contains("chat/stream/aiAssistantNewHasId"))
    }

    @Test
    fun assistantListWithOneTypeShowsItsPage() {
        // With a single type the list still fills page "f0".
        server.assistantTypes = listOf(1 to "职场")
        val host = Robolectric.buildActivity(ChatAnswerActivity::class.java).setup().get()
        await { (host.supportFragmentManager.findFragmentByTag("f0")?.view as RecyclerView?)?.childCount == 2 }
    }

    /** Recognition that fails (no photo, so no result) asks for a retake on both chat screens. */
    @Test
    fun failedRecognitionAsksForARetake() {
        // OCR is marked initialised, the camera is granted so the scan goes to the camera, and the
        // saved photo is deleted, so there is nothing to recognise.
        SpOcr.saveInit(true)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        FileUtil.getSaveFile(app).delete()
        // The same ids serve both screens: ChatActivity and the MainActivity that hosts
        // ChatFragment.
        for (a in listOf(interviewer(), home().requireActivity())) {
            ShadowToast.reset()
            a.findViewById<View>(R.id.iv_chat_scan).performClick()
            // The camera's result is delivered as RESULT_OK with no data.
            shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("图片模糊，识别失败，请重新拍照", ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun emptyMessageIsRefusedAndASensitiveOneGetsTheReply() {
        val activity = interviewer()
        val text = "哪里有赌博网站"
        // Waits until the sensitive word check knows this text.
        await { SensitiveWordUtil.check(text) != null }
        // A message of spaces only is refused with a toast.
        send(activity, "  ")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("请输入您的问题", ShadowToast.getTextOfLatestToast())
        Thread.sleep(510)
        send(activity, text)
        // The question and the reply make two messages; the message is reported to the violation
        // endpoint, and the next assertion checks no stream was asked for.
        await { activity.adapter.data.size == 2 && server.calls.contains("chat/sendViolationInfoNew") }
        assertEquals(SensitiveWordUtil.check(text)!!.reply, activity.adapter.data[1].content)
        assertTrue(server.calls.none { it.startsWith("chat/stream") })
    }

    @Test
    fun roleIsAddedThenEdited() {
        // The controller is kept so the list can be paused and resumed later.
        val list = Robolectric.buildActivity(CharacterListActivity::class.java).setup()
        list.get().findViewById<View>(R.id.tv_add_character).performClick()
        val add = Robolectric.buildActivity(CreateCharacterActivity::class.java, shadowOf(list.get()).nextStartedActivity).setup().get()
        // Confirming with no name is refused.
        add.binding.tvConfirm.performClick()
        assertEquals("请输入角色名称", ShadowToast.getTextOfLatestToast())
        Thread.sleep(510)
        add.binding.etCharacterName.setText("数学老师")
        add.binding.etCharacterSetting.setText("耐心讲解数学题")
        add.binding.tvConfirm.performClick()
        await { add.isFinishing }
        // Kept as a reference; the last assertion reads the same list after the edit, so it sees
        // the server's update only if made in that list.
        val roles = server.users[0].roles
        assertEquals(listOf("数学老师" to "耐心讲解数学题"), roles.map { it["title"] to it["subTitle"] })

        // Pausing and resuming the list makes it load the roles again.
        list.pause().resume()
        await { list.get().binding.rvCharacter.childCount == 1 }
        list.get().binding.rvCharacter.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_assistant_update).performClick()
        val edit = Robolectric.buildActivity(CreateCharacterActivity::class.java, shadowOf(list.get()).nextStartedActivity).setup().get()
        assertEquals("数学老师", edit.binding.etCharacterName.text.toString())
        edit.binding.etCharacterSetting.setText("用英语讲解数学题")
        edit.binding.tvConfirm.performClick()
        await { edit.isFinishing }
        assertEquals(listOf("数学老师" to "用英语讲解数学题"), roles.map { it["title"] to it["subTitle"] })
    }

    /** Page 0 of the main screen, as the app opens it. */
    private fun home() = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        .supportFragmentManager.fragments.first { it is ChatFragment } as ChatFragment

    @Test
    fun sentMessageStreamsItsAnswerKeptAfterReload() {
        // Page 0 of a MainActivity built with a guest token from setup.
        val chat = home()
        chat.binding.chatMain.etChatInfo.setText("你好")
        chat.requireView().findViewById<View>(R.id.tv_chat_send).performClick()
        val answer = server.answerFor("你好")
        await { chat.adapter.data.size == 2 && !chat.adapter.data[1].thinking }
        assertEquals(answer, chat.adapter.data[1].content.trim())
        // One answered message lowers the server's count for the user by one from FREE_COUNT.
        assertEquals(BackendStandIn.FREE_COUNT - 1, server.users[0].countLimit)
        // A second MainActivity reads the history back from storage.
        val reloaded = home().adapter.data
        await { reloaded.map { it.content.trim() } == listOf("你好", answer) }
    }

    /** An expired token is no verdict on the answer: the failed stream keeps its error text, saved so; after the new login a resend is answered. */
    @Test
    fun expiredTokenIsNotWrittenIntoTheAnswer() {
        val chat = home()
        // Expired after the home page has loaded, so only the send below meets the expired token.
        server.expireTokens()
        val main = chat.requireActivity() as BaseActivity
        send(main, "你好")
        // Waits until the first answer settles and the server knows the newly stored token, which
        // shows a new login took place.
        await { chat.adapter.data.size == 2 && !chat.adapter.data[1].thinking && server.user(SpUser.getToken()) != null }
        // Another second of virtual time lets late posted work finish before the saved text is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("error", chat.adapter.data[1].content)
        Thread.sleep(510) // OnFastClickListener drops a second tap within 500 ms.
        send(main, "你好")
        val answer = server.answerFor("你好")
        await { chat.adapter.data.size == 4 && !chat.adapter.data[3].thinking }
        assertEquals(answer, chat.adapter.data[3].content.trim())
        val reloaded = home().adapter.data
        // All four messages, the error text among them, are kept after reload.
        await { reloaded.map { it.content.trim() } == listOf("你好", "error", "你好", answer) }
    }

    @Test
    fun hotQuestionWithoutAnAnswerAddsNothing() {
        // The first hot word loses its answer, so tapping it adds no messages.
        server.hotWords[0].remove("answer")
        val chat = home()
        // Looks up the question view at position i of the head list; null until that row is laid
        // out.
        val question = { i: Int -> chat.requireView().findViewById<RecyclerView>(R.id.rv_chat_list_head)?.findViewHolderForAdapterPosition(i)?.itemView?.findViewById<View>(R.id.tv_chat_head_content) }
        await { question(1) != null }
        question(0)!!.performClick()
        question(1)!!.performClick()
        await { chat.adapter.data.lastOrNull()?.content == server.hotWords[1]["answer"] }
        // The message before the answer is the hot word's subTitle, sent as the question.
        assertEquals(server.hotWords[1]["subTitle"], chat.adapter.data.dropLast(1).last().content)
    }

    @Test
    fun unpaidOrderBannerCountsDownAndOpensPaymentWithTheSameTimeLeft() {
        // An unpaid order created now for the only user and the first plan, so its countdown
        // starts full.
        server.orders.add(BackendStandIn.Order("SO1", server.users[0], server.plans[0], 1, System.currentTimeMillis()))
        val chat = home()
        val time = chat.requireView().findViewById<TextView>(R.id.tv_un_pay_count_time)
        await { chat.binding.llUnPay.visibility == View.VISIBLE && time.text.isNotEmpty() }
        val first = time.text.toString()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        // Both texts differ only in their trailing fixed-width mm:ss, so string order matches time
        // order: after 10 s "14:49" sorts before "14:59".
        assertTrue(time.text.toString() < first)
        chat.binding.llUnPay.performClick()
        val pay = AppHost.follow(chat.requireActivity()) as PayActivity
        // Reads the last five characters as mm:ss, so "14:49" gives 14 × 60 + 49 = 889 seconds.
        val seconds = { t: CharSequence -> t.takeLast(5).split(":").let { it[0].toInt() * 60 + it[1].toInt() } }
        // A difference of one second is allowed for a tick between the two reads.
        assertTrue(abs(seconds(time.text) - seconds(pay.binding.tvPayCountTime.text)) <= 1)
        // After 15 minutes of virtual time the banner is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15))
        assertEquals(View.GONE, chat.binding.llUnPay.visibility)
    }
}
