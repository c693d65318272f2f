/*
 * Builds the weekly or monthly health report screen. It asks ReportViewModel to compute the report
 * for the given range, then shows a scrolling column of sections. Each section pairs a headline
 * average with an MPAndroidChart chart, hosted through AndroidView, and an optional text summary
 * from the view model. Each chart composable takes plain entry lists and a shared list of x-axis
 * label values. It builds its chart once in the AndroidView factory, then restyles and refills it
 * in update. The screen keeps title visibility and measured heights in state, which it hands to
 * the report image sync and share routines.
 */
package com.syrozo.hrv.compose.screen

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IFillFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.syrozo.hrv.R
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.common.safePopBackStack
import com.syrozo.hrv.common.withActivity
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.txtColor
import com.syrozo.hrv.compose.base.txtColorSub
import com.syrozo.hrv.compose.view.TitleBar
import com.syrozo.hrv.utils.ext.calculateAge
import com.syrozo.hrv.utils.ext.toHoursMinutes
import com.syrozo.hrv.viewmodel.ReportViewModel
import kotlinx.coroutines.launch
import kotlin.math.ceil
import kotlin.math.max
import android.graphics.Color as AndroidColor

/**
 * Reads every figure from a ReportViewModel. A type equal to "monthly" selects the monthly layout;
 * any other value, including the empty default, gives the weekly one. startDate and endDate go to
 * the view model and are also shown as they are in the header.
 */
