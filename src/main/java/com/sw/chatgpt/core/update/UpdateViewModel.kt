/*
 * Posts this app's id, channel and installed version code, then compares the returned versionCode
 * with the installed one. Only a strictly greater code on a live activity shows a dialog, whose
 * positive button opens the returned url in a view intent. The error and completion callbacks are
 * empty, so failures stay silent.
 */
package com.sw.chatgpt.core.update

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import com.sw.basiclib.base.mvvm.BaseViewModel
import com.sw.basiclib.utils.AppInfoUtils
import com.sw.basiclib.utils.ChannelHelper
import com.sw.chatgpt.config.ConfigManager
import com.sw.chatgpt.http.RetrofitUtils

/** Asks for the newest version and, when it is newer than this one, offers it. */
class UpdateViewModel : BaseViewModel() {

    fun getVersionInfo(activity: Activity) {
        launchOnlyResultBody({
            RetrofitUtils.getService(UpdateService::class.java).getVersionInfo(
                hashMapOf(
                    "appId" to ConfigManager.getInstance().AD_ID,
                    "channel" to ChannelHelper.getChannel(activity),
                    "versionCode" to AppInfoUtils.getVersionCode(activity)
                )
            )
        }, {
            // The check is strict: an answer of 12 against an installed 12 shows nothing. No
            // dialog is built for a finishing activity, which can no longer host a window.
            if (it.versionCode > AppInfoUtils.getVersionCode(activity) && !activity.isFinishing) {
                AlertDialog.Builder(activity)
                    .setTitle("发现新版本 ${it.versionName ?: ""}")
                    .setMessage(it.content)
                    .setPositiveButton("立即更新") { _, _ ->
                        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it.url)))
                    }
                    .setNegativeButton("以后再说", null)
                    .show()
            }
        }, {}, {}, false)
    }
}
