/*
 * A marker class with no fields; its type alone is the message.
 */
package com.sw.chatgpt.event

class RefreshChatEvent
