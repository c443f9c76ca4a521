/*
 * The member centre loads the plans and comments at start and shows the stored membership state.
 * It pays for the selected plan with WeChat (1) or Alipay (2). Paying runs createOrder, then
 * payOrder, then queryOrder. queryOrder is called either from payOrder's callback or from a
 * PayEvent on the event bus, and each query result redraws the status text from SpUser.
 */
package com.sw.chatgpt.core.subscription

import android.view.View
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.base.mvvm.BaseMvvmActivity
import com.sw.basiclib.cache.user.SpUser
import com.sw.chatgpt.R
import com.sw.chatgpt.core.pay.PayViewModel
import com.sw.chatgpt.core.pay.payOrder
import com.sw.chatgpt.databinding.ActivitySubscriptionBinding
import com.sw.chatgpt.event.PayEvent
import com.sw.chatgpt.listener.OnFastClickListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** Member centre: the user's membership, the plans to buy with WeChat or Alipay, and users' comments. */
class SubscriptionActivity : BaseMvvmActivity<ActivitySubscriptionBinding, PayViewModel>() {
    private val vipAdapter = VipAdapter()
    private val commentAdapter = CommentAdapter()

    override fun getLayout() = R.layout.activity_subscription

    override fun useEventBus() = true

    override fun initIntentData() {}

    override fun initData() {
        viewModel.getMemberMoneyList()
        viewModel.getComment()
    }

    override fun initView() {
        initTitle("会员中心")
        binding.rvVip.adapter = vipAdapter
        binding.rvComment.adapter = commentAdapter
        binding.tvAliPay.visibility = if (AdConfig.OPEN_ALIPAY) View.VISIBLE else View.GONE
        initStatus()
    }

    private fun initStatus() {
        // Status 1 shows non-member, 2 shows member with the stored end date, and any other value
        // shows lifetime member.
        binding.tvMemberStatus.text = when (SpUser.getStatus()) {
            1 -> "非会员"
            2 -> "会员，到期时间 ${SpUser.getOutDate()}"
            else -> "终身会员"
        }
    }

    override fun initListener() {
        // A tap only records which plan is selected; nothing is charged until a pay button is
        // tapped.
        vipAdapter.setOnItemClickListener { _, _, position -> vipAdapter.selected = position }
        binding.tvWxPay.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) = pay(1)
        })
        binding.tvAliPay.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) = pay(2)
        })
    }

    private fun pay(payType: Int) {
        // If selected is outside the loaded list, for example before the plans arrive, tapping a
        // pay button does nothing.
        val plan = vipAdapter.data.getOrNull(vipAdapter.selected) ?: return
        // A plan is ordered by its id, while the pay screen sends an orderNo instead.
        viewModel.createOrder(hashMapOf("id" to plan.id), payType)
    }

    override fun initResponseListener() {
        viewModel.getMemberMoneyListResult.observe(this) { vipAdapter.setList(it.list) }
        viewModel.getCommentResult.observe(this) { commentAdapter.setList(it.list) }
        viewModel.createOrderResult.observe(this) { payOrder(this, it, viewModel::queryOrder) }
        // The status is redrawn on every query result, paid or not; queryOrder updates SpUser only
        // when the order is paid.
        viewModel.queryOrderResult.observe(this) { initStatus() }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayEvent(event: PayEvent) {
        viewModel.queryOrder()
    }

    override fun initResume() {}
}
