/*
 * Builds a screen for choosing which health metrics are selected. It reads today's and yesterday's
 * values from the hosting activity's intent and turns them into CustomPanelBean cards via
 * initCustomPanelData. It then marks cards as selected from a JSON list passed as "healthy_list".
 * The cards live in one remembered snapshot list, panelData, which a two-column grid renders
 * through CustomPanelItem. A tap only reports the wanted new flag; the screen checks it against
 * the minimum-selection rule, replaces the element, and broadcasts the whole selected set through
 * syncHealthy.
 */
package com.syrozo.hrv.compose.screen

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.syrozo.hrv.R
import com.syrozo.hrv.bean.CustomPanelBean
import com.syrozo.hrv.bluetoothring.manager.getDataValueColor
import com.syrozo.hrv.bluetoothring.manager.getDataValueUnit
import com.syrozo.hrv.bluetoothring.manager.getHealthStateBrush
import com.syrozo.hrv.bluetoothring.manager.getHealthStateText
import com.syrozo.hrv.bluetoothring.manager.getYesterdayStatusIcon
import com.syrozo.hrv.bluetoothring.manager.getYesterdayStatusText
import com.syrozo.hrv.bluetoothring.manager.initCustomPanelData
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.mainBackground
import com.syrozo.hrv.compose.view.TitleBar
import com.syrozo.hrv.event.UpdateHomeHealthyEvent
import com.syrozo.hrv.event.syncHealthy
import com.blankj.utilcode.util.StringUtils
import com.syrozo.hrv.utils.ext.Toast
import com.syrozo.hrv.utils.ext.finish
import com.syrozo.hrv.utils.ext.toHoursMinutes
import com.syrozo.hrv.viewmodel.HomeViewModel

/**
 * Owns the card list and all selection logic; CustomPanelItem below only draws one card and
 * forwards taps. The same context is used to read the intent, close the activity and send the sync
 * event.
 */
