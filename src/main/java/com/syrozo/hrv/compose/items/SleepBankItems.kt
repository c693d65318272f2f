/*
 * Compose list items for a sleep-bank screen: a streak count card, a weekday check-in cell, an
 * income row and a sleep-stage progress card. Each item draws only from its parameters or the bean
 * it receives. Integer status codes are turned into drawables and colors by getYesterdayStatusIcon
 * and getCheckInStatusIcon. The progress card keys its title, tag, colors and threshold markers
 * off the same type number, so all of its parts change together when type changes.
 */
package com.syrozo.hrv.compose.items

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.syrozo.hrv.R
import com.syrozo.hrv.bean.CustomPanelBean
import com.syrozo.hrv.bluetoothring.manager.getCheckInStatusIcon
import com.syrozo.hrv.bluetoothring.manager.getYesterdayStatusIcon
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.mainColor
import com.syrozo.hrv.compose.base.txtColor
import com.syrozo.hrv.compose.base.txtColor30
import com.syrozo.hrv.compose.base.txtColor40
import com.syrozo.hrv.compose.base.txtColor50
import com.syrozo.hrv.compose.base.txtColor80
import com.syrozo.hrv.database.bean.SyroZoSleepNeedBean
import com.syrozo.hrv.utils.ext.toChineseWeekday
import com.syrozo.hrv.utils.ext.toHoursMinutes
import com.syrozo.hrv.viewmodel.SleepBankItemBean
import kotlin.math.roundToInt

/**
 * 睡眠银行计数项
 * 
 * @param title 标题
 * @param value 数值
 * @param statusText 状态文本
 * @param status 昨日状态
 * @param color 数值颜色
 * @param iconRes 图标资源ID
 * @param modifier 修饰符
 * @param onClick 点击回调
 */
@Composable
fun SleepBankCountItem(
    title: String = "",
    value: String = "",
    statusText: String = "",
    status: Int = 1,
    color: Color = mainColor,
    iconRes: Int = R.mipmap.ic_streak_achieved,
    modifier: Modifier = Modifier,
    onClick: (CustomPanelBean) -> Unit = {}
) {
    // The caller's modifier is applied before this padding, so any size, background or click
    // handling it carries covers the padded area too.
    Column(
        modifier = modifier
            .padding(vertical = 8.dpx, horizontal = 11.dpx)
    ) {
        Row(
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = title,
                color = colorResource(R.color.txt_color),
                fontSize = 16.spx,
                fontWeight = FontWeight.Bold
            )
            // The weighted spacer takes all leftover width and pushes the icon to the row's end;
            // the icon's 35 start padding keeps a minimum gap from a long title.
            Spacer(Modifier.weight(1f))
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 35.dpx)
                    .size(26.dpx)
            )
        }

        // The value row is centered in the column, and its items are bottom-aligned so the number
        // and the unit label share a bottom edge.
        Row(
            modifier = Modifier
                .padding(top = 10.dpx)
                .align(Alignment.CenterHorizontally),
            verticalAlignment = Alignment.Bottom
        ) {
            // Turning off includeFontPadding removes the platform's extra space above and below
            // the glyphs, so the large number's bottom lines up more closely with the small label.
            Text(
                text = value,
                style = TextStyle(
                    color = color,
                    fontSize = 26.spx,
                    fontWeight = FontWeight.Bold,
                    platformStyle = PlatformTextStyle(includeFontPadding = false)
                )
            )
            // The unit label is raised by 4 plain dp (not dpx like the rest of the layout) to sit
            // nearer the number's baseline.
            Text(
                text = stringResource(R.string.days),
                style = TextStyle(
                    color = txtColor50,
                    fontSize = 12.spx,
                    fontWeight = FontWeight.SemiBold
                ),
                modifier = Modifier.offset(y = (-4).dp)
            )
        }

        Row(
            modifier = Modifier.padding(top = 10.dpx),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The destructured pair shadows both the iconRes parameter and the imported mainColor
            // inside this row, so this icon depends only on status and never on the parameter.
            val (iconRes,mainColor) = getYesterdayStatusIcon(status)
            Icon(
                painter = painterResource(id = iconRes),
                tint = mainColor,
                contentDescription = null,
                modifier = Modifier.size(11.dpx)
            )
            Spacer(Modifier.width(4.dpx))
            Text(
                text = statusText,
                color = colorResource(R.color.txt_color_48),
                fontSize = 9.spx
            )
        }
    }
}

