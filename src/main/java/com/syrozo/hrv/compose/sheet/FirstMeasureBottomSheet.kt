/*
 * Shows a modal bottom sheet that runs one combined heart-rate, HRV and blood-oxygen measurement
 * on a paired ring, with all of its state kept in top-level Compose state. showFirstMeasure and
 * hideMeasure set the visibility flags, and FirstMeasureBottomSheet reads them to decide whether
 * to compose the sheet. Either the sheet's button or the auto flag (when the sheet opens) calls
 * onMeasure, which checks pairing and SDK connection, resets the progress and status values to
 * zero and then calls MeasureViewModel.measure. measureDays is a day count saved in SPUtils; while
 * it is seven or less, the sheet shows a seven-day check-in strip and a hint text.
 */
package com.syrozo.hrv.compose.sheet

import androidx.compose.material3.ExperimentalMaterial3Api
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.syrozo.hrv.R
import com.syrozo.hrv.bean.BaseHealthyBean
import com.syrozo.hrv.bluetoothring.manager.RingManager
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.common.isBind
import com.syrozo.hrv.compose.base.checkInColor19CD16
import com.syrozo.hrv.compose.base.colorF38364
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.measureBackground
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.newButtonBrush
import com.syrozo.hrv.compose.base.newCyanButtonBrush
import com.syrozo.hrv.compose.base.txtColor
import com.syrozo.hrv.compose.base.txtColor30
import com.syrozo.hrv.compose.base.txtColor5
import com.syrozo.hrv.compose.base.txtColorSub
import com.syrozo.hrv.compose.base.txtFF6F6F6F
import com.syrozo.hrv.compose.items.MeasureItem
import com.syrozo.hrv.compose.screen.measureScreenBloodOxygenItem
import com.syrozo.hrv.compose.screen.measureScreenHeartRateItem
import com.syrozo.hrv.compose.screen.measureScreenHrvItem
import com.syrozo.hrv.utils.ext.Toast
import com.syrozo.hrv.utils.onUMEvent
import com.syrozo.hrv.utils.syrozo.SPUtils
import com.syrozo.hrv.utils.syrozo.TimeDateUtils
import com.syrozo.hrv.viewmodel.MeasureViewModel

/**
 * Top-level snapshot state, so any composable that reads these flags recomposes when
 * showFirstMeasure or hideMeasure changes them.
 */
var showAllMeasure by mutableStateOf(false)
var autoMeasure by mutableStateOf(false)

/**
 * The button treats -1, 0 and 4 as idle and 1, 2 and 3 as measuring; onMeasure resets it to 0
 * before each run.
 */
var allMeasureStatus by mutableIntStateOf(0)

var measureTime by mutableLongStateOf(0L)

/**
 * Per-metric progress values passed as percent to each MeasureItem; onMeasure resets all three to
 * 0 before a run starts.
 */
var heartRateProgress by mutableIntStateOf(0)
var hrvProgress by mutableIntStateOf(0)
var bloodOxygenProgress by mutableIntStateOf(0)

/**
 * Only the heart-rate MeasureItem receives this list; the HRV and blood-oxygen items get empty
 * lists.
 */
var heartRateList = mutableStateListOf<BaseHealthyBean>()

/**
 * 0 marks the value as not yet loaded, so while the saved count is 0 the getter reads SPUtils
 * again on every access.
 */
private var _measureDays by mutableIntStateOf(0)
var measureDays: Int
    get() {
        if (_measureDays == 0) {
            // Double-checked lock on the AppData class object: the lock is taken only while the
            // cached value is still 0, and the second check stops two threads from both loading
            // it.
            synchronized(AppData::class.java) {
                if (_measureDays == 0) {
                    _measureDays = SPUtils.getInstance().getInt("measure_days", 0)
                }
            }
        }
        return _measureDays
    }
    set(value) {
        // Updates the observable backing state first so the UI recomposes, then saves the value
        // under "measure_days".
        _measureDays = value
        SPUtils.getInstance().put("measure_days", value)
    }

/**
 * Passing auto = true makes the sheet start a measurement as soon as it is composed, with no
 * button tap.
 */
fun showFirstMeasure(auto: Boolean = false) {
    showAllMeasure = true
    autoMeasure = auto
}

