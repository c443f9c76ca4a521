/*
 * Two boolean flags, WORDS_INIT and WORDS_TYPE2_INIT. While either flag is false, the screens
 * fetch the matching sensitive word set.
 */
package com.sw.chatgpt.chache

object SpSensitiveWord {
    @JvmStatic fun setWordsInit(init: Boolean) = save("WORDS_INIT", init)
    @JvmStatic fun getWordsInit() = bool("WORDS_INIT")
    @JvmStatic fun setWordsType2Init(init: Boolean) = save("WORDS_TYPE2_INIT", init)
    @JvmStatic fun getWordsType2Init() = bool("WORDS_TYPE2_INIT")
}