/**
 * 周签到项
 *
 * @param bean 睡眠须求数据
 */
@Composable
fun WeekCheckInItem(bean: SyroZoSleepNeedBean = SyroZoSleepNeedBean()) {
    // Weekday label taken from the bean's date through toChineseWeekday.
    val day = bean.currentDayDate.toChineseWeekday()
    // Order of the branches matters: a zero timestamp or zero need gives 0 before any comparison
    // runs, so a zero need cannot yield 1. Otherwise 1 means greater, -1 means less and 0 means
    // equal; for example, 30 against 25.0 gives 1.
    val status = when {
        bean.sleepTimestamp == 0L -> 0  // 无数据
        bean.sleepNeed == 0.0 -> 0  // 无睡眠须求
        bean.sleepTimestamp.let { it > bean.sleepNeed } -> 1  // 超过睡眠须求
        bean.sleepTimestamp.let { it < bean.sleepNeed } -> -1  // 低于睡眠须求
        else -> 0  // 等于睡眠须求
    }
    // The three-way status (-1, 0, 1) is mapped to a drawable resource by getCheckInStatusIcon.
    val iconRes = getCheckInStatusIcon(status)
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        Text(
            text = day,
            color = colorResource(R.color.txt_color_50),
            fontSize = 12.spx
        )
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 8.dpx)
                .size(24.dpx)
        )
    }
}

/**
 * 睡眠银行收益项
 * @param bean 睡眠银行数据
 */
@Composable
fun SleepIncomeItem(bean: SleepBankItemBean = SleepBankItemBean()) {
    
    // Left group: an icon centered vertically, with the title and date stacked to its right. Right
    // group: value, status text and status icon, all anchored to the status icon at the parent's
    // top end.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 20.dpx)
    ) {
        // createRefs returns one reference per destructured name; each is bound once by a matching
        // constrainAs below.
        val (
            ivIncome,      // 收益图标引用
            tvIncomeTitle, // 收益标题引用
            tvIncomeDate,     // 收益日期引用
            tvIncomeValue, // 收益数值引用
            tvIncomeStatus,// 收益状态引用
            ivStatus       // 状态图标引用
        ) = createRefs()
        
        // 收益图标
        Icon(
            painter = painterResource(bean.icon),
            contentDescription = "Arrow",
            tint = Color.Unspecified,
            modifier = Modifier
                .size(38.dpx)
                // 图标位于左侧，与父容器连接
                .constrainAs(ivIncome) {
                    // Only the start edge and the vertical center are fixed, so the icon's
                    // vertical position follows the parent's height, which the tallest side sets.
                    start.linkTo(parent.start)
                    centerVerticallyTo(parent)
                }
        )
        
        // 收益标题
        Text(
            text = bean.title,
            color = txtColor,
            fontSize = 16.spx,
            fontWeight = FontWeight.Medium,
            modifier = Modifier
                // 标题位于图标右侧，顶部与图标顶部连接
                .constrainAs(tvIncomeTitle) {
                    // Title and date both align to the icon's top, so the text block grows
                    // downward from there.
                    start.linkTo(ivIncome.end, margin = 9.dp)
                    top.linkTo(ivIncome.top)
                }
        )
        
        // 收益日期
        Text(
            text = bean.date,
            color = txtColor40,
            fontSize = 12.spx,
            fontWeight = FontWeight.SemiBold,
            modifier = Modifier
                // 日期位于标题下方
                .constrainAs(tvIncomeDate) {
                    // Sharing the title's start edge keeps the date left-aligned with the title
                    // whatever the title's length.
                    start.linkTo(tvIncomeTitle.start)
                    top.linkTo(tvIncomeTitle.bottom) // 顶部与标题底部连接
                }
        )
        
        // 收益数值
        Text(
            text = bean.value,
            color = colorResource(bean.valueColorRes),
            fontSize = 20.spx,
            fontWeight = FontWeight.SemiBold,
            modifier = Modifier
                // 数值位于状态图标左侧，顶部与状态图标顶部连接
                .constrainAs(tvIncomeValue) {
                    // The value hangs to the left of the status icon, 4 apart, with their tops
                    // aligned; it has no start constraint, so it grows leftward.
                    end.linkTo(ivStatus.start, margin = 4.dp)
                    top.linkTo(ivStatus.top)
                }
        )
        
        // 收益状态
        Text(
            text = bean.statusText,
            color = txtColor40,
            fontSize = 12.spx,
            fontWeight = FontWeight.SemiBold,
            modifier = Modifier
                // 状态位于状态图标底部，顶部与状态图标底部连接
                .constrainAs(tvIncomeStatus) {
                    // With both top and bottom linked, the status text is placed between the
                    // icon's bottom and the value's bottom, while its end edge matches the icon's
                    // end.
                    end.linkTo(ivStatus.end)
                    top.linkTo(ivStatus.bottom)
                    bottom.linkTo(tvIncomeValue.bottom)
                }
        )
        
        // 状态图标
        Icon(
            painter = painterResource(bean.statusIcon),
            contentDescription = "Increase",
            tint = Color.Unspecified,
            modifier = Modifier
                .size(14.dpx)
                // 状态图标位于右侧，与父容器连接
                .constrainAs(ivStatus) {
                    // The status icon is the anchor for the whole right group; moving it moves the
                    // value and status text with it.
                    end.linkTo(parent.end)   // 右侧与父容器右侧连接
                    top.linkTo(parent.top)
                }
        )
    }
}

