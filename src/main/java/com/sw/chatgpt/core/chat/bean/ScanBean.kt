/*
 * Text results as a nullable list, each Words holding one string.
 */
package com.sw.chatgpt.core.chat.bean

class ScanBean(val words_result: List<Words>? = null) {
    class Words(val words: String = "")
}
