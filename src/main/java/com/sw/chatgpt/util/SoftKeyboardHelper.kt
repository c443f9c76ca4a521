/*
 * On each global layout this compares the window's visible bottom with the root view's height and
 * reports only changes between shown and hidden.
 */
package com.sw.chatgpt.util

import android.content.Context
import android.graphics.Rect
import android.view.View

/** Tells when the soft keyboard opens or closes over the window that holds a view. */
class SoftKeyboardHelper(private val context: Context) {
    interface SoftKeyboardListener {
        fun onSoftKeyboardShow(softKeyboardHeight: Int)
        fun onSoftKeyboardHide(softKeyboardHeight: Int)
    }

    private var keyboardHeight = 0

    fun setKeyboardListener(view: View?, listener: SoftKeyboardListener) {
        view ?: return
        view.viewTreeObserver.addOnGlobalLayoutListener {
            val frame = Rect()
            view.getWindowVisibleDisplayFrame(frame)
            val height = view.rootView.height - frame.bottom
            // The threshold is a fifth of the display height. With a 2000 px display and root, a
            // visible bottom at 1200 gives 800 > 400, so the keyboard counts as shown.
            val shown = height > context.resources.displayMetrics.heightPixels / 5
            if (shown && keyboardHeight == 0) listener.onSoftKeyboardShow(height)
            else if (!shown && keyboardHeight != 0) listener.onSoftKeyboardHide(keyboardHeight)
            // Storing the height keeps repeated layouts silent and lets hide report the last shown
            // height, such as 800.
            keyboardHeight = if (shown) height else 0
        }
    }
}
