/*
 * Shows a modal bottom sheet where the user picks between two sleep plans, recommended and
 * habit-based, and shows that plan's bedtime, wake-up time, time in bed and a clock arc. A
 * file-level snapshot flag controls the sheet. showSleepPlanTypeSelect sets it, dismissing clears
 * it, and the sheet is composed only while it is true. Inside, a two-entry tab row drives a
 * HorizontalPager with user swiping turned off, so tapping a tab calls sleepPlanTypeScrollTo to
 * change page. SleepPlanTypeSub renders one plan: it asks SleepNeedViewModel to initialise
 * planning, then reads the model's times and texts. The sizes of the timeline bars and the clock
 * arc come from layout measurements written back into state.
 */
package com.syrozo.hrv.compose.sheet

import androidx.annotation.IntRange
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.syrozo.hrv.R
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.compose.base.cyanGradientBgColor
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.mainBackground
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.txtColor
import com.syrozo.hrv.compose.base.txtColor10
import com.syrozo.hrv.compose.base.txtColor30
import com.syrozo.hrv.compose.base.txtColor50
import com.syrozo.hrv.compose.base.txtColorSub
import com.syrozo.hrv.compose.view.ClockWithGradientArc
import com.syrozo.hrv.compose.view.toDpValue
import com.syrozo.hrv.utils.ext.toHoursMinutes
import com.syrozo.hrv.viewmodel.SleepNeedViewModel
import kotlinx.coroutines.launch

/**
 * Top-level snapshot state, so every composition that reads it recomposes when it changes. Within
 * this file it is set true only by showSleepPlanTypeSelect and false only by the sheet's
 * onDismissRequest.
 */
private var showSleepPlanType by mutableStateOf(false)
/**
 * Not a composable, so it can be called from an ordinary click handler. It does not choose a tab;
 * the sheet opens on the page given by AppData.sleepPlanType.
 */
fun showSleepPlanTypeSelect() { showSleepPlanType = true }

/**
 * 入睡计划类型选择底部抽屉
 * @param controller 导航控制器
 * @param model 睡眠需求 ViewModel
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class)
@Composable
fun SleepPlanTypeSelectBottomSheet(
    controller: NavHostController = rememberNavController(),
    model: SleepNeedViewModel = viewModel(),
) {
    // Everything below, including the remembered pager and sheet states, leaves composition when
    // the flag is false. Each reopening therefore creates them anew and reads
    // AppData.sleepPlanType again for the starting page.
    if (showSleepPlanType){
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        // Order matters: index 0 is the recommended plan and index 1 the habit plan. This matches
        // the planType mapping in SleepPlanTypeSub and the page index used as the starting tab.
        val tabs = listOf("推荐规划", "习惯规划")
        // 当前 sleepPlanType 值直接作为初始 Tab 位置
        val sleepPlanType = AppData.sleepPlanType

        // initialPage is only used when this state is first created. Later changes to
        // AppData.sleepPlanType while the sheet stays open do not move the pager. pageCount here
        // always returns 2.
        val pagerState = rememberPagerState(
            initialPage = sleepPlanType,
            pageCount = { tabs.size })

        // With skipPartiallyExpanded the sheet goes straight to full expansion and has no
        // half-open resting state.
        val sheetState = rememberModalBottomSheetState(
            skipPartiallyExpanded = true
        )

        // The built-in container colour and drag handle are blanked out. The Column below then
        // draws its own rounded background and places the handle on top of it.
        ModalBottomSheet(
            onDismissRequest = { showSleepPlanType = false },
            sheetState = sheetState,
            containerColor = Color.Unspecified,
            contentColor = Color.Unspecified,
            dragHandle = {},
        ) {
            // Takes 95% of the height the sheet offers. The rounded top corners come from this
            // background, not from the sheet container.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.95f)
                    .background(
                        mainBackground,
                        RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
                    ),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The default handle, added back inside the custom background and tinted with
                // txtColorSub.
                BottomSheetDefaults.DragHandle(
                    color = txtColorSub,
                )

                Text(
                    text = stringResource(R.string.sleep_plan),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(color = txtColor, fontSize = 24.spx),
                )

                Spacer(modifier = Modifier.height(12.dpx))

                // 位于顶部, 分两个 Tab
                // 外围容器：圆角半透明背景，填充满宽度
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dpx)
                        .clip(RoundedCornerShape(6.dpx))
                        .background(txtColor.copy(alpha = 0.05f), RoundedCornerShape(6.dpx)),
                ) {
                    // 内层 Row：填充父容器宽度
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                horizontal = 2.dpx,
                                vertical = 2.dpx,
                            )
                            .wrapContentHeight()
                            .clip(RoundedCornerShape(6.dpx)),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The highlight is derived from pagerState.currentPage instead of being
                        // stored separately, so it follows any page change, including the one a
                        // tap starts. In each tab Box the background is drawn with a 6 dpx shape
                        // before the 24 dpx clip. That clip only applies to what comes after it,
                        // such as the click ripple and the label.
                        tabs.forEachIndexed { index, title ->
                            val isSelected = pagerState.currentPage == index

                            // 每个 Tab：选中时显示半透明白色背景，点击切换到对应页
                            Box(
                                modifier = Modifier
                                    .weight(1f) // 平分宽度
                                    .wrapContentHeight()
                                    .background(
                                        color = if (isSelected) Color.White.copy(alpha = 0.7f) else Color.Transparent,
                                        shape = RoundedCornerShape(6.dpx)
                                    )
                                    .clip(RoundedCornerShape(24.dpx))
                                    .clickable {
                                        // The pager has user scrolling turned off, so this tap is
                                        // the only way to change pages. Programmatic scrolling
                                        // still works with that setting. The tapped index is
                                        // stored as AppData.sleepPlanType, which initSleepPlanning reads.
                                        scope.launch { sleepPlanTypeScrollTo(index, pagerState) }
                                    },
                                contentAlignment = Alignment.Center,
                            ) {
                                // 文本样式：选中/未选中不同颜色
                                Text(
                                    text = title,
                                    modifier = Modifier.padding(vertical = 10.dpx),
                                    color = if (isSelected) txtColor else txtColor30,
                                    fontSize = 16.spx,
                                    fontWeight = FontWeight.Bold,
                                )
                            }
                        }
                    }
                }

                // 只能通过 Tab 切换页面
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier
                        .fillMaxWidth(),
                    beyondViewportPageCount = 0,
                    userScrollEnabled = false,
                    pageContent = sleepPlanTypePageContent(model),
                )
            }
        }
    }
}

/**
 * 子项, 是推荐规划或者习惯规划内容
 * @param planType 规划类型. 0-推荐规划, 1-习惯规划
 */
