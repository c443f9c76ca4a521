/*
 * A fun interface, so a Kotlin lambda can stand in for it.
 */
package com.sw.chatgpt.interface_

fun interface SingleListener {
    fun onConfirm()
}
