/*
 * Declared with in T, so a listener for a supertype fits where a subtype listener is expected.
 */
package com.sw.chatgpt.interface_

fun interface SingleParameterListener<in T> {
    fun onConfirm(t: T)
}
