/*
 * Wraps an assistant list; getList never returns null, creating an empty list once and keeping it.
 */
package com.sw.chatgpt.core.main.assistant.bean

class AssistantBean(private var list: MutableList<AssistantItem>? = null) {
    fun getList(): MutableList<AssistantItem> = list ?: ArrayList<AssistantItem>().also { list = it }
}
