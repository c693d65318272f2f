/*
 * Draws one home-screen health card for a CustomPanelBean, with a title row, a large central value
 * and a comparison with yesterday, stacked in a white rounded Card. A tap passes the whole bean to
 * onClick. Labels, brushes, icons, colors and units come from helper lookups keyed on typeId,
 * stateType or yesterdayState, and this composable only decides which of them to show. Sleep
 * (typeId 3) is shown as separate hours and minutes taken from dataValue. Other types show a
 * single number with its unit, and typeId 7 reads its number from dataValueFloat instead of
 * dataValue.
 */
package com.syrozo.hrv.compose.items

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import com.syrozo.hrv.R
import com.syrozo.hrv.bean.CustomPanelBean
import com.syrozo.hrv.bluetoothring.manager.getDataValueColor
import com.syrozo.hrv.bluetoothring.manager.getDataValueUnit
import com.syrozo.hrv.bluetoothring.manager.getHealthIcon
import com.syrozo.hrv.bluetoothring.manager.getHealthStateBrush
import com.syrozo.hrv.bluetoothring.manager.getHealthStateText
import com.syrozo.hrv.bluetoothring.manager.getYesterdayStatusIcon
import com.syrozo.hrv.bluetoothring.manager.getYesterdayStatusText
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx
import com.blankj.utilcode.util.StringUtils
import com.syrozo.hrv.utils.ext.toHoursMinutes

