/*
 * Accepts exactly eleven digits: a 1, then a digit from 3 to 9, then nine more.
 */
package com.sw.chatgpt.util

import java.util.regex.Pattern

object MobileUtils {
    private val MOBILE = Pattern.compile("^1[3-9]\\d{9}$")

    @JvmStatic
    fun isMobile(phone: String) = MOBILE.matcher(phone).matches()
}
