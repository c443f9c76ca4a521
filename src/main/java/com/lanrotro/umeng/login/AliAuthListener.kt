/*
 * Reports an authorization outcome: a code on success, an error number on failure.
 */
package com.lanrotro.umeng.login

interface AliAuthListener {
    fun authSuccess(authCode: String?)
    fun authFail(errorCode: Int)
}
