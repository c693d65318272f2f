/*
 * Waits half a second, shows an unbinding spinner for 3.5 seconds, hides it, then shows an
 * unbind-success toast without itself unbinding anything.
 */
package com.syrozo.hrv.compose.screen

import android.content.Context
import com.syrozo.hrv.R
import com.syrozo.hrv.compose.view.DialogManager
import com.syrozo.hrv.utils.ext.Toast
import kotlinx.coroutines.delay

suspend fun unbindAndToast(context: Context) {
    delay(500L); DialogManager.showLoading(context.getString(R.string.unbinding))
    delay(3500L); DialogManager.hideLoading()
    Toast(context, R.string.unbind_success)
}
