/*
 * Shows one modal text-input dialog at a time, driven by two file-level Compose states instead of
 * parameters. A caller fills an InputDialogBean and calls showInputDialog. InputDialogContent
 * renders only where it is composed, and it recomposes when either state changes. Every edit
 * passes through the bean's optional regex. Confirm checks a character limit and a byte limit
 * before handing the text to the bean's callback. Each closing path (cancelable dismiss, cancel,
 * successful confirm) calls onClosed and then clears the flag, which removes the dialog on the
 * next recomposition.
 */
package com.syrozo.hrv.compose.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import com.syrozo.hrv.compose.base.colorBaseGrayF5F5F5
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.mTypography
import com.syrozo.hrv.compose.base.txtColor
import com.syrozo.hrv.utils.ext.Toast

/**
 * Shared visibility flag read by InputDialogContent. It is file-private, so only showInputDialog
 * and the dialog's own close handlers can change it.
 */
private var isInputDialog: Boolean by mutableStateOf(false)

/**
 * Configuration for the dialog that is currently open. It is replaced as a whole, so every handler
 * reads labels, limits and callbacks from the same bean.
 */
private var inputDialogBean: InputDialogBean by mutableStateOf(InputDialogBean())

/**
 * Sets the bean and the flag together; opening a second dialog while one is visible simply
 * replaces the first one's content. The order of the two assignments does not matter, because both
 * are read in the next recomposition.
 */
fun showInputDialog(item: InputDialogBean = InputDialogBean()) {
    isInputDialog = true
    inputDialogBean = item
}

@Composable
fun InputDialogContent() {
    // When the flag is false, nothing is composed, so the remembered input text below is dropped
    // and starts again from initText the next time the dialog opens.
    if (!isInputDialog) return
    // Keyed on the bean, so a new bean assigned while the dialog stays open also resets the text
    // to that bean's initText.
    var inputValue by remember(inputDialogBean) { mutableStateOf(inputDialogBean.initText) }
    val context = LocalContext.current

    // Back press or a tap outside the dialog is ignored unless isCancelable is true; otherwise it
    // is handled like the cancel button.
    Dialog(onDismissRequest = {
        if (inputDialogBean.isCancelable) {
            inputDialogBean.onClosed()
            isInputDialog = false
        }
    }) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(12.dpx))
                .padding(horizontal = 24.dpx, vertical = 16.dpx),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                modifier = Modifier
                    .wrapContentWidth()
                    .background(Color.Transparent),
                text = inputDialogBean.label,
                fontSize = 20.spx,
                fontWeight = FontWeight.Bold,
                style = mTypography.titleMedium.copy(color = Color.Black)
            )
            Spacer(modifier = Modifier.height(12.dpx))
            TextField(
                value = inputValue,
                onValueChange = {
                    if (inputDialogBean.regex != null) {
                        // Regex.matches tests the whole string, so a pattern like [0-9]* accepts
                        // "12" but rejects "12a". A rejected edit only shows a toast and keeps the
                        // previous value, so the field looks unchanged.
                        if (inputDialogBean.regex?.matches(it) == true)
                            inputValue = it
                        else Toast(context, "输入字符不符合，请重试")
                    } else {
                        inputValue = it
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorBaseGrayF5F5F5, RoundedCornerShape(8.dpx))
                    .padding(horizontal = 8.dpx),
                textStyle = TextStyle(color = txtColor, fontSize = 14.spx),
                placeholder = {
                    Text(
                        inputDialogBean.placeholder,
                        style = mTypography.titleSmall.copy(Color.Gray)
                    )
                },
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = colorBaseGrayF5F5F5,
                    unfocusedContainerColor = colorBaseGrayF5F5F5,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    focusedLabelColor = Color.Gray,
                    unfocusedLabelColor = Color.Gray
                )
            )
            Spacer(modifier = Modifier.height(16.dpx))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 0.dpx),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // Cancel closes without calling the callback, so the typed text is discarded.
                Text(
                    modifier = Modifier
                        .weight(1f)
                        .clickable {
                            inputDialogBean.onClosed()
                            isInputDialog = false
                        }
                        .background(colorBaseGrayF5F5F5, RoundedCornerShape(8.dpx))
                        .padding(vertical = 12.dpx),
                    text = inputDialogBean.cancelText,
                    style = mTypography.titleMedium.copy(color = Color.Gray),
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.width(16.dpx))
                // Confirm is disabled and drawn with a more transparent copy of the gradient while
                // the text is empty. The character check runs first, so only text within
                // lengthLimit reaches the byte check. For example, with lengthLimit 10 and limit
                // 20, ten ASCII letters (10 bytes) pass both checks. Ten characters that take
                // three UTF-8 bytes each pass the first check but fail the second, at 30 bytes.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .clickable(
                            inputValue.isNotEmpty()
                        ) {
                            // lengthLimit counts characters (-1 = no limit), limit counts UTF-8 bytes
                            if (inputDialogBean.lengthLimit != -1 && inputValue.length > inputDialogBean.lengthLimit) {
                                Toast(context, "输入的字数超过限制")
                            } else if (inputValue.toByteArray().size > inputDialogBean.limit) {
                                Toast(context, "输入的字数超过限制")
                            } else {
                                // The callback runs before onClosed and before the dialog is
                                // hidden, so it receives the validated text while the bean is
                                // still the current one. If it throws, the flag is never cleared.
                                inputDialogBean.callback(inputValue)
                                inputDialogBean.onClosed()
                                isInputDialog = false
                            }
                        }
                        .background(
                            brush = Brush.verticalGradient(colors = if (inputValue.isNotEmpty()) listOf(
                                Color(0xFFFA630A), Color(0xFFFF8031),
                            ) else listOf(
                                Color(0x80FA630A), Color(0x80FF8031),
                            )), shape = RoundedCornerShape(8.dpx)
                        )
                        .padding(vertical = 12.dpx),
                    contentAlignment = Alignment.Center,
                ) {
                    // Label comes from the bean, so the caller sets the confirm wording for each
                    // dialog.
                    Text(
                        text = inputDialogBean.confirmText,
                        style = mTypography.titleMedium.copy(Color.White),
                        textAlign = TextAlign.Center
                    )
                }

            }
        }
    }
}
