/*
 * Runs the app's start from SplashActivity against a fresh BackendStandIn, which is started before
 * each test and stopped after it. Each test first sets stored flags, the token, the Retrofit base
 * URL or the build fingerprint, then opens splash through AppHost and follows it to the screen the
 * app picks. Assertions read that screen, the stored preferences and the users and calls the
 * server recorded. The cases are a first run, a declined disclaimer, a later run with an update
 * offer, a failed login and an emulator.
 */
package com.sw.chatgpt

import android.app.AlertDialog
import android.view.View
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.cache.user.UserInfoEntity
import com.sw.chatgpt.AppHost.click
import com.sw.chatgpt.AppHost.dialog
import com.sw.chatgpt.AppHost.follow
import com.sw.chatgpt.AppHost.idle
import com.sw.chatgpt.chache.SpFirst
import com.sw.chatgpt.chache.SpGuide
import com.sw.chatgpt.chache.SpPermission
import com.sw.chatgpt.core.emulator.EmulatorActivity
import com.sw.chatgpt.core.login.LoginActivity
import com.sw.chatgpt.core.main.MainActivity
import com.sw.chatgpt.http.HttpConstant
import com.sw.chatgpt.http.RetrofitUtils
import com.sw.chatgpt.server.BackendStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowBuild

/** The launch flows, from SplashActivity. */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    private lateinit var server: BackendStandIn

    @Before
    fun start() {
        server = BackendStandIn.start()
    }

    @After
    fun stop() = server.stop()

    /** A run after the first: consent given, guide seen, the phone-state prompt shown lately. */
    private fun seen() {
        // Each flag skips one step of the first run, so splash leads straight to the screen after
        // it.
        SpFirst.saveIKnow(true)
        SpGuide.saveGuide(true)
        SpPermission.saveShowPermissionTime()
    }

    /**
     * users.single() fails unless the first run registered exactly one user, the guest of type 3,
     * and the token the app stored must be the one the server issued to it.
     */
    @Test
    fun firstRunAcceptsDisclaimerLogsInAsGuestThroughGuideToMain() {
        val main = AppHost.firstRun()
        assertTrue(SpFirst.getIsKnow() && SpGuide.getGuide())
        assertEquals(3, server.users.single().type)
        assertEquals(SpUser.getToken(), server.users[0].token)
        assertEquals(2, main.binding.mainViewPager.adapter!!.itemCount)
        // Only tab texts visible on screen are collected, in tab order.
        assertEquals(listOf("首页", "我的"), AppHost.texts(main.binding.tabLayout))
    }

    /**
     * The first cancel shows the tip, confirming the tip brings the disclaimer back, and
     * cancelling the tip the second time finishes splash.
     */
    @Test
    fun declinedDisclaimerShowsTipThenDisclaimerAgainOrLeaves() {
        val splash = AppHost.splash()
        click(dialog(splash, "DisclaimerDialog")!!, R.id.tv_cancel)
        click(dialog(splash, "CancelDisclaimerTipDialog")!!, R.id.tv_confirm)
        click(dialog(splash, "DisclaimerDialog")!!, R.id.tv_cancel)
        click(dialog(splash, "CancelDisclaimerTipDialog")!!, R.id.tv_cancel)
        assertTrue(splash.isFinishing)
        assertFalse(SpFirst.getIsKnow())
        // Nothing reached the backend while consent was not given.
        assertTrue(server.calls.isEmpty())
    }

    @Test
    fun secondRunGoesToMainThroughBackupHostWithMarqueeLoginPromptGuideAndUpdate() {
        seen()
        // The primary base URL is pointed at loopback port 1 and Retrofit is rebuilt, since the
        // new URL only takes effect in a rebuilt instance; the assertion below expects
        // SUBMIT_BACKUP_LOG among the server's calls.
        HttpConstant.BASE_URL = "http://127.0.0.1:1/miniapp/"
        RetrofitUtils.updateRetrofit()
        // One version above the build's own, so the app has a newer version to offer.
        server.version["versionCode"] = BuildConfig.VERSION_CODE + 1
        val main = follow(AppHost.splash()) as MainActivity
        assertTrue(server.calls.containsAll(listOf(HttpConstant.SHOW_AD, HttpConstant.SUBMIT_BACKUP_LOG, HttpConstant.LOGIN)))
        // The update offer is a platform AlertDialog, so it is found through ShadowAlertDialog,
        // not through the fragment manager.
        assertTrue(idle { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true })
        val update = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertTrue(AppHost.texts(update.window!!.decorView).contains("立即更新"))
        // The marquee dialog is answered first, then the login prompt; cancelling the prompt
        // leaves a guest on pager item 1 with the guide overlay shown.
        click(dialog(main, "MarqueeShowDialog")!!, R.id.tv_confirm)
        click(dialog(main, "AlertLoginDialog")!!, R.id.tv_cancel)
        assertEquals(1, main.binding.mainViewPager.currentItem)
        assertEquals(View.VISIBLE, main.binding.flGuide.visibility)
        click(main.binding.flGuide.findViewById(R.id.cl_guide_login))
        assertEquals(View.GONE, main.binding.flGuide.visibility)
        assertTrue(SpGuide.getGuideLogin())
    }

    /**
     * A phone user of type 5 with the token "expired" is stored; after the failed login splash
     * hands over to LoginActivity, flags the intent as coming from splash and finishes.
     */
    @Test
    fun failedLoginOpensLoginFromSplash() {
        seen()
        SpUser.setToken("expired")
        SpUser.saveUserInfo(UserInfoEntity("13800000000", "手机用户", "", "", 5, 0, 1, "", 0, 1L))
        val splash = AppHost.splash()
        val login = follow(splash)
        assertTrue(login is LoginActivity)
        assertTrue(login.intent.getBooleanExtra(LoginActivity.KEY_FROM_SPLASH, false))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun emulatorRunShowsEmulatorScreen() {
        seen()
        // With this emulator-style Build.FINGERPRINT, splash is expected to lead to
        // EmulatorActivity, which shows EmulatorDialog.
        ShadowBuild.setFingerprint("generic/sdk_gphone64/emu64a:15")
        val emulator = follow(AppHost.splash()) as EmulatorActivity
        assertNotNull(dialog(emulator, "EmulatorDialog"))
    }
}
