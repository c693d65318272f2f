/*
 * Detail screen for one health metric, plus the card composables and the title/unit lookup it
 * uses. The metric type is read once from the hosting activity's intent. That type, together with
 * the isCurrentDay flag, decides whether a single day or a date range is loaded. Every load goes
 * through model.generateHealthyChartData and is written to model.healthyChartData. Loads come from
 * three places: a LaunchedEffect keyed on isCurrentDay, and the two date-frame callbacks.
 * Everything below the title bar reads that one field, so the chart, the averages row and the
 * best/worst row always reflect the most recent assignment.
 */
package com.syrozo.hrv.compose.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.syrozo.hrv.R
import com.syrozo.hrv.bluetoothring.manager.getHealthIcon
import com.syrozo.hrv.common.withActivity
import com.syrozo.hrv.compose.base.colorF0F1FE
import com.syrozo.hrv.compose.base.SwitchTextButton
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.lightTextColor
import com.syrozo.hrv.compose.base.txtColor
import com.syrozo.hrv.compose.sheet.showBottomSheet
import com.syrozo.hrv.compose.view.BarChartGroup
import com.syrozo.hrv.compose.view.DateFrameViewCompose
import com.syrozo.hrv.compose.view.OneDayBarChart
import com.syrozo.hrv.compose.view.OneDayLineChart
import com.syrozo.hrv.compose.view.TitleBar
import com.syrozo.hrv.utils.ext.finish
import com.syrozo.hrv.utils.ext.toTwoDecimalPlaces
import com.syrozo.hrv.utils.syrozo.TimeDateUtils
import com.syrozo.hrv.viewmodel.HealthyDetailViewModel
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.layout.wrapContentSize
import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Build
import androidx.compose.material3.Icon
import kotlin.Pair

/**
 * Builds the whole screen from healthyType, isCurrentDay and model.healthyChartData. The same two
 * booleans, isHeartOrRun and isCurrentDay, are tested again at the switch, the date frame, the
 * chart, the averages row and the bottom row. Any new mode must be added at every one of those
 * checks to keep them consistent.
 */
