// Stand-in for AjLatexMath (a LaTeX renderer, not served): nothing to set up.
package org.scilab.forge.jlatexmath.core

import android.content.Context

object AjLatexMath {
    /**
     * Empty here, unlike the library's init, which keeps the context to load its resources.
     */
    @JvmStatic
    fun init(context: Context) {
    }
}
