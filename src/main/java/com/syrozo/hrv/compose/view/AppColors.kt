package com.syrozo.hrv.compose.view

import com.syrozo.hrv.compose.base.blue007AFF

/**
 * Colours of the shared dialogs (the loading dialog's spinner and text).
 */
object AppColors {
    val BlueText = blue007AFF
}
