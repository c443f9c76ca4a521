package com.sw.chatgpt.listener

import android.view.View

/**
 * Drops a tap that follows the last handled one within 500 ms, so quick repeated taps do not
 * open a screen or dialog twice.
 */
abstract class OnFastClickListener : View.OnClickListener {
    private var lastClick = 0L

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        // lastClick starts at 0, so the first tap always passes. A dropped tap does not move
        // lastClick, so it does not extend the window.
        if (now - lastClick < 500) return
        lastClick = now
        onViewClick(v)
    }

    abstract fun onViewClick(view: View)
}
