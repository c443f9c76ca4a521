// Stand-in for the iFlytek speech SDK (a cloud voice engine): initialises and accepts parameters, never speaks.
package com.iflytek.cloud

import android.content.Context
import android.os.Handler
import android.os.Looper

fun interface InitListener {
    fun onInit(code: Int)
}

class SpeechUtility private constructor() {
    companion object {
        @JvmStatic
        fun createUtility(context: Context, params: String) = SpeechUtility()
    }
}

class SpeechSynthesizer private constructor() {
    fun setParameter(key: String, value: String?) = true

    fun isSpeaking() = false

    fun stopSpeaking() {}

    companion object {
        @JvmStatic
        fun createSynthesizer(context: Context, listener: InitListener?): SpeechSynthesizer {
            Handler(Looper.getMainLooper()).post { listener?.onInit(0) }
            return SpeechSynthesizer()
        }
    }
}
