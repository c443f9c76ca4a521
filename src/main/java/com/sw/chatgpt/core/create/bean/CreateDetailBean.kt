package com.sw.chatgpt.core.create.bean

/** The form of one writing tool: what to ask for and an example of it. */
class CreateDetailBean(
    val id: Int = 0,
    val title: String? = null,
    val subTitle: String? = null,
    val hint: String? = null,
    val example: String? = null
)
