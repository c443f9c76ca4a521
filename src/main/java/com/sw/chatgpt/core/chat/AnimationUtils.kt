package com.sw.chatgpt.core.chat

/**
 * A 100-character answer takes 100 × 30 = 3,000 ms to type out.
 */
object AnimationUtils {
    /** Milliseconds per character of the typing effect. */
    @JvmStatic
    fun getTypeAnimatorDuration() = 30
}
