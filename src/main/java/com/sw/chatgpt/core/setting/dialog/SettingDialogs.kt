package com.sw.chatgpt.core.setting.dialog

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.sw.basiclib.base.BaseDialogFragment
import com.sw.chatgpt.R
import com.sw.chatgpt.chache.SpVoice
import com.sw.chatgpt.interface_.SingleListener
import com.sw.chatgpt.interface_.SingleParameterListener
import com.sw.chatgpt.listener.OnFastClickListener

/** A title, a message, cancel and confirm; confirm closes the dialog, runs [confirm], then tells the listener. */
open class ConfirmDialog(private val title: String = "", private val content: String = "") : BaseDialogFragment() {
    private var mListener: SingleListener? = null

    fun setListener(listener: SingleListener): ConfirmDialog {
        mListener = listener
        return this
    }

    override fun getLayout(): Int = R.layout.dialog_confirm

    open fun confirm() {}

    override fun initView() {
        requireView().findViewById<TextView>(R.id.tv_title).text = title
        requireView().findViewById<TextView>(R.id.tv_content).text = content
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

class ClearCacheDialog : ConfirmDialog("清除缓存", "将清除全部聊天记录，确定清除吗？")

/** Male (true) or female (false) reading voice; the choice is saved to SpVoice before the listener hears it. */
class ChangeVoiceDialog : BaseDialogFragment() {
    private var mListener: SingleParameterListener<Boolean>? = null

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
        SpVoice.setVoice(isMale)
        dismissAllowingStateLoss()
        mListener?.onConfirm(isMale)
    }
}