@Composable
fun CustomPanelScreen(
    controller: NavController = rememberNavController(),
    model: HomeViewModel = viewModel()
) {
    val context = LocalContext.current
    // When the context is not an AppCompatActivity, an empty Intent is used. Every extra then
    // falls back to its default, so all values are zero and "healthy_list" is null, leaving no
    // card selected.
    val intent = if (context is AppCompatActivity) context.intent else Intent()

    // 获取初始数据
    val jkValue = intent.getIntExtra("heart_rate", 0)
    val yyValue = intent.getIntExtra("blood_Oxygen", 0)
    val totalSteps = intent.getIntExtra("step_count", 0)
    val totalPressure = intent.getIntExtra("stress_index", 0)
    val todayTemperature = intent.getFloatExtra("temperature", 0f)
    val todaySleepValue = intent.getLongExtra("sleep_timestamp", 0)
    val todayCalorie = intent.getFloatExtra("calorie", 0f)
    val todayWalkingSymmetry = intent.getFloatExtra("walking_Symmetry", 0f)

    // Yesterday keys mirror today's with a "yesterday_" prefix. A missing key reads as 0 or 0f,
    // which the cards treat as "no data".
    val yesterdayJkValue = intent.getIntExtra("yesterday_heart_rate", 0)
    val yesterdayYyValue = intent.getIntExtra("yesterday_blood_Oxygen", 0)
    val yesterdayTotalSteps = intent.getIntExtra("yesterday_step_count", 0)
    val yesterdayTemperature = intent.getFloatExtra("yesterday_temperature", 0f)
    val yesterdaySleepValue = intent.getLongExtra("yesterday_sleep_timestamp", 0)
    val yesterdayCalorie = intent.getFloatExtra("yesterday_calorie", 0f)
    val yesterdayWalkingSymmetry = intent.getFloatExtra("yesterday_walking_symmetry", 0f)
    // 状态管理
    val panelData = remember { mutableStateListOf<CustomPanelBean>() }

    // 初始化数据
    LaunchedEffect(Unit) {

        // Arguments go in the order today's five values, yesterday's five, then the calorie and
        // walking-symmetry pairs. This differs from the order the extras are read in, so any edit
        // must follow the callee's parameter order.
        val initialData = initCustomPanelData(
            jkValue,yyValue,totalSteps,todayTemperature,todaySleepValue,
            yesterdayJkValue,yesterdayYyValue,yesterdayTotalSteps,yesterdayTemperature,yesterdaySleepValue,
            todayCalorie, yesterdayCalorie, todayWalkingSymmetry, yesterdayWalkingSymmetry
        )
        // LaunchedEffect(Unit) runs once while the screen stays composed, so the cards are added a
        // single time rather than on every recomposition.
        panelData.addAll(initialData)

        val listDataStr = intent.getStringExtra("healthy_list")
        val selectedItems = if (!listDataStr.isNullOrEmpty()) {

            // The TypeToken carries the generic element type, so Gson builds CustomPanelBean
            // objects instead of generic maps. Malformed JSON throws here, inside the effect,
            // after the cards have already been added.
            Gson().fromJson<List<CustomPanelBean>>(
                listDataStr,
                object : TypeToken<List<CustomPanelBean>>() {}.type
            )!!
        } else {
            // With no saved list, the replaceAll step below finds no match and every card ends up
            // unselected.
            val lastList = ArrayList<CustomPanelBean>()
            lastList
        }
        // 直接修改列表元素
        panelData.replaceAll { item ->
            val shouldSelect = selectedItems.any { selected ->
                selected.typeId == item.typeId && selected.select
            }
            // A card is selected only if an incoming entry has the same typeId and select set to
            // true. For example, the input [{typeId 1, select true}, {typeId 3, select false}]
            // selects card 1 only. Replacing each element with a copy, rather than changing it in
            // place, is what lets the snapshot list trigger a recomposition.
            item.copy(select = shouldSelect)
        }
    }

    // 主界面
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(mainBackground)
            .padding(0.dpx),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Back closes the hosting activity through context.finish rather than popping a navigation
        // destination.
        TitleBar(
            modifier = Modifier.fillMaxWidth(),
            title = "选择指标",
            rightText = "",
            showBackIcon = true,
            showRightText = false,
            onBackClick = {
                context.finish()
            },
            onRightTextClick = {}
        )

        Spacer(modifier = Modifier.height(10.dpx))

        // 使用 LazyVerticalGrid 实现 2 列网格布局
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    horizontal = 16.dpx,
                    vertical = 0.dpx
                ),
        ) {
            // Keying by typeId ties each card's remembered callback to its metric when elements
            // are replaced. The typeIds in panelData must be unique, because LazyVerticalGrid
            // rejects duplicate keys.
            items(panelData, key = { item -> item.typeId }) { item ->

                // 每个 item 稳定的回调引用
                val onSelect = remember(item, context) {
                    // Remembered on item, so each replacement copy gets a fresh lambda whose
                    // captured item is current. The label lets the guard below leave early.
                    onSelect@{ isSelected: Boolean ->

                        // 取消选择时至少保留两个选项
                        val selectedItems = panelData.filter { it.select }
                        // Only deselection is checked. With three cards selected, deselecting one
                        // is allowed and leaves two. With two selected, the toast shows and
                        // nothing changes. Selecting always passes.
                        if (selectedItems.size <= 2 && isSelected == false){
                            Toast(R.string.at_least_select_two_options)
                            return@onSelect
                        }
                        // 更新状态
                        val pos = panelData.indexOfFirst { it.typeId == item.typeId }
                        if (pos != -1) {
                            // Copying the captured item is safe because the keyed remember above
                            // rebuilds this lambda whenever the element changes.
                            panelData[pos] = item.copy(select = isSelected)
                        }

                        // The filter must run after the replacement so the event carries the new
                        // selection. toMutableList hands the event a separate list, not the live
                        // state list.
                        val selected = panelData.filter { it.select }
                        context.syncHealthy(UpdateHomeHealthyEvent(selected.toMutableList()))
                    }
                }

                // Each card gets its own remembered onSelect, so a card is told only about its own
                // tap.
                CustomPanelItem(
                    modifier = Modifier.padding(8.dpx),
                    bean = item,
                    onSelect = onSelect
                )
            }
        }
    }
}

