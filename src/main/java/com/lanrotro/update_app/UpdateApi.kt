package com.lanrotro.update_app

import android.content.Context
import com.lanrotro.update_app.utils.UpdateMmkvHelper
import com.tencent.mmkv.MMKV

/** The app-update library; its state lives in the "update_mmkv" MMKV instance, so MMKV must be initialized first. */
object UpdateApi {
    lateinit var context: Context
        private set
    lateinit var mmkv: MMKV
        private set

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext
        mmkv = UpdateMmkvHelper.getMmkv()
    }
}
