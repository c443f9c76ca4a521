/*
 * Shows the current voice choice and the stored sensitive-alert count, and hands click handling to
 * SettingListener. When the view model reports that deleting everything succeeded, it shows a
 * toast and posts RefreshChatEvent on the event bus.
 */
package com.sw.chatgpt.core.setting

import com.lanrotro.toast.ToastUtil
import com.sw.basiclib.base.mvvm.BaseMvvmActivity
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.event.base.EventBusHelper
import com.sw.chatgpt.R
import com.sw.chatgpt.chache.SpVoice
import com.sw.chatgpt.databinding.ActivitySettingBinding
import com.sw.chatgpt.event.RefreshChatEvent

class SettingActivity : BaseMvvmActivity<ActivitySettingBinding, SettingViewModel>() {
    override fun getLayout(): Int {
        return R.layout.activity_setting
    }

    override fun initData() {

    }

    override fun initView() {
        binding.toolbar.toolbarTitle.text = "设置"
        // A true voice flag shows the male-voice label, and false shows the female one.
        if (SpVoice.getVoice()) {
            binding.tvVoice.text = "男声"
        } else {
            binding.tvVoice.text = "女声"
        }

        binding.tvSensitiveCount.text = SpUser.alertCount.toString()
    }

    override fun initListener() {
        // The listener is only constructed with this activity, and the instance is not kept.
        SettingListener(this)
    }

    override fun initResponseListener() {
        super.initResponseListener()
        viewModel.deleteAllResult.observe(this) {
            // A false result is ignored, with no toast and no event.
            if (it) {
                ToastUtil.show("清理完成")
                EventBusHelper.post(RefreshChatEvent())
            }
        }
    }

    override fun initResume() {

    }

    override fun initIntentData() {

    }
}