@Composable
fun HealthyDetailScreen(
    controller: NavController = rememberNavController(),
    model: HealthyDetailViewModel = viewModel()
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    // Read only on first composition and never written afterwards. A missing extra, or a context
    // with no activity, both fall back to type 2.
    val healthyType by remember {
        mutableIntStateOf(
            context.withActivity {
                this.intent.getIntExtra("HealthyType", 2)
            } ?: 2
        )
    }

    // Starts in single-day mode and is changed only by the switch. Changing it restarts the
    // LaunchedEffect below.
    var isCurrentDay by remember { mutableStateOf(true) }

    // True only for types 2, 4 and 9. Those types get the day/range switch and the single-day
    // layouts. Every other type always uses the range layout, whatever isCurrentDay holds.
    val isHeartOrRun by remember {
        mutableStateOf(
            context.withActivity {
                this.intent.getIntExtra("HealthyType", 2)
            }.let {
                it == 2 ||
                        it == 4 ||
                        it == 9
            }

        )
    }

    // Keyed on isCurrentDay, so it runs once on entry and again on every switch toggle. For types
    // outside 2, 4 and 9, the first run already takes the range branch even though isCurrentDay
    // starts true.
    LaunchedEffect(isCurrentDay) {
        if(isCurrentDay && isHeartOrRun) {
            // Single-day load: today's date is passed as both start and end.
            TimeDateUtils.getTodayDate().let {
                model.healthyChartData =
                    model.generateHealthyChartData(it, it, healthyType)
            }
        } else {
            // Range load from the list built from today with the argument 6. Only when the list
            // has more than one entry are its first and last items used as start and end.
            // Otherwise the existing chart data is left unchanged.
            TimeDateUtils.generateDateListFromSpecifiedDate(TimeDateUtils.getTodayDate(), 6).run {
                if (this.size > 1)
                    model.healthyChartData =
                        model.generateHealthyChartData(
                            this.first(),
                            this.last(),
                            healthyType
                        )
            }
        }
    }

    // The gradient's end point is at infinite y, so the two colours are spread over whatever
    // height the column finally gets.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                brush = Brush.linearGradient(
                    // from top to bottom
                    colors = listOf(
                        Color(0xFFCBCFFF),
                        colorF0F1FE
                    ),
                    start = Offset(0f, 0f), // start: top position
                    end = Offset(0f, Float.POSITIVE_INFINITY) // end: bottom position
                )
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Title comes from the loaded chart data, so it changes with each load. Back finishes the
        // activity behind the context. The right-side text opens a bottom sheet that shows fixed
        // text.
        TitleBar(
            modifier = Modifier
                .fillMaxWidth(),
            title = model.healthyChartData.chartName,
            onBackClick = {
                context.finish()
            },
            showRightText = true,
            showBackIcon = true,
            rightText = stringResource(R.string.export),
            onRightTextClick = {
                showBottomSheet("日志", {
                    Text("日志")
                }) {

                }
            }
        )
        // The switch is offered only to types 2, 4 and 9, since only they have a single-day layout
        // to switch to.
        if (isHeartOrRun) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = 30.dpx),       // add padding on the end side
                contentAlignment = Alignment.CenterEnd // align content to the right side vertically centered
            ) {
                // The switch's boolean is stored inverted: a true from the switch clears
                // isCurrentDay, which re-runs the LaunchedEffect and swaps the date frame, the
                // chart and both card rows.
                SwitchTextButton {
                    isCurrentDay = !it
                }
            }
        }
        if (isHeartOrRun && isCurrentDay) {
            // Mode 0 reports one date, which is loaded as a same-day range. The load runs in the
            // composition's coroutine scope, so it is cancelled if the screen leaves composition
            // before it finishes.
            DateFrameViewCompose(0, onDateSelect = {
                coroutineScope.launch {
                    model.healthyChartData = model.generateHealthyChartData(it, it, healthyType)
                }
            })
        } else {
            // Mode 1 reports a start and end pair. It is used by every type outside 2, 4 and 9,
            // and by those three when range mode is on.
            DateFrameViewCompose(1, onTimePeriod = { start, end ->
                coroutineScope.launch {
                    model.healthyChartData = model.generateHealthyChartData(start, end, healthyType)
                }
            })
        }
        // The scroll state is remembered here, so the scroll position survives recomposition but
        // not leaving the screen.
        Column(
            modifier = Modifier
                .padding(16.dpx)
                .verticalScroll(rememberScrollState())
                .background(Color.Transparent),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .clip(RoundedCornerShape(16.dpx))
                    .background(
                        Color(0x80F6F7FF),
                        RoundedCornerShape(16.dpx)
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier
                        .wrapContentHeight(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Spacer(modifier = Modifier.height(12.dpx))
                    Text(
                        modifier = Modifier.padding(horizontal = 18.dpx),
                        text = model.healthyChartData.chartName,
                        color = Color.Black,
                        fontSize = 18.spx,
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(modifier = Modifier.height(12.dpx))
                    // Single day for types 2 and 9 draws oneDataValues as a line chart. Single day
                    // for type 4 draws oneDataBarValues as bars, with maxValue as the y ceiling.
                    // Range mode hands the whole chart data to BarChartGroup.
                    if (isHeartOrRun && isCurrentDay) {
                        if (healthyType == 2 || healthyType == 9) {
                            OneDayLineChart(
                                entries = model.healthyChartData.oneDataValues
                            )
                        } else {
                            OneDayBarChart(
                                listOf = model.healthyChartData.oneDataBarValues,
                                maxY = model.healthyChartData.maxValue
                            )
                        }
                    } else {
                        BarChartGroup(data = model.healthyChartData)
                    }
                    Spacer(modifier = Modifier.height(20.dpx))
                }
            }
            Spacer(modifier = Modifier.height(16.dpx))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(77.dpx)
                    .clip(RoundedCornerShape(16.dpx))
                    .background(
                        Color(0x80F6F7FF), shape = RoundedCornerShape(16.dpx)
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Text for the 7-day average in range mode. Exactly 0.0 shows "--". Type 7 is
                // formatted with toTwoDecimalPlaces. Every other type is rounded to a whole
                // number, so 72.6 becomes "73".
                val zebraAverage =
                    if (model.healthyChartData.recent7DaysAverage == 0.0) {
                        "--"
                    } else if (model.healthyChartData.type == 7) {
                        model.healthyChartData.recent7DaysAverage.toTwoDecimalPlaces().toString()
                    } else {
                        model.healthyChartData.recent7DaysAverage.roundToInt().toString()
                    }

                // Same three-way formatting as above, applied to the historical average.
                val zebraHistoricalAverage =
                    if (model.healthyChartData.historicalAverage == 0.0) {
                        "--"
                    } else if (model.healthyChartData.type == 7) {
                        model.healthyChartData.historicalAverage.toTwoDecimalPlaces().toString()
                    } else {
                        model.healthyChartData.historicalAverage.roundToInt().toString()
                    }
                // Single-day mode shows today's figure with the metric icon, then the change
                // against the previous seven days. Range mode shows two AverageCards built from
                // the strings above.
                if (isHeartOrRun && isCurrentDay) {
                    // The title and unit pair from getHealthyType is destructured here. The value
                    // itself is truncated, not rounded, and a zero average shows "0" rather than
                    // "--".
                    val (healthyTitle, healthyUnit) = getHealthyType(model, healthyType)
                    val icon: Int = getHealthIcon(healthyType)
                    // Trend compares the previous seven days with the recent seven. For example,
                    // pre 70 and recent 65 gives 5 > 0, so trend is 2 (falling icon). Pre 65 and
                    // recent 70 gives 1 (rising icon). Equal values give 0.
                    OneDayAverageCard(
                        title = healthyTitle,
                        value = model.healthyChartData.recent7DaysAverage.toInt().toString(),
                        unit = healthyUnit,
                        trend = if (model.healthyChartData.preSevenDaysAverage - model.healthyChartData.recent7DaysAverage > 0) {
                            2
                        } else if (model.healthyChartData.preSevenDaysAverage - model.healthyChartData.recent7DaysAverage < 0) {
                            1
                        } else {
                            0
                        },
                        iconRes = icon,
                        modifier = Modifier
                            .weight(1f)
                    )
                    Spacer(
                        modifier = Modifier
                            .width(1.dpx)
                            .height(50.dpx)
                            .background(lightTextColor)
                    )
                    // Both averages are truncated before subtracting. For example, recent 72.9 and
                    // pre 70.2 give 72 − 70 = 2, shown as "+2". A negative diff carries its own
                    // minus sign, and zero shows "0" with no sign.
                    val diff =
                        model.healthyChartData.recent7DaysAverage.toInt() - model.healthyChartData.preSevenDaysAverage.toInt()
                    // trendMode 1 swaps the metric icon for the trend arrow. The trend uses the
                    // same pre-versus-recent comparison as the first card. Type 2 is forced to
                    // "bpm"; other types use the data's unit.
                    OneDayAverageCard(
                        title = "比前7天平均值",
                        value = if (diff > 0) "+${diff}" else diff.toString(),
                        unit = if(healthyType == 2)
                         "bpm" else model.healthyChartData.dataUnit,
                        trend = if (model.healthyChartData.preSevenDaysAverage - model.healthyChartData.recent7DaysAverage > 0) {
                            2
                        } else if (model.healthyChartData.preSevenDaysAverage - model.healthyChartData.recent7DaysAverage < 0) {
                            1
                        } else {
                            0
                        },
                        trendMode = 1,
                        modifier = Modifier
                            .weight(1f)
                    )
                } else {
                    // Uses the same pre-versus-recent trend rule as the single-day card. Here the
                    // value is the formatted string, so a zero average appears as "--".
                    AverageCard(
                        label = "7日平均",
                        value = zebraAverage,
                        note = model.healthyChartData.dataUnit,
                        trend = if (model.healthyChartData.preSevenDaysAverage - model.healthyChartData.recent7DaysAverage > 0) {
                            2
                        } else if (model.healthyChartData.preSevenDaysAverage - model.healthyChartData.recent7DaysAverage < 0) {
                            1
                        } else {
                            0
                        },
                        modifier = Modifier
                            .weight(1f)
                    )
                    Spacer(
                        modifier = Modifier
                            .width(1.dpx)
                            .height(50.dpx)
                            .background(lightTextColor)
                    )
                    // Trend here compares the historical average, not the previous seven days,
                    // against the recent seven. For example, historical 68 and recent 72 gives −4,
                    // so trend is 1 (rising icon).
                    AverageCard(
                        label = "历史平均",
                        value = zebraHistoricalAverage,
                        note = model.healthyChartData.dataUnit,
                        trend = if (model.healthyChartData.historicalAverage - model.healthyChartData.recent7DaysAverage > 0) {
                            2
                        } else if (model.healthyChartData.historicalAverage - model.healthyChartData.recent7DaysAverage < 0) {
                            1
                        } else {
                            0
                        },
                        modifier = Modifier
                            .weight(1f)
                    )
                }
            }
            Spacer(modifier = Modifier.height(12.dpx))
            // Read once here and shared by every layout of the bottom row. The highlight always
            // goes on the left and the effort on the right.
            val effort = model.healthyChartData.effort
            val highlight = model.healthyChartData.highlight
            // Single-day mode for types 2, 4 and 9 shows two bottom cards side by side with a thin
            // divider, both using the metric icon.
            if (isCurrentDay && isHeartOrRun) {
                val icon: Int = getHealthIcon(healthyType)
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .clip(RoundedCornerShape(16.dpx))
                        .background(
                            Color(0x80F6F7FF), shape = RoundedCornerShape(16.dpx)
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Only type 2 gets a red value and the forced "bpm" footer. Other types use
                    // txtColor and the data unit.
                    OneDayBottomCard(
                        footer = if(healthyType == 2)
                            "bpm" else model.healthyChartData.dataUnit,
                        topLabel = highlight.description,
                        dateText = highlight.date,
                        valueText = highlight.value,
                        iconRes = icon,
                        valueColor = if(healthyType == 2)
                            Color.Red else txtColor,
                        modifier = Modifier
                            .weight(1f)
                    )
                    Spacer(
                        modifier = Modifier
                            .width(1.dpx)
                            .height(50.dpx)
                            .background(lightTextColor)
                    )
                    OneDayBottomCard(
                        footer = if(healthyType == 2)
                            "bpm" else model.healthyChartData.dataUnit,
                        topLabel = effort.description,
                        dateText = effort.date,
                        valueText = effort.value,
                        iconRes = icon,
                        valueColor = txtColor,
                        modifier = Modifier
                            .weight(1f)
                    )
                }
            } else {
                // In range mode, type 2 gets the plain heart-rate cards. Every other type gets the
                // best/worst pair.
                if (healthyType == 2) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .clip(RoundedCornerShape(16.dpx))
                            .background(
                                Color(0x80F6F7FF), shape = RoundedCornerShape(16.dpx)
                            ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The highlight value is red and the effort value on the right is gray,
                        // with no unit text appended.
                        HeartRateCard(
                            title = highlight.description,
                            date = highlight.date,
                            value = highlight.value,
                            valueColor = Color.Red,
                            modifier = Modifier
                                .weight(1f)
                        )
                        Spacer(
                            modifier = Modifier
                                .width(1.dpx)
                                .height(50.dpx)
                                .background(lightTextColor)
                        )
                        HeartRateCard(
                            title = effort.description,
                            date = effort.date,
                            value = effort.value,
                            valueColor = Color.Gray,
                            modifier = Modifier
                                .weight(1f)
                        )
                    }
                } else {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color.Transparent),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The left card is the good one (isGood true) and takes the highlight. The
                        // right one takes the effort. The two fixed titles are passed in here
                        // rather than taken from the data.
                        BestWorstCard(
                            title = "太棒了",
                            score = highlight.value,
                            tag1 = highlight.date,
                            tag2 = highlight.description,
                            isGood = true,
                            subtitle = model.healthyChartData.dataUnit,
                            modifier = Modifier
                                .weight(1f)
                        )
                        Spacer(modifier = Modifier.width(12.dpx))
                        BestWorstCard(
                            title = "加油哦",
                            score = effort.value,
                            tag1 = effort.date,
                            tag2 = effort.description,
                            isGood = false,
                            subtitle = model.healthyChartData.dataUnit,
                            modifier = Modifier
                                .weight(1f)
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.height(12.dpx))
        }
    }
}

