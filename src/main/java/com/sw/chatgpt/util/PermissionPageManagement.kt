package com.sw.chatgpt.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

object PermissionPageManagement {
    /** This app's page in the system settings, where its permissions are granted. */
    @JvmStatic
    fun goToSetting(activity: Activity) {
        // The package: URI selects this app's details page. An activity context needs no NEW_TASK
        // flag.
        activity.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        )
    }
}
