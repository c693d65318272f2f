package com.syrozo.hrv.compose.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.syrozo.hrv.R
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx
import com.blankj.utilcode.util.LogUtils
import com.syrozo.hrv.viewmodel.HealthyDetailViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private fun readIntState(state: MutableIntState): Int = state.intValue

private fun readFlag(state: MutableState<Boolean>): Boolean = state.value

private fun writeFlag(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

private fun readOtherFlag(state: MutableState<Boolean>): Boolean = state.value

/**
 * The load runs in a coroutine on the given scope, so this returns right away and the log line
 * below is written as soon as the load is started, not after it completes.
 */
private fun onDateSelected(scope: CoroutineScope, conditions: HealthyDetailViewModel, indexState: MutableIntState, date: String) {
    scope.launch {
        loadForDate(conditions, date, indexState)
    }
    LogUtils.w("选择日期：$date")
}

/**
 * Same as the single-date handler: the load is launched and the range is logged without waiting
 * for it to finish.
 */
private fun onDateRangeSelected(scope: CoroutineScope, conditions: HealthyDetailViewModel, indexState: MutableIntState, startDate: String, endDate: String) {
    scope.launch {
        loadForRange(conditions, startDate, endDate, indexState)
    }
    LogUtils.w("选择日期：$startDate - $endDate")
}

// trend: 0 hides the icon, 2 shows the falling icon, any other value the rising one
@Composable
fun AverageCard(
    label: String = "平均",
    value: String = "",
    note: String = "",
    trend: Int = 0,
    modifier: Modifier = Modifier,
    ) {
    // The height is chained after the caller's modifier, so a size the caller has already set
    // constrains it. Label, value and note must fit in this fixed height.
    Box(modifier = modifier
        .height(77.dpx)
        .background(Color.Transparent),
        contentAlignment = Alignment.TopStart
    ) {
        Row (
            modifier = Modifier.padding(horizontal = 22.dpx, vertical = 0.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Column (
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The top padding here and on the value row set the vertical layout, since the
                // column itself is aligned to the top.
                Text(
                    text = label,
                    modifier = Modifier.padding(top = 10.dpx),
                    color = Color.Black,
                    fontSize = 13.spx,
                    fontWeight = FontWeight.Bold
                )
                Row(
                    modifier = Modifier
                        .padding(top = 14.dpx),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    if (trend!=0) {
                        val trendIcon = if (trend==2) {R.drawable.icon_step_fall} else {R.drawable.icon_step_rise}
                        Image(
                            painter = painterResource(id = trendIcon),
                            contentDescription = null,
                            modifier = Modifier.size(13.dpx)
                        )
                        // This gap is added only together with the icon, so the value starts flush
                        // when there is no trend.
                        Spacer(modifier = Modifier.width(4.dpx))
                    }
                    Text(
                        text = value,
                        color = Color.Black,
                        fontSize = 19.spx,
                        fontWeight = FontWeight.Bold
                    )
                    // This keeps the note slightly apart from the value even when the value is
                    // empty.
                    Spacer(modifier = Modifier.width(3.dpx))
                    Text(
                        text = note,
                        color = Color.Gray,
                        fontSize = 11.spx
                    )
                }
            }
        }
    }
}
