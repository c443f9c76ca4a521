/*
 * Alipay profile returned for an auth code; every field is nullable and defaults to null.
 */
package com.sw.chatgpt.core.user.bean

class AlipayInfoBean(val alipayUserInfo: AlipayUserInfo? = null) {
    class AlipayUserInfo(val userId: String? = null, val nickName: String? = null, val avatar: String? = null)
}
