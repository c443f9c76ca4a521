/*
 * Divides as Float, so a zero divisor gives Infinity or NaN instead of throwing.
 */
package com.sw.chatgpt.util

object ArithHelper {
    @JvmStatic
    fun div(v1: Int, v2: Int): Float = v1.toFloat() / v2
}
