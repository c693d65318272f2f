/*
 * Builds the HRV details screen in Compose. A one-time effect copies the hosting activity's intent
 * extras into HRVDetailsViewModel, parses the JSON interval list, loads today's chart and logs
 * page events. The layout then reads view-model properties into four parts: a title bar, a date
 * strip, the HRV card with an embedded line-chart view, an optional stress bar card and a message
 * card. Picking a date sends it back through the same remembered callback. The card reads the
 * limits and chart data straight from the shared view model, so values set in the effect show up
 * there once recomposition happens.
 */
package com.syrozo.hrv.compose.screen

import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import coil.compose.AsyncImage
import com.syrozo.hrv.common.withActivity
import com.syrozo.hrv.compose.base.MainButton
import com.syrozo.hrv.compose.base.mainBackground
import com.syrozo.hrv.compose.base.txtColor
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.view.DateFrameViewCompose
import com.syrozo.hrv.compose.view.StressChartBar
import com.syrozo.hrv.compose.view.TitleBar
import com.blankj.utilcode.util.GsonUtils
import com.syrozo.hrv.utils.onUMEvent
import com.syrozo.hrv.utils.ext.finish
import com.syrozo.hrv.utils.ext.getOffsetDate
import com.syrozo.hrv.utils.syrozo.TimeDateUtils
import com.syrozo.hrv.utils.sykUtils.SyroZoActivityNavUtil
import com.syrozo.hrv.viewmodel.HRVDetailsViewModel
import com.syrozo.hrv.widget.chartview.HRVLineChartView

/**
 * HRV详情页（Compose版）
 * - 顶部标题栏 + 日期条
 * - HRV 数据卡片
 * - 实时压力柱状图（有数据时展示）
 * - 消息卡片（含“查看完整寄语”按钮）
 */