/**
 * Reads the current int from the state at the moment of the call, not when the state was captured.
 */
private fun readIntState(state: MutableIntState): Int = state.intValue

// Loads one day into the chart; indexState holds the healthy type.
private suspend fun loadForDate(model: HealthyDetailViewModel, date: String, indexState: MutableIntState) {
    // The type is read when the coroutine actually runs. If the state changes between launch and
    // run, the newer value is used. The start and end are both the given date.
    model.healthyChartData = model.generateHealthyChartData(date, date, readIntState(indexState))
}

// Loads a start/end range into the chart; indexState holds the healthy type.
private suspend fun loadForRange(model: HealthyDetailViewModel, startDate: String, endDate: String, indexState: MutableIntState) {
    // Same as the single-day loader, but with separate start and end dates. The type is again read
    // at run time.
    model.healthyChartData = model.generateHealthyChartData(startDate, endDate, readIntState(indexState))
}

/**
 * Plain read of the boolean state's current value.
 */
private fun readFlag(state: MutableState<Boolean>): Boolean = state.value

/**
 * Writes through to the state. In composition, this triggers recomposition of readers just as a
 * direct assignment would.
 */
private fun writeFlag(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

/**
 * Same read as readFlag, kept as a separate entry point.
 */
private fun readOtherFlag(state: MutableState<Boolean>): Boolean = state.value

/**
 * launch returns at once, so the warning is logged before the load finishes. The log says nothing
 * about whether the load succeeded.
 */
private fun onDateSelected(scope: CoroutineScope, conditions: HealthyDetailViewModel, indexState: MutableIntState, date: String) {
    scope.launch {
        loadForDate(conditions, date, indexState)
    }
    LogUtils.w("选择日期：$date")
}

/**
 * Same launch-then-log order as onDateSelected, for a start and end range.
 */
private fun onDateRangeSelected(scope: CoroutineScope, conditions: HealthyDetailViewModel, indexState: MutableIntState, startDate: String, endDate: String) {
    scope.launch {
        loadForRange(conditions, startDate, endDate, indexState)
    }
    LogUtils.w("选择日期：$startDate - $endDate")
}

// trend: 0 hides the icon, 2 shows the falling icon, any other value the rising one
@Composable
fun AverageCard(
    label: String = "平均",
    value: String = "",
    note: String = "",
    trend: Int = 0,
    modifier: Modifier = Modifier,
    ) {
    // Fixed at 77, the same height as the averages row that hosts it, so the cards fill that row
    // exactly.
    Box(modifier = modifier
        .height(77.dpx)
        .background(Color.Transparent),
        contentAlignment = Alignment.TopStart
    ) {
        Row (
            modifier = Modifier.padding(horizontal = 22.dpx, vertical = 0.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Column (
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = label,
                    modifier = Modifier.padding(top = 10.dpx),
                    color = Color.Black,
                    fontSize = 13.spx,
                    fontWeight = FontWeight.Bold
                )
                Row(
                    modifier = Modifier
                        .padding(top = 14.dpx),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // With trend 0, neither the icon nor its 4-unit spacer is laid out, so the
                    // value moves flush left.
                    if (trend!=0) {
                        val trendIcon = if (trend==2) {R.drawable.icon_step_fall} else {R.drawable.icon_step_rise}
                        Image(
                            painter = painterResource(id = trendIcon),
                            contentDescription = null,
                            modifier = Modifier.size(13.dpx)
                        )
                        Spacer(modifier = Modifier.width(4.dpx))
                    }
                    Text(
                        text = value,
                        color = Color.Black,
                        fontSize = 19.spx,
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(modifier = Modifier.width(3.dpx))
                    Text(
                        text = note,
                        color = Color.Gray,
                        fontSize = 11.spx
                    )
                }
            }
        }
    }
}

// Card that shows a value with its unit, preceded by either an icon or a trend arrow,
// above a bold title.
@Composable
fun OneDayAverageCard(
    title: String = "平均",
    value: String = "",
    unit: String = "",
    trend: Int = 0, // 1 上升, 2 下降, 0 无
    trendMode: Int = 0, // 0 仅图标, 其他 仅趋势（不显示图标）
    iconRes: Int = R.mipmap.ic_health_heart,
    modifier: Modifier = Modifier
) {
    // Fixed height of 83. The title sits below the value row rather than above it as in
    // AverageCard.
    Box(
        modifier = modifier
            .height(83.dpx)
            .background(Color.Transparent),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 22.dpx, vertical = 0.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Column {
                Row(
                    modifier = Modifier.padding(top = 14.dpx),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // In mode 0, trend is ignored and iconRes is always shown. In any other mode,
                    // only the arrow can appear, and only when trend is non-zero.
                    if (trendMode == 0) {
                        // 使用图标模式
                        Image(
                            painter = painterResource(id = iconRes),
                            contentDescription = null,
                            modifier = Modifier.size(20.dpx)
                        )
                    } else {
                        // 使用趋势图标模式
                        val icon = if (trend == 2) R.drawable.icon_step_fall else R.drawable.icon_step_rise
                        if (trend != 0) {
                            // 有趋势时显示趋势图标
                            Image(
                                painter = painterResource(id = icon),
                                contentDescription = null,
                                modifier = Modifier.size(13.dpx)
                            )
                        }
                    }
                    // This spacer stays even when no image is drawn, so trendMode 1 with trend 0
                    // leaves a 4-unit gap before the value.
                    Spacer(Modifier.width(4.dpx))
                    Text(
                        text = value,
                        color = Color.Black,
                        fontSize = 19.spx,
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(Modifier.width(3.dpx))
                    Text(
                        text = unit,
                        color = Color.Gray,
                        fontSize = 11.spx
                    )
                }
                Text(
                    text = title,
                    color = Color.Black,
                    fontSize = 14.spx,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(top = 10.dpx)
                )
            }
        }
    }
}

// Card showing a best/worst status: an icon with a title, a score with a
// subtitle, and two tags below.
@Composable
fun BestWorstCard(
    title: String = "太棒了",
    score: String = "0",
    tag1: String = "今天",
    tag2: String = "很棒哦",
    isGood: Boolean = false,
    subtitle: String = "",
    modifier: Modifier = Modifier
) {
    // The card draws its own rounded translucent background. The screen therefore places two of
    // these in a transparent row with a 12-unit gap, instead of one shared background.
    Box(
        modifier = modifier
            .wrapContentHeight()
            .clip(RoundedCornerShape(16.dpx))
            .background(
                color = Color(0x80F6F7FF),
                shape = RoundedCornerShape(16.dpx)
            )
    ) {
        Column(
            modifier = Modifier
                .padding(18.dpx)
                .wrapContentHeight()
        ) {
            // 标题
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The same isGood flag picks the icon here and the accent colour used for both the
                // title and tag2 below.
                Image(
                    painter = painterResource(id = if(isGood)R.drawable.icon_very_good else R.drawable.icon_very_bad),
                    contentDescription = null,
                    modifier = Modifier.size(24.dpx)
                )
                Spacer(modifier = Modifier.width(6.dpx))
                Text(
                    text = title,
                    color = Color(if(isGood)0xFFFF5D18 else 0xFF57ABF9),
                    fontSize = 13.spx
                )
            }
            Spacer(modifier = Modifier.height(7.dpx))
            // 分数
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The score is shown exactly as passed in. No unit formatting is applied; the
                // subtitle carries the unit.
                Text(
                    text = score.toString(),
                    color = Color.Black,
                    fontSize = 19.spx,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.width(3.dpx))
                Text(
                    text = subtitle,
                    color = Color.Gray,
                    fontSize = 9.spx,
                )
            }
            Spacer(modifier = Modifier.height(6.dpx))
            // 补充信息
            Row(
                modifier = Modifier
                    .wrapContentSize()
                    .padding(0.dpx),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = tag1,
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(0.dpx),
                    color = Color.Gray,
                    fontSize = 13.spx
                )
                Spacer(modifier = Modifier.width(7.dpx))
                Text(
                    text = tag2,
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(0.dpx),
                    color = Color(if(isGood)0xFFFF5D18 else 0xFF57ABF9),
                    fontSize = 13.spx
                )
            }
        }
    }
}

