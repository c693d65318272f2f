package com.syrozo.hrv.compose.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.window.Dialog

/**
 * The bean is assigned before raising the flag, so anything reacting to confirm reads the new
 * bean.
 */
fun showConfirm(confirmBean: ConfirmDialogBean = ConfirmDialogBean()) {
    DialogManager.confirmDialogBean = confirmBean
    DialogManager.confirm = true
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
    val onDismiss = remember(confirmEnabled, onConfirm) {
        {
            // A back press or outside tap runs onConfirm only when confirmEnabled; otherwise the
            // dismissal is ignored and onResult is never called.
            if (confirmEnabled) {
                onConfirm()
            }
        }
    }
    Dialog(onDismissRequest = onDismiss) {
        ConfirmDialog(title, message, content, cancelText, onResult, onConfirm, confirmText)
    }
}
