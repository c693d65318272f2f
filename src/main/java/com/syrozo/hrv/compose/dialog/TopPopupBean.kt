/*
 * Describes the top popup's content: a label, a link-styled button text, dismiss and click
 * callbacks, and a composable that draws them. TopPopup calls contentView and onDismissRequest on
 * the bean held in topPopupBean.
 */
package com.syrozo.hrv.compose.dialog

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The default contentView reads the global topPopupBean, not this instance, so it renders
 * whichever bean is stored there at that moment. A bean whose label differs but which is never
 * stored does not show its own text.
 */
data class TopPopupBean(
    var label: String = "完善生日性别等个人信息后，健康数据更准确哦",
    var buttonText: String = "完善",
    var onDismissRequest: () -> Unit = {},
    var onClick: () -> Unit = {},
    var contentView: @Composable () -> Unit = {
        Row(
            modifier = Modifier
                .padding(
                    start = 76.dp,
                )
        ) {
            Text(
                text = buildAnnotatedString {
                    // The label and the button text are joined by a single space. Only the button
                    // text gets the white underline span.
                    append(topPopupBean.label)
                    append(" ")
                    withStyle(
                        style = SpanStyle(
                            color = Color.White,
                            textDecoration = TextDecoration.Underline
                        )
                    ) {
                        append(topPopupBean.buttonText)
                    }
                },
                style = TextStyle(
                    fontSize = 10.sp,
                    lineHeight = 17.sp,
                    letterSpacing = 1.5.sp,
                    fontWeight = FontWeight(500),
                    textAlign = TextAlign.Center,
                ),
                modifier = Modifier
                    .padding(
                        start = 12.dp,
                        end = 10.dp,
                        top = 12.dp,
                        bottom = 18.dp
                    )
                    .clickable {
                        // The whole text is clickable, not just the underlined span, and a click
                        // calls onClick on the currently stored bean.
                        topPopupBean.onClick()
                    }
            )
        }
    }
)