/**
 * Two-line card: a bold title next to a gray date, then the value in valueColor at 22 sp. The
 * value string is shown as given. No unit or icon is added, unlike OneDayBottomCard.
 */
@Composable
fun HeartRateCard(
    title: String = "最高心率",
    date: String = "12月8日",
    value: String = "88次/分",
    rank: Int = 0,
    valueColor: Color = Color.Red,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier.background(Color.Transparent),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 22.dpx, vertical = 10.dpx),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 标题
                Text(
                    text = title,
                    color = txtColor,
                    fontSize = 13.spx,
                    fontWeight = FontWeight.Bold
                )

                Spacer(modifier = Modifier.width(12.dpx))

                // 日期
                Text(
                    text = date,
                    color = Color.Gray,
                    fontSize = 13.spx,
                    fontWeight = FontWeight.Normal
                )
            }
            Spacer(modifier = Modifier.height(12.dpx))
            // 数值
            Text(
                text = value,
                color = valueColor,
                fontSize = 22.spx
            )
        }
    }
}

// Bottom card: a top label, a date line, then an icon, a value and a footer text in one row.
@Composable
fun OneDayBottomCard(
    footer: String = "bmp",
    topLabel: String = "今日最高",
    dateText: String = "12月8日",
    valueText: String = "88次/分",
    count: Int = 0,
    @DrawableRes iconRes: Int = R.drawable.ic_hig_heart,
    valueColor: Color = Color.Red,
    modifier: Modifier = Modifier
) {
    // No fixed height: the card sizes to its label, date and value row. In the screen, it sits
    // inside a wrap-content row.
    Box(
        modifier = modifier
            .background(Color.Transparent)
    ) {
        Column(
            modifier = Modifier.padding(
                horizontal = 22.dpx,
                vertical = 10.dpx
            )
        ) {
            Text(
                text = topLabel,
                color = txtColor,
                fontSize = 14.spx,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = dateText,
                color = Color.Gray,
                fontSize = 13.spx,
                fontWeight = FontWeight.Normal
            )
            Spacer(Modifier.height(5.dpx))
            // Bottom alignment lines up the icon, the 22 sp value and the smaller footer along
            // their lower edges.
            Row(
                verticalAlignment = Alignment.Bottom
            ) {
                // 图标
                Image(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    modifier = Modifier.size(24.dpx)
                )

                Spacer(Modifier.width(4.dpx))

                // 数值
                Text(
                    text = valueText,
                    color = valueColor,
                    fontSize = 22.spx
                )
                Spacer(Modifier.width(2.dpx))

                // The 2-unit bottom padding raises the footer slightly off the shared bottom edge.
                // Its colour is txtColor at half alpha.
                Text(
                    text = footer,
                    modifier = Modifier.padding(bottom = 2.dpx),
                    color = txtColor.copy(alpha = 0.5f),
                    fontSize = 12.spx
                )
            }
        }


    }
}

