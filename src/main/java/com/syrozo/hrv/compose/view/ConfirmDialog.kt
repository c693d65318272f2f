/*
 * Shows a confirm dialog with an optional title, a message, caller content and cancel and confirm
 * buttons. The public composable wraps the private card in a platform Dialog, and the card reports
 * each button tap through onResult. A back press or outside tap calls onConfirm only when
 * confirmEnabled is true, and it never calls onResult. showConfirm does no drawing; it only stores
 * a bean and raises a flag on DialogManager.
 */
package com.syrozo.hrv.compose.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import com.syrozo.hrv.compose.base.MainButton
import com.syrozo.hrv.compose.base.colorBaseGrayF5F5F5
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.mTypography
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.txtColor

fun showConfirm(confirmBean: ConfirmDialogBean = ConfirmDialogBean()) {
    // The bean is assigned before isConfirm is set to true, so the stored bean is already current
    // when the flag changes.
    DialogManager.confirmDialogBean = confirmBean
    DialogManager.isConfirm = true
}

@Composable
fun ConfirmDialog(
    message: String = "是否退出账号",
    title: String = "退出账号",
    confirmText: String = "确定",
    cancelText: String = "取消",
    confirmEnabled: Boolean = false,//点击空白是否符合点击确定的操作
    content: @Composable () -> Unit = {},
    onConfirm: () -> Unit = {},
    onResult: (Boolean) -> Unit = {},
) {
    // Keying remember on both inputs rebuilds the lambda when either one changes; without the
    // keys, a stale confirmEnabled or onConfirm would be captured.
    val onDismiss = remember(confirmEnabled, onConfirm) {
        {
            if (confirmEnabled) {
                onConfirm()
            }
        }
    }
    // Dismissal does not remove the dialog; it stays on screen for as long as the caller keeps
    // composing it.
    Dialog(onDismissRequest = onDismiss) {
        // The arguments are positional and follow the private overload's order, which differs from
        // this signature. Several of them are Strings, so a reordering could compile while putting
        // the wrong text in the wrong place.
        ConfirmDialog(title, message, content, cancelText, onResult, onConfirm, confirmText)
    }
}

/**
 * The card inside the dialog: title, message, the caller's content, then cancel and confirm.
 * Cancel reports false; confirm runs onConfirm and reports true.
 */
@Composable
private fun ConfirmDialog(
    title: String,
    message: String,
    content: @Composable () -> Unit,
    cancelText: String,
    onResult: (Boolean) -> Unit,
    onConfirm: () -> Unit,
    confirmText: String,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(12.dpx))
            .padding(horizontal = 24.dpx, vertical = 16.dpx),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // An empty title or message omits its Text entirely, so no blank space is left.
        if (title.isNotEmpty()) Text(
            text = title,
            fontSize = 18.spx,
            fontWeight = FontWeight.Bold,
            color = Color.Black
        )
        if (message.isNotEmpty()) Text(
            text = message,
            modifier = Modifier.padding(top = 12.dpx),
            style = mTypography.bodyMedium.copy(color = txtColor),
            textAlign = TextAlign.Center
        )
        content()
        Spacer(modifier = Modifier.height(16.dpx))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = cancelText,
                modifier = Modifier
                    .weight(1f)
                    .clickable { onResult(false) }
                    .background(colorBaseGrayF5F5F5, RoundedCornerShape(8.dpx))
                    .padding(vertical = 12.dpx),
                style = mTypography.titleMedium.copy(color = Color.Gray),
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.width(16.dpx))
            MainButton(confirmText, modifier = Modifier.weight(1f)) {
                // onConfirm runs before onResult(true), so its effects are already in place when
                // the result arrives.
                onConfirm()
                onResult(true)
            }
        }
    }
}
