package com.sw.chatgpt.core.chat.bean

import com.sw.chatgpt.data.bean.ChatAIInfoBean

/** A saved bubble and its row in the chat list. */
class ChatInfoBean(val bean: ChatAIInfoBean, val position: Int)
