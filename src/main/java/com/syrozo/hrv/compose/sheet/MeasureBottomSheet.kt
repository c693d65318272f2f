/*
 * Shows the measurement screen in a modal bottom sheet that is driven by one top-level state flag.
 * showMeasureBottom picks a tip, sets the flag and records whether measuring should start by
 * itself, and dismissMeasureSheet clears the flag. While the flag is true, MeasureBottomSheet logs
 * a view event, draws the sheet and, if auto mode was requested, starts a measurement when the
 * sheet appears. onMeasure checks pairing and ring connection before it resets the progress values
 * and calls model.measure().
 */
package com.syrozo.hrv.compose.sheet

import androidx.compose.material3.ExperimentalMaterial3Api
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.syrozo.hrv.R
import com.syrozo.hrv.bluetoothring.manager.RingManager
import com.syrozo.hrv.common.isBind
import com.syrozo.hrv.compose.base.measureScreenBackground
import com.syrozo.hrv.compose.base.txtColorSub
import com.syrozo.hrv.compose.screen.MeasureScreen
import com.syrozo.hrv.compose.screen.currMeasureTips
import com.syrozo.hrv.compose.screen.measureTipsList
import com.syrozo.hrv.utils.onUMEvent
import com.syrozo.hrv.utils.ext.StringResUtils
import com.syrozo.hrv.utils.ext.Toast
import com.syrozo.hrv.viewmodel.MeasureViewModel

/**
 * Top-level state shared by every caller, so any composition that reads it recomposes when it
 * changes.
 */
private val showMeasureBottomSheet = mutableStateOf(false)
fun showMeasureBottom(auto: Boolean = false) {
    // Picks a random tip when measureTipsList has entries, and otherwise uses the
    // data_retrieval_message string formatted with measureDays.
    currMeasureTips = measureTipsList.takeIf { it.isNotEmpty() }?.random()
        ?: StringResUtils.getString(R.string.data_retrieval_message, measureDays)
    showMeasureBottomSheet.value = true
    // autoMeasure is set in the same call as the flag, and LaunchedEffect runs after composition,
    // so the effect reads the value set here.
    autoMeasure = auto
}

fun dismissMeasureSheet() {
    showMeasureBottomSheet.value = false
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MeasureBottomSheet(model: MeasureViewModel = viewModel()) {
    val context = LocalContext.current
    if (showMeasureBottomSheet.value) {
        rememberCoroutineScope()
        // This runs on every recomposition of this branch, not just once each time the sheet is
        // shown.
        context.onUMEvent("view_hrv_measure_page")
        // With skipPartiallyExpanded set to true, the sheet opens straight to full height instead
        // of stopping halfway.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        ModalBottomSheet(
            onDismissRequest = { showMeasureBottomSheet.value = false },
            sheetState = sheetState,
            containerColor = Color.Unspecified,
            contentColor = Color.Unspecified,
            dragHandle = {},
            content = {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(0.95f)
                        .background(
                            measureScreenBackground,
                            RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)
                        )
                        .clip(RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The built-in handle is turned off with dragHandle = {}, and this one is
                    // drawn inside the column so it sits on the custom rounded background.
                    BottomSheetDefaults.DragHandle(color = txtColorSub)
                    MeasureScreen(
                        result = true,
                        model = model,
                        callback = { onMeasure(context, model) }
                    )
                }
            })

        // The key is always true inside this branch, so the effect runs once each time the sheet
        // enters composition.
        LaunchedEffect(showMeasureBottomSheet.value) {
            if (autoMeasure) {
                onMeasure(context, model)
            }
        }
    }
}

private fun onMeasure(context: Context, model: MeasureViewModel) {
    // Pairing is checked before the SDK connection, so an unpaired ring shows only the
    // ring_not_pair toast.
    when {
        !isBind() -> {
            Toast(context, R.string.ring_not_pair)
            return
        }

        !RingManager.getInstance().isSdkConnected.value -> {
            Toast(context, R.string.ring_not_init)
            return
        }

        else -> {
            // These shared progress values are reset to zero before measuring, so the screen does
            // not show progress from an earlier run.
            heartRateProgress = 0
            hrvProgress = 0
            bloodOxygenProgress = 0
            allMeasureStatus = 0
            model.measure()
        }
    }
}
