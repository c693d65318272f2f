/*
 * Shows a top-centred popup while the global showTopPopup flag is true, drawing and reacting
 * through whatever bean is stored in topPopupBean, so callers set the bean and then raise the
 * flag.
 */
package com.syrozo.hrv.compose.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties

var showTopPopup by mutableStateOf(false)

var topPopupBean by mutableStateOf(TopPopupBean())

@Composable
fun TopPopup() {
    if (showTopPopup) {
        // On dismissal the bean's callback runs first, then the flag is cleared, which removes the
        // popup on the next recomposition.
        Popup(
            alignment = Alignment.TopCenter,
            onDismissRequest = {
                topPopupBean.onDismissRequest()
                showTopPopup = false
            },
            properties = PopupProperties(usePlatformDefaultWidth = true),
            content = {
                topPopupBean.contentView()
            }
        )
    }
}
