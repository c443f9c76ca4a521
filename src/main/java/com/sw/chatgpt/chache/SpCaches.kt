package com.sw.chatgpt.chache

import android.content.SharedPreferences
import com.sw.basiclib.utils.SPUtils

private fun sp(): SharedPreferences = SPUtils.sp("sp_app")

private fun bool(key: String) = sp().getBoolean(key, false)

private fun save(key: String, value: Boolean) = sp().edit().putBoolean(key, value).apply()

object SpFirst {
    @JvmStatic fun getIsKnow() = bool("IS_KNOW")
    @JvmStatic fun saveIKnow(isKnow: Boolean) = save("IS_KNOW", isKnow)
}

object SpGuide {
    @JvmStatic fun getGuide() = bool("GUIDE")
    @JvmStatic fun saveGuide(shown: Boolean) = save("GUIDE", shown)
    @JvmStatic fun getGuideLogin() = bool("GUIDE_LOGIN")
    @JvmStatic fun saveGuideLogin(shown: Boolean) = save("GUIDE_LOGIN", shown)
}

object SpOcr {
    private fun ocr() = SPUtils.sp("sp_ocr")
    @JvmStatic fun clear() = ocr().edit().clear().apply()
    @JvmStatic fun saveOcrToken(token: String?) = ocr().edit().putString("OCR_TOKEN", token).apply()
    @JvmStatic fun saveInit(init: Boolean) = ocr().edit().putBoolean("OCR_INIT", init).apply()
    @JvmStatic fun getInit() = ocr().getBoolean("OCR_INIT", false)
}

/**
 * The phone-state prompt comes back at most once every 48 hours; the camera prompt is asked once.
 */
object SpPermission {
    private const val INTERVAL = 48 * 60 * 60 * 1000L
    @JvmStatic fun saveShowPermissionTime() = sp().edit().putLong("PERMISSION_TIME", System.currentTimeMillis()).apply()
    @JvmStatic fun isShowPermission() = System.currentTimeMillis() - sp().getLong("PERMISSION_TIME", 0L) > INTERVAL
    @JvmStatic fun isShowPermissionCamera() = bool("PERMISSION_CAMERA")
    @JvmStatic fun saveShowPermissionCamera(shown: Boolean) = save("PERMISSION_CAMERA", shown)
}

object SpSensitiveWord {
    @JvmStatic fun setWordsInit(init: Boolean) = save("WORDS_INIT", init)
    @JvmStatic fun getWordsInit() = bool("WORDS_INIT")
    @JvmStatic fun setWordsType2Init(init: Boolean) = save("WORDS_TYPE2_INIT", init)
    @JvmStatic fun getWordsType2Init() = bool("WORDS_TYPE2_INIT")
}

/** true: male voice (男声), false: female. */
object SpVoice {
    @JvmStatic fun getVoice() = bool("VOICE")
    @JvmStatic fun setVoice(male: Boolean) = save("VOICE", male)
}
