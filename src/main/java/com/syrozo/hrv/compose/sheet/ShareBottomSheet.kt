package com.syrozo.hrv.compose.sheet

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

import com.syrozo.hrv.R

/**
 * File-level state: calling showShareBottom from anywhere recomposes whichever ShareBottomSheet is
 * in the composition, and nothing shows if none is placed.
 */
private var showShareBottomSheet by mutableStateOf(false)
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
    // The sheet state is remembered only inside this branch, so each opening starts from a fresh,
    // fully expanded state.
    if (showShareBottomSheet) {
        val scope = rememberCoroutineScope()
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        ModalBottomSheet(
            onDismissRequest = { dismissShareSheet() },
            sheetState = sheetState,
            containerColor = Color.Unspecified,
            contentColor = Color.Unspecified,
            dragHandle = {
            }
        ) {
        }
    }
}


private fun getText(type: Int): String {
    return when (type) {
        0 -> "小红书"
        1 -> "微信"
        else -> "其他"
    }
}

/**
 * Type 2 and any unknown type share the same icon.
 */
private fun getIcon(type: Int): Int {
    return when (type) {
        0 -> R.mipmap.ic_xhs_logo
        1 -> R.mipmap.in_wx_logo
        2 -> R.mipmap.ic_more_logo
        else -> R.mipmap.ic_more_logo

    }
}