/**
 * Draws one metric card as a stateless component: a title row with a state badge and icon, a value
 * area, and a bottom row with the day-over-day trend and the selection mark.
 */
@Composable
fun CustomPanelItem(
    bean: CustomPanelBean = CustomPanelBean(),
    onSelect: (Boolean) -> Unit = {},
    modifier: Modifier = Modifier,
) {

    val context = LocalContext.current
    val shape = RoundedCornerShape(20.dpx)
    val elevation = CardDefaults.cardElevation(defaultElevation = 2.dpx)
    // A tap requests the opposite of the bean's current flag. Whether it takes effect is up to the
    // caller.
    val onClick = remember(bean, onSelect) { { onSelect(!bean.select) } }
    Card(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(Color.White, RoundedCornerShape(20.dpx))
            .combinedClickable(
                onClick = onClick,
                onLongClick = {}
            ),
        shape = shape,
        elevation = elevation
    ) {
        // 卡片内容
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(Color.White, RoundedCornerShape(20.dpx)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(16.dpx))

            // 顶部区域
            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .padding(
                        horizontal = 16.dpx,
                        vertical = 0.dpx
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // 标题和图标行
                Row(
                    modifier = Modifier,
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Text(
                        text = bean.typeName,
                        color = colorResource(R.color.txt_color),
                        fontSize = 20.spx,
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(modifier = Modifier.width(8.dpx))

                    // The badge text and its background brush are both derived from stateType, so
                    // they always describe the same state.
                    Text(
                        text = getHealthStateText(context, bean.stateType),
                        modifier = Modifier
                            .background(
                                getHealthStateBrush(bean.stateType),
                                RoundedCornerShape(3.dpx)
                            )
                            .padding(
                                horizontal = 4.dpx,
                                vertical = 2.dpx
                            ),
                        color = Color.White,
                        fontSize = 8.spx
                    )

                    // The weighted spacer pushes the metric icon to the far right of the title
                    // row.
                    Spacer(modifier = Modifier.weight(1f))

                    Image(
                        painter = painterResource(bean.iconType),
                        contentDescription = null,
                        modifier = Modifier.size(24.dpx)
                    )
                }

                Spacer(modifier = Modifier.height(8.dpx))

                // 根据类型显示不同数据
                if (bean.typeId == 3) {
                    // 睡眠数据显示逻辑
                    Row(
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        verticalAlignment = Alignment.Bottom,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // For sleep, only dataValue decides whether data exists. Zero shows "-"
                        // for both numbers and hides the hour and minute labels.
                        val hasData = bean.dataValue != 0L
                        // Both fields stay 0 unless toHoursMinutes yields exactly two
                        // colon-separated parts. For example, "7:05" gives hours 7 and minutes 5,
                        // because toIntOrNull drops the leading zero. A part that is not a number
                        // also falls back to 0.
                        var hours = 0
                        var minutes = 0
                        // 解析 "时:分" 格式
                        bean.dataValue.toHoursMinutes().split(":").takeIf { it.size == 2 }?.let { parts ->
                            hours = parts[0].toIntOrNull() ?: 0
                            minutes = parts[1].toIntOrNull() ?: 0
                        }

                        Text(
                            text = if (hasData) "$hours" else "-",
                            color = colorResource(R.color.txt_health_sleep_color),
                            fontSize = 30.spx,
                            fontWeight = FontWeight.Bold
                        )
                        if (hasData) {
                            Text(
                                text = StringUtils.getString(R.string.txt_sleep_hour),
                                modifier = Modifier.padding(bottom = 4.dpx),
                                color = colorResource(R.color.txt_color_50),
                                fontSize = 11.spx
                            )
                        }

                        Text(
                            text = if (hasData) "$minutes" else "-",
                            color = colorResource(R.color.txt_health_sleep_color),
                            fontSize = 30.spx,
                            fontWeight = FontWeight.Bold
                        )
                        if (hasData) {
                            Text(
                                text = StringUtils.getString(R.string.txt_sleep_minute),
                                modifier = Modifier.padding(bottom = 4.dpx),
                                color = colorResource(R.color.txt_color_50),
                                fontSize = 11.spx
                            )
                        }
                    }

                } else {
                    // A value is present when dataValue is non-zero, or for type 7, which displays
                    // dataValueFloat, when that is non-zero.
                    val value = if (bean.dataValue !=0L || (bean.typeId == 7 && bean.dataValueFloat != 0f)) {
                        // Type 7 shows its float, for example 1.5f as "1.5"; every other type
                        // shows the Long. If type 7 passed the check only through a non-zero
                        // dataValue, its float is still shown, as "0.0".
                        val dataValueStr = if (bean.typeId == 7) {
                            bean.dataValueFloat.toString()
                        } else {
                            bean.dataValue.toString()
                        }
                        dataValueStr
                    } else {
                        "--"
                    }

                    Row(
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        verticalAlignment = Alignment.Bottom,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // 数据值 - 适配不同数据类型
                        val color = getDataValueColor(bean.typeId)
                        Text(
                            text = value,
                            color = color,
                            fontSize = 29.spx,
                            fontWeight = FontWeight.Bold
                        )

                        // 单位
                        val unit =if (bean.dataValue !=0L || (bean.typeId == 7 && bean.dataValueFloat != 0f)){
                            // This uses the same condition as the value above, so a unit appears
                            // only beside a real number and never beside "--". The two checks must
                            // be kept in step.
                            getDataValueUnit(bean.typeId)
                        }else{
                            ""
                        }
                        Text(
                            text = unit,
                            modifier = Modifier.padding(bottom = 4.dpx),
                            color = colorResource(R.color.txt_color_50),
                            fontSize = 11.spx
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.height(8.dpx))

            // 底部区域
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 16.dpx,
                        vertical = 0.dpx
                    )
                    .wrapContentHeight(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {

                // The trend appears only when yesterday and today each have at least one non-zero
                // field. Unlike the value check, this looks at the float and sleep fields for
                // every type. If either day is empty, the row holds only the spacer and the
                // selection mark.
                if (
                    (bean.yesterdayValue != 0L || bean.yesterdayValueFloat != 0f || bean.yesterdaySleepHours != 0 || bean.yesterdaySleepMinutes != 0) &&
                    (bean.dataValue != 0L || bean.dataValueFloat != 0f || bean.sleepHours != 0 || bean.sleepMinutes != 0)
                ) {
                    // 昨日趋势指示器
                    val (icon, iconColor) = getYesterdayStatusIcon(bean.yesterdayState)
                    // The icon and its tint come together from yesterdayState, so the arrow and
                    // its colour cannot disagree.
                    Icon(
                        painter = painterResource(icon),
                        contentDescription = null,
                        modifier = Modifier.size(16.dpx),
                        tint = iconColor
                    )

                    Spacer(modifier = Modifier.width(4.dpx))

                    // getYesterdayStatusText receives the whole bean, so it can use any of its
                    // today and yesterday fields.
                    Text(
                        text = getYesterdayStatusText(bean),
                        color = colorResource(R.color.txt_color_48),
                        fontSize = 9.spx
                    )
                }


                // The weighted spacer keeps the selection mark at the right edge even when no
                // trend is shown. The mark is drawn with Color.Unspecified, which keeps the
                // drawables' own colours.
                Spacer(modifier = Modifier.weight(1f))

                // 选择指示器
                Icon(
                    painter = painterResource(if (bean.select) R.drawable.icon_select else R.drawable.icon_noselect),
                    contentDescription = null,
                    modifier = Modifier
                        .size(33.dpx)
                        .padding(vertical = 8.dpx),
                    tint = Color.Unspecified
                )
            }
        }
    }
}
