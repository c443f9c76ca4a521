/*
 * Shows a message with cancel and confirm. The message travels in the arguments bundle, which the
 * empty constructor needs when the fragment is recreated. Cancel only dismisses; confirm dismisses
 * and then calls the listener from setListener.
 */
package com.sw.chatgpt.core.chat.dialog

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import com.sw.basiclib.base.BaseDialogFragment
import com.sw.chatgpt.R
import com.sw.chatgpt.interface_.SingleListener
import com.sw.chatgpt.listener.OnFastClickListener

/** Says why a permission the user refused for good is needed; confirm leads to the settings. */
class PermissionAlertDialog() : BaseDialogFragment() {
    private var mListener: SingleListener? = null

    /**
     * Stores message under MESSAGE in the arguments; initView reads it back, and a dialog built
     * with the empty constructor shows no message.
     */
    constructor(message: String) : this() {
        arguments = bundleOf(MESSAGE to message)
    }

    fun setListener(listener: SingleListener): PermissionAlertDialog {
        mListener = listener
        return this
    }

    override fun getLayout(): Int = R.layout.dialog_permission_alert

    override fun initView() {
        requireView().findViewById<TextView>(R.id.tv_content).text = arguments?.getString(MESSAGE)
        requireView().findViewById<View>(R.id.tv_cancel).setOnClickListener { dismissAllowingStateLoss() }
        requireView().findViewById<View>(R.id.tv_confirm).setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                dismissAllowingStateLoss()
                mListener?.onConfirm()
            }
        })
    }

    private companion object {
        const val MESSAGE = "MESSAGE"
    }
}
