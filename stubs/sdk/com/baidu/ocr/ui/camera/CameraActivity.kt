// Stand-in for the Baidu OCR UI camera (no camera here): saves a blank photo to the output path and returns OK.
package com.baidu.ocr.ui.camera

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import java.io.File

class CameraActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.getStringExtra(KEY_OUTPUT_FILE_PATH)?.let { path ->
            val photo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
            File(path).apply { parentFile?.mkdirs() }.outputStream().use { photo.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    companion object {
        const val KEY_OUTPUT_FILE_PATH = "outputFilePath"
        const val KEY_CONTENT_TYPE = "contentType"
        const val CONTENT_TYPE_GENERAL = "general"
    }
}
