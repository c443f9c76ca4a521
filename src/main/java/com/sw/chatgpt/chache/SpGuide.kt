/*
 * Reads and writes two boolean flags, stored under the keys GUIDE and GUIDE_LOGIN.
 */
package com.sw.chatgpt.chache

object SpGuide {
    @JvmStatic fun getGuide() = bool("GUIDE")
    @JvmStatic fun saveGuide(shown: Boolean) = save("GUIDE", shown)
    @JvmStatic fun getGuideLogin() = bool("GUIDE_LOGIN")
    @JvmStatic fun saveGuideLogin(shown: Boolean) = save("GUIDE_LOGIN", shown)
}