@Composable
fun ReportScreen(
    controller: NavController = rememberNavController(),
    type: String = "",
    startDate: String = "",
    endDate: String = "",
){
    val context = LocalContext.current
    // When the composition context is an AppCompatActivity, the view model is scoped to that
    // activity. This screen then gets the same ReportViewModel instance as any other composable
    // that asks the activity's store for it. Otherwise the nearest default owner scopes it.
    val model = if (context is AppCompatActivity) {
        viewModel<ReportViewModel>(viewModelStoreOwner = context)
    } else {
        viewModel<ReportViewModel>()
    }
    val scrollState = rememberScrollState()
    val monthlyReport=type == "monthly"
    // mShowTitle hides the title bar when false. It is handed to syncReportImage together with the
    // two heights below, which stay 0 until layout reports them.
    val mShowTitle = remember { mutableStateOf(true) }
    val mTitleBarHeight= remember { mutableIntStateOf(0) }
    val mContentHeight= remember { mutableIntStateOf(0) }
    // The result handler ignores the returned result and its code. Whatever the started activity
    // returns, addGrowths runs with an empty callback.
    val mShareMonthlyReportLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        model.addGrowths { }
    }
    // Keyed on Unit, the effect runs once when the screen enters composition, not on
    // recomposition. A change of dates or type while the screen stays composed does not regenerate
    // the data. The chain is: generate the data, then ask preSyncMemberMessageInfo about the
    // current report's message id and type. Only if its callback receives true is syncReportImage
    // launched in the activity's lifecycle scope, which is cancelled when that activity is
    // destroyed.
    LaunchedEffect(Unit){
        model.generateHealthyData(startDate,endDate,monthlyReport,{
            context.withActivity {
                // The withActivity receiver is kept as act for the nested callbacks; the as-cast
                // to LifecycleOwner throws ClassCastException if that receiver is not one.
                val act = this
                model.preSyncMemberMessageInfo(model.currentReportInfo.messageId,model.currentReportInfo.type){showIterator ->
                    if(showIterator) {
                        (act as LifecycleOwner).lifecycleScope.launch {
                            syncReportImage(act,context,mShowTitle,mContentHeight,mTitleBarHeight,model)
                        }
                    }
                }
            }
        })
    }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .background(Color.White)
            .fillMaxSize()
    ) {
        // While mShowTitle is false the title bar is left out entirely, and mTitleBarHeight keeps
        // the last value reported for it.
        if(mShowTitle.value) {
            TitleBar(
                title = if (monthlyReport) "MONTHLY REPORT 月报" else "WEEKLY REPORT 周报",
                showBackIcon = true,
                onBackClick = {
                    controller.safePopBackStack()
                },
                rightContent = {
                    Icon(
                        painter = painterResource(R.mipmap.ic_share_report),
                        contentDescription = "分享",
                        modifier = Modifier
                            .size(24.dpx)
                            .clickable {
                                // Sharing runs in a coroutine on the activity's lifecycle scope
                                // and receives the launcher and the tracked content height. If
                                // shareReportImage starts an activity through that launcher, the
                                // result handler above runs when that activity returns.
                                context.withActivity {
                                    val act = this
                                    (act as LifecycleOwner).lifecycleScope.launch {
                                        shareReportImage(act,context,mShareMonthlyReportLauncher,mContentHeight)
                                    }
                                }
                            },
                        tint = Color.Unspecified
                    )
                },
                onHeightChanged = {
                    mTitleBarHeight.value = it
                    if (mContentHeight.value > 0) {
                        // Whichever of the two size callbacks fires second adds the title bar
                        // height to the content height; here it is added only once the content has
                        // been measured. Example: content measured first at 2400 px and a title
                        // later reported at 150 px give 2550.
                        mContentHeight.value += mTitleBarHeight.value
                    }
                },
            )
        }
        // Placed after verticalScroll, onGloballyPositioned sees the full height of the scrollable
        // content rather than the visible viewport. It fires again on each relayout.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .onGloballyPositioned { coordinates ->
                    mContentHeight.value = coordinates.size.height
                    // The stored value is reset to the measured height before the title height is
                    // added. Repeated passes of this callback therefore do not stack the title
                    // height; for example, 2400 and 150 give 2550 on each pass.
                    if (mTitleBarHeight.value > 0) {
                        mContentHeight.value += mTitleBarHeight.value
                    }
                }
        ) {
            // Header row: the user's name and age on the left, the report kind and date range on
            // the right.
            PersonalInfoSection(startDate,endDate,monthlyReport)
            ChartSection(
                title = "HRV",
                value = model.hrvAvg.toString()+"ms",
                avgTitle = null,
                avgContent = {

                },
                valueContent = {
                    val values=ArrayList<Entry>()
                    model.mHrvValues.forEachIndexed { index, hrv ->
                        if(hrv!=0) {
                            // Zero HRV days are left out of the series instead of being plotted at
                            // 0. Each kept point keeps its day index as x, so points stay aligned
                            // with mXAxisLabels, and the line joins neighbours across a gap. For
                            // example, [30, 0, 40] gives points at x 0 and 2. No bounds are
                            // passed, so HrvLineChart uses its defaults of 20 and 35.
                            values.add(Entry(
                                index.toFloat(),
                                hrv.toFloat()
                            ))
                        }
                    }
                    HrvLineChart(values,model.mXAxisLabels)
                }
            )
            // Each summary paragraph appears only when the view model supplies non-empty text, so
            // a section with no text shows just its chart.
            if(model.reportHRVText.isNotEmpty()) {
                Text(
                    text = model.reportHRVText,
                    color = txtColor,
                    modifier = Modifier.padding(horizontal = 20.dpx, vertical = 12.dpx),
                    fontSize = 14.spx,
                    fontWeight = FontWeight.Normal
                )
            }
            // The headline shows the average range as "low-high ms", built from the pair's first
            // and second values. The chart gets the per-day pairs directly.
            ChartSection(
                title = "HRV REFERENCE CHANGE",
                value = model.hrvReferenceRangeAvg.first.toString()+"-"+model.hrvReferenceRangeAvg.second+"ms",
                avgTitle = "HRV参考变化",
                avgContent = {

                },
                valueContent = {
                    HrvReferenceChart(model.mHrvReferenceRangeValues,model.mXAxisLabels)
                }
            )
            if(model.reportHrvReferenceText.isNotEmpty()) {
                Text(
                    text = model.reportHrvReferenceText,
                    color = txtColor,
                    modifier = Modifier.padding(horizontal = 20.dpx, vertical = 12.dpx),
                    fontSize = 14.spx,
                    fontWeight = FontWeight.Normal
                )
            }
            // A zero recovery average is shown as "--" instead of 0, and the same zero makes
            // RecoveryRateChart skip its average line. Unlike HRV, zero days stay in the series as
            // zero-height bars, one BarEntry per index.
            ChartSection(
                title = "RECOVERY RATE",
                value = if(model.recoveryAvg == 0) "--" else model.recoveryAvg.toString(),
                avgTitle = "身体恢复分数",
                valueContent = {
                    val values=ArrayList<BarEntry>()
                    model.mRecoveryValues.forEachIndexed { index, recovery ->
                        values.add(
                            BarEntry(
                                index.toFloat(),
                                recovery.toFloat()
                            )
                        )
                    }
                    RecoveryRateChart(values,model.mXAxisLabels,model.recoveryAvg.toFloat())
                }
            )
            if(model.reportRecoveryText.isNotEmpty()) {
                Text(
                    text = model.reportRecoveryText,
                    color = txtColor,
                    modifier = Modifier.padding(horizontal = 20.dpx, vertical = 12.dpx),
                    fontSize = 14.spx,
                    fontWeight = FontWeight.Normal
                )
            }
            // A thick divider separates the HRV and recovery sections from the three sleep
            // sections that follow.
            HorizontalDivider(thickness = 5.dpx, color = Color(0xFF333333))
            // The three sleep sections share one pattern. Per-day values and the average are
            // divided by 3600f before charting, so 27000 becomes 7.5, while the headline formats
            // the undivided average with toHoursMinutes.
            ChartSection(
                title = "SLEEP DURATION",
                value = model.sleepAvg.toHoursMinutes("h", "min", true),
                avgTitle = "睡眠时长",
                valueContent = {
                    val values=ArrayList<BarEntry>()
                    model.mSleepTimes.forEachIndexed { index, sleep ->
                        val hour=sleep/3600f
                        values.add(BarEntry(index.toFloat(),hour))
                    }
                    SleepReferenceChart(values,model.mXAxisLabels,model.sleepAvg/3600f)
                }
            )
            if(model.reportSleepTimeText.isNotEmpty()) {
                Text(
                    text = model.reportSleepTimeText,
                    color = txtColor,
                    modifier = Modifier.padding(horizontal = 20.dpx, vertical = 12.dpx),
                    fontSize = 14.spx,
                    fontWeight = FontWeight.Normal
                )
            }
            // Same conversion as the sleep duration section, fed from the deep sleep series and
            // its average.
            ChartSection(
                title = "DEEP SLEEP",
                value = model.deepSleepAvg.toHoursMinutes("h", "min", true),
                avgTitle = "深度睡眠",
                valueContent = {
                    val values=ArrayList<BarEntry>()
                    model.mDeepSleepTimes.forEachIndexed { index, sleep ->
                        val hour=sleep/3600f
                        values.add(BarEntry(index.toFloat(),hour))
                    }
                    SleepReferenceChart(values,model.mXAxisLabels,model.deepSleepAvg/3600f)
                }
            )
            if(model.reportDeepSleepTimeText.isNotEmpty()) {
                Text(
                    text = model.reportDeepSleepTimeText,
                    color = txtColor,
                    modifier = Modifier.padding(horizontal = 20.dpx, vertical = 12.dpx),
                    fontSize = 14.spx,
                    fontWeight = FontWeight.Normal
                )
            }
            // Same conversion again, fed from the REM series and its average.
            ChartSection(
                title = "RAPID EYE MOVEMENT(REM)SLEEP",
                value = model.remSleepAvg.toHoursMinutes("h", "min", true),
                avgTitle = "快速眼动睡眠",
                valueContent = {
                    val values=ArrayList<BarEntry>()
                    model.mRemSleepTimes.forEachIndexed { index, sleep ->
                        val hour=sleep/3600f
                        values.add(BarEntry(index.toFloat(),hour))
                    }
                    SleepReferenceChart(values,model.mXAxisLabels,model.remSleepAvg/3600f)
                }
            )
            if(model.reportREMSleepTimeText.isNotEmpty()) {
                Text(
                    text = model.reportREMSleepTimeText,
                    color = txtColor,
                    modifier = Modifier.padding(horizontal = 20.dpx, vertical = 12.dpx),
                    fontSize = 14.spx,
                    fontWeight = FontWeight.Normal
                )
            }
            HorizontalDivider(thickness = 2.dpx, color = txtColorSub)
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dpx, vertical = 16.dpx)
            ) {
                // Weekly reports append a note that points to the monthly report; the monthly
                // report omits it.
                if(!monthlyReport){
                    Text(
                        text = "以上是您的全部周报内容，我们将在月报中，进一步为您深入分析和解读相关内容。",
                        style = MaterialTheme.typography.titleLarge.copy(
                            fontSize = 12.spx
                        ),
                        color = txtColor
                    )
                }
                // The brand line and the disclaimer below close every report, weekly or monthly.
                Text(
                    text = "星禾 NOVA",
                    style = MaterialTheme.typography.titleLarge.copy(
                        fontSize = 22.spx,
                        fontWeight = FontWeight.Bold
                    ),
                    color = txtColor,
                    modifier = Modifier.padding(top = 20.dpx)
                )
                Text(
                    text = "星禾健康的产品和服务并非医疗设备，不用于诊断任何疾病，也不能替代专业的医疗建议或诊断，通过星禾健康的产品和服务提供的所有内容仅供参考。",
                    color = txtColorSub,
                    modifier = Modifier.padding(top = 8.dpx),
                    style = TextStyle(fontSize = 10.spx)
                )
            }
        }
    }
}

