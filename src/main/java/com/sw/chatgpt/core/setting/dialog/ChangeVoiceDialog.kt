/*
 * Lets the user pick the male or female voice. The stored choice is highlighted in the main
 * colour, and the new choice is saved, the dialog closed, and the listener told, in that order.
 */
package com.sw.chatgpt.core.setting.dialog

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.sw.basiclib.base.BaseDialogFragment
import com.sw.chatgpt.R
import com.sw.chatgpt.chache.SpVoice
import com.sw.chatgpt.interface_.SingleParameterListener

/** Male (true) or female (false) reading voice; the choice is saved to SpVoice before the listener hears it. */
class ChangeVoiceDialog : BaseDialogFragment() {
    private var mListener: SingleParameterListener<Boolean>? = null

    /**
     * Returns this, so it can be chained when the dialog is built.
     */
    fun setListener(listener: SingleParameterListener<Boolean>): ChangeVoiceDialog {
        mListener = listener
        return this
    }

    override fun getLayout(): Int = R.layout.dialog_change_voice

    override fun initView() {
        val male = requireView().findViewById<TextView>(R.id.tv_male)
        val female = requireView().findViewById<TextView>(R.id.tv_female)
        (if (SpVoice.getVoice()) male else female).setTextColor(ContextCompat.getColor(requireContext(), R.color.main))
        male.setOnClickListener { choose(true) }
        female.setOnClickListener { choose(false) }
    }

    private fun choose(isMale: Boolean) {
        // The choice is stored before the listener runs, so the listener can read it back from
        // SpVoice.
        SpVoice.setVoice(isMale)
        dismissAllowingStateLoss()
        mListener?.onConfirm(isMale)
    }
}
