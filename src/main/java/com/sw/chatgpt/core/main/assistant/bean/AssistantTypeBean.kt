/*
 * Assistant categories, each an id and a title, with an empty list by default.
 */
package com.sw.chatgpt.core.main.assistant.bean

class AssistantTypeBean(val list: MutableList<Item> = ArrayList()) {
    class Item(val id: Int = 0, val title: String? = null)
}
