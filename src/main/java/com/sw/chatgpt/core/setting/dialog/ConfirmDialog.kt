/*
 * Subclasses supply fixed text through the constructor and may override confirm with their own
 * action. Callers chain setListener to react after that action.
 */
package com.sw.chatgpt.core.setting.dialog

import android.view.View
import android.widget.TextView
import com.sw.basiclib.base.BaseDialogFragment
import com.sw.chatgpt.R
import com.sw.chatgpt.interface_.SingleListener
import com.sw.chatgpt.listener.OnFastClickListener

/** A title, a message, cancel and confirm; confirm closes the dialog, runs [confirm], then tells the listener. */
open class ConfirmDialog(private val title: String = "", private val content: String = "") : BaseDialogFragment() {
    /**
     * Null until setListener is called; without a listener, confirm only dismisses and runs the
     * hook.
     */
    private var mListener: SingleListener? = null

    fun setListener(listener: SingleListener): ConfirmDialog {
        mListener = listener
        return this
    }

    override fun getLayout(): Int = R.layout.dialog_confirm

    /**
     * Empty by default, so a plain ConfirmDialog only notifies its listener.
     */
    open fun confirm() {}

    override fun initView() {
        requireView().findViewById<TextView>(R.id.tv_title).text = title
        requireView().findViewById<TextView>(R.id.tv_content).text = content
        // Cancel only dismisses; neither the hook nor the listener runs.
        requireView().findViewById<View>(R.id.tv_cancel).setOnClickListener { dismissAllowingStateLoss() }
        requireView().findViewById<View>(R.id.tv_confirm).setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                dismissAllowingStateLoss()
                confirm()
                mListener?.onConfirm()
            }
        })
    }
}
