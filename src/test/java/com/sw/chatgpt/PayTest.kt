/*
 * Checks buying membership on SubscriptionActivity and PayActivity. Before each test a login of
 * type 3 runs through UserCenterViewModel against a fresh BackendStandIn, so the pay screens have
 * a token. Every screen built here has its controller kept, and @After destroys those screens
 * before the server stops. The first test pays a plan with WeChat, marks the order paid on the
 * server and delivers a WeChat pay response to WXPayEntryActivity, after which the member status
 * shows. The second reopens the unpaid order in PayActivity and checks that paying again with
 * Alipay creates no new order.
 */
package com.sw.chatgpt

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.lanrotro.umeng.login.ThreePlatformUserInfoEntity
import com.sw.app245.wxapi.WXPayEntryActivity
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.cache.user.SpUser
import com.sw.chatgpt.core.chat.ChatService
import com.sw.chatgpt.core.pay.PayActivity
import com.sw.chatgpt.core.subscription.SubscriptionActivity
import com.sw.chatgpt.core.user.UserCenterViewModel
import com.sw.chatgpt.http.RetrofitUtils
import com.sw.chatgpt.server.BackendStandIn
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelpay.PayResp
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

/** Membership bought through the pay stand-ins: orders stay unpaid unless the test marks them paid. */
@RunWith(RobolectricTestRunner::class)
class PayTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: BackendStandIn

    @Before
    fun start() {
        server = BackendStandIn.start()
        val vm = UserCenterViewModel()
        // Type 3 is the same type the guest login gives in LaunchTest.
        vm.login(app, ThreePlatformUserInfoEntity("device-9", "tester", "", 3), "")
        // Fails the setup if the login's LiveData is not true within 10 s.
        waitFor { vm.isLogin().value == true }
    }

    /** Screens a test opened. They are closed after it, so none of them answers the next test's payment event (the stand-in numbers orders alike in each test). */
    private val screens = mutableListOf<ActivityController<out Activity>>()

    @After
    fun stop() {
        // Each screen goes through pause, stop and destroy in the order it was opened, and only
        // then is the server stopped.
        screens.forEach { it.pause().stop().destroy() }
        server.stop()
    }

    /**
     * The controller is recorded before setup, so a screen whose setup throws is still torn down
     * after the test.
     */
    private fun <T : Activity> open(c: Class<T>, intent: Intent? = null): T = Robolectric.buildActivity(c, intent).also { screens += it }.setup().get()

    private fun waitFor(done: () -> Boolean) = assertTrue(AppHost.idle(until = done))

    private fun subscription() = open(SubscriptionActivity::class.java).also {
        // The screen is ready once three plans and at least one comment are bound.
        waitFor { it.binding.rvVip.adapter!!.itemCount == 3 && it.binding.rvComment.adapter!!.itemCount > 0 }
    }

    @Test
    fun chosenPlanStaysUnpaidUntilMarkedPaidAndWeChatAnswers() {
        // A global flag; each test sets it itself, so the order the tests run in does not matter.
        AdConfig.OPEN_ALIPAY = false
        val b = subscription().binding
        assertEquals(View.GONE, b.tvAliPay.visibility)
        // Position 1 chooses the plan whose title is asserted on the order below.
        b.rvVip.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        b.tvWxPay.performClick()
        // The app's check after paying finds the order unpaid and reports that in a toast.
        waitFor { ShadowToast.getTextOfLatestToast() == "订单未支付" }
        // single() fails unless exactly one order was created.
        val order = server.orders.single()
        assertEquals("年度会员", order.plan["title"])
        assertFalse(order.paid)
        assertEquals("非会员", b.tvMemberStatus.text)

        server.markPaid(order.orderNo)
        // MMessageActV2.send starts WXPayEntryActivity with the pay response in its extras;
        // errCode 0 is the WeChat SDK's success code. Robolectric only records the start, so the
        // next line takes the intent.
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            targetClassName = WXPayEntryActivity::class.java.name
            content = "weixin://pay"
            bundle = Bundle().also { PayResp().apply { errCode = 0 }.toBundle(it) }
        })
        // The token extra is added before WXPayEntryActivity is built from the intent, as a reply
        // from WeChat would carry it.
        val answer = shadowOf(app).nextStartedActivity.putExtra("wx_token_key", "com.tencent.mm.openapi.token")
        val entry = open(WXPayEntryActivity::class.java, answer)
        // The entry screen finishes as soon as it has handled the response.
        assertTrue(entry.isFinishing)
        waitFor { ShadowToast.getTextOfLatestToast() == "支付成功" }
        assertEquals(2, SpUser.getStatus())
        // Only the start of the text is checked, as the expiry date depends on the day the test
        // runs.
        assertTrue(b.tvMemberStatus.text.startsWith("会员，到期时间 20"))
    }

    @Test
    fun unpaidOrderPaidAgainWithAlipayStaysUnpaid() {
        AdConfig.OPEN_ALIPAY = true
        val sub = subscription()
        sub.binding.tvAliPay.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "订单未支付" }
        // The unpaid order is fetched straight from the service, outside any screen, and its
        // resultBody is what PayActivity.start receives.
        val bean = runBlocking { RetrofitUtils.getService(ChatService::class.java).getUnPayOrder(SpUser.getToken()) }.resultBody

        PayActivity.start(sub, bean)
        // PayActivity.start only records the intent, so the screen is built here from it.
        val pay = open(PayActivity::class.java, shadowOf(sub).nextStartedActivity)
        assertEquals("月度会员", pay.binding.tvPayTitle.text)
        // The order was created moments before, so the remaining time reads 14 minutes and some
        // seconds.
        assertTrue(pay.binding.tvPayCountTime.text.startsWith("剩余支付时间 14:"))
        // Cleared so the wait below can only be met by a toast raised after this tap, not by the
        // earlier one.
        ShadowToast.reset()
        pay.binding.tvAliPay.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "订单未支付" }
        // Paying the order again adds no second order, and the payment screen stays open.
        assertEquals(1, server.orders.size)
        assertFalse(pay.isFinishing)
    }
}
