/*
 * Feedback entries, each with id, text, reply and time; the list may be null.
 */
package com.sw.chatgpt.core.feedback.bean

class AnswerFeedBackListBean(val list: MutableList<Item>? = null) {
    class Item(
        val id: Int = 0,
        val content: String? = null,
        val reply: String? = null,
        val createTime: String? = null
    )
}
