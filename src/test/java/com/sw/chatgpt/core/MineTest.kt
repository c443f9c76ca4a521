/*
 * Tests the jobs of the settings tab, SettingFragment on the second tab of MainActivity, against a
 * fresh BackendStandIn, with SpUser cleared before each test so none begins with a stored user.
 * login(type) logs in through UserCenterViewModel; type 5 first asks the server for a captcha for
 * the fixed phone number. tab() builds MainActivity, selects the second tab and returns its
 * controller with the fragment; a test then taps a row, takes the started intent with next() and
 * builds the screen it names, or finds a dialog by its tag in the fragment's child manager. click
 * performs a tap and drains the main looper, and can first wait out the fast-click window when the
 * same view is tapped again.
 */
package com.sw.chatgpt.core

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.lanrotro.umeng.login.ThreePlatformUserInfoEntity
import com.sw.basiclib.cache.user.SpUser
import com.sw.chatgpt.AppHost
import com.sw.chatgpt.R
import com.sw.chatgpt.chache.SpVoice
import com.sw.chatgpt.config.ConfigManager
import com.sw.chatgpt.core.feedback.AnswerFeedbackListActivity
import com.sw.chatgpt.core.feedback.FeedbackActivity
import com.sw.chatgpt.core.h5.H5Activity
import com.sw.chatgpt.core.login.LoginActivity
import com.sw.chatgpt.core.main.MainActivity
import com.sw.chatgpt.core.setting.SettingFragment
import com.sw.chatgpt.core.user.UserCenterViewModel
import com.sw.chatgpt.core.withdraw.WithdrawAccountActivity
import com.sw.chatgpt.data.AiInfoDatabase
import com.sw.chatgpt.data.bean.ChatAIInfoBean
import com.sw.chatgpt.server.BackendStandIn
import com.sw.chatgpt.util.DeviceUtils
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** The jobs of the settings tab against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MineTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Its last four digits, 8000, are what the nickname and account checks look for.
     */
    private val phone = "13800138000"
    private lateinit var server: BackendStandIn

    @Before
    fun start() {
        server = BackendStandIn.start()
        SpUser.clear()
    }

    @After
    fun stop() = server.stop()

    private fun idleUntil(cond: () -> Boolean) = assertTrue(AppHost.idle(until = cond))

    /** OnFastClickListener drops a second tap on the same view within 500 ms. */
    private fun click(v: View, again: Boolean = false) {
        if (again) Thread.sleep(510)
        v.performClick()
        // Runs what the tap posted that is due now, without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun login(type: Int) {
        val vm = UserCenterViewModel()
        // For type 5 the id is the phone, and the captcha is requested and awaited; any other type
        // logs in with the device id. The last four characters of the id serve as the name, and
        // the captcha is "" when the server holds none for the id.
        val id = if (type == 5) phone.also { vm.sendCaptcha(it); idleUntil { server.captcha(it) != null } } else DeviceUtils.getDeviceId(app)
        vm.login(app, ThreePlatformUserInfoEntity(id, id.takeLast(4), "", type), server.captcha(id) ?: "")
        idleUntil { vm.isLogin().value == true }
    }

    /** The settings tab: the main screen with its second tab chosen. */
    private fun tab(): Pair<ActivityController<MainActivity>, SettingFragment> {
        val host = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Selecting the tab in code and idling lets SettingFragment attach before it is looked up.
        host.get().binding.tabLayout.getTabAt(1)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        return host to host.get().supportFragmentManager.fragments.first { it is SettingFragment } as SettingFragment
    }

    /**
     * Returns null when nothing was started.
     */
    private fun next(): Intent = shadowOf(app).nextStartedActivity

    /**
     * A missing tag gives null, which the cast rejects with an exception.
     */
    private fun dialog(f: SettingFragment, tag: String) =
        (f.childFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()

    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    /** From the app's start: 我知道了, 暂不登录, the guide, 我的 → 点击绑定 → phone login; back on 我的 the new user shows. */
    @Test
    fun phoneLoginRefusesBadInputThenLogsInWithTheCaptcha() {
        val main = AppHost.firstRun()
        // After the first run the marquee dialog is answered, the login prompt declined and the
        // guide overlay tapped away before the settings tab is opened.
        AppHost.click(AppHost.dialog(main, "MarqueeShowDialog")!!, R.id.tv_confirm)
        AppHost.click(AppHost.dialog(main, "AlertLoginDialog")!!, R.id.tv_cancel)
        AppHost.click(main.binding.flGuide.findViewById(R.id.cl_guide_login))
        AppHost.click(main.binding.tabLayout.getTabAt(1)!!.view)
        val f = main.supportFragmentManager.fragments.first { it is SettingFragment } as SettingFragment
        assertEquals("点击绑定", f.binding.tvBinding.text)
        click(f.binding.tvBinding)
        val login = AppHost.follow(main) as LoginActivity
        // The agreement box is checked before phone login is chosen.
        login.binding.cbInfoAgree.isChecked = true
        click(login.binding.tvPhoneLogin)
        // Seven digits are refused before any captcha is sent.
        login.binding.etPhoneNum.setText("1380013")
        click(login.binding.tvSendCode)
        assertEquals("请输入正确的手机号", toast())
        login.binding.etPhoneNum.setText(phone)
        // The same view was tapped a moment ago, so the click waits out the 500 ms window.
        click(login.binding.tvSendCode, again = true)
        // The send button stays disabled once the captcha is sent.
        idleUntil { server.captcha(phone) != null && !login.binding.tvSendCode.isEnabled }
        // A three-digit code is refused.
        login.binding.etPhoneCode.setText("123")
        click(login.binding.tvPhoneLoginConfirm)
        assertEquals("请输入正确的验证码", toast())
        login.binding.etPhoneCode.setText(server.captcha(phone))
        click(login.binding.tvPhoneLoginConfirm, again = true)
        idleUntil { login.isFinishing }
        // Destroys the login screen and resumes main, where the tab must show the new user.
        AppHost.back(login, main)
        assertEquals("用户名:8000", f.binding.tvNickname.text)
        assertEquals("已绑定", f.binding.tvBinding.text)
        assertEquals(5, SpUser.getUserInfo().type)
        assertEquals(View.VISIBLE, f.binding.tvLogout.visibility)
    }

    @Test
    fun logoutGoesBackToAGuest() {
        login(5)
        val (_, f) = tab()
        click(f.binding.tvLogout)
        click(dialog(f, "LogoutDialog").findViewById<View>(R.id.tv_confirm))
        // Logging out leads to a guest of type 3 with the device id as wxId.
        idleUntil { SpUser.getUserInfo().type == 3 && f.binding.tvLogout.visibility == View.GONE }
        assertEquals(DeviceUtils.getDeviceId(app), SpUser.getUserInfo().wxId)
        assertEquals("点击绑定", f.binding.tvBinding.text)
    }

    @Test
    fun clearCacheEmptiesTheChatHistory() {
        login(3)
        val dao = AiInfoDatabase.getInstance(app)!!.chatAiInfoDao()
        // The row is stored under -1 and the user's wxId, the same pair read back after clearing.
        runBlocking { dao.insert(ChatAIInfoBean(false, -1, true, "你好", false, "你好").apply { wxId = SpUser.getUserInfo().wxId }) }
        val (_, f) = tab()
        click(f.binding.tvClearCache)
        click(dialog(f, "ClearCacheDialog").findViewById<View>(R.id.tv_confirm))
        idleUntil { toast() == "清理完成" }
        assertTrue(runBlocking { dao.getAllChatInfo(-1, SpUser.getUserInfo().wxId) }.isEmpty())
    }

    @Test
    fun voiceChangeIsSaved() {
        val (_, f) = tab()
        // Before any choice the tab shows the voice this assertion names, and choosing tv_male
        // stores true.
        assertEquals("女声", f.binding.tvVoice.text)
        click(f.binding.clChangeVoice)
        click(dialog(f, "ChangeVoiceDialog").findViewById<View>(R.id.tv_male))
        assertTrue(SpVoice.getVoice())
        assertEquals("男声", f.binding.tvVoice.text)
    }

    @Test
    fun feedbackIsSubmittedAndItsReplyReadBack() {
        login(3)
        val (_, f) = tab()
        click(f.binding.tvFeedback)
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java, next()).setup().get()
        // Submitting empty feedback is refused.
        click(feedback.binding.tvSubmit)
        assertEquals("请输入反馈内容", toast())
        feedback.binding.etFeedback.setText("希望增加夜间模式")
        click(feedback.binding.tvSubmit, again = true)
        idleUntil { feedback.isFinishing }
        val user = server.users.single()
        assertEquals("希望增加夜间模式", user.feedback.single()["content"])

        // The server adds a reply to the user's feedback; opening the list must show it and mark
        // it read, with isRead set to 1.
        server.reply(user, "已收到，我们会尽快安排")
        click(f.binding.tvAnswerFeedback)
        val list = Robolectric.buildActivity(AnswerFeedbackListActivity::class.java, next()).setup().get()
        idleUntil { list.binding.rvFeedback.childCount == 1 && user.feedback.single()["isRead"] == 1 }
        val row = list.binding.rvFeedback.getChildAt(0)
        assertEquals("客服回复：已收到，我们会尽快安排", row.findViewById<TextView>(R.id.tv_reply).text)
    }

    @Test
    fun withdrawDeregistersAndLogsInAsAGuest() {
        login(5)
        val phoneUser = server.users.single()
        val (host, f) = tab()
        click(f.binding.tvDeleteUser)
        val withdraw = Robolectric.buildActivity(WithdrawAccountActivity::class.java, next()).setup().get()
        // Main is paused while the withdraw screen is on top and resumed after it finishes, so the
        // tab is checked after a resume.
        host.pause()
        idleUntil { withdraw.binding.tvAccount.text.contains("8000") }
        click(withdraw.binding.tvWithdraw)
        idleUntil { withdraw.isFinishing }
        host.resume()
        // The phone user is gone, and the one user left is the new guest, whose token is the
        // stored one.
        assertFalse(server.users.contains(phoneUser))
        assertEquals(3, SpUser.getUserInfo().type)
        assertEquals(server.users.single().token, SpUser.getToken())
        assertEquals("点击绑定", f.binding.tvBinding.text)
    }

    @Test
    fun privacyPageOpensWithItsUrl() {
        val (_, f) = tab()
        click(f.binding.tvPrivacyPolicy)
        val intent = next()
        assertEquals(H5Activity::class.java.name, intent.component!!.className)
        val h5 = Robolectric.buildActivity(H5Activity::class.java, intent).setup().get()
        // The web view is loaded with the privacy URL from ConfigManager.
        assertEquals(ConfigManager.getInstance().PRIVACY_POLICY_URL, h5.binding.webView.url)
    }
}
