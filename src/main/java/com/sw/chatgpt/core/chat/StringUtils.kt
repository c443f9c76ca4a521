/*
 * Strips straight or curly quotes that wrap an http or https link, keeping the link itself.
 */
package com.sw.chatgpt.core.chat

object StringUtils {
    private val QUOTED_LINK = Regex("[\"“”'‘’]+(https?://[^\\s\"“”'‘’]+)[\"“”'‘’]+")

    /** "https://a.b" and “https://a.b” become https://a.b. */
    @JvmStatic
    fun removeQuotesFromLinks(text: String): String = text.replace(QUOTED_LINK, "$1")
}