/**
 * Takes the nickname and birthdate straight from AppData rather than from the view model. The date
 * range and report kind come from the caller.
 */
@Composable
fun PersonalInfoSection(startDate: String="", endDate: String="",monthlyReport: Boolean=false){
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .padding(horizontal = 20.dpx, vertical = 8.dpx)
    ) {
        // Left
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier

        ) {
            // A null nickname and an empty one both fall back to the default name. The trailing ?:
            // on the Text is needed only for the nullable type, since the non-empty branch always
            // holds a value.
            val nickName = if(AppData.userCenterInfo?.memberInfo?.nickName.isNullOrEmpty()) "用户" else AppData.userCenterInfo?.memberInfo?.nickName
            Text(
                text = nickName ?: "用户",
                style = MaterialTheme.typography.titleLarge.copy(
                    fontSize = 16.spx
                ),
                color = txtColor
            )
            // The birthdate string is printed as it is, followed by the age that calculateAge
            // returns for it.
            Text(
                text = AppData.userBaseInfo.birthdate + " | " + "AGE "+ AppData.userBaseInfo.birthdate.calculateAge(18),
                style = MaterialTheme.typography.bodySmall,
                color = Color(0xFF666666)
            )
        }

        // The weighted spacer takes all leftover width, pushing the right column to the far edge
        // of the row.
        Spacer(Modifier.weight(1f))

        // Right
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End,
            modifier = Modifier
        ) {
            Text(
                text =  if(monthlyReport) "MONTHLY REPORT" else "WEEKLY REPORT",
                style = MaterialTheme.typography.titleLarge.copy(
                    fontSize = 16.spx
                ),
                color = txtColor
            )
            Text(
                text = startDate+" ~ "+endDate,
                style = MaterialTheme.typography.bodySmall,
                color = Color(0xFF666666)
            )
        }
    }

}