/**
 * Card with a fixed vector icon, a fixed title over the given date, and the step count on the
 * right. The middle column takes weight 1f, which pushes the count to the far edge.
 */
@Composable
fun LatestDataCard(step: Int = 0, date: String = "", modifier: Modifier = Modifier) {
    // heightIn sets only a minimum of 82, so larger text can make the card taller.
    Box(
        modifier = modifier
            .heightIn(min = 82.dpx) // 卡片最小高度
            .clip(RoundedCornerShape(16.dpx)) // 卡片圆角
            .background(
                color = Color(0x80F6F7FF), // 背景色
                shape = RoundedCornerShape(16.dpx) // 自适应圆角
            )
    ) {
        Row(
            modifier = Modifier.padding(18.dpx),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // 活动图标（占位，可替换成自己的图标）
            Icon(
                imageVector = Icons.Default.Build, // 替换为你项目里的图标
                contentDescription = null,
                tint = Color.Black,
                modifier = Modifier.size(35.dpx)
            )

            Spacer(modifier = Modifier.width(19.dpx))

            // 标题 + 日期
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // 标题
                Text(
                    text = "去走走",
                    fontSize = 15.spx,
                    fontWeight = FontWeight.Bold,
                    color = Color(0xFF888888),
                )

                // 日期
                Spacer(modifier = Modifier.height(6.dpx))
                Text(
                    text = date,
                    fontSize = 11.spx,
                    color = Color.Gray,
                )
            }

            // 右侧步数统计
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = step.toString(),
                    fontSize = 18.spx,
                    fontWeight = FontWeight.Bold,
                    color = Color.Black
                )
                Spacer(modifier = Modifier.width(2.dpx))
                Text(
                    text = "步数",
                    fontSize = 11.spx,
                    color = Color.Gray
                )
            }
        }
    }
}

/**
 * Returns the single-day card's title and unit as a pair, destructured at the call site.
 */
fun getHealthyType(viewModel: HealthyDetailViewModel, healthyType: Int): Pair<String, String> {
    val title: String
    val unit: String
    // Each branch assigns both vals exactly once. Kotlin's definite-assignment check needs this
    // before the return.
    when (healthyType) {
        2 -> {
            title = "今日平均心率"
            unit = "bpm"
        }

        9 -> {
            title = "今日平均步态"
            unit = "%"
        }

        4 -> {
            title = "今日总步数"
            // Type 4 is the only type whose unit comes from the loaded chart data. It is read when
            // this is called, so it reflects the latest load.
            unit = viewModel.healthyChartData.dataUnit
        }

        else -> {
            // Any type other than 2, 4 or 9 gets the same title and unit as type 2.
            unit = "bpm"
            title = "今日平均心率"
        }
    }
    return title to unit
}
