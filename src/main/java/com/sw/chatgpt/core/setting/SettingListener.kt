/*
 * Serves as one click handler for a settings activity. The init block registers this same instance
 * on twelve views looked up by ID, and onViewClick dispatches on view.id to start activities, open
 * dialogs or web pages. It repeats most of the fragment's settings actions but reaches into
 * SettingActivity's binding and viewModel directly, so that activity must expose both. It has no
 * logout, bind or avatar handling.
 */
package com.sw.chatgpt.core.setting

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanrotro.toast.ToastUtil
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.utils.AppInfoUtils
import com.sw.chatgpt.R
import com.sw.chatgpt.config.ConfigManager
import com.sw.chatgpt.core.customer.ChatCustomerServerHelper
import com.sw.chatgpt.core.feedback.AnswerFeedbackListActivity
import com.sw.chatgpt.core.feedback.FeedbackActivity
import com.sw.chatgpt.core.h5.H5Activity
import com.sw.chatgpt.core.sensitive.SensitiveAlertActivity
import com.sw.chatgpt.core.setting.dialog.ChangeVoiceDialog
import com.sw.chatgpt.core.setting.dialog.ClearCacheDialog
import com.sw.chatgpt.core.share.ShareDialog
import com.sw.chatgpt.core.user.UserCenterActivity
import com.sw.chatgpt.core.withdraw.WithdrawAccountActivity
import com.sw.chatgpt.interface_.SingleListener
import com.sw.chatgpt.interface_.SingleParameterListener
import com.sw.chatgpt.listener.OnFastClickListener
import com.sw.chatgpt.util.DialogHelper

/**
 * Create this only after the activity's content view is set, because init looks views up at once;
 * a missing ID makes the setOnClickListener call fail on null.
 */
class SettingListener(var context: SettingActivity) : OnFastClickListener() {
    init {
        context.findViewById<TextView>(R.id.tv_user_center).setOnClickListener(this)
        context.findViewById<ConstraintLayout>(R.id.cl_change_voice)
            .setOnClickListener(this)
        context.findViewById<TextView>(R.id.tv_clear_cache).setOnClickListener(this)
        context.findViewById<TextView>(R.id.tv_customer_server).setOnClickListener(this)
        context.findViewById<TextView>(R.id.tv_user_agreement).setOnClickListener(this)
        context.findViewById<TextView>(R.id.tv_privacy_policy).setOnClickListener(this)
        context.findViewById<TextView>(R.id.tv_about_us).setOnClickListener(this)
        context.findViewById<TextView>(R.id.tv_delete_user).setOnClickListener(this)
        context.findViewById<ConstraintLayout>(R.id.cl_sensitive_alert)
            .setOnClickListener(this)
        context.findViewById<TextView>(R.id.tv_feedback).setOnClickListener(this)
        context.findViewById<TextView>(R.id.tv_share).setOnClickListener(this)
        context.findViewById<TextView>(R.id.tv_answer_feedback).setOnClickListener(
            this
        )
    }

    override fun onViewClick(view: View) {
        // Clicks from any view not listed fall into the empty else branch and do nothing.
        when (view.id) {
            R.id.tv_user_center -> context.startActivity(UserCenterActivity::class.java)
            // Only the label in the activity's binding changes; nothing here stores the chosen
            // voice.
            R.id.cl_change_voice -> DialogHelper.show(
                context, ChangeVoiceDialog()
                    .setListener(object : SingleParameterListener<Boolean> {
                        override fun onConfirm(t: Boolean) {
                            // The true-to-male mapping matches SpVoice.
                            if (t) {
                                context.binding.tvVoice.setText("男声")
                            } else {
                                context.binding.tvVoice.setText("女声")
                            }
                        }
                    })
            )

            R.id.tv_clear_cache -> DialogHelper.show(
                context,
                ClearCacheDialog().setListener(object : SingleListener {
                    override fun onConfirm() {
                        // The listener observes no result, so any report of the clearing depends
                        // on what SettingActivity does with its view model.
                        context.viewModel.deleteAll(context)
                    }
                })
            )

            // This builds the same colon-joined payload as the fragment. Status 1, 2 or any other
            // value selects the non-member, member or lifetime label, and the user ID string is
            // passed again as the last argument.
            R.id.tv_customer_server -> ChatCustomerServerHelper().startServer(
                ConfigManager.getInstance().getKF_ACCESS_ID(), AppInfoUtils.getAppName(
                    context
                ) + ":" + SpUser.getUserInfo().getName() + ":" + (if (SpUser.getStatus() == 1) "非会员" else if (SpUser.getStatus() == 2) "会员" else "终身会员") + ":" + SpUser.getUserInfo().getUserId(),
                SpUser.getUserInfo().getUserId().toString()
            )

            // The agreement address is fixed, while the privacy policy address below is read from
            // ConfigManager at click time.
            R.id.tv_user_agreement -> H5Activity.start(context, "http://www.app-site.example/static/html/ai_mzsm.html")
            R.id.tv_privacy_policy -> H5Activity.start(
                context,
                ConfigManager.getInstance().getPRIVACY_POLICY_URL()
            )

            R.id.tv_about_us -> context.startActivity(AboutUsActivity::class.java)
            R.id.tv_delete_user -> context.startActivity(WithdrawAccountActivity::class.java)
            R.id.cl_sensitive_alert -> context.startActivity(SensitiveAlertActivity::class.java)
            R.id.tv_feedback -> context.startActivity(FeedbackActivity::class.java)
            // The toast appears only when the share dialog calls its confirm callback.
            R.id.tv_share -> DialogHelper.show(context, ShareDialog().setListener(object : SingleListener {
                override fun onConfirm() {
                    ToastUtil.show("分享成功")
                }
            }))

            R.id.tv_answer_feedback -> context.startActivity(AnswerFeedbackListActivity::class.java)
            else -> {}
        }
    }
}
