package com.sw.chatgpt.core.pay

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.alipay.sdk.app.PayTask
import com.lanrotro.toast.ToastUtil
import com.sw.basiclib.base.mvvm.BaseViewModel
import com.sw.basiclib.cache.user.SpUser
import com.sw.chatgpt.config.ConfigManager
import com.sw.chatgpt.core.chat.ChatService
import com.sw.chatgpt.core.chat.ChatViewModel
import com.sw.chatgpt.core.pay.bean.CommentBean
import com.sw.chatgpt.core.pay.bean.MemberMoneyBean
import com.sw.chatgpt.core.pay.bean.OrderBean
import com.sw.chatgpt.http.RetrofitUtils
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/** Plans and comments of the member centre, and the order being paid: created, handed to WeChat or Alipay, queried. */
class PayViewModel : BaseViewModel() {
    val getMemberMoneyListResult = MutableLiveData<MemberMoneyBean>()
    val getCommentResult = MutableLiveData<CommentBean>()
    val createOrderResult = MutableLiveData<OrderBean>()
    val queryOrderResult = MutableLiveData<OrderBean>()
    /**
     * The last created order; queryOrder always asks about this one.
     */
    private var order: OrderBean? = null

    private fun service() = RetrofitUtils.getService(ChatService::class.java)

    fun getMemberMoneyList() = launchOnlyResultBody({ service().getMemberMoneyList(SpUser.getToken()) },
        { getMemberMoneyListResult.value = it }, { ToastUtil.show(it.errMsg) }, {}, false)

    /**
     * Comment failures are ignored without a toast; the list just stays as it was.
     */
    fun getComment() = launchOnlyResultBody({ service().getComment(SpUser.getToken()) }, { getCommentResult.value = it }, {}, {}, false)

    /** map: id (a plan) or orderNo (the unpaid order). */
    fun createOrder(map: HashMap<String, Any>, payType: Int) = launchOnlyResultBody({
        // payType 1 is WeChat; any other value goes to Alipay.
        if (payType == 1) service().createWxOrder(SpUser.getToken(), map) else service().createAliPayOrder(SpUser.getToken(), map)
    }, {
        // The chosen provider is stamped on the result so payOrder and queryOrder use the same one
        // as the create call.
        it.payType = payType
        order = it
        createOrderResult.value = it
    }, { ToastUtil.show(it.errMsg) }, {}, true)

    /** A paid order makes the user a member: the status and end date it brings are kept and the limits read again. */
    fun queryOrder() {
        // Without a created order there is nothing to query, so a PayEvent before any order does
        // nothing.
        val placed = order ?: return
        launchOnlyResultBody({
            val map = hashMapOf<String, Any>("orderNo" to placed.orderNo)
            // Queried through the same provider the order was created with.
            if (placed.payType == 1) service().queryWxOrder(SpUser.getToken(), map) else service().queryAliPayOrder(SpUser.getToken(), map)
        }, {
            if (it.paid) {
                // Status and end date are stored before the limits are read, so that read sees the
                // new membership.
                SpUser.status = it.status
                SpUser.outDate = it.outDate
                ChatViewModel().getLimitCount()
            }
            ToastUtil.show(if (it.paid) "支付成功" else "订单未支付")
            // Posted last, after SpUser is updated, so observers that read SpUser, such as
            // initStatus, see the new values.
            queryOrderResult.value = it
        }, { ToastUtil.show(it.errMsg) }, {}, true)
    }
}

/**
 * Hands a created order to WeChat or Alipay, then `query` reads the outcome from the server: for Alipay
 * when its call returns, for WeChat through WXPayEntryActivity's PayEvent, or at once when WeChat could
 * not be opened.
 */
fun payOrder(activity: Activity, order: OrderBean, query: () -> Unit) {
    if (order.payType == 1) {
        val appId = ConfigManager.getInstance().WECHAT_APP_ID
        // Registered with the same app id that goes into the request.
        val api = WXAPIFactory.createWXAPI(activity, appId, false)
        api.registerApp(appId)
        val sent = api.sendReq(PayReq().also {
            it.appId = appId
            it.partnerId = order.partnerId
            it.prepayId = order.prepayId
            it.packageValue = order.packageValue
            it.nonceStr = order.nonceStr
            it.timeStamp = order.timeStamp
            it.sign = order.sign
        })
        // sendReq returned false, so no PayEvent will come; the server is asked at once instead.
        if (!sent) query()
    } else {
        // payV2 blocks until Alipay returns, so it runs off the main thread. Its result is not
        // read; the server is asked instead.
        Thread {
            PayTask(activity).payV2(order.orderInfo, true)
            // query runs back on the main thread, where LiveData values are set.
            activity.runOnUiThread(query)
        }.start()
    }
}