/**
 * The opt-in covers combinedClickable, which is marked as experimental foundation API. Every
 * parameter has a default, so the card can be called with no arguments and then shows an empty
 * CustomPanelBean.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun HomePanelItem(
    bean: CustomPanelBean = CustomPanelBean(),
    modifier: Modifier = Modifier.fillMaxWidth(),
    onClick: (CustomPanelBean) -> Unit = {}
) {
    // This shape is passed to the Card. The background modifiers below build their own
    // RoundedCornerShape with the same 20 radius, so the corners of each layer line up.
    val shape = RoundedCornerShape(20.dpx)
    val elevation = CardDefaults.cardElevation(defaultElevation = 2.dpx)
    // Read during composition because getHealthStateText needs a Context, and a composition local
    // can only be read inside a composable.
    val context = LocalContext.current

    // The white rounded background is applied before combinedClickable in the modifier chain. Only
    // the click forwards the bean, and a long press runs an empty handler.
    Card(
        modifier = modifier
            .background(Color.White, RoundedCornerShape(20.dpx))
            .combinedClickable(
                onClick = {
                    onClick(bean)
                },
                onLongClick = {

                }
            ),
        shape = shape,
        elevation = elevation
    ) {
        // Repeats the white rounded background and adds the inner padding, 16 horizontally and 12
        // vertically, around all three rows.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(20.dpx))
                .padding(horizontal = 16.dpx, vertical = 12.dpx)
        ) {
            // Groups the title row and the value row so the value rows can centre themselves with
            // align, which this ColumnScope provides.
            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                // 标题行
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // 标题文字
                    Text(
                        text = bean.typeName,
                        color = colorResource(R.color.txt_color),
                        fontSize = 20.spx,
                        fontWeight = FontWeight.Bold
                    )

                    // 健康状态标签
                    if (bean.dataValueFloat != 0f || bean.dataValue != 0L) {
                        // Reached only when dataValueFloat or dataValue is non-zero, so a bean
                        // with both at zero gets no state tag and no extra gap after the title.
                        Spacer(Modifier.width(8.dpx))
                        // The tag's text and its background brush both come from stateType, so one
                        // state always keeps a matching label and colour.
                        Text(
                            text = getHealthStateText(context, bean.stateType),
                            modifier = Modifier
                                .background(
                                    brush = getHealthStateBrush(bean.stateType),
                                    shape = RoundedCornerShape(3.dpx)
                                )
                                .padding(horizontal = 4.dpx, vertical = 2.dpx),
                            color = Color.White,
                            fontSize = 8.spx,
                        )
                    }

                    // This weighted spacer takes all the free width and pushes the type icon to
                    // the far right of the title row.
                    Spacer(modifier = Modifier.weight(1f))

                    // 图标
                    Image(
                        painter = painterResource(id = getHealthIcon(bean.typeId)),
                        contentDescription = null,
                        modifier = Modifier.size(24.dpx)
                    )
                }

                Spacer(Modifier.height(8.dpx))

                // 核心数据展示
                if (bean.typeId == 3) {
                    // 睡眠数据特殊处理
                    Row(
                        verticalAlignment = Alignment.Bottom,
                        modifier = Modifier.align(Alignment.CenterHorizontally)
                    ) {
                        // For sleep, only dataValue decides whether there is data, and
                        // dataValueFloat is ignored here.
                        val hasData = bean.dataValue != 0L
                        // 小时数字
                        val hoursAndMinutes = bean.dataValue.toHoursMinutes().split(":").takeIf { it.size == 2 }
                        // If the formatted duration does not split into exactly two parts, or a
                        // part is not numeric, that part falls back to 0. For example, "7:05"
                        // gives hour 7 and minute 5, which is shown as "5" and not "05" because
                        // the Int is printed again.
                        val hour = hoursAndMinutes?.get(0)?.toIntOrNull() ?: 0
                        val minute = hoursAndMinutes?.get(1)?.toIntOrNull() ?: 0
                        // Without data, each number slot shows "-". With both units hidden, the
                        // row reads as two adjacent dashes.
                        Text(
                            text = if (hasData) hour.toString() else "-",
                            color = colorResource(R.color.txt_health_sleep_color),
                            fontSize = 30.spx,
                            fontWeight = FontWeight.Bold
                        )
                        // 小时单位
                        if (hasData) {
                            // The hour unit appears only with data. Its bottom padding of 4 lifts
                            // the small text toward the baseline of the larger number in this
                            // bottom-aligned row.
                            Text(
                                text = StringUtils.getString(R.string.txt_sleep_hour),
                                color = colorResource(R.color.txt_color_50),
                                fontSize = 11.spx,
                                modifier = Modifier.padding(bottom = 4.dpx)
                            )
                        }
                        // 分钟数字
                        Text(
                            text = if (hasData) minute.toString() else "-",
                            color = colorResource(R.color.txt_health_sleep_color),
                            fontSize = 30.spx,
                            fontWeight = FontWeight.Bold
                        )
                        // 分钟单位
                        if (hasData) {
                            // Same rule as the hour unit: it is hidden when there is no data.
                            Text(
                                text = StringUtils.getString(R.string.txt_sleep_minute),
                                color = colorResource(R.color.txt_color_50),
                                fontSize = 11.spx,
                                modifier = Modifier.padding(bottom = 4.dpx)
                            )
                        }
                    }
                } else {
                    // 其他类型数据
                    Row(
                        verticalAlignment = Alignment.Bottom,
                        modifier = Modifier.align(Alignment.CenterHorizontally)
                    ) {
                        // 数字部分
                        Text(
                            text = if (bean.dataValue != 0L || (bean.typeId == 7 && bean.dataValueFloat != 0f)) (if (bean.typeId == 7) bean.dataValueFloat else bean.dataValue).toString() else "--",
                            color = getDataValueColor(bean.typeId),
                            fontSize = 29.spx,
                            fontWeight = FontWeight.Bold
                        )

                        // 单位部分
                        Text(
                            text = if (bean.dataValue != 0L || (bean.typeId == 7 && bean.dataValueFloat != 0f)) getDataValueUnit(bean.typeId) else "",
                            color = colorResource(R.color.txt_color_50),
                            fontSize = 11.spx,
                            modifier = Modifier.padding(bottom = 4.dpx)
                        )
                    }
                }
            }

            // For non-sleep types, the number and unit appear only when there is a value. A
            // typeId 7 bean shows dataValueFloat and has a value when either field is non-zero.
            Spacer(Modifier.height(8.dpx))

            // 昨日对比行
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth()
            ) {
                // && binds tighter than ||, so the comparison is hidden when yesterday's values
                // are both zero or today's values are both zero. For example, yesterdayValue 0
                // with yesterdayValueFloat 0.5 and dataValue 60 still shows the comparison.
                if (bean.yesterdayValue == 0L && bean.yesterdayValueFloat == 0f || (bean.dataValue == 0L && bean.dataValueFloat == 0f)) {
                    // An empty 16-size box stands in for the icon, so the row keeps the same
                    // height whether or not the comparison is shown.
                    Box(modifier = Modifier.size(16.dpx))
                }else{
                    // 状态图标
                    getYesterdayStatusIcon(bean.yesterdayState).let { (iconRes, tint) ->
                        Icon(
                            painter = painterResource(id = iconRes),
                            contentDescription = null,
                            modifier = Modifier.size(16.dpx),
                            tint = tint
                        )
                    }

                    // Sets the gap between the trend icon and its text. getYesterdayStatusText
                    // gets the whole bean, so it can build its wording from any of its fields.
                    Spacer(Modifier.width(4.dpx))

                    // 状态描述
                    Text(
                        text = getYesterdayStatusText(bean),
                        color = colorResource(R.color.txt_color_48),
                        fontSize = 9.spx
                    )
                }

                // The trailing weighted spacer takes the remaining width, which keeps the icon and
                // text packed at the start of the row.
                Spacer(modifier = Modifier.weight(1f))
            }
        }
    }
}
