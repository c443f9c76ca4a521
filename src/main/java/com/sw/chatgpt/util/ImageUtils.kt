/*
 * Loads a URL into an ImageView with Glide, tied to that view's lifecycle, either plain or
 * circle-cropped.
 */
package com.sw.chatgpt.util

import android.widget.ImageView
import com.bumptech.glide.Glide

object ImageUtils {
    @JvmStatic
    fun loadImg(view: ImageView, url: String?) {
        Glide.with(view).load(url).into(view)
    }

    /** Avatars: cropped to a circle. */
    @JvmStatic
    fun loadRound(view: ImageView, url: String?) {
        Glide.with(view).load(url).circleCrop().into(view)
    }
}
