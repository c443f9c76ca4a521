package com.sw.chatgpt.core.chat

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.GeneralBasicParams
import com.baidu.ocr.sdk.model.GeneralResult
import com.iflytek.cloud.SpeechSynthesizer
import com.sw.chatgpt.chache.SpVoice
import java.io.File
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener

object StringUtils {
    private val QUOTED_LINK = Regex("[\"“”'‘’]+(https?://[^\\s\"“”'‘’]+)[\"“”'‘’]+")

    /** "https://a.b" and “https://a.b” become https://a.b. */
    @JvmStatic
    fun removeQuotesFromLinks(text: String): String = text.replace(QUOTED_LINK, "$1")
}

object ThreadUtils {
    private val main = Handler(Looper.getMainLooper())

    @JvmStatic
    fun runOnUiThreadDelayed(action: Runnable, delayMillis: Long) {
        main.postDelayed(action, delayMillis)
    }
}

object AnimationUtils {
    /** Milliseconds per character of the typing effect. */
    @JvmStatic
    fun getTypeAnimatorDuration() = 30
}

/**
 * Sets the speech voice from SpVoice (true: male) on the cloud engine, or the local one.
 */
class ChatVoiceHelper {
    fun setVoice(speecher: SpeechSynthesizer?, isLocal: Boolean) {
        speecher ?: return
        speecher.setParameter("engine_type", if (isLocal) "local" else "cloud")
        speecher.setParameter("voice_name", if (SpVoice.getVoice()) "xiaofeng" else "xiaoyan")
        speecher.setParameter("speed", "50")
        speecher.setParameter("volume", "80")
    }
}

/**
 * Text recognition of a photo. The listener gets the result JSON ({"words_result":[{"words":..}]})
 * or null when it fails, on the main thread.
 */
object OCRHelper {
    interface SingleListener {
        fun onResult(result: String?)
    }

    @JvmStatic
    fun recGeneralBasic(context: Context, filePath: String, listener: SingleListener) {
        val params = GeneralBasicParams()
        params.setImageFile(File(filePath))
        OCR.getInstance(context).recognizeGeneralBasic(params, object : OnResultListener<GeneralResult> {
            override fun onResult(result: GeneralResult) =
                ThreadUtils.runOnUiThreadDelayed({ listener.onResult(result.getJsonRes()) }, 0)

            override fun onError(error: OCRError) = ThreadUtils.runOnUiThreadDelayed({ listener.onResult(null) }, 0)
        })
    }
}

/** Hands each stream event to the main thread, in order: LiveData may only be set there. */
fun onMainThread(listener: EventSourceListener) = object : EventSourceListener() {
    override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) =
        ThreadUtils.runOnUiThreadDelayed({ listener.onEvent(eventSource, id, type, data) }, 0)

    override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) =
        ThreadUtils.runOnUiThreadDelayed({ listener.onFailure(eventSource, t, response) }, 0)

    override fun onClosed(eventSource: EventSource) = ThreadUtils.runOnUiThreadDelayed({ listener.onClosed(eventSource) }, 0)
}
