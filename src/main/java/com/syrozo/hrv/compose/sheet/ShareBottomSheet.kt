/*
 * A module-level flag and callback, held as Compose snapshot state, drive a modal share sheet.
 * Callers open it with showShareBottom, passing a handler, and the ShareBottomSheet composable,
 * which must sit in a composition, renders three tap targets while the flag is true. Tapping one
 * hides the sheet and then passes its index, 0 to 2, to the stored handler. Dismissing by swipe or
 * outside tap only clears the flag.
 */
package com.syrozo.hrv.compose.sheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

import com.syrozo.hrv.R
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.txtColor

/**
 * ShareBottomSheet reads this flag, so setting it from anywhere recomposes that composable.
 */
private var showShareBottomSheet by mutableStateOf(false)
/**
 * Each showShareBottom call replaces this handler, even with null, and dismissal never clears it.
 */
private var onShareTypeClick by mutableStateOf<((shareType: Int) -> Unit)?>(null)

/**
 * 显示分享面板
 * @param onClick (shareType: Int)
 */
fun showShareBottom(onClick: ((shareType: Int) -> Unit)? = null) {
    showShareBottomSheet = true
    onShareTypeClick = onClick
}

fun dismissShareSheet() {
    showShareBottomSheet = false
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShareBottomSheet() {
    // While the flag is false nothing is composed, so the sheet state is created fresh on each
    // opening.
    if (showShareBottomSheet) {
        val scope = rememberCoroutineScope()
        // With skipPartiallyExpanded set to true, the sheet opens straight to full height.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        // The unspecified colours and the empty drag handle leave the white rounded Row as the
        // only visible surface.
        ModalBottomSheet(
            onDismissRequest = { dismissShareSheet() },
            sheetState = sheetState,
            containerColor = Color.Unspecified,
            contentColor = Color.Unspecified,
            dragHandle = {
            }
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White, RoundedCornerShape(topStart = 20.dpx, topEnd = 20.dpx))
                    .padding(vertical = 30.dpx),
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                (0..2).forEach { type ->
                    Column(
                        modifier = Modifier.clickable {
                            // The flag is cleared before the handler runs, so a handler that calls
                            // showShareBottom reopens the sheet.
                            dismissShareSheet()
                            // For example, tapping the middle item passes 1.
                            onShareTypeClick?.invoke(type)
                        },
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Image(painterResource(getIcon(type)), contentDescription = null, modifier = Modifier.size(48.dpx))
                        Text(getText(type), color = txtColor, fontSize = 14.spx, modifier = Modifier.padding(top = 8.dpx))
                    }
                }
            }
        }
    }
}


private fun getText(type: Int): String {
    return when (type) {
        // Only 0 and 1 get their own labels; 2 and any other value fall to the else branch.
        0 -> "小红书"
        1 -> "微信"
        else -> "其他"
    }
}

private fun getIcon(type: Int): Int {
    return when (type) {
        0 -> R.mipmap.ic_xhs_logo
        1 -> R.mipmap.in_wx_logo
        // Index 2 and the else branch map to the same icon.
        2 -> R.mipmap.ic_more_logo
        else -> R.mipmap.ic_more_logo

    }
}
