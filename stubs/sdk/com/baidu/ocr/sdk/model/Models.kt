// Stand-in for the Baidu OCR SDK's token, request and result types.
package com.baidu.ocr.sdk.model

import java.io.File

class AccessToken(private val token: String) {
    fun getAccessToken() = token
}

class GeneralBasicParams {
    var imageFile: File? = null
        private set

    fun setImageFile(file: File) {
        imageFile = file
    }
}

class GeneralResult(private val json: String) {
    fun getJsonRes() = json
}
