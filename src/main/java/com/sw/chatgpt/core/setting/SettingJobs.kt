package com.sw.chatgpt.core.setting

import android.content.Context
import com.sw.chatgpt.data.AiInfoDatabase

/** Deletes every saved chat record; the result says whether it worked. */
suspend fun deleteAllJob(context: Context, vm: SettingViewModel) {
    // Any exception gives false. A null database or DAO skips the delete but still gives true.
    vm.deleteAllResult.value = try {
        AiInfoDatabase.getInstance(context)?.chatAiInfoDao()?.deleteAll()
        true
    } catch (e: Exception) {
        false
    }
}
