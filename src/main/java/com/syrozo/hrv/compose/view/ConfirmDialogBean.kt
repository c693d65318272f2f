/*
 * Holds the mutable settings for a confirm dialog: its texts, whether it can be cancelled, a
 * composable body, and its callbacks.
 */
package com.syrozo.hrv.compose.view

import androidx.compose.runtime.Composable
import com.syrozo.hrv.R
import com.syrozo.hrv.utils.ext.StringResUtils

data class ConfirmDialogBean(
    var tip: String = "",
    var label: String = "",
    var confirmText: String = StringResUtils.getString(R.string.confirm),
    var cancelText: String = StringResUtils.getString(R.string.cancel),
    var isCancelable: Boolean = false,
    var content: @Composable (() -> Unit) = { },
    var onClosed: (() -> Unit) = { },
    var callback: ((Boolean) -> Unit) = { _ -> }
)