@Composable
fun HRVDetailsScreen(
    navController: NavController = rememberNavController(),
    viewModel: HRVDetailsViewModel = viewModel()
) {
    // The one context serves as the activity host for reading extras, finishing the screen,
    // logging events and starting the complete-message screen.
    val context = LocalContext.current
    // The scroll state is remembered, so the content column keeps its scroll position across
    // recompositions.
    val scrollState = rememberScrollState()

    // Keying remember on the view model keeps one lambda instance across recompositions unless the
    // view model changes. Each call passes the chosen date together with date.getOffsetDate(-1) to
    // showLineChart. The date strip and the initial load both use this lambda.
    val onDateSelected : (String) -> Unit =  remember(viewModel){
        { date ->
            viewModel.showLineChart(date, date.getOffsetDate(-1))
        }
    }

    // 接收并初始化参数
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) runs this block when the screen enters composition, not on each
        // recomposition. It runs again only if the screen leaves composition and returns.
        // petsMessage is started before any intent value is read.
        viewModel.petsMessage()
        // Inside withActivity the receiver is captured as activity, so that the view model's apply
        // block can still reach the intent.
        context.withActivity {
            val activity = this
            viewModel.apply {
                // Each getIntExtra falls back to 0 when the key is missing. For example, a missing
                // state extra leaves heartRateVariabilityState at 0.
                heartRateVariabilityState = activity.intent.getIntExtra("heart_rate_variability_state", 0)
                mHeartRateVariability = activity.intent.getIntExtra("heart_rate_variability_value", 0)
                // The extra is multiplied by 1000 before formatting, so it is read as seconds and
                // passed on as milliseconds; for example 90 becomes 90000. A missing extra gives
                // 0, which is still formatted.
                tvTime = TimeDateUtils.getTimestampToMMddHHmmString(activity.intent.getLongExtra("heart_rate_variability_time", 0L) * 1000)
                // The limits default to 0. HRVCardArea hides the upper or lower scale label when
                // its value is 0, so a missing limit extra makes that label disappear.
                mUpperLimitValue = activity.intent.getIntExtra("upper_limit_value", 0)
                mLowerLimitValue = activity.intent.getIntExtra("lower_limit_value", 0)
                mOverLimitValue = activity.intent.getIntExtra("over_limit_value", 0)
                val intervalJson = activity.intent.getStringExtra("hrv_interval_value")
                // A null or empty JSON string skips parsing entirely, so mHrvIntervalValue keeps
                // whatever it held before.
                if (!TextUtils.isEmpty(intervalJson)) {
                    // The anonymous Gson TypeToken subclass keeps the element type
                    // ArrayList<Int>. Parsing with a raw list type would give Gson's default
                    // number type instead of Int.
                    val list = GsonUtils.fromJson<ArrayList<Int>>(
                        intervalJson,
                        object : com.google.gson.reflect.TypeToken<ArrayList<Int>>() {}.type
                    )
                    // The list is cleared before addAll, so if this effect runs again, for example
                    // after the screen leaves and re-enters composition, the intervals replace the
                    // earlier ones.
                    mHrvIntervalValue.clear()
                    // The parsed Int values are appended in JSON order. A string such as [30,45]
                    // puts 30 and then 45 into the list.
                    mHrvIntervalValue.addAll(list)
                }
            }
        }
        // 默认加载当天
        onDateSelected(TimeDateUtils.todayDate)
        // initIcon runs after today's date has been passed to showLineChart and after every intent
        // value has been assigned.
        viewModel.initIcon()
        // 友盟埋点：查看当前 HRV 状态、hrv页
        context.onUMEvent("view_current_hrv")
        // Both analytics events are logged on each run of the effect, so re-entering composition
        // logs them again.
        context.onUMEvent("view_hrv_page")
    }

    // The outer column fills the screen on the main background. The title bar's back action calls
    // context.finish(), and the date strip feeds its selection into onDateSelected.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(mainBackground)
    ) {
        // 标题栏
        TitleBar(
            modifier = Modifier.fillMaxWidth(),
            title = "HRV",
            showBackIcon = true,
            onBackClick = { context.finish() }
        )

        // 日期条
        DateFrameViewCompose(
            0,
            onDateSelect = { date -> onDateSelected(date) }
        )

        // 内容区
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .padding(start = 27.dpx, top = 15.dpx, end = 27.dpx, bottom = 15.dpx)
        ) {
            // ① HRV 数据卡片
            HRVCardArea(
                viewModel = viewModel,
                hrvTitle = "HRV",
                showSdnnText = "",
                bgColor = viewModel.bgColor,
                statueHead = viewModel.statueHead,
                stateName = viewModel.tvName,
                hrvValueText = viewModel.tvHeartRateNum,
                hrvTimeText = viewModel.tvTime,
                rangeName = stringResource( com.syrozo.hrv.R.string.txt_range_name),
                rangeValue = "${viewModel.mLowerLimitValue}-${viewModel.mUpperLimitValue}"
            )

            // This fixed gap separates the HRV card from whatever follows it: the stress card when
            // there is data, otherwise the message card.
            Spacer(Modifier.height(30.dpx))

            // ② 实时压力（StressChartBar）
            // 仅当有数据时展示
            if (viewModel.realStressList.isNotEmpty()) {
                // The stress card is shown only while realStressList has elements. The check is
                // evaluated again on every recomposition of this column.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(16.dpx))
                        .background(Color.White, RoundedCornerShape(16.dpx))
                        .padding(20.dpx)
                ) {
                    // The title is a hardcoded string rather than a string resource, unlike the
                    // range and message titles.
                    Text(
                        text = "实时压力",
                        color = com.syrozo.hrv.compose.base.txtColor,
                        fontSize = 20.spx,
                        modifier = Modifier.padding(start = 20.dpx)
                    )

                    // Both arguments are passed by position, with the stress list first and
                    // sleepTimeDescPair second.
                    StressChartBar(
                        viewModel.realStressList,
                        viewModel.sleepTimeDescPair
                    )
                }
                // This spacer sits inside the if, so when the stress card is hidden the HRV card
                // is followed by only the single 30 gap.
                Spacer(Modifier.height(30.dpx))
            }

            // ③ 消息卡片
            FlowerMessageArea(
                flowerTitle =stringResource (com.syrozo.hrv.R.string.txt_flower_message) ,
                bannerImageUrl = viewModel.bannerImg,
                messageText = viewModel.flowerDescribe,
                iconRes = com.syrozo.hrv.R.drawable.icon_flowers_head,
                onCheckCompleteClick = remember(context,viewModel) {  {
                    // The click lambda is remembered and keyed on context and viewModel. The
                    // view-model fields are read when the click happens, not at composition, so
                    // the latest state, value, limits and banner URL are passed.
                    context.onUMEvent("click_panda_message_detail_hrv")  // 友盟：查看完整寄语
                    // In this argument list the upper limit comes before the lower limit. That is
                    // the reverse of the order used in the "lower-upper" range text above.
                    SyroZoActivityNavUtil.navHrvDetailsCompleteActivity(
                        context,
                        viewModel.heartRateVariabilityState,
                        viewModel.mHeartRateVariability,
                        viewModel.mUpperLimitValue,
                        viewModel.mLowerLimitValue,
                        viewModel.bannerImg
                    )
                }}
            )
        }
    }
}


