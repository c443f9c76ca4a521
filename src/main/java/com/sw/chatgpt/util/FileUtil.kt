package com.sw.chatgpt.util

import android.content.Context
import java.io.File

/**
 * Each capture overwrites the same pic.jpg in app-private storage.
 */
object FileUtil {
    /** The one file the camera writes and the scan reads. */
    @JvmStatic
    fun getSaveFile(context: Context) = File(context.filesDir, "pic.jpg")
}
