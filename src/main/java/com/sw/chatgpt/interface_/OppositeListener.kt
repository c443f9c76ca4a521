/*
 * A callback with two outcomes, confirm and cancel, neither taking arguments.
 */
package com.sw.chatgpt.interface_

interface OppositeListener {
    fun onConfirm()
    fun onCancel()
}
