package com.sw.chatgpt.core.chat.bean

import android.os.SystemClock
import com.chad.library.adapter.base.BaseQuickAdapter
import com.sw.basiclib.cache.user.SpUser
import com.sw.chatgpt.data.bean.ChatAIInfoBean

/** A saved bubble and its row in the chat list. */
class ChatInfoBean(val bean: ChatAIInfoBean, val position: Int)

class ChatMarqueeBean(val content: String? = null)

class CountLimitBean(val countLimit: Int = 0, val aiLimit: Int = 0, val assistLimit: Int = 0)

class LastFeedBackReplyBean(val id: Int = 0, val content: String? = null, val reply: String? = null)

class ScanBean(val words_result: List<Words>? = null) {
    class Words(val words: String = "")
}

/**
 * One update of a streamed answer: the text so far, the row it fills and its adapter (none for a
 * writing), and whether it is the last update of the stream.
 */
class StreamTextBean(
    var content: String = "",
    var position: Int = 0,
    var adapter: BaseQuickAdapter<*, *>? = null,
    var isFinal: Boolean = false
)

/** outDate is the time left to pay, in ms, as it was at fetchedAt. */
class UnPayBean(
    val outDate: Long = 0L,
    val orderNo: String? = null,
    val title: String? = null,
    val money: String? = null,
    val payType: Int = 0,
    val fetchedAt: Long = SystemClock.elapsedRealtime()
)

/** The user's violation record after a report; type and word are those of the report. */
class ViolationInfoBean(
    val violationCount: Int = 0,
    val violationStartTime: String = "",
    val violationEndTime: String = "",
    val silence: Int = 0
) {
    var type: String? = null
    var word: String? = null

    /** Keeps the record as the user's and marks it with the report's type and word. */
    fun save(type: String, word: String) {
        SpUser.setAlertCount(violationCount)
        SpUser.setAlertStartTime(violationStartTime)
        SpUser.setAlertEndTime(violationEndTime)
        SpUser.setAlertStatus(silence)
        this.type = type
        this.word = word
    }
}
