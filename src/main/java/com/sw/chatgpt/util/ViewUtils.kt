package com.sw.chatgpt.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import com.sw.chatgpt.interface_.SingleListener

/** Tells when the soft keyboard opens or closes over the window that holds a view. */
class SoftKeyboardHelper(private val context: Context) {
    interface SoftKeyboardListener {
        fun onSoftKeyboardShow(softKeyboardHeight: Int)
        fun onSoftKeyboardHide(softKeyboardHeight: Int)
    }

    private var keyboardHeight = 0

    fun setKeyboardListener(view: View?, listener: SoftKeyboardListener) {
        view ?: return
        view.viewTreeObserver.addOnGlobalLayoutListener {
            val frame = Rect()
            view.getWindowVisibleDisplayFrame(frame)
            val height = view.rootView.height - frame.bottom
            val shown = height > context.resources.displayMetrics.heightPixels / 5
            if (shown && keyboardHeight == 0) listener.onSoftKeyboardShow(height)
            else if (!shown && keyboardHeight != 0) listener.onSoftKeyboardHide(keyboardHeight)
            keyboardHeight = if (shown) height else 0
        }
    }
}

object AnimationUtil {
    /** One turn about the centre; the listener hears when it ends. */
    @JvmStatic
    fun rotate(listener: SingleListener): Animation =
        RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 600
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationRepeat(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) = listener.onConfirm()
            })
        }
}

object PermissionPageManagement {
    /** This app's page in the system settings, where its permissions are granted. */
    @JvmStatic
    fun goToSetting(activity: Activity) {
        activity.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        )
    }
}
