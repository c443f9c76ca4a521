package com.sw.chatgpt.core.pay.bean

/**
 * list defaults to empty; name, img and content may each be null.
 */
class CommentBean(val list: List<Item> = emptyList()) {
    class Item(val name: String? = null, val img: String? = null, val content: String? = null)
}