/**
 * @param avgTitle 标题后的副标题
 * @param avgContent 平均值后面的内容
 * @param valueContent 图表内容
 */
@Composable
fun ChartSection(
    title: String = "HRV",
    avgTitle: String? = null,
    value: String = "23ms",
    avgContent: @Composable () -> Unit = {  },
    valueContent: @Composable () -> Unit = {
    }
) {
    // Lays a section out from top to bottom: the title with an optional grey subtitle, then the
    // headline value with avgContent pushed to the right end by a weighted spacer. A fixed AVG
    // caption follows, then a 200 dpx box that hosts the chart. The box's 8 dpx top padding comes
    // out of that height, so a chart asking for 200 is held to what remains.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dpx, vertical = 16.dpx)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
            modifier = Modifier
        ) {
            Text(
                text = title,
                style = MaterialTheme.typography.titleLarge.copy(
                    fontSize = 16.spx
                ),
                color = Color(0xFF333333)
            )
            Spacer(Modifier.width(8.dpx))
            // When avgTitle is null, as in the HRV section, only the title and the 8 dpx spacer
            // are drawn in this row.
            avgTitle?.let {
                Text(text = it, style = MaterialTheme.typography.bodySmall, color = Color(0xFF999999))
            }
        }
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dpx)
        ) {
            Text(text = value, style = MaterialTheme.typography.bodySmall, color = Color(0xFF999999))
            Spacer(Modifier.weight(1f))
            // avgContent is an empty lambda in every call from ReportScreen; it only reserves a
            // slot at the end of the value row.
            avgContent()
        }

        Text(
            text = "AVG",
            modifier = Modifier.padding(top = 8.dpx),
            color = Color(0xFF999999),
            style = MaterialTheme.typography.bodySmall
        )

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dpx)
                .padding(top = 8.dpx)
        ) {
            valueContent()
        }
    }
}

/**
 * Draws HRV as a grey line with dots, on a left axis that covers both the data and the bounds
 * minValue and maxValue. It labels those bounds and shades a trapezoid at the left edge spanning
 * them. The factory sets up a static, non-interactive chart. update rebuilds the data set, the
 * limit lines and the renderer from the current arguments each time it runs.
 */
