/*
 * Keeps a visibility flag and a bean as top-level Compose snapshot state, so showHuaHuaCare and
 * hideHuaHuaCare can be called from outside composition. HuaHuaCareDialog reads the flag and
 * recomposes to show or drop its Dialog.
 */
package com.syrozo.hrv.compose.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.viewmodel.compose.viewModel
import com.syrozo.hrv.compose.sheet.FlowerUnderstandBean
import com.syrozo.hrv.compose.sheet.getFlowerUnderstandItem
import com.syrozo.hrv.viewmodel.SleepViewModel

private var showHuaHuaCare by mutableStateOf(false)

var flowerUnderstandBean by mutableStateOf(FlowerUnderstandBean())
fun showHuaHuaCare(bean: FlowerUnderstandBean = getFlowerUnderstandItem(0L)) {
    // The bean is stored before the flag is raised, so the dialog's first composition already sees
    // the chosen item.
    flowerUnderstandBean = bean
    showHuaHuaCare = true
}

fun hideHuaHuaCare() {
    showHuaHuaCare = false
}

@Composable
fun HuaHuaCareDialog(
    model: SleepViewModel = viewModel()
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    if (showHuaHuaCare) {
        Dialog(
            onDismissRequest = {},
            content = {

            }
        )
    }
}
