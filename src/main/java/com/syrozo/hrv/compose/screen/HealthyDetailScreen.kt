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

@Composable
fun HealthyDetailScreen(
    controller: NavController = rememberNavController(),
    model: HealthyDetailViewModel = viewModel()
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    // Read once from the hosting activity's intent extra "HealthyType". It falls back to 2 when
    // the extra is absent or there is no activity. With no remember key, a later intent change
    // does not update this value.
    val healthyType by remember {
        mutableIntStateOf(
            context.withActivity {
                this.intent.getIntExtra("HealthyType", 2)
            } ?: 2
        )
    }

    var isCurrentDay by remember { mutableStateOf(true) }

    // Only types 2, 4 and 9 get the day/week switch and the single-day charts. Every other type
    // always takes the week path below, whatever isCurrentDay holds.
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

    // Keyed on isCurrentDay, so flipping the switch reloads the chart data. Date changes from the
    // frame view reload it through their own callbacks.
    LaunchedEffect(isCurrentDay) {
        // Day mode loads today as both start and end of the range.
        if(isCurrentDay && isHeartOrRun) {
            TimeDateUtils.getTodayDate().let {
                model.healthyChartData =
                    model.generateHealthyChartData(it, it, healthyType)
            }
        } else {
            // The week range runs from the first to the last entry of the list built from today.
            TimeDateUtils.generateDateListFromSpecifiedDate(TimeDateUtils.getTodayDate(), 6).run {
                // With fewer than two dates there is no range, so the previous chart data stays in
                // place.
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
        TitleBar(
            modifier = Modifier
                .fillMaxWidth(),
            title = model.healthyChartData.chartName,
            onBackPress = {
                context.finish()
            },
            showRightText = true,
            isShowDay = model.healthyChartData.type == 9,
            rightText = stringResource(R.string.export),
            onRightPress = {
                showBottomSheet("日志", {
                    Text("日志")
                }) {

                }
            }
        )
        if (isHeartOrRun) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = 30.dpx),       // add padding on the end side
                contentAlignment = Alignment.CenterEnd // align content to the right side vertically centered
            ) {
                SwitchTextButton {
                    // A true value from the switch means week view, which turns day mode off.
                    isCurrentDay = !it
                }
            }
        }
        if (isHeartOrRun && isCurrentDay) {
            // Mode 0 reports a single date, so start and end are both that date. Mode 1 below
            // reports a start/end pair instead.
            DateFrameViewCompose(0, onDateChange = {
                coroutineScope.launch {
                    model.healthyChartData = model.generateHealthyChartData(it, it, healthyType)
                }
            })
        } else {
            DateFrameViewCompose(1, onWeekChange = { start, end ->
                coroutineScope.launch {
                    model.healthyChartData = model.generateHealthyChartData(start, end, healthyType)
                }
            })
        }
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
                    if (isHeartOrRun && isCurrentDay) {
                        // Types 2 and 9 draw the day as a line. Type 4 draws bars scaled against
                        // maxValue.
                        if (healthyType == 2 || healthyType == 9) {
                            OneDayLineChart(
                                data = model.healthyChartData.oneDataValues
                            )
                        } else {
                            OneDayBarChart(
                                dataList = model.healthyChartData.oneDataBarValues,
                                maxValue = model.healthyChartData.maxValue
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
                // A zero average is shown as "--". Type 7 keeps two decimals. Other types round to
                // the nearest integer, with halves going up, so 72.5 shows as "73".
                val zebraAverage =
                    if (model.healthyChartData.recent7DaysAverage == 0.0) {
                        "--"
                    } else if (model.healthyChartData.type == 7) {
                        model.healthyChartData.recent7DaysAverage.toTwoDecimalPlaces().toString()
                    } else {
                        model.healthyChartData.recent7DaysAverage.roundToInt().toString()
                    }

                // Same formatting rules as the 7-day figure, applied to the historical average.
                val zebraHistoricalAverage =
                    if (model.healthyChartData.historicalAverage == 0.0) {
                        "--"
                    } else if (model.healthyChartData.type == 7) {
                        model.healthyChartData.historicalAverage.toTwoDecimalPlaces().toString()
                    } else {
                        model.healthyChartData.historicalAverage.roundToInt().toString()
                    }
                if (isHeartOrRun && isCurrentDay) {
                    val (healthyTitle, healthyUnit) = getHealthyType(model, healthyType)
                    val icon: Int = getHealthIcon(healthyType)
                    // The day-mode value truncates instead of rounding and has no "--" for zero.
                    // For example, 72.9 shows as "72" and 0.0 shows as "0".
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
                        icon = icon,
                        modifier = Modifier
                            .weight(1f)
                    )
                    Spacer(
                        modifier = Modifier
                            .width(1.dpx)
                            .height(50.dpx)
                            .background(lightTextColor)
                    )
                    // The difference is taken between truncated averages. Recent 72.9 and previous
                    // 70.1 give 72 - 70 = 2, shown as "+2". Negative values already carry their
                    // own minus sign.
                    val diff =
                        model.healthyChartData.recent7DaysAverage.toInt() - model.healthyChartData.preSevenDaysAverage.toInt()
                    // Heart rate (type 2) always shows "bpm". Other types use the unit from the
                    // chart data.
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
                        type = 1,
                        modifier = Modifier
                            .weight(1f)
                    )
                } else {
                    // The week view shows the formatted averages, so zero appears as "--" here.
                    AverageCard(
                        title = "7日平均",
                        value = zebraAverage,
                        unit = model.healthyChartData.dataUnit,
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
                    AverageCard(
                        title = "历史平均",
                        value = zebraHistoricalAverage,
                        unit = model.healthyChartData.dataUnit,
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
            // Highlight and effort are read once from the current chart data and shared by
            // whichever card layout is chosen below.
            val effort = model.healthyChartData.effort
            val highlight = model.healthyChartData.highlight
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
                    // In day mode the highlight value is red only for heart rate. The effort card
                    // always uses the normal text color.
                    OneDayBottomCard(
                        unit = if(healthyType == 2)
                            "bpm" else model.healthyChartData.dataUnit,
                        description = highlight.description,
                        date = highlight.date,
                        value = highlight.value,
                        icon = icon,
                        color = if(healthyType == 2)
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
                        unit = if(healthyType == 2)
                            "bpm" else model.healthyChartData.dataUnit,
                        description = effort.description,
                        date = effort.date,
                        value = effort.value,
                        icon = icon,
                        color = txtColor,
                        modifier = Modifier
                            .weight(1f)
                    )
                }
            } else {
                // In the week view, heart rate keeps the divided row of two cards. All other types
                // get separate best and worst cards with a 12dp gap between them.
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
                        HeartRateCard(
                            description = highlight.description,
                            date = highlight.date,
                            value = highlight.value,
                            color = Color.Red,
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
                            description = effort.description,
                            date = effort.date,
                            value = effort.value,
                            color = Color.Gray,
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
                        BestWorstCard(
                            title = "太棒了",
                            value = highlight.value,
                            date = highlight.date,
                            description = highlight.description,
                            isBest = true,
                            unit = model.healthyChartData.dataUnit,
                            modifier = Modifier
                                .weight(1f)
                        )
                        Spacer(modifier = Modifier.width(12.dpx))
                        BestWorstCard(
                            title = "加油哦",
                            value = effort.value,
                            date = effort.date,
                            description = effort.description,
                            isBest = false,
                            unit = model.healthyChartData.dataUnit,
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
