package com.sw.chatgpt.core.pay.bean

/**
 * Plans; id is what createOrder sends as "id". money and originalMoney are display strings.
 */
class MemberMoneyBean(val list: List<Item> = emptyList()) {
    class Item(val id: Int = 0, val title: String? = null, val money: String? = null, val originalMoney: String? = null)
}
