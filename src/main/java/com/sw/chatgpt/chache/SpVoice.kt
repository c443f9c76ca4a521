package com.sw.chatgpt.chache

/** true: male voice (男声), false: female. */
object SpVoice {
    /**
     * ChatVoiceHelper maps true to the xiaofeng voice and false to xiaoyan.
     */
    @JvmStatic fun getVoice() = bool("VOICE")
    @JvmStatic fun setVoice(male: Boolean) = save("VOICE", male)
}