/* -----------------------------------------------------------------------------------
 * 子组件：HRV 卡片
 *   1) 标题 + 右侧小字
 *   2) Summary 头像+状态名+数值+时间
 *   3) 范围名称 + 范围数值 + ms
 *   4) 上下限刻度 + 折线图
 *   5) 图例
 */
@Composable
fun HRVCardArea(
    viewModel: HRVDetailsViewModel = viewModel(),
    modifier: Modifier = Modifier,
    hrvTitle: String,               // 标题
    showSdnnText: String,            // 右侧小字
    bgColor: Int = com.syrozo.hrv.R.color.clear_color ,// Summary 背景色资源，比如 com.syrozo.hrv.R.color.xxx
    statueHead: Int,              // Summary 左侧小头像资源
    stateName: String,              // Summary 状态名称
    hrvValueText: String,           // Summary 右侧 HRV 数值
    hrvTimeText: String,            // Summary 时间文本
    rangeName: String,              // 范围名称
    rangeValue: String              // 范围数值，如 “下限-上限”
) {
    // colorResource turns the bgColor resource id into a Color for the summary pill. The default
    // clear_color applies when no id is given.
    val resColor = colorResource(id = bgColor)

    // The card is clipped to 16 corners and filled with opaque white. copy(alpha = 1f) leaves the
    // white unchanged.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dpx))
            .background(Color.White.copy(alpha = 1f), RoundedCornerShape(16.dpx))
    ) {
        // Only bottom padding is set here. Each row adds its own top and side padding, which keeps
        // the layout of the title, summary, range, chart and legend independent.
        Column(
            modifier = Modifier.padding(bottom = 20.dpx)
        ) {
            // —— 顶部：标题区
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dpx),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The title and the right-hand text are pushed to opposite ends by SpaceBetween,
                // with start padding 20 and end padding 25.
                Text(
                    text = hrvTitle,
                    color = com.syrozo.hrv.compose.base.txtColor,
                    fontSize = 20.spx,
                    modifier = Modifier.padding(start = 20.dpx)
                )
                // The screen passes an empty string here, so this text has no visible content
                // while still taking part in the row. alpha(1f) leaves it fully opaque.
                Text(
                    text = showSdnnText,
                    color = com.syrozo.hrv.compose.base.txtColor,
                    fontSize = 10.spx,
                    modifier = Modifier
                        .padding(end = 25.dpx)
                        .alpha(1f)
                )
            }

            // —— 中间：Summary（头像 + 状态名 + 数值 + 时间）
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dpx, top = 20.dpx, end = 20.dpx)
                    .clip(RoundedCornerShape(92.dpx))
                    .background(resColor)
            ) {
                // The summary row sits inside a box clipped with a 92 corner radius, which rounds
                // the row into a pill filled with resColor.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 10.dpx, vertical = 4.dpx),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The state head is drawn at a fixed 30 by 33 size with ContentScale.Crop, so
                    // images with other proportions are cropped to fill that box.
                    Image(
                        painter = painterResource(statueHead),
                        contentDescription = null,
                        modifier = Modifier
                            .size(width = 30.dpx, height = 33.dpx)
                            .align(Alignment.CenterVertically),
                        contentScale = ContentScale.Crop
                    )
                    // Small fixed gaps separate the head, the state name and the value. The
                    // weighted spacer below takes all remaining width.
                    Spacer(modifier = Modifier.width(5.dpx))
                    Text(
                        text = stateName,
                        color = Color.White,
                        fontSize = 15.spx,
                        fontWeight = FontWeight.Bold,
                    )
                    Spacer(modifier = Modifier.width(5.dpx))
                    Text(
                        text = hrvValueText,
                        color = Color.White,
                        fontSize = 11.spx,
                        fontWeight = FontWeight.Bold
                    )
                    // weight(1f) takes up the free space, so the time text always sits at the
                    // row's end with 15 end padding.
                    Spacer(modifier = Modifier.weight(1f))
                    Text(
                        text = hrvTimeText,
                        color = Color.White,
                        fontSize = 11.spx,
                        modifier = Modifier
                            .padding(end = 15.dpx)
                            .align(Alignment.CenterVertically),
                        fontWeight = FontWeight.Bold
                    )
                }
            }

            // —— 范围
            Row(
                modifier = Modifier
                    .padding(start = 20.dpx, top = 30.dpx, end = 20.dpx)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Color(0x80000000) is black at about half alpha. The range name, the unit and the
                // legend text all share this color.
                Text(
                    text = rangeName,
                    color = Color(0x80000000),
                    fontSize = 9.spx
                )
                Spacer(modifier = Modifier.width(5.dpx))
                // rangeValue arrives already formatted by the caller. For example, lower 40 and
                // upper 80 show as "40-80" between the name and "ms".
                Text(
                    text = rangeValue,
                    color = Color(0xFFFF3D00),
                    fontSize = 9.spx
                )
                Spacer(modifier = Modifier.width(5.dpx))
                Text(
                    text = "ms",
                    color = Color(0x80000000),
                    fontSize = 9.spx
                )
            }

            // —— 折线图（左侧为上下限刻度）
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dpx)
                    .padding(horizontal = 20.dpx)
            ) {
                // The chart row has the same fixed 200 height as its box. The scale column and the
                // chart view are laid out side by side inside it.
                Row(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .height(200.dpx)
                        .fillMaxWidth()
                ) {
                    // The upper label sits 75 below the top and the lower label sits 50 above the
                    // bottom, with the weighted spacer between them. Their positions come from
                    // this fixed padding, not from the chart's own scale.
                    Column(
                        modifier = Modifier
                            .fillMaxHeight()
                            .padding(top = 75.dpx, bottom = 50.dpx)
                    ) {
                        // A zero limit hides its label. Because the spacer still takes the full
                        // height, the other label stays where it was.
                        if (viewModel.mUpperLimitValue != 0) {
                            Text(
                                text = viewModel.mUpperLimitValue.toString(),
                                color = com.syrozo.hrv.compose.base.txtColor,
                                fontSize = 10.spx,
                                fontWeight = FontWeight.Medium
                            )
                        }
                        // The weighted spacer pushes the lower-limit label to the bottom of the
                        // padded column.
                        Spacer(modifier = Modifier.weight(1f))
                        if (viewModel.mLowerLimitValue != 0) {
                            Text(
                                text = viewModel.mLowerLimitValue.toString(),
                                color = com.syrozo.hrv.compose.base.txtColor,
                                fontSize = 10.spx,
                                fontWeight = FontWeight.Medium
                            )
                        }
                    }

                    // factory builds the HRVLineChartView once. update runs after factory and
                    // again when Compose state read inside it changes, which is why update repeats
                    // the same setup. That way, later view-model data reaches the existing view
                    // instead of a new one.
                    AndroidView(
                        factory = { context ->
                            HRVLineChartView(context).apply {
                                // The view model's axis labels are applied before the line data,
                                // and setLineData is called on the chart after it has been set up.
                                initLineChart(viewModel.mXLabel, viewModel.mYLabel, false)
                                // The limits are passed as a Pair with the lower limit first. The
                                // (x, y) callback is forwarded unchanged to
                                // viewModel.initLineChartIcon.
                                setLineData(
                                    viewModel.mValsComp1,
                                    viewModel.mHrvIntervalValue,
                                    viewModel.mOverLimitValue,
                                    viewModel.mLowerLimitValue to viewModel.mUpperLimitValue
                                ) { x, y ->
                                    viewModel.initLineChartIcon(x, y)
                                }
                                // invalidate asks the Android view to redraw with the data it has
                                // just been given.
                                invalidate()
                            }
                        },
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .weight(1f)
                            .height(200.dpx),
                        update = {
                            it.initLineChart(viewModel.mXLabel, viewModel.mYLabel, false)
                            it.setLineData(
                                viewModel.mValsComp1,
                                viewModel.mHrvIntervalValue,
                                viewModel.mOverLimitValue,
                                viewModel.mLowerLimitValue to viewModel.mUpperLimitValue
                            ) { x, y ->
                                viewModel.initLineChartIcon(x, y)
                            }
                            it.invalidate()
                        }
                    )
                }
            }

            // —— 图例
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dpx, vertical = 20.dpx),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The legend swatch is a 10 square in color_fb6727_8. Its label reuses the
                // txt_range_name string shown in the range row.
                Box(
                    modifier = Modifier
                        .size(10.dpx)
                        .background(colorResource(com.syrozo.hrv.R.color.color_fb6727_8))
                )
                Spacer(modifier = Modifier.width(5.dpx))
                Text(
                    text = stringResource(com.syrozo.hrv.R.string.txt_range_name),
                    color = Color(0x80000000),
                    fontSize = 9.spx
                )
            }
        }
    }
}

