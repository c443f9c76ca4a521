package com.sw.chatgpt.util

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** Shows a dialog fragment over an activity or inside a fragment, tagged by its class name. */
object DialogHelper {
    /**
     * The tag is the class's simple name, so two dialogs of the same class share one tag.
     */
    @JvmStatic
    fun show(activity: FragmentActivity, dialog: DialogFragment) =
        dialog.show(activity.supportFragmentManager, dialog.javaClass.simpleName)

    @JvmStatic
    fun show(fragment: Fragment, dialog: DialogFragment) =
        dialog.show(fragment.childFragmentManager, dialog.javaClass.simpleName)
}
