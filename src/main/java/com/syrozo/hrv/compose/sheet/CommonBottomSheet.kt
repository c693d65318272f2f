/*
 * Provides one reusable modal bottom sheet whose title, content and dismiss callback live in
 * file-level Compose state. showBottomSheet stores these values and raises the visibility flag.
 * CommonBottomSheet, hosted once in a composition, then draws an optional title above the supplied
 * content inside a shadowed, rounded column. Both dismissBottomSheet and the sheet's own dismiss
 * request hide it and run the stored callback.
 */
package com.syrozo.hrv.compose.sheet

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

private var isShowBottomSheet by mutableStateOf(false)

private var sheetTitle by mutableStateOf("")

/**
 * Holds the composable body to draw. When it is null, the sheet shows only the title, or nothing
 * inside the column if the title is empty too.
 */
private var settingContentView by mutableStateOf<(@Composable (() -> Unit))?>(null)

private var onDismiss by mutableStateOf<(() -> Unit)?>(null)

fun showBottomSheet(
    title: String = "", contentView: (@Composable (() -> Unit))? = null,
    dismiss: (() -> Unit)? = null
) {
    // Each call overwrites all four values. Omitted arguments fall back to their defaults, so
    // content or a callback from an earlier opening never carries over.
    sheetTitle = title
    isShowBottomSheet = true
    settingContentView = contentView
    onDismiss = dismiss
}

fun dismissBottomSheet() {
    isShowBottomSheet = false
    // The callback from the last showBottomSheet call runs even if the sheet is already hidden, so
    // calling this twice invokes it twice.
    onDismiss?.invoke()
}


@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CommonBottomSheet() {
    if (isShowBottomSheet) {
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        ModalBottomSheet(
            onDismissRequest = { isShowBottomSheet = false; onDismiss?.invoke() },
            sheetState = sheetState,
            containerColor = Color.Unspecified, contentColor = Color.Unspecified,
            dragHandle = {
                Box(Modifier.padding(top = 12.dp).size(60.dp, 4.dp).background(themeColors().colorA1A1A1, RoundedCornerShape(if (isPad) 4.xdp else 4.dp)))
            }
        ) {
            Column(
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.shadow(
                    4.dp, RoundedCornerShape(if (isPad) 30.xdp else 20.dp),
                    clip = false, ambientColor = Color.Black.copy(0.3f), spotColor = Color.Black.copy(alpha = 0.3f)
                ).fillMaxWidth().background(themeColors().colorF5F5F5, RoundedCornerShape(if (isPad) 25.xdp else 16.dp))
            ) {
                // An empty title drops the Text and its top and bottom padding, so the content
                // starts right at the top of the column.
                if (sheetTitle.isNotEmpty()) Text(
                    text = sheetTitle, style = ProductSans22,
                    color = Color.White,
                    modifier = Modifier.padding(top = 23.dp, bottom = 16.dp)
                )
                settingContentView?.invoke()
            }
        }
    }
}
