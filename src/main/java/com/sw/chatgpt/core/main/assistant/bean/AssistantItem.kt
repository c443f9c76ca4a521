package com.sw.chatgpt.core.main.assistant.bean

/** An assistant or a user role: question and answer open its chat. In search results type 1 is an assistant, 2 a writing tool. */
class AssistantItem(
    val id: Int = 0,
    val title: String? = null,
    val subTitle: String? = null,
    val hImg: String? = null,
    val tag: String? = null,
    val question: String? = null,
    val answer: String? = null,
    val type: Int = 0
)
