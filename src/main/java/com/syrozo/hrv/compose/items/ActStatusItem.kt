/*
 * Draws one clickable card that summarizes a single MemberHealthMetric: an icon, the title with an
 * optional state badge, a row comparing against yesterday, and the current value. The card reads
 * every field from the metric passed in and keeps no state of its own. A tap hands that same
 * metric back through onItemClick. The comparison row derives a trend code from compareValue and
 * passes it to getYesterdayStatusIcon and getYesterdayStatusText. The value row shows either a
 * rounded number with its units or an hours-and-minutes duration built as an annotated string.
 */
package com.syrozo.hrv.compose.items

import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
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
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle

import coil.compose.AsyncImage

import com.syrozo.hrv.R
import com.syrozo.hrv.bean.MemberHealthMetric
import com.syrozo.hrv.bluetoothring.manager.getHealthState
import com.syrozo.hrv.bluetoothring.manager.getYesterdayStatusIcon
import com.syrozo.hrv.bluetoothring.manager.getYesterdayStatusText
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.txtColor
import com.syrozo.hrv.utils.ext.toHoursMinutes
import com.syrozo.hrv.utils.ext.toTwoDecimalPlaces

import kotlin.math.roundToInt
import kotlin.math.roundToLong

/**
 * Both parameters have defaults, so a call with no arguments renders a default MemberHealthMetric
 * and ignores taps.
 */