@Composable
fun HrvLineChart(values: List<Entry>
                     =listOf(
        Entry(0f, 20f),
        Entry(1f, 25f),
        Entry(2f, 0f),
        Entry(3f, 38f),
        Entry(4f, 30f),
        Entry(5f, 50f)
    ),
                     labels: List<Long>
                     = listOf(1674172800,1674259200,1674345600,1674432000,1674518400,1674604800,1674691200),
                     minValue: Float=20f,
                     maxValue: Float=35f
){
    // The factory runs once per view instance. update runs after it and again whenever a value it
    // read changes, so all per-data work lives in update.
    AndroidView(
        factory = { ctx ->
            LineChart(ctx).apply {
                description.isEnabled = false
                legend.isEnabled = false
                setDrawGridBackground(false)
                setPinchZoom(false)
                isScaleEnabled = false
                isDragEnabled = false
                // X 轴配置
                xAxis.position = XAxis.XAxisPosition.BOTTOM
                xAxis.setDrawGridLines(true)
                xAxis.setDrawAxisLine(true)
                xAxis.granularity = 1f
                xAxis.valueFormatter = TimeAxisFormatter(labels)
                axisLeft.setDrawGridLines(true)
                axisLeft.setDrawAxisLine(false)

                // 右侧辅助轴
                axisRight.isEnabled = false
                // An empty LineData gives the chart a data object until the first update replaces
                // it.
                data = LineData()
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .height(200.dpx),
        update = { chart ->
            // 获取边界值
            val minY = values.minOfOrNull { it.y } ?: 0f
            val maxY = values.maxOfOrNull { it.y } ?:0f
            chart.axisLeft.apply {
                // The axis range covers both the data and the bounds, with 10 units of margin, and
                // never goes below 0. Example: data from 28 to 45 with bounds 20 and 35 gives a
                // minimum of max(20-10, 0) = 10 and a maximum of 45+10 = 55. An empty list makes
                // both extremes 0, which gives 0 and 45.
                this.axisMinimum=max(minOf(minY, minValue) - 10f,0f)// 留出边距
                this.axisMaximum= maxOf(maxY, maxValue) + 10f
            }
            val dataSet = LineDataSet(values, "").apply {
                color = AndroidColor.parseColor("#B6B6B6")
                lineWidth = 1f
                setDrawCircles(true)
                circleRadius = 3f
                setCircleColor(AndroidColor.parseColor("#B6B6B6"))
                setDrawValues(false)
            }
            chart.data = LineData(dataSet)
            val colorStr="#999999"
            val upperLimit1 = LimitLine(minValue - 10.5f, minValue.toInt().toString()).apply {
                // These limit lines carry only a label. Each sits 10.5 units beyond its bound
                // while its text prints the bound itself: minValue 20 puts a line at 9.5 labelled
                // "20". Old limit lines are removed before these two are added, so repeated
                // updates do not pile them up.
                lineWidth = 0f // 隐藏真实线条
                labelPosition = LimitLine.LimitLabelPosition.RIGHT_TOP
                textSize = 8f
                textColor = AndroidColor.parseColor(colorStr)
                lineColor =  AndroidColor.parseColor(colorStr)
            }
            val lowerLimit1 = LimitLine(maxValue + 10.5f, maxValue.toInt().toString()).apply {
                lineWidth= 0f// 隐藏真实线条
                labelPosition = LimitLine.LimitLabelPosition.RIGHT_BOTTOM
                textSize = 8f
                textColor = AndroidColor.parseColor(colorStr)
                lineColor = AndroidColor.parseColor(colorStr)
            }
            chart.axisLeft.removeAllLimitLines()
            chart.axisLeft.addLimitLine(upperLimit1)
            chart.axisLeft.addLimitLine(lowerLimit1)
            // 自定义绘制扇形区域
            val fanColor = AndroidColor.parseColor("#33AAAAAA")
            chart.renderer=object : LineChartRenderer(chart, chart.animator, chart.viewPortHandler){
                // A new renderer subclass is installed on every update. It draws the normal chart
                // first, then a filled trapezoid. getPosition maps (-0.5, maxValue) and (-0.5,
                // minValue) to pixels, so the shape follows the current axis scale. Both points
                // then move 60 px left, and since pixel y grows downward, the top point rises 4 px
                // and the bottom point drops 4 px.
                override fun drawExtras(c: Canvas?) {
                    super.drawExtras(c)
                    val topPoint = chart.getPosition(Entry(-0.5f, maxValue), YAxis.AxisDependency.LEFT)
                    val bottomPoint = chart.getPosition(Entry(-0.5f, minValue), YAxis.AxisDependency.LEFT)
                    topPoint.x= topPoint.x - 60f
                    bottomPoint.x= bottomPoint.x - 60f
                    topPoint.y = (topPoint.y - 4f)
                    bottomPoint.y = (bottomPoint.y + 4f)
                    // 创建梯形路径
                    val path = Path().apply {
                        // The path starts at the shifted top point and runs 230 px right while
                        // rising 30 px. It drops to 30 px below the shifted bottom point, then
                        // closes back along the left edge. Example: bounds 150 px apart give a
                        // left edge of 158 px and a right edge of 218 px. The offsets are raw
                        // pixels and do not scale with density.
                        moveTo(topPoint.x, topPoint.y)
                        lineTo(topPoint.x + 230f, topPoint.y - 30f)   // 顶部右侧
                        lineTo(bottomPoint.x + 230f, bottomPoint.y + 30f)  // 底部右侧
                        lineTo(bottomPoint.x, bottomPoint.y )     // 底部左侧
                        close()
                    }
                    // 绘制梯形
                    c?.drawPath(path, Paint().apply {
                        color = fanColor
                        style = Paint.Style.FILL
                    })
                }
            }

            chart.notifyDataSetChanged()
            chart.invalidate()
        }
    )

}

/**
 * Plots per-day reference ranges as two grey lines, one from the first values of the pairs and one
 * from the second. The area under the second line is shaded down to the bottom of the axis. Like
 * the other charts, it is built once in factory and refilled in update.
 */
@Composable
fun HrvReferenceChart(values: List<Pair<Float,Float>> = emptyList(),
                          labels: List<Long> = listOf(1674172800,1674259200,1674345600,1674432000,1674518400,1674604800,1674691200)
){
    AndroidView(
        factory = { ctx ->
            LineChart(ctx).apply {
                description.isEnabled = false
                legend.isEnabled = false
                setDrawGridBackground(false)
                isDragEnabled = false
                isScaleEnabled = false
                setPinchZoom(false)
                // X轴
                xAxis.position = XAxis.XAxisPosition.BOTTOM
                xAxis.setDrawGridLines(true)
                xAxis.setDrawAxisLine(true)
                // Both axes start at 0. The left axis maximum of 60 set here is replaced in update
                // from the data.
                xAxis.axisMinimum=0f
                xAxis.valueFormatter = TimeAxisFormatter(labels)
                axisLeft.axisMinimum=0f
                axisLeft.axisMaximum=60f
                axisLeft.setDrawGridLines(true)
                axisLeft.setDrawAxisLine(true)
                // 右侧辅助轴
                axisRight.isEnabled = false
                // 初始化空数据
                data = LineData()
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .height(200.dp),
        update = { chart ->

            // 转换数据格式
            val minData = ArrayList<Entry>()
            val maxData = ArrayList<Entry>()
            values.forEachIndexed { index, pair ->
                if(pair.first!=0f && pair.second!=0f) {
                    // A pair is kept only when both ends are non-zero, and it then goes into both
                    // series at the same x. The two lines therefore always have matching points.
                    // For example, [(20,40), (0,35), (25,45)] gives points at x 0 and 2 only.
                    minData.add(Entry(index.toFloat(), pair.first))
                    maxData.add(Entry(index.toFloat(), pair.second))
                }
            }
            // 动态计算 Y 轴范围
            val maxY = maxData.maxByOrNull { it.y }?.y?:80f
            chart.axisLeft.apply {
                // The top of the axis is 10 above the highest upper value, so 45 gives 55. With no
                // kept pairs, the fallback of 80 gives 90. The bottom stays at 0, which is also
                // the fill baseline below.
                axisMinimum = 0f
                axisMaximum = maxY + 10f
                setDrawGridLines(true)
                setDrawAxisLine(true)
            }
            // 更新 X 轴标签
            chart.xAxis.valueFormatter = TimeAxisFormatter(labels)
            // 创建数据集
            val minSet = LineDataSet(minData, "Min").apply {
                color = AndroidColor.parseColor("#999999")
                setCircleColor(AndroidColor.parseColor("#999999"))
                lineWidth = 1f
                circleRadius = 3f
                setDrawValues(false)
                setDrawCircles(true)
                setDrawFilled(false) // 底部线不填充
            }
            val maxSet = LineDataSet(maxData, "Max").apply {
                color = AndroidColor.parseColor("#999999")
                setCircleColor(AndroidColor.parseColor("#999999"))
                lineWidth = 1f
                circleRadius = 3f
                setDrawValues(false)
                setDrawCircles(true)
                // Only the upper series is filled. Its fill formatter returns the chart's current
                // y minimum, 0 here, or 0 when no provider is given. The shaded area therefore
                // runs from the upper line down to the axis bottom, beneath the lower line as
                // well.
                setDrawFilled(true)
                fillColor = AndroidColor.parseColor("#999999") // 填充色
                fillAlpha = 80 // 透明度
                fillFormatter = object : IFillFormatter {
                    override fun getFillLinePosition(dataSet: ILineDataSet?, dataProvider: LineDataProvider?): Float {
                        return dataProvider?.yChartMin ?: 0f
                    }
                }
            }
            // 更新数据
            chart.data = LineData(minSet, maxSet)

            // 刷新图表
            chart.notifyDataSetChanged()
            chart.invalidate()
        }
    )
}

/**
 * Shows one grey bar per day on a fixed, non-interactive bar chart with an optional dashed average
 * line. The factory already builds a data set from the values it first receives. update then swaps
 * new values into that existing set, or builds a new set if the chart holds no bar set at index 0.
 * It also recomputes the axis top and the average line each time.
 */
@Composable
fun RecoveryRateChart(
    values: List<BarEntry> = listOf(
        BarEntry(0f, 0f),
        BarEntry(1f, 0f),
        BarEntry(2f, 0f),
        BarEntry(3f, 0f),
        BarEntry(4f, 45f),
        BarEntry(5f, 0f),
        BarEntry(6f, 0f)
    ),
    labels: List<Long> =  listOf(1674172800,1674259200,1674345600,1674432000,1674518400,1674604800,1674691200),
    avgValue: Float=20f
){
    AndroidView(
        factory = { ctx ->
            BarChart(ctx).apply {
                description.isEnabled = false
                legend.isEnabled = false
                setDrawGridBackground(false)
                setPinchZoom(false)
                isDragEnabled = false
                isScaleEnabled = false
                val barDataSet=BarDataSet(values,"").apply{
                    color = AndroidColor.parseColor("#B6B6B6")
                    setDrawValues(false)
                }
                data = BarData(barDataSet).apply {
                    // barWidth is in x-axis units. With one entry per integer index, each bar
                    // fills 30 percent of its slot.
                    barWidth=0.3f
                }
                // X轴
                xAxis.apply {
                    position = XAxis.XAxisPosition.BOTTOM
                    setDrawGridLines(false)
                    setDrawAxisLine(true)
                    textSize=8f
                    // The x axis starts at the first index, 0. The left axis range of 0 to 60 is
                    // only a starting value that update replaces.
                    axisMinimum=0f
                    valueFormatter = TimeAxisFormatter(labels)
                }
                // Y轴
                axisLeft.apply{
                    axisMinimum=0f
                    axisMaximum=60f
                    setDrawGridLines(true)
                    setDrawAxisLine(true)
                }
                axisRight.isEnabled = false
                invalidate()
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .height(200.dp),
        update = { chart ->
            chart.apply {
                // 更新 X 轴标签
                xAxis.valueFormatter = TimeAxisFormatter(labels)
                // 根据最大值设置 Y 轴上限
                val maxValue=values.maxByOrNull { it.y }?.y ?: 90f
                // The axis top is the largest bar rounded up, plus 10: 72.4 becomes 83. An empty
                // list falls back to 90 and gives 100.
                chart.axisLeft.axisMaximum=ceil(maxValue)+10
                // 添加平均线
                axisLeft.removeAllLimitLines()
                // Limit lines are cleared first, so each update leaves at most one average line.
                // An average of exactly 0 draws none.
                if(avgValue!=0f) {
                    val avgLine = LimitLine(avgValue, "AVG").apply {
                        lineColor = AndroidColor.GRAY
                        enableDashedLine(10f, 10f, 0f)
                        textSize = 8f
                        textColor = AndroidColor.parseColor("#999999")
                        labelPosition = LimitLine.LimitLabelPosition.RIGHT_TOP
                    }
                    axisLeft.addLimitLine(avgLine)
                }
                // 更新数据
                if(data?.getDataSetByIndex(0) is BarDataSet) {
                    // Reusing the existing set keeps its colour and styling and replaces only its
                    // entries. notifyDataChanged on the BarData recalculates its bounds before the
                    // chart itself is notified below.
                    val presentSet = data?.getDataSetByIndex(0) as BarDataSet
                    presentSet.values = values
                    val barData = chart.data as BarData
                    barData.notifyDataChanged()
                } else {
                    val barDataSet=BarDataSet(values,"").apply{
                        color = AndroidColor.parseColor("#B6B6B6")
                        setDrawValues(false)
                    }
                    data = BarData(barDataSet).apply {
                        barWidth=0.3f
                    }
                }
                // 刷新图表
                notifyDataSetChanged()
                invalidate()
            }
        }
    )
}

/**
 * Bar chart for the sleep sections. Each bar carries a value label with one decimal, a dashed line
 * marks the average, and the left axis is sized to the data. Unlike RecoveryRateChart, update
 * builds a brand new data set every time. It hides the value labels once there are more than 15 x
 * labels.
 */
@Composable
fun SleepReferenceChart(
    values: List<BarEntry> = listOf(
        BarEntry(0f, 38f),
        BarEntry(1f, 5f),
        BarEntry(2f, 0f),
        BarEntry(3f, 63f),
        BarEntry(4f, 0f),
        BarEntry(5f, 77f),
        BarEntry(6f, 10f)
    ),
    labels: List<Long> = listOf(1674172800,1674259200,1674345600,1674432000,1674518400,1674604800,1674691200),
    avgValue: Float=1.5f
){
    AndroidView(
        factory = { ctx ->
            BarChart(ctx).apply {
                // Shared defaults are applied first, and some are overridden below: the left axis
                // grid is turned back on, and its granularity of 10 is lowered to 1.
                configureBaseChart(this)
                val barDataSet=BarDataSet(values,"").apply{
                    color = AndroidColor.parseColor("#B6B6B6")
                    setDrawValues(true)
                    valueTextSize=8f
                    valueTextColor=AndroidColor.BLACK
                }
                data = BarData(barDataSet).apply {
                    barWidth=0.3f
                }
                // X轴
                xAxis.apply {
                    position = XAxis.XAxisPosition.BOTTOM
                    setDrawGridLines(false)
                    // Granularity 1 keeps x labels on whole indices, one per bar.
                    granularity=1f
                    setDrawAxisLine(true)
                    valueFormatter = TimeAxisFormatter(labels)
                    textSize=8f
                    textColor=AndroidColor.BLACK
                }
                // Y轴
                axisLeft.apply{
                    axisMinimum=0f
                    granularity=1f
                    setDrawGridLines(true)
                    gridLineWidth=0.5f
                    gridColor=AndroidColor.parseColor("#B6B6B6")
                }
                axisRight.isEnabled = false
                legend.isEnabled = false
                description.isEnabled = false
                isScaleEnabled = false
                setPinchZoom(false)
                isDragEnabled = false
                // With touch off, the chart neither highlights nor scrolls. Setting both the
                // minimum and maximum visible range to the number of values fixes the window at
                // exactly that many x units.
                setTouchEnabled(false)
                setVisibleXRangeMinimum(values.size.toFloat())
                setVisibleXRangeMaximum(values.size.toFloat())
                invalidate()
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .height(200.dpx),
        update = { chart ->
            chart.apply {
                // 更新数据
                val dataset=BarDataSet(values,"").apply{
                    color = AndroidColor.parseColor("#B6B6B6")
                    setDrawValues(true)
                    valueTextSize=8f
                    valueTextColor=AndroidColor.BLACK
                }
                // Bar labels always show one decimal, formatted with the device's default locale:
                // 7.5 prints as "7.5" and 8 as "8.0".
                dataset.valueFormatter=object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        return String.format("%.1f", value)
                    }
                }
                val barData = BarData(dataset).apply {
                    barWidth=0.3f
                    // More than 15 labels turn value labels off for the whole data set. For
                    // example, 30 labels hide them and 7 keep them.
                    if(labels.size > 15) {
                        setDrawValues(false)
                    }
                }
                // 更新 X 轴标签
                xAxis.valueFormatter = TimeAxisFormatter(labels)
                // 添加平均线
                axisLeft.removeAllLimitLines()
                if(avgValue!=0f) {
                    val avgLine = LimitLine(avgValue, "AVG").apply {
                        lineColor = AndroidColor.GRAY
                        enableDashedLine(10f, 10f, 0f)
                        textSize = 8f
                        textColor = AndroidColor.parseColor("#999999")
                        labelPosition = LimitLine.LimitLabelPosition.RIGHT_TOP
                    }
                    axisLeft.addLimitLine(avgLine)
                }
                // The axis top is the tallest bar rounded up, plus 1: 7.5 becomes 9. An empty list
                // falls back to 24 and gives 25. The bottom stays at 0 from the factory.
                val maxValue=values.maxByOrNull { it.y }?.y ?: 24f
                chart.axisLeft.axisMaximum=ceil(maxValue)+1
                data = barData
                // The visible range is set again after the new data is assigned, so it matches the
                // bar count of this update.
                setVisibleXRangeMinimum(values.size.toFloat())
                setVisibleXRangeMaximum(values.size.toFloat())
                // 刷新图表
                notifyDataSetChanged()
                invalidate()
            }
        }
    )
}

/**
 * Applies shared non-interactive defaults to any bar or line chart. Touch is off, the description
 * and legend are hidden, x labels sit at the bottom on whole-number steps, and the left axis
 * starts at 0 in steps of 10 without grid lines. The right axis is disabled. Callers that want
 * other settings must set them after this call, as SleepReferenceChart does.
 */
fun configureBaseChart(chart: BarLineChartBase<*>) {
    chart.apply {
        setTouchEnabled(false)
        // 通用属性配置
        description.isEnabled = false
        legend.isEnabled = false
        xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            setDrawGridLines(false)
            granularity = 1f
        }
        axisLeft.apply {
            setDrawGridLines(false)
            granularity = 10f
            axisMinimum = 0f
        }
        axisRight.isEnabled = false
    }
}
