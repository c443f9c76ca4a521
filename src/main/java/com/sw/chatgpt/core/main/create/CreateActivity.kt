/*
 * Hosts the creation screen. It sets the page title, puts a new CreateFragment into the fl_body
 * container and subscribes to SwitchPageEvent, which closes the activity on the main thread.
 */
package com.sw.chatgpt.core.main.create

import com.sw.basiclib.base.mvvm.BaseMvvmActivity
import com.sw.chatgpt.R
import com.sw.chatgpt.core.chat.ChatViewModel
import com.sw.chatgpt.databinding.ActivityCreateBinding
import com.sw.chatgpt.event.SwitchPageEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CreateActivity : BaseMvvmActivity<ActivityCreateBinding, ChatViewModel>() {

    override fun getLayout(): Int {
        return R.layout.activity_create
    }

    override fun initIntentData() {}

    override fun initView() {
        initTitle("创作")
        initFragment()
    }

    override fun initListener() {}

    override fun initData() {}

    private fun initFragment() {
        // replace removes whatever fragment fl_body already holds, so calling this again leaves a
        // single CreateFragment rather than a stack of them.
        supportFragmentManager.beginTransaction()
                .replace(R.id.fl_body, CreateFragment())
                .commit()
    }


    override fun useEventBus(): Boolean {
        return true
    }

    override fun initResume() {

    }

    /**
     * Every SwitchPageEvent finishes this screen whatever it carries, and MAIN delivery keeps
     * finish() on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchPage(event: SwitchPageEvent) {
        finish()
    }
}
