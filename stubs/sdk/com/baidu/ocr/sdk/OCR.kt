// Stand-in for the Baidu OCR SDK (a cloud service): grants a local token and recognises no words in any image.
package com.baidu.ocr.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.AccessToken
import com.baidu.ocr.sdk.model.GeneralBasicParams
import com.baidu.ocr.sdk.model.GeneralResult

interface OnResultListener<T> {
    fun onResult(result: T)
    fun onError(error: OCRError)
}

class OCR private constructor() {
    private val main = Handler(Looper.getMainLooper())

    fun initAccessToken(listener: OnResultListener<AccessToken>, context: Context) {
        // No request is made: the token is built from the package name, where the real SDK obtains
        // one from Baidu's service.
        main.post { listener.onResult(AccessToken("local-" + context.packageName)) }
    }

    fun recognizeGeneralBasic(params: GeneralBasicParams, listener: OnResultListener<GeneralResult>) {
        main.post {
            if (params.imageFile?.isFile == true) listener.onResult(GeneralResult("""{"words_result":[],"words_result_num":0}"""))
            else listener.onError(OCRError(216200, "empty image"))
        }
    }

    companion object {
        private val instance = OCR()

        @JvmStatic
        fun getInstance(context: Context) = instance
    }
}
