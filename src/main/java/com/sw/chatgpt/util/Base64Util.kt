/*
 * Converts text to and from Base64 over its UTF-8 bytes; the encoded output is one unwrapped line.
 */
package com.sw.chatgpt.util

object Base64Util {
    @JvmStatic
    fun decodeBase64(text: String): String = String(android.util.Base64.decode(text, android.util.Base64.DEFAULT))

    @JvmStatic
    fun encodeBase64(text: String): String =
        android.util.Base64.encodeToString(text.toByteArray(), android.util.Base64.NO_WRAP)
}
