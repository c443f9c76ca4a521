/*
 * Shows the announcement in a dialog. initView fetches the marquee text in the lifecycle scope and
 * fills tv_content when it arrives; if the call fails or returns no content, the layout's text
 * stays. Confirm closes the dialog and then calls the listener given through setListener.
 */
package com.sw.chatgpt.core.chat.dialog

import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.sw.basiclib.base.BaseDialogFragment
import com.sw.chatgpt.R
import com.sw.chatgpt.core.chat.runGetChatMarquee
import com.sw.chatgpt.interface_.SingleListener
import com.sw.chatgpt.listener.OnFastClickListener
import kotlinx.coroutines.launch

/** The announcement in full; the text comes from the server's marquee. */
class MarqueeShowDialog : BaseDialogFragment() {
    private var mListener: SingleListener? = null

    fun setListener(listener: SingleListener): MarqueeShowDialog {
        mListener = listener
        return this
    }

    override fun getLayout(): Int = R.layout.dialog_marquee_show

    override fun initView() {
        val content = requireView().findViewById<TextView>(R.id.tv_content)
        lifecycleScope.launch {
            // runCatching turns any failure of the request into null, so a failed fetch only
            // leaves the text as it is.
            runCatching { runGetChatMarquee() }
                .getOrNull()?.resultBody?.content?.let { content.text = it }
        }
        requireView().findViewById<View>(R.id.tv_confirm).setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                dismissAllowingStateLoss()
                mListener?.onConfirm()
            }
        })
    }
}
