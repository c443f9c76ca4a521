/*
 * Keeps OCR values in the preferences file sp_ocr: a token, an init flag (false when it was never
 * set), and a clear that empties the file.
 */
package com.sw.chatgpt.chache

import com.sw.basiclib.utils.SPUtils

object SpOcr {
    private fun ocr() = SPUtils.sp("sp_ocr")
    @JvmStatic fun clear() = ocr().edit().clear().apply()
    @JvmStatic fun saveOcrToken(token: String?) = ocr().edit().putString("OCR_TOKEN", token).apply()
    @JvmStatic fun saveInit(init: Boolean) = ocr().edit().putBoolean("OCR_INIT", init).apply()
    @JvmStatic fun getInit() = ocr().getBoolean("OCR_INIT", false)
}
