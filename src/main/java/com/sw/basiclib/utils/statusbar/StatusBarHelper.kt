package com.sw.basiclib.utils.statusbar

import android.graphics.Color
import android.view.View
import com.sw.basiclib.base.BaseActivity

object StatusBarHelper {
    /** Draws the activity under a transparent status bar and pads [view] down by the bar's height. */
    fun initFragmentStatusBar(activity: BaseActivity, view: View) {
        activity.window.statusBarColor = Color.TRANSPARENT
        @Suppress("DEPRECATION")
        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        // A missing dimen leaves the top padding at 0.
        val height = if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
        // Replaces the top padding rather than adding to it, so repeated calls don't stack.
        view.setPadding(view.paddingLeft, height, view.paddingRight, view.paddingBottom)
    }
}
