// Stand-in for the iFlytek speech SDK (a cloud voice engine): initialises and accepts parameters, never speaks; a
// "speech" lasts 150 ms per character, then completes.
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

class SpeechError(val errorCode: Int)

interface SynthesizerListener {
    fun onCompleted(error: SpeechError?)
}

class SpeechSynthesizer private constructor() {
    private val handler = Handler(Looper.getMainLooper())
    private var pendingCompletion: Runnable? = null

    /**
     * Every key and value is ignored and true is returned, whereas the real synthesizer keeps them
     * as engine settings.
     */
    fun setParameter(key: String, value: String?) = true

    fun isSpeaking() = pendingCompletion != null

    fun startSpeaking(text: String, listener: SynthesizerListener?): Int {
        stopSpeaking()
        pendingCompletion = Runnable { pendingCompletion = null; listener?.onCompleted(null) }.also { handler.postDelayed(it, 150L * text.length) }
        return 0
    }

    fun stopSpeaking() {
        pendingCompletion?.let(handler::removeCallbacks)
        pendingCompletion = null
    }

    companion object {
        @JvmStatic
        fun createSynthesizer(context: Context, listener: InitListener?): SpeechSynthesizer {
            Handler(Looper.getMainLooper()).post { listener?.onInit(0) }
            return SpeechSynthesizer()
        }
    }
}
