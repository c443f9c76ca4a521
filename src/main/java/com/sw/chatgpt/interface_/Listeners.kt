package com.sw.chatgpt.interface_

fun interface SingleListener {
    fun onConfirm()
}

interface OppositeListener {
    fun onConfirm()
    fun onCancel()
}

fun interface SingleParameterListener<in T> {
    fun onConfirm(t: T)
}
