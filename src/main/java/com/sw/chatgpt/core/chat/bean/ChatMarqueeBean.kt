/*
 * Holds one announcement text; content stays null unless set.
 */
package com.sw.chatgpt.core.chat.bean

class ChatMarqueeBean(val content: String? = null)
