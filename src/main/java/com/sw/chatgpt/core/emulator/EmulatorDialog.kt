/*
 * Shows a dialog whose overrides turn off cancel, touch-outside and back, so confirm is the only
 * way out. Confirm dismisses the dialog and hands control to the Listener attached through the
 * chained setListener. The other button opens a customer-service session without closing the
 * dialog.
 */
package com.sw.chatgpt.core.emulator

import android.view.View
import android.widget.TextView
import com.sw.basiclib.base.BaseDialogFragment
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.utils.AppInfoUtils
import com.sw.chatgpt.R
import com.sw.chatgpt.config.ConfigManager
import com.sw.chatgpt.core.customer.ChatCustomerServerHelper
import com.sw.chatgpt.listener.OnFastClickListener

class EmulatorDialog : BaseDialogFragment() {
    private var mListener: Listener? = null

    fun setListener(listener: Listener): EmulatorDialog {
        this.mListener = listener
        return this
    }

    override fun getLayout(): Int = R.layout.dialog_emulator
    override fun setCanceledOnTouchOutside(): Boolean = false
    override fun setCancelable(): Boolean = false
    override fun isFullWindow(): Boolean = false
    override fun setWidth(): Float = 0.8f

    override fun onResume() {
        super.onResume()
    }

    override fun initView() {
        requireView().findViewById<TextView>(R.id.tv_confirm).setOnClickListener(object :
            OnFastClickListener() {
            override fun onViewClick(view: View) {
                // Dismissing with state loss allowed avoids an exception if the host has already
                // saved its state. The listener runs afterwards and is skipped when none was set.
                dismissAllowingStateLoss()
                mListener?.onConfirm()
            }

        })
        requireView().findViewById<TextView>(R.id.tv_customer_service)
            .setOnClickListener(object : OnFastClickListener() {
                override fun onViewClick(view: View) {
                    // The label joins app name, user name, membership text and user id with
                    // colons. Status 1 and status 2 each pick their own text, and any other value
                    // falls to the third.
                    ChatCustomerServerHelper().startServer(
                        ConfigManager.getInstance().KF_ACCESS_ID,
                        "${AppInfoUtils.getAppName(requireContext())}:${SpUser.userInfo.name}:${if (SpUser.status == 1) "非会员" else if (SpUser.status == 2) "会员" else "终身会员"}:${SpUser.userInfo.userId}",
                        SpUser.userInfo.userId.toString()
                    )
                }
            })
    }

    override fun initListener() {
    }

    override fun initResponseListener() {
    }

    override fun getCanBack(): Boolean {
        return false
    }

    interface Listener {
        fun onConfirm()
    }
}
