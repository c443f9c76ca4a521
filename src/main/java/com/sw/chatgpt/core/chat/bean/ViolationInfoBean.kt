package com.sw.chatgpt.core.chat.bean

import com.sw.basiclib.cache.user.SpUser

/** The user's violation record after a report; type and word are those of the report. */
class ViolationInfoBean(
    val violationCount: Int = 0,
    val violationStartTime: String = "",
    val violationEndTime: String = "",
    val silence: Int = 0
) {
    /**
     * Not part of the server record; set only by save.
     */
    var type: String? = null
    var word: String? = null

    /** Keeps the record as the user's and marks it with the report's type and word. */
    fun save(type: String, word: String) {
        // The record goes to SpUser first, so it outlives this object.
        SpUser.setAlertCount(violationCount)
        SpUser.setAlertStartTime(violationStartTime)
        SpUser.setAlertEndTime(violationEndTime)
        SpUser.setAlertStatus(silence)
        this.type = type
        this.word = word
    }
}
