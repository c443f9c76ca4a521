package com.lanrotro.update_app

import android.content.Context
import com.lanrotro.update_app.utils.UpdateMmkvHelper

/** The app-update library keeps its state in the "update_mmkv" MMKV instance, which init opens; MMKV must be initialized first. */
object UpdateApi {
    @JvmStatic
    fun init(context: Context) {
        // Called only to open the instance; the returned value is dropped.
        UpdateMmkvHelper.getMmkv()
    }
}
