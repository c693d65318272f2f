/*
 * Helpers for the sleep screen: suspend functions that run inside its effects, and the composable
 * that lays out its lower content. collectDateTemp never completes on its own and loadThoughtChain
 * loops forever, so each needs its own coroutine. Placed one after another in a single coroutine,
 * anything after them would never start. sleepRecords reads the tip text, the event list and six
 * indicator items straight from SleepNeedViewModel, and sends every indicator tap to
 * showTipDialog.
 */
package com.syrozo.hrv.compose.screen

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import com.syrozo.hrv.bean.ThoughtChainBean
import com.syrozo.hrv.common.dataSync
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.txtColor
import com.syrozo.hrv.compose.items.SleepRecoverIndicatorItem
import com.syrozo.hrv.viewmodel.SleepNeedViewModel
import kotlinx.coroutines.delay

/**
 * 重新计算睡眠计划（推荐入睡、起床时间）
 */
internal suspend fun loadSleepPlan(model: SleepNeedViewModel) {
    model.initSleepPlanning()
}

/**
 * 指环数据同步完成后刷新睡眠数据；一直收集到调用方的协程取消为止
 */
internal suspend fun refreshSleepData(model: SleepNeedViewModel, doRefresh: (Boolean) -> Unit) {
    dataSync.collect {
        // Each emission, whatever its value, calls doRefresh(true).
        doRefresh(true)
    }
}

/**
 * 每 10 秒从思维链列表中随机换一条展示；列表为空时保持当前内容
 */
internal suspend fun loadThoughtChain(
    list: SnapshotStateList<ThoughtChainBean>,
    bean: MutableState<ThoughtChainBean>
) {
    while (true) {
        // An empty list leaves bean unchanged, so the last shown item stays until the list has
        // entries.
        if (list.isNotEmpty()) {
            bean.value = list.random()
        }
        // The pick comes before the delay, so an item is chosen as soon as the loop starts.
        // Cancelling the caller's coroutine ends the loop at this delay.
        delay(10000L)
    }
}

/**
 * 把模型中的当前日期同步到页面的日期状态（例如日期在别处被 updateSleepData 改变时）
 */
internal suspend fun collectDateTemp(
    model: SleepNeedViewModel,
    doRefresh: (Boolean) -> Unit,
    dateState: MutableState<String>
) {
    // snapshotFlow emits the current date at once and then each new distinct value of currDate, as
    // long as currDate is backed by snapshot state. The comparison avoids writing a date the page
    // already holds.
    snapshotFlow { model.currDate }.collect { date ->
        if (date != dateState.value) {
            dateState.value = date
        }
    }
}

/**
 * 睡眠页内容：花花的睡眠建议、睡眠事件和睡眠指标（点击指标弹出说明）
 */
@Composable
internal fun sleepRecords(model: SleepNeedViewModel, context: Context) {
    // The tip card is left out entirely when the text is empty, rather than drawn as an empty
    // card.
    if (model.flowerTipTextOfSleep.isNotEmpty()) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dpx, vertical = 8.dpx),
            shape = RoundedCornerShape(16.dpx),
            colors = CardDefaults.cardColors(containerColor = Color.White),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dpx)
        ) {
            Text(
                text = model.flowerTipTextOfSleep,
                modifier = Modifier.padding(16.dpx),
                color = txtColor,
                fontSize = 14.spx
            )
        }
    }
    Text(
        text = "睡眠事件",
        modifier = Modifier.padding(horizontal = 16.dpx, vertical = 8.dpx),
        color = txtColor,
        fontSize = 18.spx,
        fontWeight = FontWeight.Bold
    )
    // With no events, only the heading above is drawn.
    model.sleepEventList.forEach {
        Box(modifier = Modifier.padding(horizontal = 16.dpx)) {
            SleepEventItem(it)
        }
    }
    Text(
        text = "睡眠指标",
        modifier = Modifier.padding(horizontal = 16.dpx, vertical = 8.dpx),
        color = txtColor,
        fontSize = 18.spx,
        fontWeight = FontWeight.Bold
    )
    listOf(
        model.itemSleepPerformance,
        model.itemSleepTime1,
        model.itemHeartRate1,
        model.itemConsistency,
        model.itemRestoreSleepDuration,
        model.itemSleepBank
    ).forEach { item ->
        Box(modifier = Modifier.padding(horizontal = 16.dpx)) {
            // The five click arguments are ignored. The tapped indicator is the item captured by
            // this iteration of the loop.
            SleepRecoverIndicatorItem(item) { _, _, _, _, _ ->
                model.showTipDialog(item)
            }
        }
    }
    Spacer(Modifier.height(30.dpx))
}
