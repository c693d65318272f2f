/*
 * Shows one shared tip sheet with a title, a body text and a dismiss button, driven by state held
 * at file level rather than passed as parameters. Any caller sets the title and body through one
 * of the showTipsBottom overloads, which then raise the visibility flag. TipsBottomSheet must
 * already be placed in a composition, where it reads that flag. Closing by swipe, outside tap or
 * the button clears the flag, so only one tip can be open at a time.
 */
package com.syrozo.hrv.compose.sheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.syrozo.hrv.R
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.mainBackground
import com.syrozo.hrv.compose.base.MainButton
import com.syrozo.hrv.compose.base.txtColor
import com.syrozo.hrv.compose.base.txtColorSub

// 状态管理
private var showTipsBottomSheet by mutableStateOf(false)
/**
 * Snapshot state read during composition, so TipContent recomposes when a show call changes these
 * values.
 */
private var sheetTitle by mutableStateOf("")
private var annotatedString by mutableStateOf(AnnotatedString.Builder().toAnnotatedString())

// 显示底部弹窗
fun showTipsBottom(title: String = "", text: String = "") {
    sheetTitle = title
    // This overload always replaces the body, so an empty text clears any earlier one.
    annotatedString = AnnotatedString.Builder().apply {
        append(text)
    }.toAnnotatedString()
    showTipsBottomSheet = true
}

// 显示底部弹窗
fun showTipsBottom(title: String = "", annotated: AnnotatedString? = null) {
    sheetTitle = title
    // A null argument keeps the body text left over from the previous show call.
    if (annotated != null) {
        annotatedString = annotated
    }
    showTipsBottomSheet = true
}

// 关闭底部弹窗
fun dismissTipsSheet() {
    showTipsBottomSheet = false
}

// 底部弹窗
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TipsBottomSheet() {
    // When the flag is false nothing is composed, so the sheet state is created fresh on each
    // show.
    if (showTipsBottomSheet) {
        val scope = rememberCoroutineScope()
        // The sheet opens straight to full height instead of stopping at a half-expanded position.
        val sheetState = rememberModalBottomSheetState(
            skipPartiallyExpanded = true
        )

        // Unspecified container and content colors leave the painting to TipContent. TipContent
        // draws its own rounded background and drag handle. The dismiss callback clears the shared
        // flag, which removes the sheet on the next recomposition.
        ModalBottomSheet(
            onDismissRequest = { showTipsBottomSheet = false },
            sheetState = sheetState,
            containerColor = Color.Unspecified,
            contentColor = Color.Unspecified,
            // 拖动指示条由内容自行绘制
            dragHandle = {},
            content = {
                TipContent()
            }
        )
    }
}

// 底部弹窗内容
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun TipContent() {
    // Only the top corners are rounded because the sheet sits on the bottom edge of the screen.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                mainBackground,
                RoundedCornerShape(
                    topStart = 10.dp,
                    topEnd = 10.dp,
                    bottomEnd = 0.dp,
                    bottomStart = 0.dp
                )
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // 顶部拖动指示条
        BottomSheetDefaults.DragHandle(color = txtColorSub)

        // 标题
        if (sheetTitle.isNotEmpty()) {
            // The title row is left out when the title is empty, so the body follows the drag
            // handle directly.
            Text(
                text = sheetTitle,
                modifier = Modifier
                    .fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = txtColor, fontSize = 20.spx, fontWeight = FontWeight.Medium
                )
            )
        }

        // 主要文字内容
        Text(
            text = annotatedString,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 30.dpx)
                .padding(top = 8.dpx),
            textAlign = TextAlign.Start,
            lineHeight = 24.spx,
            style = TextStyle(
                color = txtColor,
                fontSize = 14.spx,
                fontWeight = FontWeight.Medium
            )
        )

        // Spacing here and in the padding uses the project's dpx and spx units, not plain dp and
        // sp.
        Spacer(modifier = Modifier.height(20.dpx))

        // The button takes 70% of the column width and closes the sheet through the same flag as a
        // swipe.
        MainButton(
            text = stringResource(R.string.i_know),
            modifier = Modifier
                .fillMaxWidth(0.7f),
            onClick = {
                dismissTipsSheet()
            }
        )
        // Bottom spacing keeps the button clear of the screen edge.
        Spacer(modifier = Modifier.height(30.dpx))
    }
}
