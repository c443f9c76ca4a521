/*
 * A feedback's id, its text and its reply; text and reply may be null.
 */
package com.sw.chatgpt.core.chat.bean

class LastFeedBackReplyBean(val id: Int = 0, val content: String? = null, val reply: String? = null)
