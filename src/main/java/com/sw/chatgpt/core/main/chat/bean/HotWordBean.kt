/*
 * Hot-word entries, each with title, subtitle, answer and image; the list may be null.
 */
package com.sw.chatgpt.core.main.chat.bean

class HotWordBean(var list: MutableList<Item>? = null) {
    class Item(
        val title: String? = null,
        val subTitle: String? = null,
        val answer: String? = null,
        val img: String? = null
    )
}
