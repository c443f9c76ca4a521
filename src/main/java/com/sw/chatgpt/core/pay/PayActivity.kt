/*
 * Shows an unpaid order's title, amount and a countdown to its deadline. The order comes as JSON
 * in the intent and is parsed in initIntentData, before initView and the listeners read it. Either
 * pay button sends the orderNo to PayViewModel.createOrder with pay type 1 or 2. A created order
 * goes to payOrder. Its query callback, or a PayEvent from the event bus, then calls queryOrder. A
 * paid result closes the screen, and so does the countdown reaching zero.
 */
package com.sw.chatgpt.core.pay

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.View
import com.google.gson.Gson
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.base.mvvm.BaseMvvmActivity
import com.sw.chatgpt.R
import com.sw.chatgpt.core.chat.bean.UnPayBean
import com.sw.chatgpt.databinding.ActivityPayBinding
import com.sw.chatgpt.event.PayEvent
import com.sw.chatgpt.listener.OnFastClickListener
import `in`.xiandan.countdowntimer.CountDownTimerSupport
import `in`.xiandan.countdowntimer.OnCountDownTimerListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** The unpaid order with the time left to pay it; it is paid again with WeChat or Alipay and closes once paid or expired. */
class PayActivity : BaseMvvmActivity<ActivityPayBinding, PayViewModel>() {
    /**
     * Set in initIntentData; every later method reads it without a null check.
     */
    private lateinit var bean: UnPayBean
    /**
     * Created in initView and stopped in onDestroy, so no tick runs against a destroyed screen.
     */
    private var timer: CountDownTimerSupport? = null

    companion object {
        fun start(activity: Activity, bean: UnPayBean) {
            // The order is passed as a JSON string and parsed back into an UnPayBean on the other
            // side.
            activity.startActivity(Intent(activity, PayActivity::class.java).putExtra("bean", Gson().toJson(bean)))
        }
    }

    override fun getLayout() = R.layout.activity_pay

    override fun useEventBus() = true

    override fun initIntentData() {
        bean = Gson().fromJson(intent.getStringExtra("bean"), UnPayBean::class.java)
    }

    override fun initData() {}

    override fun initView() {
        initTitle("待支付订单")
        binding.tvPayTitle.text = bean.title
        binding.tvPayMoney.text = "¥${bean.money}"
        binding.tvAliPay.visibility = if (AdConfig.OPEN_ALIPAY) View.VISIBLE else View.GONE
        // The time left is outDate minus the time elapsed since fetchedAt, measured on the
        // elapsedRealtime clock. For example, an outDate of 900000 ms fetched 60000 ms ago starts
        // the countdown at 840000 ms.
        timer = CountDownTimerSupport(bean.outDate - (SystemClock.elapsedRealtime() - bean.fetchedAt), 1000L)
        timer!!.setOnCountDownTimerListener(object : OnCountDownTimerListener {
            override fun onTick(millisUntilFinished: Long) {
                // Minutes and seconds come from whole seconds. For example, 125000 ms is 125 s,
                // which shows as 02:05.
                binding.tvPayCountTime.text = String.format("剩余支付时间 %02d:%02d", millisUntilFinished / 1000 / 60, millisUntilFinished / 1000 % 60)
            }

            // When the deadline passes, the screen closes without asking the server.
            override fun onFinish() = finish()

            override fun onCancel() {}
        })
        timer!!.start()
    }

    override fun initListener() {
        binding.tvWxPay.setOnClickListener(object : OnFastClickListener() {
            // orderNo is asserted non-null, so an order without one throws on tap.
            override fun onViewClick(view: View) = viewModel.createOrder(hashMapOf("orderNo" to bean.orderNo!!), 1)
        })
        binding.tvAliPay.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) = viewModel.createOrder(hashMapOf("orderNo" to bean.orderNo!!), 2)
        })
    }

    override fun initResponseListener() {
        // Each created order is handed to payOrder, with queryOrder as its callback.
        viewModel.createOrderResult.observe(this) { payOrder(this, it, viewModel::queryOrder) }
        // An unpaid query result leaves the screen open so the user can try again.
        viewModel.queryOrderResult.observe(this) { if (it.paid) finish() }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayEvent(event: PayEvent) {
        // WeChat results arrive as a PayEvent; queryOrder asks the server instead of trusting the
        // event.
        viewModel.queryOrder()
    }

    override fun initResume() {}

    override fun onDestroy() {
        timer?.stop()
        super.onDestroy()
    }
}
