/*
 * Draws the app's shared modal dialogs (a centered tip, a confirm dialog, a bottom action sheet
 * and a loading spinner) from state held in DialogManager. Each composable checks its own
 * DialogManager flag first and emits nothing while that flag is false. To show a dialog, a caller
 * sets the flag and the data the dialog reads, and every close path clears the flag again. Content
 * comes from DialogManager fields such as tipData, confirmDialogBean and loadingText, except for
 * the bottom sheet, which takes its items as a parameter. The loading dialog can also close itself
 * through DialogManager.hideLoading after a timeout.
 */
package com.syrozo.hrv.compose.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog

import com.syrozo.hrv.R
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.utils.ext.Toast

import kotlinx.coroutines.delay

/**
 * Shows DialogManager.tipData.content in a white rounded card. It has no buttons, so it closes
 * only through the dialog's dismiss request, which clears isTip.
 */
@Composable
fun CommTipDialog() {
    if (!DialogManager.isTip) return

    Dialog(
        onDismissRequest = {
            DialogManager.isTip = false
        }
    ) {
        // The 42 dp padding keeps the centered card at least that far in from each side of the
        // full-size transparent layer.
        Box(
            modifier = Modifier
                .fillMaxSize() // 全屏透明层
                .background(color = Color.Transparent) // 透明背景
                .padding(42.dpx)
        ) {

            Box(
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .align(Alignment.Center)
                    .clip(RoundedCornerShape(8.dpx))
                    .background(Color.White)
                    .padding(horizontal = 8.dpx, vertical = 8.dpx)
            ) {

                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        DialogManager.tipData.content,
                        color = Color(0xFF333333),
                        fontSize = 14.spx,
                        textAlign = TextAlign.Center
                    )

                }


            }

        }
    }
}

/**
 * Maps confirmDialogBean fields onto ConfirmDialog, with tip as the title and label as the
 * message.
 */
@Composable
fun BaseConfirmDialog() {
    if (!DialogManager.isConfirm) return

    val tip = DialogManager.confirmDialogBean.tip
    val label = DialogManager.confirmDialogBean.label
    val confirmText = DialogManager.confirmDialogBean.confirmText
    val cancelText = DialogManager.confirmDialogBean.cancelText
    val content = DialogManager.confirmDialogBean.content

    // onConfirm only clears the flag. The bean's callback runs only through onResult, after the
    // flag is cleared, and receives whatever result ConfirmDialog passes.
    ConfirmDialog(
        title = tip,
        message = label,
        confirmText = confirmText,
        cancelText = cancelText,
        content = content,
        onConfirm = { DialogManager.isConfirm = false },
        onResult = { result ->
            DialogManager.isConfirm = false
            DialogManager.confirmDialogBean.callback.let { it(result) }
        }
    )

}


/**
 * Lists items as tappable rows in a card pinned to the bottom, with 30 dp of space above and below
 * it. The default list is two placeholder rows whose actions do nothing. onDismiss runs on every
 * close path inside the sheet, but not on the Dialog's own dismiss request, which only clears
 * isBottomDialog.
 */
@Composable
fun BottomSheetDialog(
    items: MutableList<BottomDialogItem> = mutableListOf(
        BottomDialogItem("标题") {},
        BottomDialogItem("取消") {}
    ),
    showCancelButton: Boolean = false,
    onDismiss: () -> Unit = {},
) {
    if (!DialogManager.isBottomDialog) return

    Dialog(
        onDismissRequest = {
            DialogManager.isBottomDialog = false
        }
    ) {
        // A tap on the full-size layer closes the sheet and calls onDismiss, the same as the
        // cancel button.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable {
                    // 点击外部区域关闭弹窗
                    DialogManager.isBottomDialog = false
                    onDismiss()
                }
                .padding(0.dpx)
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 0.dpx, vertical = 30.dpx)
                    .align(Alignment.BottomCenter)
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .clip(RoundedCornerShape(5.dpx))
                        .background(Color.White)
                        .padding(vertical = 8.dpx),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Spacer(modifier = Modifier.height(8.dpx))

                    // 列表项
                    items.forEachIndexed { index, item ->
                        Text(
                            text = item.title,
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // The flag is cleared before item.onConfirm runs, so an action
                                    // that sets isBottomDialog again leaves it set; onDismiss runs
                                    // last.
                                    DialogManager.isBottomDialog = false
                                    item.onConfirm()
                                    onDismiss()
                                }
                                .padding(vertical = 12.dpx)
                                .align(Alignment.CenterHorizontally),
                            color = Color.Black,
                            fontSize = 16.spx,
                            textAlign = TextAlign.Center
                        )

                        // A 4 dp gap goes only between rows: three items give two gaps, and one
                        // item gives none.
                        if (index < items.size - 1) {
                            Spacer(modifier = Modifier.height(4.dpx))
                        }
                    }

                    // 取消按钮
                    if (showCancelButton) {
                        Spacer(modifier = Modifier.height(8.dpx))

                        // Closes the sheet and calls onDismiss without running any item's
                        // onConfirm.
                        Button(
                            onClick = {
                                DialogManager.isBottomDialog = false
                                onDismiss()
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dpx)
                                .height(48.dpx)
                                .clip(RoundedCornerShape(20.dpx)),
                            colors = ButtonDefaults.outlinedButtonColors(
                                containerColor = Color.Transparent
                            )
                        ) {
                            Text(
                                text = "取消",
                                color = Color.Black,
                                fontSize = 16.spx,
                                textAlign = TextAlign.Center
                            )
                        }
                    }

                    // 底部间距
                    Spacer(modifier = Modifier.height(8.dpx))
                }
            }
        }
    }
}


/**
 * Shows a spinner with DialogManager.loadingText while isLoading is true. The empty
 * onDismissRequest means back presses and outside taps do not close it.
 */
@Composable
fun BaseLoadingDialog() {
    if (!DialogManager.isLoading) return

    // 处理超时逻辑
    val timeout = 15000L
    // The timer is keyed on loadingText, so a new text restarts the 15000 ms wait. The timer is
    // cancelled when isLoading turns false and this composable returns early. If the same text
    // stays shown for 15 s, the timeout toast appears and hideLoading is called.
    LaunchedEffect(DialogManager.loadingText) {
        delay(timeout)
        if (DialogManager.isLoading) {
            Toast(R.string.request_timeout)
        }
        // hideLoading runs whether or not the toast was shown, so the effect always ends by asking
        // DialogManager to close the loading state.
        DialogManager.hideLoading()
    }

    // 显示加载框
    Dialog(onDismissRequest = {}) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .clip(RoundedCornerShape(8.dpx))
                .background(Color.White)
                .padding(horizontal = 82.dpx, vertical = 12.dpx)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                // The 16 dp spinner and the text share AppColors.BlueText, and the 12 dp spacer
                // separates them within the centered row.
                CircularProgressIndicator(
                    modifier = Modifier.size(16.dpx),
                    strokeWidth = 2.dpx,
                    color = AppColors.BlueText
                )
                Spacer(modifier = Modifier.width(12.dpx))
                Text(
                    text = DialogManager.loadingText,
                    color = AppColors.BlueText,
                    fontSize = 14.spx
                )
            }
        }
    }
}
