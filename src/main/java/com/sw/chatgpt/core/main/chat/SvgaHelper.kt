package com.sw.chatgpt.core.main.chat

import android.content.Context
import android.graphics.BitmapFactory
import com.opensource.svgaplayer.SVGAImageView
import com.sw.chatgpt.R

/** Shows an .svga asset on the view: the asset's image, or a plain mark when it has none. */
class SvgaHelper(private val context: Context) {
    fun setSimpleSvga(view: SVGAImageView, assetName: String, loops: Int) {
        // A missing asset, or one that is not a decodable bitmap, gives null here instead of
        // throwing; use closes the stream either way.
        val image = runCatching { context.assets.open(assetName).use(BitmapFactory::decodeStream) }.getOrNull()
        // With no image, the view still gets a fixed drawable and is never left empty.
        if (image != null) view.setImageBitmap(image) else view.setImageResource(R.drawable.shape_chat_speech)
    }
}
