/*
 * Builds an unstarted one-turn rotation; the caller starts it on a view and hears when it ends
 * through a SingleListener.
 */
package com.sw.chatgpt.util

import android.view.animation.Animation
import android.view.animation.RotateAnimation
import com.sw.chatgpt.interface_.SingleListener

object AnimationUtil {
    /** One turn about the centre; the listener hears when it ends. */
    @JvmStatic
    fun rotate(listener: SingleListener): Animation =
        RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            // The whole turn takes 600 ms, and no repeat is set, so the listener fires once per
            // run.
            duration = 600
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationRepeat(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) = listener.onConfirm()
            })
        }
}
