// Stand-in for the SVGA player view: a plain ImageView (the SVGA player is not served).
package com.opensource.svgaplayer

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

class SVGAImageView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs)
