/*
 * Draws one measurement card: a white rounded box with a label, a middle indicator, the current
 * value with its unit, and a timestamp in the bottom-right corner. type picks the value color,
 * label and unit, and also switches the middle area. Type 0 gets a line graph of the positive list
 * values with a thin progress line over it; other types get a thicker filled bar. percent sets how
 * much of its track each bar fills.
 */
package com.syrozo.hrv.compose.items

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.LineHeightStyle
import com.syrozo.hrv.R
import com.syrozo.hrv.bean.BaseHealthyBean
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.txtColor
import com.syrozo.hrv.compose.base.txtColorSub
import com.syrozo.hrv.compose.view.HeartRateGraph
import com.syrozo.hrv.utils.ext.toDateString

@Composable
fun MeasureItem(
    value: Int = 86,
    time:Long = 0,
    list:List<BaseHealthyBean> = emptyList(),
    barColor: Color = Color(0xFF4CAF50),
    percent:Int = 10,
    type: Int = 0
) {
    val context = LocalContext.current
    // 1 = HRV, 2 = blood oxygen, anything else = heart rate
    val (valueColor,textId,unit) = when(type){
        // Units are resolved with stringResource during composition, while the blood oxygen unit
        // is a fixed "%" literal.
        1 -> Triple(Color(0xFFFF762D),R.string.txt_hrv,stringResource(R.string.txt_ms))
        2 -> Triple(Color(0xFFFE4B78),R.string.text_blood_oxygen,"%")
        else -> Triple(Color(0xFFFE4B4B),R.string.txt_heart_rate,stringResource(R.string.txt_time_min))
    }
    Box(
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(18.dpx))
            .background(Color.White, RoundedCornerShape(18.dpx))
    ){
        // The grid background is fully opaque only for type 0, where the graph is drawn; every
        // other type dims it to 0.3 alpha.
        Image(
            painter = painterResource(R.mipmap.bg_measure_grid ),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().height(82.dpx).padding(0.dpx).align(Alignment.Center)
                .alpha(if(type == 0)1f else 0.3f),
            contentScale = ContentScale.FillBounds,
        )
        // Vertical padding is 16 for type 0 and 30 otherwise.
        Row(
            modifier = Modifier.fillMaxWidth().align(Alignment.Center).padding(horizontal = 20.dpx, vertical = (if (type==0) 16 else 30).dpx),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Text(text = stringResource(textId), color = txtColor, fontSize = 14.spx)
            if (type==0){
                Box(
                    modifier = Modifier.weight(1f).padding(horizontal = 12.dpx)
                ) {
                    // Only entries above zero reach the graph, and it is skipped when none remain;
                    // for example, values [0, 72, 0, 75] are plotted as [72f, 75f].
                    val dat = list.filter { it.value>0 }
                    if (dat.isNotEmpty()) HeartRateGraph(list = dat.map { it.value.toFloat() }, color = colorResource(id = R.color.gray_999999))
                    // The thin track and its fill are drawn only while percent is below 99, so at
                    // 99 or more the graph shows without them. Both are centered in the same Box
                    // as the graph, so they overlap it.
                    if (percent<99) Box(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dpx)
                            .height(2.dpx)
                            .clip(RoundedCornerShape(1.dpx))
                            .align(Alignment.Center).background(Color(0xE7E7E8FF))
                    ) {
                        // fillMaxWidth takes a fraction, so percent 40 fills 0.4 of the track's
                        // width.
                        Box(modifier = Modifier.fillMaxWidth(percent.toFloat()/100).height(2.dpx)
                            .clip(RoundedCornerShape(1.dpx)).background(barColor))
                    }
                }
            } else {
                // weight(1f) gives the bar all the width left between the label and the value
                // group.
                Box(
                    modifier = Modifier.weight(1f).padding(horizontal = 12.dpx)
                        .height(12.dpx)
                        .clip(RoundedCornerShape(12.dpx))
                        .background(Color(0xE7E7E8FF))
                ) {
                    Box(modifier = Modifier.fillMaxWidth(percent.toFloat()/100).height(12.dpx)
                         .background(barColor)) {
                        // The white percentage text sits at the end of the fill and appears only
                        // when percent is above 10, so a fill of 10 or less has no text.
                        if (percent>10) Text(modifier = Modifier.align(Alignment.CenterEnd).padding(end = 2.dpx),
                            text = "$percent%", style = TextStyle(color = Color.White, fontSize = 8.spx))
                    }
                }
            }
            Row(
                modifier = Modifier.wrapContentSize(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // A value of zero or less shows "--" instead of a number.
                Text(text = if (value<=0) "--" else "$value", modifier = Modifier.padding(0.dpx),
                    color = valueColor, fontSize = 20.spx,
                    style = LocalTextStyle.current.copy(
                        lineHeightStyle =  LineHeightStyle(
                            alignment = LineHeightStyle.Alignment.Center,
                            trim = LineHeightStyle.Trim.None
                        )
                    )
                )
                // The unit is aligned to the bottom of the inner Row and lifted by 4 of bottom
                // padding, so it sits low beside the larger value text.
                Text(text = unit, modifier = Modifier.padding(start = 8.dpx, bottom = 4.dpx).align(Alignment.Bottom),
                    color = txtColorSub, fontSize = 8.spx)
            }
        }
        // time is given in seconds
        Text(
            modifier = Modifier.padding(end  = 16.dpx, bottom = 16.dpx).align(Alignment.BottomEnd)
            ,
            text = if (time>0) (time * 1000).toDateString("MM-dd HH:mm") else "--:--", color = txtColorSub, fontSize = 8.spx)
    }
}
