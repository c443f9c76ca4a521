/*
 * Subclasses pass four string resource ids for the title, the message and the two buttons. Callers
 * chain setCanBack and setListener on the returned dialog. canBack decides whether the back key or
 * a touch outside can close the dialog without a choice being made.
 */
package com.sw.chatgpt.core.splash.dialog

import android.view.View
import android.widget.TextView
import com.sw.basiclib.base.BaseDialogFragment
import com.sw.chatgpt.R
import com.sw.chatgpt.interface_.OppositeListener
import com.sw.chatgpt.listener.OnFastClickListener

/** A title, a message and two choices; each choice closes the dialog, then reaches the listener. */
abstract class OppositeDialog(private val title: Int, private val content: Int, private val cancel: Int, private val confirm: Int) :
    BaseDialogFragment() {
    private var mListener: OppositeListener? = null
    /**
     * True by default, so the dialog can be closed without a choice unless setCanBack(false) is
     * called.
     */
    private var canBack = true

    fun setCanBack(canBack: Boolean): OppositeDialog {
        this.canBack = canBack
        return this
    }

    fun setListener(listener: OppositeListener): OppositeDialog {
        mListener = listener
        return this
    }

    override fun getLayout(): Int = R.layout.dialog_opposite
    /**
     * All three hooks return canBack, so back-key and outside-touch behaviour always match.
     */
    override fun setCanceledOnTouchOutside(): Boolean = canBack
    override fun setCancelable(): Boolean = canBack
    override fun getCanBack(): Boolean = canBack

    override fun initView() {
        val v = requireView()
        v.findViewById<TextView>(R.id.tv_title).setText(title)
        v.findViewById<TextView>(R.id.tv_content).setText(content)
        // The button text is loaded from its string resource id through the Int overload of
        // setText.
        v.findViewById<TextView>(R.id.tv_cancel).apply { setText(cancel) }.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                dismissAllowingStateLoss()
                // The dialog is dismissed before the listener runs; with no listener set, the
                // button only closes it.
                mListener?.onCancel()
            }
        })
        v.findViewById<TextView>(R.id.tv_confirm).apply { setText(confirm) }.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                dismissAllowingStateLoss()
                mListener?.onConfirm()
            }
        })
    }
}