@Composable
fun SleepPlanTypeSub(@IntRange(from = 0, to=1) planType: Int = 0, model: SleepNeedViewModel = viewModel()) {
    // Remembered for as long as this composable stays in composition. Its scroll position is lost
    // once the page is disposed.
    val scrollState = rememberScrollState()
    // Any planType other than 1 falls back to the recommended wording. For example, 0 gives "推荐",
    // so the labels below read "推荐就寝时间".
    val tabHint = when (planType) {
        1 -> "习惯"
        else -> "推荐"
    }
    // Runs on first composition and again whenever planType changes. The call takes no argument,
    // so the model decides which plan it builds; planType here does not tell it.
    LaunchedEffect(planType) {
        model.initSleepPlanning()
    }
    // Outer scrolling column. The sheet is capped at 95% of the height, so the two cards and the
    // bottom spacer scroll when they do not fit.
    Column(
        modifier = Modifier
            .padding(top = 20.dpx)
            .fillMaxWidth()
            .verticalScroll(scrollState),
        horizontalAlignment = Alignment.Start,
    ) {
        // First card: title, bedtime and wake-up times, the time-in-bed timeline and the plan
        // description.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dpx)
                .background(
                    color = Color.White.copy(alpha = 0.7f),
                    shape = RoundedCornerShape(20.dpx),
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The title resource is picked by planType: 1 gives the habit-based text, and any
            // other value gives the recommended one.
            Text(
                text = stringResource(
                    if (planType == 1) R.string.the_system_plans_your_sleep_based_on_your_habits
                    else R.string.recommended_best_sleep_plan
                ),
                modifier = Modifier.padding(top = 20.dpx),
                color = colorResource(R.color.txt_color),
                fontSize = 20.spx,
                fontWeight = FontWeight.SemiBold,
            )

            // 就寝/起床时间与时间线，点击打开睡眠规划
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 16.dpx)
                    .clickable { showSleepPlanning() },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Shared styles for the two time values and their labels. timeStyle is also
                // copied, with a different size or colour, for the duration pill and the
                // description.
                val timeStyle = TextStyle(
                    color = txtColor,
                    fontSize = 18.spx,
                    fontWeight = FontWeight.SemiBold,
                )
                val labelStyle = TextStyle(
                    color = txtColor50,
                    fontSize = 12.spx,
                    fontWeight = FontWeight.Normal,
                )

                // Bedtime on the left, wake-up time on the right. Both values are read from the
                // model on every composition of this row.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 28.dpx),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(
                            text = model.sleepTimeText,
                            style = timeStyle,
                        )
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_sleep_icon),
                                contentDescription = "推荐就寝图标",
                                modifier = Modifier.size(16.dpx),
                                tint = Color.Unspecified,
                            )
                            Text(
                                text = "${tabHint}就寝时间",
                                modifier = Modifier.padding(start = 4.dpx),
                                style = labelStyle,
                            )
                        }
                    }
                    // Takes all leftover width, so the two columns sit at the row's padded edges
                    // whatever their text widths.
                    Spacer(modifier = Modifier.weight(1f))
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(
                            text = model.wakeupTimeText,
                            style = timeStyle,
                        )
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_sunrise_icon),
                                contentDescription = "起床图标",
                                modifier = Modifier.size(16.dpx),
                                tint = Color.Unspecified,
                            )
                            Text(
                                text = "起床时间",
                                modifier = Modifier.padding(start = 4.dpx),
                                style = labelStyle,
                            )
                        }
                    }
                }

                // This Box overlays the duration pill on the timeline row. The pill is aligned to
                // the Box's bottom centre, over the lower part of the row.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dpx),
                ) {
                    // 时间线图标的高度（dp），两侧横条与之同高
                    var timelineHeight by remember { mutableFloatStateOf(0f) }
                    // Captured during composition because the onGloballyPositioned lambda runs
                    // outside it, where LocalDensity cannot be read.
                    val density = LocalDensity.current
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 8.dpx),
                    ) {
                        // Left bar. It starts at 0 height because timelineHeight is 0 on the first
                        // pass, then takes the timeline icon's height once that is measured.
                        // Bottom alignment lines it up with the icon's bottom edge.
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .height(timelineHeight.dp)
                                .background(txtColor10)
                                .align(Alignment.Bottom)
                        )
                        Icon(
                            painter = painterResource(id = R.mipmap.icon_sleep_time_dottedline),
                            contentDescription = "时间虚线图",
                            modifier = Modifier.align(Alignment.CenterVertically),
                            tint = Color.Unspecified,
                        )
                        // After layout it writes its own height into timelineHeight, which
                        // recomposes both bars. For example, if the icon measures 40 dp tall, both
                        // bars become 40 dp. The icon's size does not depend on the bars, so the
                        // value settles after one extra pass.
                        Icon(
                            painter = painterResource(id = R.mipmap.icon_sleep_timeline),
                            contentDescription = "时间线图",
                            modifier = Modifier
                                .align(Alignment.Bottom)
                                .onGloballyPositioned { layoutCoordinates ->
                                    timelineHeight = density.toDpValue(layoutCoordinates.size.height.toFloat())
                                },
                            tint = Color.Unspecified,
                        )
                        // Second dotted line, shifted left by 1 dpx from its layout slot, toward
                        // the timeline icon.
                        Icon(
                            painter = painterResource(id = R.mipmap.icon_sleep_time_dottedline),
                            contentDescription = "时间虚线图",
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .offset(x = (-1).dpx),
                            tint = Color.Unspecified,
                        )
                        // Right bar mirrors the left one. Both have weight 1f, so they split the
                        // leftover width equally and share the measured height.
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .height(timelineHeight.dp)
                                .background(txtColor10)
                                .align(Alignment.Bottom)
                        )
                    }
                    // Time-in-bed pill. toHoursMinutes formats recommendedBedtimeDuration using
                    // the given hour and minute units. The pill has its own clickable inside the
                    // already clickable column, so the pill handles its own taps, which also call
                    // showSleepPlanning.
                    Text(
                        text = model.recommendedBedtimeDuration.toHoursMinutes("小时", "分钟", true),
                        modifier = Modifier
                            .background(cyanGradientBgColor, RoundedCornerShape(45.dpx))
                            .padding(vertical = 6.dpx, horizontal = 12.dpx)
                            .align(Alignment.BottomCenter)
                            .clickable { showSleepPlanning() },
                        style = timeStyle.copy(color = Color.White, fontSize = 16.spx),
                    )
                }

                // Label row for the time in bed. It opens showSleepPlanning itself, just as the
                // enclosing column would.
                Row(
                    modifier = Modifier
                        .padding(top = 4.dpx)
                        .clickable { showSleepPlanning() },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = "卧床时间",
                        style = labelStyle.copy(fontSize = 14.spx),
                    )
                    Icon(
                        painter = painterResource(id = R.drawable.icon_rule),
                        contentDescription = "卧床时间帮助",
                        modifier = Modifier
                            .padding(start = 4.dpx)
                            .size(16.dpx),
                        tint = txtColor50,
                    )
                }

                // Plan description from the model. The horizontal padding comes after
                // fillMaxWidth, so the text gets the full width minus 38 dpx on each side.
                Text(
                    text = model.sleepPlanTypeText,
                    style = timeStyle.copy(fontSize = 14.spx),
                    lineHeight = 24.spx,
                    modifier = Modifier
                        .padding(vertical = 24.dpx)
                        .fillMaxWidth()
                        .padding(horizontal = 38.dpx),
                )
            }
        }

        // 时钟卡片：最佳睡眠区间
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dpx)
                .padding(horizontal = 20.dpx)
                .background(
                    color = Color.White.copy(alpha = 0.7f),
                    shape = RoundedCornerShape(20.dpx),
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // 时钟弧线区域的尺寸（dp），取背景图尺寸的 90%
            var clockWidth by remember { mutableFloatStateOf(0f) }
            var clockHeight by remember { mutableFloatStateOf(0f) }
            val density = LocalDensity.current
            // The Box takes its size from the clock image filling the width. After layout, its
            // measured size scaled by 0.9 is stored for the arc. For example, a box 300 dp by 300
            // dp gives a 270 by 270 dp arc. The arc is always smaller than the box, so it cannot
            // grow the box, and the values settle after one extra pass.
            Box(
                modifier = Modifier
                    .padding(top = 38.dpx)
                    .onGloballyPositioned { layoutCoordinates ->
                        clockWidth = density.toDpValue(layoutCoordinates.size.width.toFloat()) * 0.9f
                        clockHeight = density.toDpValue(layoutCoordinates.size.height.toFloat()) * 0.9f
                    },
            ) {
                Image(
                    painter = painterResource(id = R.mipmap.bg_clock),
                    contentDescription = "时钟背景图",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(),
                )
                // Both sizes are 0 on the first frame, so the arc has zero size until the Box has
                // been measured. It is drawn from the model's recommended sleep and wake-up times.
                ClockWithGradientArc(
                    model.recommendedSleepTime,
                    model.recommendedWakeupTime,
                    size = Modifier
                        .size(clockWidth.dp, clockHeight.dp)
                        .align(Alignment.Center),
                )
                // Text stack centred over the clock, repeating the bedtime and wake-up times shown
                // in the first card.
                Column(
                    modifier = Modifier.align(Alignment.Center),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = model.sleepTimeText,
                        modifier = Modifier,
                        color = Color(0xFF9E7DFF),
                        fontSize = 14.spx,
                        fontWeight = FontWeight.SemiBold,
                    )
                    Text(
                        text = "${tabHint}就寝时间",
                        modifier = Modifier.padding(top = 4.dpx),
                        color = txtColor,
                        fontSize = 10.spx,
                        fontWeight = FontWeight.SemiBold,
                    )
                    Text(
                        text = model.wakeupTimeText,
                        modifier = Modifier.padding(top = 10.dpx),
                        color = Color(0xFFFF7728),
                        fontSize = 14.spx,
                        fontWeight = FontWeight.SemiBold,
                    )
                    Text(
                        text = "起床时间",
                        modifier = Modifier.padding(top = 4.dpx),
                        color = txtColor,
                        fontSize = 10.spx,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
            }
            // Card title picked by planType, as in the first card. The two padding calls add up to
            // 36 dpx above and 24 dpx below.
            Text(
                text = stringResource(
                    if (planType == 1) R.string.habit_optimal_sleep_range
                    else R.string.recommend_the_optimal_sleep_range
                ),
                modifier = Modifier
                    .padding(vertical = 24.dpx)
                    .padding(top = 12.dpx),
                color = colorResource(R.color.txt_color),
                fontSize = 20.spx,
                fontWeight = FontWeight.SemiBold,
            )
        }

        // Empty space after the last card so it can scroll clear of the sheet's bottom edge.
        Spacer(modifier = Modifier.height(60.dpx))
    }
}