@Composable
fun ActStatusItem(
    metric : MemberHealthMetric= MemberHealthMetric(),
    onItemClick : (MemberHealthMetric)->Unit={}
) {
    // The context is taken here because the hour and minute labels are read with getString inside
    // buildAnnotatedString, whose lambda is not composable and so cannot call stringResource.
    val ctx= LocalContext.current
    val shape = RoundedCornerShape(10.dpx)
    val elevation = CardDefaults.cardElevation(defaultElevation = 1.dpx)
    // The long-click handler is empty, so a long press does nothing and only a normal click
    // reports the metric.
    Card(
        modifier = Modifier.background(
            Color.White,
            RoundedCornerShape(10.dpx)
        ).combinedClickable(
            onLongClick = {},
            onClick = {
                onItemClick(metric)
            },
        ),
        shape = shape,
        elevation = elevation
    ){
        // getHealthState maps the metric's flag to a label and a badge colour, and an empty label
        // suppresses the badge below.
        val (stateTxt, stateBgColor)= getHealthState(metric.flag)
        // widthIn sets a minimum width of 102 dpx, so short content cannot shrink the card, while
        // longer content can still widen it.
        Column(modifier = Modifier.widthIn(min=102.dpx).background(Color.White,
            RoundedCornerShape(10.dpx)).padding(vertical= 7.dpx, horizontal= 6.dpx)) {
            // The same drawable is shown while the icon loads and when loading fails.
            AsyncImage(
                model= metric.icon,
                contentDescription=null,
                modifier=Modifier.size(24.dpx),
                placeholder= painterResource(R.drawable.icon_error_holder),
                error= painterResource(R.drawable.icon_error_holder),
            )

            Row(modifier= Modifier.padding(top= 5.dpx).fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(text = metric.title, fontSize = 20.spx, color = colorResource(R.color.txt_color), fontWeight = FontWeight.Bold)

                // The weighted spacer takes all leftover width and pushes the state badge to the
                // row's right edge.
                Spacer(modifier=Modifier.weight(1f))

                if(stateTxt.isNotEmpty()){
                    // The padding placed before background leaves a 5 dpx gap outside the coloured
                    // badge, and the padding placed after it insets the text inside the badge.
                    Text(text = stateTxt, fontSize = 8.spx, color = Color.White, modifier=Modifier.padding(start= 5.dpx).background(stateBgColor,
                        RoundedCornerShape(3.dpx)
                    ).padding(horizontal= 4.dpx, vertical= 2.dpx))
                }
            }

            Row(modifier=Modifier.padding(top= 13.dpx), verticalAlignment = Alignment.CenterVertically) {

                // 1: higher than yesterday, 2: lower, 0: unchanged
                val trend= when{
                    (metric.compareValue?:0.toDouble())> 0.toDouble() -> 1
                    (metric.compareValue?:0.toDouble())< 0.toDouble() -> 2
                    else -> 0
                }
                val (yesterdayIcon, tintColor)= getYesterdayStatusIcon(trend)

                Icon(painter = painterResource(yesterdayIcon), contentDescription =null, modifier= Modifier.size(16.dpx), tint = tintColor)

                Spacer(modifier = Modifier.width(4.dpx))

                // A null compareValue shows "--" even though the trend fell back to 0 above.
                // Otherwise the difference with two decimals, followed by the units, is passed
                // with the trend to getYesterdayStatusText.
                val content= if(metric.compareValue==null)"--"
                    else getYesterdayStatusText(trend,"${metric.compareValue?.toTwoDecimalPlaces()}${metric.units}")
                Text(text = content, fontSize = 9.spx, color = colorResource(R.color.txt_color_48))

                Spacer(modifier = Modifier.weight(1f))
            }

            Row(modifier=Modifier.padding(top= 8.dpx).align(Alignment.CenterHorizontally), verticalAlignment = Alignment.Bottom) {
                // A metric with units is shown as a whole number rounded half up, so 72.5 becomes
                // 73 and 72.4 becomes 72. The unit label is drawn after it as a separate, smaller
                // Text.
                val annotatedString= if(metric.units.isNotEmpty())buildAnnotatedString {
                    val value= metric.value.roundToInt()
                    append(value.toString())
                }else{
                    // Without units, an exact zero is shown as "--" rather than formatted as a
                    // duration.
                    if(metric.value==0.toDouble())buildAnnotatedString {
                        append("--")
                    }else{
                        // A value without units is a duration, shown as hours and minutes
                        val valueStr= metric.value.roundToLong().toHoursMinutes().split(":")
                        // A string with no colon gives one part, which is labelled as minutes. One
                        // colon gives two parts, so "7:30" becomes 7, the hours label, 30, then
                        // the minutes label. Any other part count falls back to "--".
                        when(valueStr.size){
                            1-> buildAnnotatedString {
                                // Numbers use 22 spx semibold and labels use 11 spx normal, which
                                // matches the sizes used by the number and unit Texts in the unit
                                // case.
                                withStyle(
                                    SpanStyle(fontSize = 22.spx, fontWeight = FontWeight.SemiBold)
                                ) {
                                    append(valueStr[0])
                                }

                                withStyle(
                                    SpanStyle(fontSize = 11.spx, fontWeight = FontWeight.Normal)
                                ) {
                                    append(ctx.getString(R.string.minutes))
                                }
                            }
                            2-> buildAnnotatedString {
                                withStyle(
                                    SpanStyle(fontSize = 22.spx, fontWeight = FontWeight.SemiBold)
                                ) {
                                    append(valueStr[0])
                                }

                                withStyle(
                                    SpanStyle(fontSize = 11.spx, fontWeight = FontWeight.Normal)
                                ) {
                                    append(ctx.getString(R.string.hours))
                                }

                                withStyle(
                                    SpanStyle(fontSize = 22.spx, fontWeight = FontWeight.SemiBold)
                                ) {
                                    append(valueStr[1])
                                }

                                withStyle(
                                    SpanStyle(fontSize = 11.spx, fontWeight = FontWeight.Normal)
                                ) {
                                    append(ctx.getString(R.string.minutes))
                                }
                            }
                            else->{
                                buildAnnotatedString {
                                    append("--")
                                }
                            }
                        }
                    }
                }
                // The 22 spx semibold style set here applies to the plain number and to "--",
                // which carry no spans. The spans in the duration strings override it.
                Text(text = annotatedString, fontSize = 22.spx, fontWeight = FontWeight.SemiBold, color = txtColor)

                // The row aligns its children at the bottom, and the 4 dpx bottom padding raises
                // the small unit label off that edge so it sits nearer the larger number's
                // baseline.
                if(metric.units.isNotEmpty()){
                    Text(text = metric.units, fontSize = 11.spx, color = colorResource(R.color.txt_color_50), modifier=Modifier.padding(bottom= 4.dpx))
                }
            }

        }
    }


}
