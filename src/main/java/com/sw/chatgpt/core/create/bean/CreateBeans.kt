package com.sw.chatgpt.core.create.bean

/** The form of one writing tool: what to ask for and an example of it. */
class CreateDetailBean(
    val id: Int = 0,
    val title: String? = null,
    val subTitle: String? = null,
    val hint: String? = null,
    val example: String? = null
)

class CreateRecordBean(val list: MutableList<Item> = ArrayList()) {
    class Item(
        val id: Int = 0,
        val title: String? = null,
        val question: String? = null,
        val answer: String? = null,
        val createTime: String? = null
    )
}
