/*
 * Persists the IS_KNOW flag in sp_app; it reads false until saved.
 */
package com.sw.chatgpt.chache

object SpFirst {
    @JvmStatic fun getIsKnow() = bool("IS_KNOW")
    @JvmStatic fun saveIKnow(isKnow: Boolean) = save("IS_KNOW", isKnow)
}
