/*
 * The user's writing records, each with id, title, question, answer and creation time.
 */
package com.sw.chatgpt.core.create.bean

class CreateRecordBean(val list: MutableList<Item> = ArrayList()) {
    class Item(
        val id: Int = 0,
        val title: String? = null,
        val question: String? = null,
        val answer: String? = null,
        val createTime: String? = null
    )
}
