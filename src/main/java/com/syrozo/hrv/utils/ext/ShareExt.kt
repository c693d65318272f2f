package com.syrozo.hrv.utils.ext

import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher

/**
 * Opens the system share sheet for an image (a content Uri the receiving app may read) with a
 * text beside it; the result comes back to this launcher's callback.
 */
fun ActivityResultLauncher<Intent>.shareImageWithText(uri: Uri?, text: String) {
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "image/*"
        putExtra(Intent.EXTRA_STREAM, uri)
        putExtra(Intent.EXTRA_TEXT, text)
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    launch(Intent.createChooser(intent, null))
}

/**
 * Opens the system share sheet for a text file given by its content Uri.
 */
fun ActivityResultLauncher<Intent>.shareTextFile(uri: Uri) {
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_STREAM, uri)
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    launch(Intent.createChooser(intent, null))
}
