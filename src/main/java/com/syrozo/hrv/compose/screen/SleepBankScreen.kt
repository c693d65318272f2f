/*
 * Shows the sleep bank from SleepBankViewModel: the balance card, the achieved and debt day
 * counts, the week's check-ins, a combined bar and line chart, per-stage progress rows and the
 * income and expense list. initSleepBank runs on every ON_RESUME, and observeSleepBank is started
 * once per entry into composition. The composable itself only reads the view model's fields while
 * drawing. Bar taps go to SleepTypeBarClick, and the stage rows read currentSleepTypeItemMap.
 */
package com.syrozo.hrv.compose.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.syrozo.hrv.R
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.sleepBankBalanceBackground
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.txtColor
import com.syrozo.hrv.compose.base.txtColor50
import com.syrozo.hrv.compose.items.SleepBankCountItem
import com.syrozo.hrv.compose.items.SleepBankProgressItem
import com.syrozo.hrv.compose.items.SleepIncomeItem
import com.syrozo.hrv.compose.items.WeekCheckInItem
import com.syrozo.hrv.compose.view.SleepBankCombinedChart
import com.syrozo.hrv.utils.ext.toHoursMinutes
import com.syrozo.hrv.viewmodel.SleepBankViewModel
import kotlin.math.absoluteValue

/**
 * 睡眠银行：近7天的睡眠收支（余额、达标/欠款天数、本周签到、睡眠结构图、各睡眠阶段占比和收支明细）
 */
@Composable
fun SleepBankScreen(controller: NavHostController = rememberNavController()) {
    // The view model is fetched here rather than passed in, so it is scoped to the nearest
    // ViewModelStoreOwner and survives recomposition.
    val viewModel: SleepBankViewModel = viewModel()
    val lifecycleOwner = LocalLifecycleOwner.current

    // 每次回到前台重新计算睡眠银行；离开组合时移除观察者
    DisposableEffect(lifecycleOwner) {
        // A lifecycle that is already resumed sends ON_RESUME to a newly added observer, so this
        // also performs the first calculation when the screen appears.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                viewModel.initSleepBank()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // This supplies the DisposableEffectResult the block must return. Its dispose runs when
        // the screen leaves composition or lifecycleOwner changes.
        SleepBankDisposer(lifecycleOwner, observer)
    }

    // 指环数据同步完成后重新计算
    LaunchedEffect(Unit) {
        // observeSleepBank runs in this coroutine until the screen leaves composition.
        observeSleepBank(viewModel)
    }

    // The listener is remembered per view model, so the chart gets the same instance on every
    // recomposition.
    val onBarClick = remember(viewModel) { SleepTypeBarClick(viewModel) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dpx),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(Modifier.height(16.dpx))
        // 余额：负数为欠款
        val balance = viewModel.currSleepBank
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(sleepBankBalanceBackground, RoundedCornerShape(18.dpx))
                .padding(16.dpx)
        ) {
            // Only a negative balance counts as debt. Zero is shown as a balance, with a plus sign
            // and the green colour.
            Text(
                text = if (balance < 0) "睡眠负债" else "睡眠余额",
                color = txtColor50,
                fontSize = 14.spx
            )
            // The magnitude is formatted and the sign is added in front. For example, a balance of
            // -90 shows "-" followed by the formatted 90, and zero shows "+" with "0分钟" passed as
            // the formatter's last argument.
            Text(
                text = (if (balance < 0) "-" else "+") + balance.absoluteValue.toHoursMinutes(
                    stringResource(R.string.hours),
                    stringResource(R.string.minutes),
                    true,
                    "0分钟"
                ),
                color = if (balance < 0) Color(0xFFFF5C00) else Color(0xFF03B07C),
                fontSize = 28.spx,
                fontWeight = FontWeight.Bold
            )
        }
        Spacer(Modifier.height(12.dpx))
        Row(modifier = Modifier.fillMaxWidth()) {
            // Both count cards use weight(1f), so they split the row width evenly.
            SleepBankCountItem(
                title = "达标天数",
                value = viewModel.achievedDays.toString(),
                statusText = "近7天",
                modifier = Modifier.weight(1f)
            )
            SleepBankCountItem(
                title = "欠款天数",
                value = viewModel.debtDays.toString(),
                statusText = "近7天",
                color = Color(0xFFFF5C00),
                modifier = Modifier.weight(1f)
            )
        }
        Spacer(Modifier.height(12.dpx))
        // 本周签到
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Each entry of the week list becomes one check-in item, spaced across the row by
            // SpaceBetween.
            viewModel.sleepNeedListOfWeek.forEach {
                WeekCheckInItem(it)
            }
        }
        Spacer(Modifier.height(16.dpx))
        // 近7天睡眠结构与睡眠需求；点击某天的柱子切换下方的睡眠阶段数据
        SleepBankCombinedChart(
            barEntries = viewModel.sleepTypeBarEntries.toList(),
            lineEntries = viewModel.sleepNeedLineEntries.toList(),
            onChartClick = onBarClick
        )
        Spacer(Modifier.height(16.dpx))
        // 进度项类型 4 深睡、2 浅睡、3 快速眼动、1 清醒，对应睡眠类型 3、4、1、2
        listOf(4 to 3, 2 to 4, 3 to 1, 1 to 2).forEach { (type, sleepType) ->
            val (duration, progress) = viewModel.currentSleepTypeItemMap[sleepType] ?: (0L to 0f)
            // A sleep type missing from the map falls back to 0L and 0f, so all four rows are
            // always drawn, even before any data has loaded.
            SleepBankProgressItem(type = type, duration = duration, progress = progress)
            Spacer(Modifier.height(8.dpx))
        }
        Spacer(Modifier.height(8.dpx))
        // 收支明细
        if (viewModel.sleepBankItemList.isNotEmpty()) {
            // The heading is drawn only together with at least one entry.
            Text(
                text = "收支明细",
                color = txtColor,
                fontSize = 16.spx,
                fontWeight = FontWeight.Bold
            )
            Spacer(Modifier.height(8.dpx))
            viewModel.sleepBankItemList.forEach {
                SleepIncomeItem(it)
            }
        }
        Spacer(Modifier.height(30.dpx))
    }
}
