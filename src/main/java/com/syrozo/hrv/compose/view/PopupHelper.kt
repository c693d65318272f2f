/*
 * Shows a permission explanation bar pinned to the top of the screen whenever the shared
 * PopupManager state marks it visible. PermissionPopup reads the bean's fields and hands them to
 * PermissionBar, which only draws the icon, title and message it receives.
 */
package com.syrozo.hrv.compose.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.window.Popup
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.txtColor

@Composable
fun PermissionPopup() {
    // Reading permissionPopBean here subscribes this composable to that state, so assigning a new
    // bean elsewhere re-runs the check.
    if (PopupManager.permissionPopBean.isShow) {
        Popup(
            alignment = Alignment.TopCenter
        ) {
            PermissionBar(
                title = PopupManager.permissionPopBean.title,
                message = PopupManager.permissionPopBean.content,
                iconResId = PopupManager.permissionPopBean.icon
            )
        }
    }
}

/**
 * The bar at the top of the screen that says why a permission is asked for: icon, title, message.
 */
@Composable
fun PermissionBar(title: String, message: String, iconResId: Int) {
    // Padding applied before background leaves an outer margin around the white rounded card. The
    // later padding insets the content 12 inside the card.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dpx, vertical = 8.dpx)
            .background(Color.White, RoundedCornerShape(12.dpx))
            .padding(12.dpx),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Unspecified tint keeps the drawable's own colors. A null contentDescription marks the
        // icon as decorative for accessibility.
        Icon(
            painter = painterResource(id = iconResId),
            contentDescription = null,
            modifier = Modifier.size(32.dpx),
            tint = Color.Unspecified
        )
        Spacer(modifier = Modifier.width(12.dpx))
        Column {
            Text(text = title, color = txtColor, fontSize = 15.spx, fontWeight = FontWeight.Bold)
            Text(text = message, color = Color.Gray, fontSize = 13.spx)
        }
    }
}
