// Stand-in for the Baidu OCR SDK's error type.
package com.baidu.ocr.sdk.exception

class OCRError(val errorCode: Int, message: String) : Exception(message)
