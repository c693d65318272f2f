package com.syrozo.hrv.compose.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.syrozo.hrv.bean.Rating
import com.syrozo.hrv.bluetoothring.manager.getFlowerRecoveryTipText
import com.syrozo.hrv.common.refreshRecovery
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.recoveryBackground
import com.syrozo.hrv.compose.view.DateFrameViewCompose
import com.syrozo.hrv.utils.ext.toChineseWeekdayOrHoliday
import com.syrozo.hrv.viewmodel.SleepNeedViewModel

/**
 * 恢复页：所选日期的恢复率仪表、花花建议和恢复指标（与前一晚对比）
 */
@Composable
fun RecoverScreen(
    controller: NavHostController = rememberNavController(),
    viewModel: SleepNeedViewModel = viewModel()
) {
    val context = LocalContext.current
    val currentRecoveryRate = remember { mutableFloatStateOf(0f) }
    val flowerTipText = remember { mutableStateOf("") }
    val itemContent = remember(viewModel, context) {
        RecoverScreenItemContent(viewModel, context, currentRecoveryRate, flowerTipText)
    }

    // 读取所选日期及前一天的恢复数据；恢复率是小数，仪表显示百分数
    val loadRecovery: () -> Unit = {
        viewModel.getTwoDateRecoverData(viewModel.currRecoveryDate) { today, _ ->
            val rate = (today.recovery * 100).toFloat()
            // recovery is stored as a fraction and scaled for the gauge. For example, 0.72 becomes
            // 72f.
            currentRecoveryRate.floatValue = rate
            // 与报告相同的分档：67 以上优秀，33 到 67 良好，其下欠佳；没有恢复数据时不给建议
            val rating = when {
                // A recovery of zero or less counts as no data and gives a null rating before any
                // band is checked. Among positive values, a rate of exactly 67 is GOOD because the
                // test is strictly greater, 67.5 is EXCELLENT, 33 is GOOD and 32.9 is POOR.
                today.recovery <= 0.0 -> null
                rate > 67f -> Rating.EXCELLENT
                rate >= 33f -> Rating.GOOD
                else -> Rating.POOR
            }
            // The tip is built from the rating, which may be null, and the weekday or holiday
            // label of the date being shown.
            flowerTipText.value = getFlowerRecoveryTipText(
                rating,
                viewModel.currRecoveryDate.toChineseWeekdayOrHoliday()
            )
        }
    }

    LaunchedEffect(Unit) {
        loadRecovery()
        // The flag is set as soon as loadRecovery returns. If getTwoDateRecoverData delivers its
        // result through the callback later, the flag is already true by then.
        viewModel.initialLoadedOfRecovery = true
        // 睡眠数据更新后（睡眠页刷新完成）重新读取恢复数据
        refreshRecovery.collect {
            // collect suspends for the life of the effect, so every refreshRecovery emission
            // reloads the date currently on the view model.
            loadRecovery()
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(recoveryBackground)
            .padding(top = 35.dpx),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The picked date is stored on the view model before loading, because loadRecovery reads
        // viewModel.currRecoveryDate rather than taking the date as an argument.
        DateFrameViewCompose(date = viewModel.currRecoveryDate, onDateSelect = {
            viewModel.currRecoveryDate = it
            loadRecovery()
        })
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            item {
                // The whole page below the date strip is a single item built by
                // RecoverScreenItemContent.
                itemContent.invoke(this)
            }
        }
    }
}
