package com.sw.chatgpt.core.chat.bean

import com.chad.library.adapter.base.BaseQuickAdapter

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
