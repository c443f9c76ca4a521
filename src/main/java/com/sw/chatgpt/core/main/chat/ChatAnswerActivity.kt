/*
 * Hosts an AssistantFragment in fl_body under a title bar, and leaves the other MVVM lifecycle
 * hooks empty. The activity opts into EventBus and closes itself when a SwitchPageEvent arrives on
 * the main thread.
 */
package com.sw.chatgpt.core.main.chat

import com.sw.basiclib.base.mvvm.BaseMvvmActivity
import com.sw.chatgpt.R
import com.sw.chatgpt.core.chat.ChatViewModel
import com.sw.chatgpt.core.main.assistant.AssistantFragment
import com.sw.chatgpt.databinding.ActivityChatAnswerBinding
import com.sw.chatgpt.event.SwitchPageEvent

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChatAnswerActivity : BaseMvvmActivity<ActivityChatAnswerBinding, ChatViewModel>() {
    override fun initResume() {
    }

    override fun initIntentData() {
    }

    override fun getLayout(): Int {
        return R.layout.activity_chat_answer
    }

    override fun initView() {
        initTitle("助理")
        initFragment()
    }

    override fun initListener() {
    }

    override fun initData() {
    }

    private fun initFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        // replace removes any fragment already in fl_body before adding the new one.
        transaction.replace(R.id.fl_body, AssistantFragment())
        transaction.commit()
    }

    override fun useEventBus(): Boolean = true

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    fun onSwitchPage(event: SwitchPageEvent) {
        // Finishing on any page switch returns the user to the screen that opened this one.
        finish()
    }
}
