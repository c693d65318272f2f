package com.syrozo.hrv.compose.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.window.Popup

@Composable
fun PermissionPopup() {
    // Reading this state recomposes when permissionPopBean is reassigned; a false isShow removes
    // the popup entirely.
    if (PopupManager.permissionPopBean.isShow) {
        Popup(
            alignment = Alignment.TopCenter
        ) {
            PermissionBar(
                title = PopupManager.permissionPopBean.title,
                message = PopupManager.permissionPopBean.message,
                iconResId = PopupManager.permissionPopBean.iconResId
            )
        }
    }
}
