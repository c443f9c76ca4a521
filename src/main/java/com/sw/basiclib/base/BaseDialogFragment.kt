/*
 * Base dialog whose settings come from overridable getters: onCreate applies the style and
 * cancelability, onViewCreated runs the hooks, and onStart, once the dialog exists, applies
 * outside-touch cancelling, the back-key rule and the window size.
 */
package com.sw.basiclib.base

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.sw.basiclib.R

/**
 * Inflates getLayout(), then calls initView, initListener, initResponseListener. setWidth() is a
 * fraction of the screen width (0 or less: wrap content); getCanBack() false swallows the back key.
 */
abstract class BaseDialogFragment : DialogFragment() {
    abstract fun getLayout(): Int
    abstract fun initView()
    open fun initListener() {}
    open fun initResponseListener() {}
    open fun setCanceledOnTouchOutside(): Boolean = true
    open fun setCancelable(): Boolean = true
    open fun isFullWindow(): Boolean = false
    open fun setWidth(): Float = 0.8f
    open fun getCanBack(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle)
        isCancelable = setCancelable()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayout(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListener()
        initResponseListener()
    }

    override fun onStart() {
        super.onStart()
        // Returns early when there is no dialog, leaving key handling and size untouched.
        val d = dialog ?: return
        d.setCanceledOnTouchOutside(setCanceledOnTouchOutside())
        // Returning true consumes the key; any other key, and back while getCanBack is true, falls
        // through to default handling.
        d.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK && !getCanBack() }
        val width = when {
            isFullWindow() -> ViewGroup.LayoutParams.MATCH_PARENT
            // Example: a 1080 px wide screen with the default 0.8 gives a dialog 864 px wide.
            setWidth() > 0 -> (resources.displayMetrics.widthPixels * setWidth()).toInt()
            else -> ViewGroup.LayoutParams.WRAP_CONTENT
        }
        // Height wraps content unless full window, where both dimensions match the parent.
        d.window?.setLayout(width, if (isFullWindow()) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