/* -----------------------------------------------------------------------------------
 * 子组件：消息卡片
 * - 圆形头像 + 标题
 * - Banner 图 + 文本描述
 * - “查看完整寄语”按钮
 */
@Composable
fun FlowerMessageArea(
    modifier: Modifier = Modifier,
    flowerTitle: String,
    iconRes: Int,
    bannerImageUrl: String,
    messageText: String,
    onCheckCompleteClick: () -> Unit
) {
    // The message card is clipped to 16 corners over a half-transparent white, so the screen
    // background shows through it.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dpx))
            .background(Color(0x80FFFFFF))
    ) {
        // Horizontal centering here is what centers the wrapContentWidth button. The banner is
        // scaled with FillWidth inside a fixed 152 height and uses the same placeholder mipmap
        // while loading and on error.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dpx),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // —— 顶部：头像 + 标题
            Row(
                modifier = Modifier
                    .padding(top = 20.dpx)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon is painted with a transparent circular background and then clipped to a
                // circle at 38, so the resource is always shown round.
                Image(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    modifier = Modifier
                        .size(38.dpx)
                        .background(Color.Transparent, CircleShape)
                        .clip(CircleShape)
                )
                // A 15 gap separates the round icon from the bold title. The row starts 20 below
                // the card's top edge.
                Spacer(modifier = Modifier.width(15.dpx))
                Text(
                    text = flowerTitle,
                    color = Color(0xFF333333),
                    fontSize = 22.spx,
                    fontWeight = FontWeight.Bold,
                    )
                }

            // —— 中间：Banner 图片
            AsyncImage(
                model = bannerImageUrl,
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 20.dpx)
                    .fillMaxWidth()
                    .height(152.dpx)
                    .clip(RoundedCornerShape(30.dpx)),
                placeholder = painterResource(com.syrozo.hrv.R.mipmap.icon_hrv_placeholder),
                error = painterResource(com.syrozo.hrv.R.mipmap.icon_hrv_placeholder),
                contentScale = ContentScale.FillWidth
            )

            // —— 消息文本
            Text(
                text = messageText,
                color = Color(0xFF333333),
                fontSize = 15.spx,
                modifier = Modifier
                    .padding(top = 20.dpx)
            )

            // Equal 20 spacers above and below the button give the same gap from the message text
            // and from the card's bottom edge.
            Spacer(modifier = Modifier.height(20.dpx))

            // 查看完整寄语按钮
             MainButton(
                text = "查看完整寄语",
                modifier = Modifier.wrapContentWidth(),
                 onClick = onCheckCompleteClick
            )

            // This trailing spacer stands in for bottom padding, since the column sets only
            // horizontal padding.
            Spacer(modifier = Modifier.height(20.dpx))
        }
    }
}
