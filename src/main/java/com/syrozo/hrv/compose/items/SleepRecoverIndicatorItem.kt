/*
 * Renders one sleep-recovery indicator as a clickable white card. The left side holds the icon,
 * the name and a coloured rating tag; the right side stacks the current and previous values,
 * followed by an up or down arrow. The rating state picks a single brush, which colours the tag
 * and is also passed to the click callback. Values appear as hours and minutes for surplus or
 * liabilities ratings or the "time" unit, and as whole numbers with the unit otherwise. A current
 * value that truncates to zero hides the tag and turns the click into a no-op.
 */
package com.syrozo.hrv.compose.items

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight

import com.syrozo.hrv.R
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.excellentGradientBrush
import com.syrozo.hrv.compose.base.goodGradientBrush
import com.syrozo.hrv.compose.base.poorGradientBrush
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.surplusBgColor
import com.syrozo.hrv.utils.ext.toHoursMinutes
import com.syrozo.hrv.viewmodel.SleepIndicatorBean

@Composable
fun SleepRecoverIndicatorItem(
    bean: SleepIndicatorBean = SleepIndicatorBean(),
    onItemClick: ((icon:Int,title:String,text:String,stats:com.syrozo.hrv.bean.Rating,background:Brush)->Unit)? = null
) {

    val status = bean.status.state
    // States 0 and 1 both give the poor brush, 2 gives good and 4 gives the surplus colour; any
    // other state, including 3, falls through to the excellent brush.
    val backgroundBrush = when (status) {
        0 -> poorGradientBrush
        1 -> poorGradientBrush
        2 -> goodGradientBrush
        4 -> surplusBgColor
        else -> excellentGradientBrush
    }
    // Both values are truncated to Int before any check, so 7.9 and 7.2 both become 7 and count as
    // equal.
    val current=bean.currValue.toInt()
    val last=bean.prevValue.toInt()
    // The trend arrow is hidden when either value truncates to zero or both truncate to the same
    // number; for example, 45.6 and 45.2 both give 45, so no arrow is drawn.
    val isNodata=last==0||current==0||(current==last)
    //当前值和上次值的文本
    val currentValue = when {
        // The time branch formats even when the value is 0, so unlike the numeric branch it never
        // shows "--"; the raw value is truncated to Long first.
        bean.status == com.syrozo.hrv.bean.Rating.SURPLUS || bean.status == com.syrozo.hrv.bean.Rating.LIABILITIES || bean.unit == "time" ->
            bean.currValue.toLong().toHoursMinutes("小时", "分钟", true)

        else ->
            if (current != 0) bean.currValue.toInt().toString() + bean.unit
            else "--"
    }
    // Same choice as for the current value; the numeric branch uses the truncated value, so 52.8
    // with unit "ms" shows "52ms".
    val lastValue = when {
        bean.status == com.syrozo.hrv.bean.Rating.SURPLUS || bean.status == com.syrozo.hrv.bean.Rating.LIABILITIES || bean.unit == "time" ->
            bean.prevValue.toLong().toHoursMinutes("小时", "分钟", true)

        else ->
            if (last != 0) last.toString() + bean.unit
            else "--"
    }
    // Because equal values already hide the arrow, the up icon only ever appears when current is
    // strictly greater than last.
    val isUp=(current >= last)
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dpx)
            .clickable(onClick = remember(current, onItemClick, bean, currentValue,backgroundBrush) {
                {
                    // The callback receives the formatted current text, not the raw number, plus
                    // the same brush that colours the tag.
                    if (current != 0) {
                        onItemClick?.invoke(bean.icon, bean.name, currentValue, bean.status,backgroundBrush)
                    }
                }
            }),
        shape = RoundedCornerShape(20.dpx),
        colors = CardDefaults.cardColors(
            containerColor = Color.White
        ),
        elevation = CardDefaults.cardElevation(0.dpx)
    ) {
        Row(
            modifier = Modifier.padding(16.dpx),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
        // 一、左侧卡片（图标 + 名称 + 标签）
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = bean.icon),
                contentDescription = "${bean.name} 图标",
                modifier = Modifier.size(40.dpx)
            )
            Spacer(modifier = Modifier.width(8.dpx))

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 字段名和tag
                Text(
                    text = bean.name,
                    color = Color.Black,
                    fontSize = 16.spx
                )
                Spacer(modifier = Modifier.width(4.dpx)) // tag和title的间距

                // The tag uses the same zero check as the click handler, so a card without a tag
                // is also not clickable.
                if (current != 0) {
                    // tag的padding
                    var tagH = 2.dpx
                    Box(
                        contentAlignment = Alignment.Center,
                        modifier = Modifier
                            .wrapContentSize()
                            .clip(RoundedCornerShape(4.dpx))
                            .background(backgroundBrush)
                            .padding(horizontal = 4.dpx, vertical = tagH)
                    ) {
                        Text(
                            text = bean.status.description,
                            modifier = Modifier.wrapContentSize(),
                            color = Color.White,
                            fontSize = 8.spx
                        )
                    }
                }
            }
        }
        // The weight takes all leftover width, pushing the value column and arrow against the
        // right edge.
        Spacer(modifier = Modifier.weight(1f)) // 占据左侧内容之后的所有可用空间
        // 二、右侧区域容器卡片
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End,
            modifier = Modifier.padding(0.dpx) // 无内部内边距
        ) {
            Text(
                text = currentValue,
                color = Color.Black,
                fontSize = 16.spx,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = lastValue,
                color = Color.Gray,
                fontSize = 14.spx
            )
        }
            Spacer(modifier = Modifier.width(6.dpx))
            // The arrow sits after the value column with a fixed 6 dp gap, so hiding it only
            // shifts the column by its 12 dp width.
            if (!isNodata){//有数据时才显示涨跌icon
                Image(
                    painter = painterResource(id = if (isUp)  R.drawable.sleep_health_item_up else R.drawable.sleep_health_item_down),
                    contentDescription = "${bean.name} 图标",
                    modifier = Modifier.size(12.dpx).padding(0.dpx)
                )
            }
        }
    }
}
