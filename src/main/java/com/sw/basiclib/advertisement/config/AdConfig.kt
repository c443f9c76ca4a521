/*
 * Process-wide switches, exposed as static Java fields; all start false except OPEN_WECHAT_AND_AD.
 */
package com.sw.basiclib.advertisement.config

object AdConfig {
    @JvmField var IS_DEBUG = false
    @JvmField var OPEN_AD = false
    @JvmField var OPEN_ALIPAY = false
    @JvmField var OPEN_WECHAT_AND_AD = true
}
