/*
 * Shows short toasts from any thread. show and showAtCenter both go to one private show, which
 * drops null or empty text and reposts itself to the main looper when called from another thread.
 * It builds each toast on the Application given to init. A style set through setStyle replaces the
 * toast's view with the view it builds.
 */
package com.lanrotro.toast

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.Toast
import com.lanrotro.toast.style.BlackToastStyle

object ToastUtil {
    /**
     * init must run before the first toast, or reading this lateinit throws.
     */
    private lateinit var app: Application
    private var style: BlackToastStyle? = null
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun init(application: Application) {
        app = application
    }

    @JvmStatic
    fun setStyle(style: BlackToastStyle) {
        this.style = style
    }

    @JvmStatic
    fun show(text: CharSequence?) = show(text, null)

    fun showAtCenter(text: CharSequence?) = show(text, Gravity.CENTER)

    @Suppress("DEPRECATION")
    private fun show(text: CharSequence?, gravity: Int?) {
        if (text.isNullOrEmpty()) return
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post { show(text, gravity) }
            return
        }
        Toast.makeText(app, text, Toast.LENGTH_SHORT).apply {
            style?.let { view = it.createView(app, text) }
            gravity?.let { setGravity(it, 0, 0) }
        }.show()
    }
}
