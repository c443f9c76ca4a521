package com.sw.chatgpt.core.chat.bean

import android.os.SystemClock

/** outDate is the time left to pay, in ms, as it was at fetchedAt. */
class UnPayBean(
    val outDate: Long = 0L,
    val orderNo: String? = null,
    val title: String? = null,
    val money: String? = null,
    val payType: Int = 0,
    val fetchedAt: Long = SystemClock.elapsedRealtime()
)