/**
 * 睡眠银行进度项
 * @param type 1信贷 2活期存款 3成长型基金 4高收益定存
 * @param duration 睡眠时长
 * @param progress 进度（0f~100f）
 */
@Composable
fun SleepBankProgressItem(type: Int = 2, duration:Long=0L, progress: Float = 0f) {

    // The type number selects a title and a tag shown in brackets; any number outside 1..4 falls
    // back to the type 1 strings.
    val (title,tag) = when (type) {
        1 -> "信贷" to "清醒"
        2 -> "活期存款" to "轻度睡眠"
        3 -> "成长型基金" to "快速眼动"
        4 -> "高收益定存" to "深度睡眠"
        else -> "信贷" to "清醒"
    }

    // 标准线位置
    val (lowThreshold,normalThreshold) =  when (type) {
        // Each pair is (low, normal) as fractions of the bar width from 0 to 1; type 2 gives 0.45
        // and 0.65. A low value of 0 means the card draws no low-standard marker.
        1 -> 0f to 7f/100
        2 -> 45f/100 to 65f/100
        3 -> 20f/100 to 30f/100
        4 -> 15f/100 to 25f/100
        else -> 0f to 7f/100
    }

    val density = LocalDensity.current
    
    // 存储进度条的实际宽度
    var progressBarWidth by remember { mutableFloatStateOf(0f) }

    Box(modifier = Modifier
        .fillMaxWidth()
        .background(
            color = Color.White.copy(0.84f),
            shape = RoundedCornerShape(10.dpx)
        )
        .padding(10.dpx)
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = title,
                    color = txtColor,
                    fontSize = 12.spx
                )
                Text(
                    text = "（$tag）",
                    color = txtColor30,
                    fontSize = 10.spx
                )
                Spacer(Modifier.weight(1f))
                Text(
                    text = duration.toHoursMinutes(
                        "小时",
                        "分钟",
                        true,
                        "0分钟"
                    ) + "（${progress.roundToInt()}%）",
                    color = txtColor,
                    fontSize = 10.spx
                )
            }

            // 进度条实际区域
            Box(
                modifier = Modifier
                    .padding(top = 4.dpx)
                    .fillMaxWidth()
                    .height(8.dpx)
                    .clip(RoundedCornerShape(4.dpx))
                    .background(txtColor.copy(0.06f))
                    .onGloballyPositioned { coordinates ->
                        // 存储进度条的实际宽度
                        progressBarWidth = coordinates.size.width.toFloat()
                    }
            ) {
                // 进度线
                Box(
                    modifier = Modifier
                        .fillMaxWidth(progress / 100f)
                        .height(8.dpx)
                        .background(
                            when (type) {
                                // The fill's width is progress / 100 of the track, so progress 50
                                // fills half; a value outside 0..100 gives a fraction outside the
                                // 0..1 that fillMaxWidth takes. Its color follows type, and
                                // unknown types use the type 1 color.
                                1 -> Color(0xFFFF8B79)
                                2 -> Color(0xFF5ECDCD)
                                3 -> Color(0xFF2591FF)
                                4 -> Color(0xFF6B69D8)
                                else -> Color(0xFFFF8B79)
                            }
                        )
                )
            }

            // 标准线位置
            Row(
                modifier = Modifier
                    .padding(top = 4.dpx)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The three labels get weights low, normal − low and 1 − normal, which add up to
                // 1, so each label centers over its own stretch of the bar and the 1-wide dividers
                // fall near the thresholds. Type 2 gives 0.45, 0.20 and 0.35. The low segment is
                // skipped when low is 0 because Compose rejects a zero weight.
                if (lowThreshold != 0f) {
                    Text(
                        "低标准",
                        color = txtColor80,
                        fontSize = 8.spx,
                        modifier = Modifier.weight(lowThreshold),
                        textAlign = TextAlign.Center
                    )
                    Box(
                        modifier = Modifier
                            .width(1.dpx)
                            .height(10.dpx)
                            .background(txtColor.copy(0.6f))
                    )
                }

                // With low at 0 (type 1) this weight is the whole normal fraction, 0.07, so the
                // "标准" label covers the bar from its start.
                Text(
                    "标准",
                    color = txtColor80,
                    fontSize = 8.spx,
                    modifier = Modifier.weight(normalThreshold-lowThreshold),
                    textAlign = TextAlign.Center
                )
                Box(
                    modifier = Modifier
                        .width(1.dpx)
                        .height(10.dpx)
                        .background(txtColor.copy(0.6f))
                )
                // The remaining share past the normal threshold; for type 4, 1 − 0.25 gives 0.75.
                Text(
                    "超标准",
                    color = txtColor80,
                    fontSize = 8.spx,
                    modifier = Modifier.weight(1-normalThreshold),
                    textAlign = TextAlign.Center
                )
            }

            // 用百分比来定位刻度
            Box(
                modifier = Modifier
                    .padding(top = 4.dpx)
                    .fillMaxWidth(),
            ) {
                // Each percentage text is threshold + 0.02 of the row wide and end-aligned, so its
                // right edge lands just past the marker; type 3's low label is 22% wide and reads
                // "20%". Both texts sit in one Box and overlap from its start, relying on their
                // different widths to separate them.
                if (lowThreshold != 0f) {
                    Text(
                        text = "${(lowThreshold * 100).roundToInt()}%",
                        color = txtColor.copy(0.5f),
                        fontSize = 7.spx,
                        modifier = Modifier.fillMaxWidth(lowThreshold+0.02f),
                        textAlign = TextAlign.End
                    )
                }
                // The normal threshold label is always drawn; type 1 shows "7%" ending at 9% of
                // the width.
                Text(
                    text = "${(normalThreshold * 100).roundToInt()}%",
                    color = txtColor.copy(0.5f),
                    fontSize = 7.spx,
                    modifier = Modifier.fillMaxWidth(normalThreshold+0.02f),
                    textAlign = TextAlign.End,
                )
            }
        }
    }
}
