package com.sw.chatgpt.core.chat

import android.content.Context
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.GeneralBasicParams
import com.baidu.ocr.sdk.model.GeneralResult
import java.io.File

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
            // The SDK may call back off the main thread. Both paths are posted so the listener
            // runs on it.
            override fun onResult(result: GeneralResult) =
                ThreadUtils.runOnUiThreadDelayed({ listener.onResult(result.getJsonRes()) }, 0)

            // The error details are dropped. The listener learns of a failure only through null.
            override fun onError(error: OCRError) = ThreadUtils.runOnUiThreadDelayed({ listener.onResult(null) }, 0)
        })
    }
}
