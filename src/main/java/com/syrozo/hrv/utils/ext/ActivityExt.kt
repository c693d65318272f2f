package com.syrozo.hrv.utils.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import com.syrozo.hrv.MainComposeActivity

/**
 * Opens MainComposeActivity on the NavHost route [page] (its intent extra "page"); each pair is put
 * into the intent as an extra, which the screen reads back from its activity's intent.
 * Example: context.toComposeScreenActivity("HealthyDetailScreen", "HealthyType" to 2)
 */
fun Context.toComposeScreenActivity(page: String, vararg params: Pair<String, Any?>) {
    val intent = Intent(this, MainComposeActivity::class.java)
        .putExtras(bundleOf("page" to page, *params))
    // A context that is not an activity needs a new task to start one.
    if (this !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}
