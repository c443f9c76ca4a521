/*
 * Builds the view ToastUtil puts in a styled toast: a TextView whose padding and corner radius are
 * given in dp and scaled by the display density.
 */
package com.lanrotro.toast.style

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView

/** White text on a rounded black box. */
open class BlackToastStyle {
    open fun createView(context: Context, text: CharSequence): View = TextView(context).apply {
        val dp = context.resources.displayMetrics.density
        this.text = text
        setTextColor(Color.WHITE)
        textSize = 14f
        // Example: at density 2.0 the padding is 32 px left and right and 20 px top and bottom.
        setPadding((16 * dp).toInt(), (10 * dp).toInt(), (16 * dp).toInt(), (10 * dp).toInt())
        background = GradientDrawable().apply { setColor(0xCC000000.toInt()); cornerRadius = 8 * dp }
    }
}
