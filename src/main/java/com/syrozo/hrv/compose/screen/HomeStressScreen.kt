/*
 * Renders the home stress page as a pull-to-refresh scrolling column: a refresh banner, an
 * optional AI bubble, the animated panda with its like count and avatars, the current stress
 * state, a two-tab chart card with a measure button, and, for non-guests, the health panel grid
 * and horizontally scrolling recommendation cards. Displayed values are read directly from
 * HomeViewModel fields. In this body the composable writes back to the model only headAlpha,
 * flowerMessageCount, strokeNumber and strockeAvatarList. A one-time LaunchedEffect starts the
 * background jobs, some in the composable's own scope and others in the ViewModel's longer-lived
 * scope. playTTS plays generated speech through a MediaPlayerHelper, and navHrvDetailsAct backs
 * both HRV click targets.
 */
package com.syrozo.hrv.compose.screen

import android.content.Context
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import coil.compose.AsyncImage
import com.syrozo.hrv.R
import com.syrozo.hrv.bluetoothring.manager.RecoverDataManager
import com.syrozo.hrv.bluetoothring.manager.RingManager
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.common.isBind
import com.syrozo.hrv.compose.base.SyroZoNormalButton
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.mainBackground
import com.syrozo.hrv.compose.base.newYellowBlueBrush
import com.syrozo.hrv.compose.base.transparentBrush
import com.syrozo.hrv.compose.base.txtColor
import com.syrozo.hrv.compose.base.txtColor30
import com.syrozo.hrv.compose.child.HomeChildScreen
import com.syrozo.hrv.compose.child.RingPullRefresh
import com.syrozo.hrv.compose.child.RingStateContent
import com.syrozo.hrv.compose.items.HomePanelItem
import com.syrozo.hrv.compose.sheet.allMeasureStatus
import com.syrozo.hrv.compose.sheet.measureDays
import com.syrozo.hrv.compose.sheet.measureTime
import com.syrozo.hrv.compose.sheet.showFirstMeasure
import com.syrozo.hrv.compose.sheet.showMeasureBottom
import com.syrozo.hrv.compose.view.AnimationPlayer
import com.syrozo.hrv.compose.view.BottomDescView
import com.syrozo.hrv.compose.view.HomeProView
import com.syrozo.hrv.compose.view.SyroZoPullRefreshIndicator
import com.syrozo.hrv.compose.view.StressChartBar
import com.syrozo.hrv.compose.view.VerticalProgressBar
import com.syrozo.hrv.utils.MediaPlayerHelper
import com.syrozo.hrv.utils.onUMEvent
import com.syrozo.hrv.utils.ext.getImageRequest
import com.syrozo.hrv.utils.ext.toComposeScreenActivity
import com.syrozo.hrv.utils.syrozo.TimeDateUtils
import com.syrozo.hrv.utils.sykUtils.SyroZoActivityNavUtil
import com.syrozo.hrv.utils.sykUtils.isBluetoothDeviceConnected
import com.syrozo.hrv.viewmodel.AiChatViewModel
import com.syrozo.hrv.viewmodel.FlowerMessageViewModel
import com.syrozo.hrv.viewmodel.HomeViewModel
import com.syrozo.hrv.viewmodel.SleepNeedViewModel
import com.syrozo.hrv.widget.chartview.HomeLineChartView
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Entry composable for the home page. isGuest removes the AI bubble, health grid and
 * recommendation row, and shows BottomDescView instead. When onHeightChanged is supplied, it
 * receives the measured content height plus the status bar inset, in pixels, each time layout
 * reports a non-zero height.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun HomeStressScreen(
    controller: NavHostController = rememberNavController(),
    model: HomeViewModel = viewModel(),
    aiModel: AiChatViewModel = viewModel(),
    sleepModel: SleepNeedViewModel = viewModel(),
    isGuest: Boolean = false,
    onHeightChanged: ((Int) -> Unit)? = null
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val density = LocalDensity.current
    // Status bar inset in pixels, obtained through the current density. It is added to the content
    // height reported to onHeightChanged.
    val top = WindowInsets.statusBars.getTop(density)

    // The helper is built once, because remember runs its lambda only on the first composition.
    // Wrapping it in MutableState lets playTTS and the background TTS job share the same player
    // instance.
    val mediaPlayer = remember { mutableStateOf(MediaPlayerHelper(context)) }
    val flowerModel: FlowerMessageViewModel = viewModel()
    // The recovery value starts at 0f until RecoverDataManager.recover emits. It drives the
    // vertical recovery bar beside the panda.
    val recoverProgress = RecoverDataManager.recover.collectAsState(initial = 0f).value

    // The launcher's result callback reloads growth data via addGrowths, whatever result code
    // comes back.
    rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        model.addGrowths {}
    }

    // Pull-to-refresh takes its spinner state from model.isRefreshing. A pull therefore shows the
    // indicator only while the model keeps that flag set.
    val refreshing = model.isRefreshing
    val state = rememberPullRefreshState(
        refreshing = refreshing,
        onRefresh = {
            model.refreshAllData()
            flowerModel.requestFlowerReport {
                // Counts only messages whose readOrNot is exactly false; null flags are not
                // counted. A null report or null list gives 0. For example, flags [false, true,
                // null, false] give 2.
                model.flowerMessageCount = it?.messageInfoList?.filter { it.readOrNot == false }?.size ?: 0
            }
        }
    )

    val scrollState = rememberScrollState()

    // Keyed on the scroll offset, so it reruns on every scroll position change and maps the offset
    // to a header alpha step.
    LaunchedEffect(key1 = scrollState.value) {
        // Integer division: 0 px gives 10, 300 px gives 40, 600 px gives 70, which is clamped to
        // 65. The cap is reached from 550 px onward.
        val alphaStep = scrollState.value / 10 + 10
        val clampedAlphaStep = alphaStep.coerceIn(10,65)
        model.headAlpha = clampedAlphaStep
    }

    // Keyed on Unit, so it runs once each time the screen enters composition, not on
    // recomposition.
    LaunchedEffect(Unit) {
        context.onUMEvent("view_home_page")

        // Any update from the sleep model is forwarded into the home model's sleep bubble, using
        // the sleep model's current today indicator.
        sleepModel.homeCallback = {
            model.updateSleepBubble(sleepModel.mTodayIndicatorBean)
        }
        // Launched in rememberCoroutineScope, so this loop is cancelled when HomeStressScreen
        // leaves composition.
        scope.launch { homeStressConnectionLoop(context, model) }

        // Seeds RingManager's connected flag from the live Bluetooth state of the stored device
        // address, before the first full data refresh is issued.
        RingManager.instance.updateConnected(
            context.isBluetoothDeviceConnected(AppData.deviceAddress)
        )
        model.refreshAllData()
        // These two sync jobs also run in the composable's scope and stop with the screen.
        scope.launch { homeDataRefreshSync(model) }
        scope.launch { homeHealthyDataSync(model) }

        //AI语音相关任务
        model.viewModelScope.launch { ttsPlaybackSync(aiModel, context, mediaPlayer) }

        //Home相关任务
        model.viewModelScope.launch { observeSdkConnection(model, scope, context) }

        // Initial unread count for the flower badge. It uses the same rule as the pull-to-refresh
        // path: only readOrNot == false is counted.
        flowerModel.requestFlowerReport {
            model.flowerMessageCount = it?.messageInfoList?.filter { it.readOrNot == false }?.size ?: 0
        }

    }

    // Root Box. pullRefresh consumes the drag gestures, and the children stack in order: scrolling
    // content, then HomeChildScreen, then the refresh indicator on top.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .pullRefresh(state)
            .background(if (isGuest) mainBackground else transparentBrush)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(scrollState)
                .onGloballyPositioned {
                    // A height of 0 is ignored, so the callback never reports the status bar inset
                    // alone.
                    val mh = it.size.height
                    if (mh == 0) return@onGloballyPositioned

                    if (onHeightChanged != null) {
                        // The reported height includes the status bar inset. For example, 1800 px
                        // of content plus a 72 px inset reports 1872.
                        onHeightChanged(mh + top)
                    }
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dpx),
            ) {
                // The ring sync banner is shown only while refreshing and when a ring is bound. It
                // slides in from a full height above and slides out two thirds of its height
                // upward; for a 60 px banner the exit target is −40 px. Both animations take 300
                // ms.
                AnimatedVisibility(
                    model.isRefreshing && isBind(), enter = slideInVertically(
                        initialOffsetY = { fullHeight -> -fullHeight },
                        animationSpec = tween(300)
                    ), exit = slideOutVertically(
                        targetOffsetY = { fullHeight -> -(fullHeight * 0.66f).roundToInt() },
                        animationSpec = tween(300)
                    )
                ) {
                    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                        RingPullRefresh(
                            model.statusPhone, model.statusCloud, modifier =
                            Modifier
                                .padding(top = 10.dpx)
                                .align(Alignment.Center)
                        )
                    }
                }

                Spacer(modifier = Modifier.height(30.dpx))
                // HomeStressAnimatedContent returns a lambda, which is invoked here with the
                // AnimatedVisibility scope as its receiver.
                AnimatedVisibility(model.isBubble && isGuest.not()) {
                    HomeStressAnimatedContent(model, aiModel, context, mediaPlayer, density)(this)
                }
                // While the bubble is visible, the panda block is shifted up 20dpx, so it overlaps
                // the bubble's bottom edge.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .offset(y = if (model.isBubble) (-20).dpx else 0.dpx),
                    contentAlignment = Alignment.TopStart
                ) {
                    Box(
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        // The background image aligns to the bottom of a Box whose height comes
                        // from the 320dpx AnimationPlayer. The extra 20dpx offset pushes it below
                        // that box without changing the layout size.
                        Image(
                            painter = painterResource(id = R.mipmap.ic_panda_bg),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(horizontal = 20.dpx)
                                .offset(y = 20.dpx)
                                .fillMaxWidth()
                                .align(Alignment.BottomCenter),
                            contentScale = ContentScale.FillWidth
                        )

                        AnimationPlayer(
                            files = model.flowerPagList, modifier = Modifier
                                .fillMaxWidth(1f)
                                .height(320.dpx)
                                .padding(horizontal = 20.dpx),
                            onClick = {
                                //点击动画播放事件
                                context.onUMEvent("click_panda")
                                model.likeFlower {
                                    // Updates happen only on a successful like. Otherwise the
                                    // count and the avatars stay as they were.
                                    if (it) {
                                        //点赞成功, 更新点赞状态和列表
                                        model.strokeNumber = model.strokeNumber + 1
                                        // Moves the current user's avatar to the front and removes
                                        // any earlier copies of it. For example, [a, b, me, c]
                                        // becomes [me, a, b, c].
                                        val mut = model.strockeAvatarList.toMutableList()
                                        mut.removeAll { t -> t == AppData.userBaseInfo.avatar }
                                        mut.add(0,AppData.userBaseInfo.avatar)

                                        model.strockeAvatarList.clear()
                                        // Keeps at most five avatars. [me, a, b, c, d, e] is cut
                                        // to [me, a, b, c, d], dropping the oldest entry.
                                        model.strockeAvatarList.addAll(mut.take(5))
                                    }
                                }
                            }

                        )
                    }

                    // The recovery bar sits at the top-left corner, over the panda area, and uses
                    // the flow value collected above.
                    VerticalProgressBar(
                        progress = recoverProgress,
                        "恢复",
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .padding(top = 30.dpx)
                    )

                    // Connection state, like count and avatar stack sit at the bottom-right corner
                    // of the panda block.
                    Column(
                        modifier = Modifier
                            .padding(bottom = 4.dpx)
                            .align(Alignment.BottomEnd),
                        horizontalAlignment = Alignment.End
                    ) {
                        RingStateContent()
                        Text(
                            text = "${model.strokeNumber}",
                            modifier = Modifier.padding(top = 6.dpx, bottom = 4.dpx),
                            style = TextStyle(
                                color = txtColor,
                                fontSize = 20.spx,
                                fontWeight = FontWeight.SemiBold
                            )
                        )
                        // Each avatar after the first is lifted by index × 6dpx; index 2 moves up
                        // 12dpx. Offset does not shrink the Column, so the stack keeps its full
                        // measured height.
                        model.strockeAvatarList.forEachIndexed { index, avatar ->
                            //后面的头像依次上移, 叠在前一个上
                            val alignTop = if (index == 0) 0.dpx else (-(index * 6).dpx)
                            AsyncImage(
                                model = context.getImageRequest(avatar),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(32.dpx)
                                    .offset(y=(alignTop))
                                    .clip(CircleShape)
                                    .border(1.dpx, Color.White, CircleShape)
                                    .padding(1.dp),
                                placeholder = painterResource(R.drawable.ic_avatar_placeholder),
                                error = painterResource(R.drawable.ic_avatar_placeholder),
                                contentScale = ContentScale.Crop,
                            )

                        }

                    }
                }
                // The whole status block is one click target. It logs an event and opens HRV
                // details with the model's current HRV values.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 15.dpx)
                        .padding(vertical = 12.dpx)
                        .clickable {
                            context.onUMEvent("click_hrv_status")
                            navHrvDetailsAct(context, model)
                        }
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        //当前时间段压力问候语
                        Row(
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The greeting prefix comes from TimeDateUtils.getTimeOfDay. Tapping
                            // the rule icon opens the status explanation in a web view.
                            Text(
                                text = "${TimeDateUtils.getTimeOfDay()}，" + "你的压力状况是",
                                color = colorResource(R.color.txt_color_50),
                                fontSize = 15.spx,
                                fontWeight = FontWeight.SemiBold
                            )
                            Icon(
                                painter = painterResource(R.drawable.icon_rule),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(start = 4.dpx)
                                    .size(18.dp)
                                    .clickable {
                                        SyroZoActivityNavUtil.navWebViewActivity(
                                            "https://help.example/keywords/android/10016.html",
                                            "状态说明",
                                            context
                                        )
                                    },
                                tint = colorResource(R.color.txt_color_50)
                            )
                        }

                        //主要文本-压力描述
                        Spacer(modifier = Modifier.height(6.dpx))

                        // The main stress label is the model's hrvStateType, rendered through
                        // string interpolation.
                        Text(
                            text = "${model.hrvStateType}",
                            color = colorResource(R.color.txt_color),
                            fontSize = 36.spx,
                            fontWeight = FontWeight.Bold
                        )

                        Spacer(modifier = Modifier.height(5.dpx))
                        HomeProView(model)
                        Spacer(modifier = Modifier.height(9.dpx))
                        // Shows the model's last update time string after a fixed label.
                        Text(
                            text = "数据更新时间:" + model.newTimeDay + " ",
                            color = colorResource(R.color.txt_color_50),
                            fontSize = 15.spx,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                }
                // The tab labels are pairs: first is the short chip text, second is the card title
                // shown while that chip is selected.
                val xTag = remember {
                    mutableStateOf(
                        listOf(
                            "实时" to "实时压力",
                            "HRV" to "HRV趋势"
                        )
                    )
                }
                // The title starts as the first pair's long text, which matches hrvIndex 0.
                val hrvTab = remember { mutableStateOf(xTag.value.first().second) }
                val hrvIndex = remember { mutableIntStateOf(0) }
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 15.dpx)
                        .background(Color.White, RoundedCornerShape(18.dpx))
                        .padding(6.dpx, 6.dpx),
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // 标签栏
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dpx),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = hrvTab.value,
                                modifier = Modifier
                                    .padding(vertical = 10.dpx)
                                    .weight(1f),
                                color = txtColor,
                                fontSize = 14.spx,
                                fontWeight = FontWeight.SemiBold
                            )
                            Row(
                                modifier = Modifier
                                    .background(txtColor.copy(alpha = 0.05f), RoundedCornerShape(6.dpx))
                                    .padding(2.dpx, 2.dpx)
                                    .clip(RoundedCornerShape(6.dpx)),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // While drawing the chips, the selected pair writes its long title
                                // into hrvTab. A chip tap changes hrvIndex, and the next pass then
                                // updates the title.
                                xTag.value.forEachIndexed { index, it ->
                                    val selected = hrvIndex.intValue == index
                                    if (selected) hrvTab.value = it.second
                                    Text(
                                        text = it.first,
                                        modifier = Modifier
                                            .background(
                                                if (selected) Color.White else Color.Transparent,
                                                RoundedCornerShape(6.dpx)
                                            )
                                            .padding(horizontal = 12.dpx, vertical = 4.dpx)
                                            .clip(RoundedCornerShape(24.dpx))
                                            .clickable {
                                                hrvIndex.intValue = index
                                            },
                                        color = if (selected) txtColor else txtColor30,
                                        fontSize = 14.spx,
                                        fontWeight = FontWeight.SemiBold,
                                    )

                                }
                            }
                        }
                        // Index 0 shows the real-time stress bar chart. Any other index shows the
                        // HRV trend line chart.
                        if (hrvIndex.intValue == 0) {
                            StressChartBar(model.realStressList, model.sleepTimeDescPair)
                        } else {
                            Box(
                                modifier = Modifier.fillMaxWidth()
                            ) {
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // The factory creates the chart view once. update runs again
                                    // whenever the model values it reads change, and each time it
                                    // reinitialises the axis labels, resets the line data and
                                    // redraws. The point callback does nothing.
                                    AndroidView(
                                        factory = { HomeLineChartView(it) },
                                        modifier = Modifier
                                            .weight(1f)
                                            .height(78.dpx),
                                        update = {
                                            it.initLineChart(model.xLabel, false)
                                            it.setLineData(
                                                model.valsComp1,
                                                model.mHrvIntervalValues,
                                                model.mOverLimitValue,
                                                model.mLowerLimitValue to model.mUpperLimitValue,
                                                { _, _ ->

                                                })
                                            it.invalidate()
                                        }
                                    )
                                    Column(
                                        modifier = Modifier
                                            .height(78.dpx)
                                            .padding(top = 20.dpx, bottom = 10.dpx)
                                    ) {
                                        // A limit of 0 hides its label, so unset limits leave that
                                        // side of the scale blank.
                                        if (model.mUpperLimitValue != 0) {
                                            Text(
                                                text = "${model.mUpperLimitValue}",
                                                color = txtColor,
                                                fontSize = 6.spx,
                                                fontWeight = FontWeight.Medium
                                            )
                                        }
                                        Spacer(modifier = Modifier.weight(1f))
                                        if (model.mLowerLimitValue != 0) {
                                            Text(
                                                text = "${model.mLowerLimitValue}",
                                                color = txtColor,
                                                fontSize = 6.spx,
                                                fontWeight = FontWeight.Medium
                                            )
                                        }
                                    }
                                }
                                // A transparent box of the same 78dpx height stacked over the
                                // chart row. It takes taps on the chart and opens HRV details.
                                Box(
                                    modifier = Modifier
                                        .height(78.dpx)
                                        .fillMaxWidth()
                                        .clickable {
                                            context.onUMEvent("click_hrv_trend")
                                            navHrvDetailsAct(context, model)
                                        }
                                )
                            }

                        }
                        run {
                            val value = allMeasureStatus
                            // A status of 1 to 3 is treated as a measurement in progress and shows
                            // the elapsed measureTime in seconds. Every other value, including 0,
                            // shows the one-click measure label.
                            val measureStr = if (value in 1..3) {
                                stringResource(R.string.txt_measure_ing) + "（$measureTime" + "秒）"
                            } else {
                                stringResource(R.string.txt_one_click_measure)
                            }
                            SyroZoNormalButton(
                                text = measureStr,
                                color = txtColor,
                                fontSize = 14,
                                brush = newYellowBlueBrush,
                                cornerRadius = 8,
                                verticalPadding = 8,
                                modifier = Modifier
                                    .padding(top = 20.dpx)
                                    .fillMaxWidth(0.8f)
                                    .align(Alignment.CenterHorizontally),
                                onClick = {
                                    if (measureDays <= 7) {
                                        // Up to and including measure day 7, the first-measure
                                        // sheet opens; from day 8 onward, the regular measure
                                        // sheet opens.
                                        showFirstMeasure()
                                    } else {
                                        showMeasureBottom()
                                    }
                                    context.onUMEvent("click_hrv_measure")
                                }
                            )
                        }

                        Spacer(modifier = Modifier.height(6.dpx))
                    }
                }
                // Guests skip the health section entirely.
                if (isGuest.not()) {
                    Text(
                        text = stringResource(R.string.healthy),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 20.dpx),
                        color = txtColor,
                        fontSize = 20.spx,
                        fontWeight = FontWeight.Bold
                    )
                    // Splits the panels into rows of two. Five panels give rows of 2, 2 and 1, and
                    // an empty list gives no rows.
                    val panelRows = model.panelDataList.chunked(2)
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 15.dpx),
                        verticalArrangement = Arrangement.spacedBy(12.dpx)
                    ) {
                        panelRows.forEach { rowItems ->
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.spacedBy(12.dpx)
                            ) {
                                rowItems.forEach { bean ->
                                    HomePanelItem(bean, Modifier.weight(1f)) {
                                        // Panel type 3 switches the pager instead of opening a
                                        // screen. Every other type opens HealthyDetailScreen with
                                        // its typeId as the HealthyType extra.
                                        if (it.typeId == 3) {
                                            scope.launch { setPagerIndexOne() }
                                        } else {
                                            context.toComposeScreenActivity(
                                                "HealthyDetailScreen",
                                                "HealthyType" to it.typeId
                                            )
                                        }
                                    }
                                }
                                //不足两个时用空白补齐
                                if (rowItems.size < 2) {
                                    // Fills the short last row with weighted spacers, so a lone
                                    // panel keeps half the width instead of stretching across the
                                    // row.
                                    repeat(2 - rowItems.size) {
                                        Spacer(modifier = Modifier.weight(1f))
                                    }
                                }
                            }
                        }
                    }
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 20.dpx)
                            .background(colorResource(R.color.solid_bg_75), RoundedCornerShape(12.dpx))
                            .clickable {
                                context.onUMEvent("select_health_indicator")
                                // Opens the custom panel screen with the current panel list and
                                // today's and yesterday's values for each metric, taken from the
                                // model when the button is tapped.
                                SyroZoActivityNavUtil.navCustomPanel(
                                    context,
                                    model.panelDataList,
                                    model.mHeartRateValue,
                                    model.mBloodOxygenValue,
                                    model.mStepCount,
                                    model.mStressIndex,
                                    model.mTemperature,
                                    model.mSleepTimestamp,
                                    model.mYesterdayHeartRateValue,
                                    model.mYesterdayBloodOxygenValue,
                                    model.mYesterdayStepCount,
                                    model.mYesterdayTemperature,
                                    model.mYesterdaySleepTimestamp,
                                    model.mCalorie,
                                    model.mYesterdayCalorie,
                                    model.mWalkingSymmetry,
                                    model.mYesterdayWalkingSymmetry
                                )
                            }
                            .padding(vertical = 14.dpx),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.icon_health_index),
                            contentDescription = "",
                            modifier = Modifier
                        )
                        Text(
                            text = stringResource(R.string.select_health_index),
                            modifier = Modifier.padding(start = 9.dpx),
                            color = txtColor,
                            fontSize = 12.spx,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }
            // This section sits outside the padded inner column, so the recommendation row can
            // scroll edge to edge.
            if (isGuest.not()) {
                Text(
                    text = stringResource(R.string.prepared_for_you),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 20.dpx)
                        .padding(horizontal = 20.dpx),
                    color = txtColor,
                    fontSize = 20.spx,
                    fontWeight = FontWeight.Bold
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 15.dpx)
                        .horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(8.dpx)
                ) {
                    // Leading and trailing spacers are added only at the first and last index; a
                    // single block gets both. Combined with spacedBy(8dpx), the outer gap is 12 +
                    // 8 = 20dpx.
                    model.blockList.forEachIndexed { index, block ->
                        if (index == 0) {
                            Spacer(modifier = Modifier.width(12.dpx))
                        }
                        AsyncImage(
                            model = context.getImageRequest(block.bgImage),
                            contentDescription = null,
                            modifier = Modifier
                                .width(102.dpx)
                                .height(129.dpx)
                                .clickable {
                                    // The custom_message block opens the in-app flower message
                                    // screen. Every other block opens a web view, using
                                    // block.value as the address and block.name as the title.
                                    if (block.code == "custom_message") {
                                        context.onUMEvent("click_read_letter")
                                        context.toComposeScreenActivity("FlowerMessageScreen")
                                    } else {
                                        Log.e("item->>>>>", block.toString())
                                        SyroZoActivityNavUtil.navWebViewActivity(block.value, block.name, context)
                                        // keyword_01 to keyword_08 map to their own banner click
                                        // events. Any other code yields an empty event name, which
                                        // is still passed to onUMEvent.
                                        val event = when (block.code) {
                                            "keyword_01" -> "click_activity_banner_home_page_keyword_01"
                                            "keyword_02" -> "click_activity_banner_home_page_keyword_02"
                                            "keyword_03" -> "click_activity_banner_home_page_keyword_03"
                                            "keyword_04" -> "click_activity_banner_home_page_keyword_04"
                                            "keyword_05" -> "click_activity_banner_home_page_keyword_05"
                                            "keyword_06" -> "click_activity_banner_home_page_keyword_06"
                                            "keyword_07" -> "click_activity_banner_home_page_keyword_07"
                                            "keyword_08" -> "click_activity_banner_home_page_keyword_08"
                                            else -> ""
                                        }
                                        context.onUMEvent(event)
                                    }
                                }
                                .clip(RoundedCornerShape(25.dp)),
                            contentScale = ContentScale.FillBounds
                        )
                        if (index == model.blockList.lastIndex) {
                            Spacer(modifier = Modifier.width(12.dpx))
                        }
                    }
                }
                Spacer(modifier = Modifier.height(30.dpx))
            } else {
                BottomDescView(modifier = Modifier.padding(top = 20.dp))
            }
        }

        // Drawn after the scrolling column, so it overlays the content. Its callback opens the
        // share screen with the home share content and logs the share click.
        HomeChildScreen(model, isGuest) {
            context.startShareScreen({ HomeStressShareContent(it) }, false, {
                context.onUMEvent("click_share_home_page")
            }) {}
        }

        // A bound ring gets the custom indicator with ring refresh content. Otherwise the stock
        // indicator is used. Both read the same pull-refresh state.
        if (isBind()) {
            SyroZoPullRefreshIndicator(
                refreshing = model.isRefreshing,
                state = state,
                modifier = Modifier.align(Alignment.TopCenter)) {
                HomeRefreshIndicatorContent()
            }
        } else {
            PullRefreshIndicator(
                refreshing = model.isRefreshing,
                state = state,
                modifier = Modifier.align(Alignment.TopCenter)
            )
        }

    }

}

/**
 * Generates speech for text and audioId through the chat model. A non-empty result is handed to
 * the player's togglePlay, and an empty result stops playback instead.
 */
fun playTTS(
    model: AiChatViewModel,
    context: Context,
    mediaPlayer: MutableState<MediaPlayerHelper>,
    text: String,
    audioId: String
) {
    model.ttsGenerate(text, audioId, context) { ff ->
        if (ff.isNotEmpty()) {
            mediaPlayer.value.togglePlay(ff) {}
        } else {
            mediaPlayer.value.stop()
        }
    }

}

/**
 * Shared by the status block and the HRV chart overlay. It passes the model's HRV state, value,
 * time, limits, interval values and over-limit value as they are at the moment of the tap.
 */
private fun navHrvDetailsAct(context: Context, model: HomeViewModel) {
    SyroZoActivityNavUtil.navHrvDetailsActivity(
        context,
        model.mHeartRateVariabilityState,
        model.mHeartRateVariability,
        model.mHeartRateTime,
        model.mUpperLimitValue,
        model.mLowerLimitValue,
        model.mHrvIntervalValues,
        model.mOverLimitValue
    )
}
