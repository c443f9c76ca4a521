package com.sw.chatgpt.util

import android.view.View
import android.widget.TextView
import com.sw.chatgpt.core.chat.bean.ChatMarqueeBean

object MarqueeHelper {
    /** Shows the announcement scrolling in [text]; the bar is hidden when there is none. */
    @JvmStatic
    fun initMarquee(bean: ChatMarqueeBean, container: View, text: TextView) {
        text.text = bean.content
        // A TextView scrolls its marquee only while it is selected, so this starts the scroll.
        text.isSelected = true
        container.visibility = if (bean.content.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
