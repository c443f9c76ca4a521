package com.sw.chatgpt.core.pay.bean

/**
 * An order: WeChat's pay fields or Alipay's orderInfo when created; whether it is paid and the user's
 * membership when queried. payType 1 is WeChat, 2 Alipay.
 */
class OrderBean(
    val orderNo: String = "",
    val partnerId: String? = null,
    val prepayId: String? = null,
    val packageValue: String? = null,
    val nonceStr: String? = null,
    val timeStamp: String? = null,
    val sign: String? = null,
    val orderInfo: String? = null,
    val paid: Boolean = false,
    val status: Int = 0,
    val outDate: String? = null
) {
    /**
     * Set by PayViewModel.createOrder from the chosen provider, not read from the constructor
     * fields; the default 1 means WeChat.
     */
    var payType = 1
}