/**
 * Clears both flags, so a later showFirstMeasure() without auto will not start measuring on its
 * own.
 */
fun hideMeasure() {
    showAllMeasure = false
    autoMeasure = false
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FirstMeasureBottomSheet(model: MeasureViewModel = viewModel()) {
    val ctx = LocalContext.current
    // While the flag is false nothing is composed, so the sheet state is created again each time
    // the sheet opens.
    if (showAllMeasure) {
        // Skipping the partially expanded state makes the sheet open straight to full height.
        val sheetState = rememberModalBottomSheetState(
            skipPartiallyExpanded = true
        )
        // Dismissing clears only showAllMeasure. Colours are Unspecified and the drag handle is
        // empty because MeasureContentView draws its own rounded background and handle.
        ModalBottomSheet(
            onDismissRequest = {
                showAllMeasure = false
            },
            sheetState = sheetState,
            containerColor = Color.Unspecified,
            contentColor = Color.Unspecified,
            dragHandle = {},
        ) {
            MeasureContentView {
                onMeasure(ctx, model)
            }
        }
        // Keyed on showAllMeasure, and composed only while it is true, so this runs once per
        // opening of the sheet; with autoMeasure set, measuring begins at once.
        LaunchedEffect(showAllMeasure) {
            if (autoMeasure) {
                onMeasure(ctx, model)
            }
        }
    }
}

/**
 * Returns early with a toast if no ring is bound or the ring SDK is not connected; only when both
 * checks pass are the values reset and the view model asked to measure.
 */
private fun onMeasure(ctx: Context, model: MeasureViewModel) {
    if (!isBind()) {
        Toast(ctx, R.string.ring_not_pair)
        return
    }
    if (!RingManager.getInstance().isSdkConnected.value) {
        Toast(ctx, R.string.ring_not_init)
        return
    }
    // Resetting before measure() makes every bar start from zero, and status 0 reads as idle until
    // it is changed.
    heartRateProgress = 0
    hrvProgress = 0
    bloodOxygenProgress = 0
    allMeasureStatus = 0
    model.measure()
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun MeasureContentView(function: (() -> Unit)? = null) {
    // Clip comes before scroll and background, so the scrolling content and its fill stay inside
    // the rounded top corners.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 20.dpx, topEnd = 20.dpx))
            .verticalScroll(rememberScrollState())
            .background(measureBackground),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val ctx = LocalContext.current
        BottomSheetDefaults.DragHandle(
            color = txtColor
        )
        Text(
            modifier = Modifier
                .padding(horizontal = 20.dpx)
                ,
            text = stringResource(R.string.measure_title_bottom_sheet),
            color = txtColor,
            fontSize = 14.spx,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            lineHeight = 28.spx,
        )

        Spacer(Modifier.height(18.dpx))
        // The check-in strip appears only during the first seven days, and it fills one cell for
        // each day already counted.
        if (measureDays <= 7) {
            Row(
                modifier = Modifier
                    .padding(horizontal = 16.dpx)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Top,
            ) {
                for (day in 1..7) {
                    // For example, with measureDays = 3, days 1 to 3 draw green at full opacity
                    // and days 4 to 7 draw pale at 0.2 alpha with dimmed numbers.
                    val checked = day <= measureDays
                    // A weight of 1 with a 1:1 aspect ratio gives seven equal square cells across
                    // the row.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .aspectRatio(1f),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        Column(
                            modifier = Modifier
                                .clip(RoundedCornerShape(6.dpx))
                                .background(
                                    color = if (checked) checkInColor19CD16 else Color(0x33ADB0D3),
                                    shape = RoundedCornerShape(6.dpx),
                                )
                                .padding(horizontal = 2.dpx, vertical = 4.dpx)
                                .alpha(if (checked) 1f else 0.2f),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            Icon(
                                painterResource(R.mipmap.ic_checkin_huahua),
                                contentDescription = "Check In",
                                tint = Color.Unspecified
                            )
                            Text(
                                text = "$day",
                                color = if (checked) Color.White else txtColor30,
                                fontSize = 12.spx,
                                fontWeight = FontWeight.SemiBold,
                                maxLines = 1,
                            )
                        }
                    }
                }
            }
            Text(
                modifier = Modifier
                    .padding(top = 6.dpx),
                text = stringResource(R.string.daily_record_tip),
                color = colorF38364,
                fontSize = 10.spx,
                fontWeight = FontWeight.SemiBold,
            )
            Spacer(Modifier.height(18.dpx))
        }

        Text(
            modifier = Modifier
                ,
            text = TimeDateUtils.getMonthOrDayData(),
            color = txtColor,
            fontSize = 12.spx,
            fontWeight = FontWeight.SemiBold,
        )
        Spacer(Modifier.height(10.dpx))

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dpx, vertical = 12.dpx)
                .background(txtColor5, shape = RoundedCornerShape(18.dpx))
                .padding(12.dpx),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // type 0, 1 and 2 tell MeasureItem which metric it shows; value and time come from the
            // shared measureScreen items.
            MeasureItem(
                measureScreenHeartRateItem.value,
                measureScreenHeartRateItem.time,
                heartRateList,
                percent = heartRateProgress,
                type = 0
            )
            Spacer(Modifier.height(12.dpx))

            MeasureItem(
                measureScreenHrvItem.value,
                measureScreenHrvItem.time,
                list = emptyList(),
                percent = hrvProgress,
                type = 1
            )
            Spacer(Modifier.height(12.dpx))
            MeasureItem(
                measureScreenBloodOxygenItem.value,
                measureScreenBloodOxygenItem.time,
                list = emptyList(),
                percent = bloodOxygenProgress,
                type = 2
            )
        }
        // When measureDays is 0 the first-measurement message is used; otherwise the retrieval
        // message is formatted with the day count. Either text is then placed into the instruction
        // string.
        if (measureDays <= 7) {
            val data = if (measureDays == 0) {
                stringResource(R.string.first_measurement_message)
            } else {
                stringResource(R.string.data_retrieval_message, measureDays)
            }
            Text(
                modifier = Modifier
                    .padding(top = 10.dpx)
                    .padding(horizontal = 20.dpx),
                text = stringResource(R.string.first_measurement_instruction, data),
                color = txtFF6F6F6F,
                fontSize = 12.spx,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 28.spx,
            )
        }

        Spacer(Modifier.height(30.dpx))
        // The button is enabled only for device type 1 while the status is idle. For example,
        // status 2 gives a disabled cyan button reading "measuring", and status 5 gives a disabled
        // button that still reads "start".
        val clickable = AppData.deviceType == 1 && (allMeasureStatus == -1 || allMeasureStatus == 0 || allMeasureStatus == 4)
        val buttonStr = if (allMeasureStatus == 1 || allMeasureStatus == 2 || allMeasureStatus == 3) {
            stringResource(R.string.txt_measure_ing)
        } else {
            stringResource(R.string.txt_start_measure)
        }
        Text(
            modifier = Modifier
                .background(
                    if (clickable) {
                        newButtonBrush
                    } else {
                        newCyanButtonBrush
                    },
                    shape = RoundedCornerShape(18.dpx)
                )
                .padding(vertical = 12.dpx)
                .fillMaxWidth(0.7f)
                .clickable(clickable) {
                    // The status is checked again inside the click handler, so a tap only triggers
                    // a measurement while the status is idle, even if it has changed since the
                    // last composition.
                    if (allMeasureStatus == -1 || allMeasureStatus == 0 || allMeasureStatus == 4) {
                        function?.invoke()
                        // The analytics event is sent after the measure callback on every accepted
                        // tap, whether or not onMeasure passes its pairing checks.
                        ctx.onUMEvent("click_hrv_remeasure")
                    }
                },
            text = buttonStr,
            color = Color.White,
            fontSize = 18.spx,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(12.dpx))
        // A note telling the user that closing the sheet does not stop a measurement already in
        // progress.
        Text(
            modifier = Modifier
                .padding(0.dpx),
            text = stringResource(com.syrozo.hrv.R.string.close_page_without_affecting_measurement),
            color = txtColorSub,
            fontSize = 10.spx,
            fontWeight = FontWeight.Normal,
        )

        Spacer(Modifier.height(30.dpx))
    }
}
