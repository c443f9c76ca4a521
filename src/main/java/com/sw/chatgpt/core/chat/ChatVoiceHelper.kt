package com.sw.chatgpt.core.chat

import com.iflytek.cloud.SpeechSynthesizer
import com.sw.chatgpt.chache.SpVoice

/**
 * Sets the speech voice from SpVoice (true: male) on the cloud engine, or the local one.
 */
class ChatVoiceHelper {
    /**
     * Call before startSpeaking. The values stay on the engine until set again.
     */
    fun setVoice(speecher: SpeechSynthesizer?, isLocal: Boolean) {
        speecher ?: return
        speecher.setParameter("engine_type", if (isLocal) "local" else "cloud")
        speecher.setParameter("voice_name", if (SpVoice.getVoice()) "xiaofeng" else "xiaoyan")
        speecher.setParameter("speed", "50")
        speecher.setParameter("volume", "80")
    }
}
