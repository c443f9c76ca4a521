/*
 * Hosts a blocking dialog and nothing else: once the view is set up the dialog is shown, and its
 * confirm action closes this screen and then the whole app, while every other lifecycle hook is
 * left empty.
 */
package com.sw.chatgpt.core.emulator

import com.sw.basiclib.base.BaseActivity
import com.sw.chatgpt.MyApplication
import com.sw.chatgpt.R
import com.sw.chatgpt.util.DialogHelper

class EmulatorActivity : BaseActivity() {
    override fun getLayout(): Int = R.layout.activity_emulator

    override fun initView() {
        DialogHelper.show(this, EmulatorDialog().setListener(object : EmulatorDialog.Listener {
            override fun onConfirm() {
                finish()
                MyApplication.exitApp()
            }
        }))
    }

    override fun initResume() {
    }

    override fun initIntentData() {
    }

    override fun initData() {
    }

    override fun initListener() {
    }

    override fun initResponseListener() {
    }
}
