/*
 * Shows the connected device's sleep-need breakdown: last night's need, a tip, the baseline,
 * recent debt, yesterday's energy cost, a nap row and a final total. On first composition it reads
 * an optional JSON extra from the hosting activity's intent and passes it to SleepNeedViewModel.
 * It then calls initSleepPlanning when the extra is absent, or updateBaseSleepNeedData when it is
 * present. Every figure is a ready string read from the model, except the energy row, whose
 * seconds are formatted here. The refresh icon fills a confirmation dialog through DialogManager;
 * on confirm the screen deletes the device's stored records, has the model recompute, and closes
 * after a toast.
 */
package com.syrozo.hrv.compose.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.syrozo.hrv.R
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.common.withActivity
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.mainBackground
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.view.DialogManager
import com.syrozo.hrv.compose.view.TitleBar
import com.syrozo.hrv.database.dao.SleepNeedDao
import com.syrozo.hrv.utils.ext.Toast
import com.syrozo.hrv.utils.ext.finish
import com.syrozo.hrv.viewmodel.SleepNeedViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The default viewModel() returns the instance held by the nearest ViewModelStoreOwner, so
 * recompositions reuse one model instead of building a new one each time.
 */
@Composable
fun SleepNeedScreen(model: SleepNeedViewModel = viewModel()) {
    // The same context is used to reach the activity's intent and to finish the screen.
    val context = LocalContext.current
    // This scope is bound to the composition, so jobs launched from it, including the delayed
    // finish below, are cancelled once the screen leaves composition.
    val rc = rememberCoroutineScope()

    // With Unit as the key, the effect runs once when the screen enters composition and is not
    // repeated on recomposition.
    LaunchedEffect(Unit) {
        context.withActivity {
            // getStringExtra returns null when the extra was not supplied, which is the case the
            // branch below tests.
            val sleepNeedJson=intent.getStringExtra("SleepNeed")
            // The value is passed on even when null, and always before the branch below, so
            // whichever follow-up call runs sees the model after the JSON has been applied.
            model.updateSleepNeedFromJson(sleepNeedJson)
            // SleepFragment opens this page without the extra: last night's need then comes from the stored records.
            if (sleepNeedJson == null) model.initSleepPlanning() else model.updateBaseSleepNeedData()
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(mainBackground)
    ) {
        // The title bar sits outside the scrolling column, so it stays fixed while the content
        // under it scrolls.
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top
        ) {
            // The refresh action copies the current confirmDialogBean, keeping any fields it does
            // not override. It replaces the text and callback first and only then sets isConfirm.
            TitleBar(
                modifier = Modifier.fillMaxWidth(),
                title = stringResource(R.string.sleep_requirements),
                rightIconRes = R.mipmap.ic_refresh,
                showBackIcon = true,
                showRightIcon = true,
                onBackClick = { context.finish() },
                onRightIconClick = {
                    DialogManager.confirmDialogBean = DialogManager.confirmDialogBean.copy(
                        tip = "是否重新计算睡眠需求？",
                        label = "睡眠需求",
                        confirmText = "重新计算",
                        cancelText = "取消",
                        callback = {
                            if (it) {
                                // Only a true callback value acts; cancelling leaves the stored
                                // records alone. Records for the current device address are
                                // removed before initSleepNeed is started.
                                SleepNeedDao.removeForAddress(AppData.deviceAddress)
                                model.initSleepNeed {
                                    // The completion callback may run outside a coroutine, and
                                    // delay needs one, so the toast-and-close sequence is launched
                                    // in the composition scope.
                                    rc.launch {
                                        Toast(context, "正在后台刷新，将退出当前页面")
                                        // The 500 ms pause lets the toast appear before the
                                        // activity finishes; if the screen leaves composition
                                        // first, rc is cancelled and this finish is never reached.
                                        delay(500)
                                        context.finish()
                                    }
                                }
                            }
                        })
                    DialogManager.isConfirm = true
                }
            )
            Spacer(Modifier.height(12.dpx))

            // Scrolling is applied before the horizontal padding, so the 20 padding moves with the
            // content rather than framing a fixed viewport.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .fillMaxWidth()
                    .padding(horizontal = 20.dpx)
                    .wrapContentHeight()
            ) {
                Text(
                    text = stringResource(R.string.you_needed_the_following_amount_of_sleep_last_night),
                    color = colorResource(R.color.txt_color),
                    fontSize = 20.spx,
                    fontWeight = FontWeight.Bold,
                )
                Spacer(Modifier.height(22.dpx))
                // The headline need arrives from the model as a finished string; nothing is
                // computed here.
                Text(
                    text = model.sleepNeedTimeState,
                    color = colorResource(R.color.txt_color),
                    fontSize = 26.spx
                )
                Spacer(Modifier.height(25.dpx))
                // The tip card puts the icon next to flowerTipState. The text fills the remaining
                // width and may wrap, and the icon stays vertically centred against it.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = Color.White, shape = RoundedCornerShape(12.dp))
                        .padding(22.dpx)
                ) {
                    Image(
                        modifier = Modifier
                            .size(33.dpx)
                            .align(Alignment.CenterVertically),
                        painter = painterResource(R.drawable.icon_flowers_head),
                        contentDescription = null
                    )
                    Spacer(Modifier.width(10.dpx))
                    Text(
                        text = model.flowerTipState,
                        color = colorResource(R.color.txt_color),
                        fontSize = 14.spx,
                        fontWeight = FontWeight.Bold,
                    )
                }
                Spacer(Modifier.height(18.dpx))
                // The tinted card stacks label/value rows, split into groups by two dividers, with
                // the total at the bottom.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = Color(0xFFDFFFFD), shape = RoundedCornerShape(12.dp))
                        .padding(22.dpx)
                ) {
                    // weight(1f) on the label takes all leftover width, pushing the value to the
                    // right edge; each row below uses the same pattern.
                    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            modifier = Modifier.weight(1f),
                            text = "睡眠基线", color = colorResource(R.color.txt_color_sub),
                            fontSize = 16.spx, fontWeight = FontWeight.Bold
                        )
                        Text(
                            text = model.sleepBaseTimeState,
                            color = colorResource(R.color.txt_color_sub),
                            fontSize = 16.spx, fontWeight = FontWeight.Bold
                        )
                    }
                    Spacer(Modifier.height(12.dpx))
                    HorizontalDivider(
                        thickness = 1.dpx,
                        color = colorResource(R.color.state_good_color_end)
                    )
                    Spacer(Modifier.height(27.dpx))
                    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            modifier = Modifier.weight(1f),
                            text = "近期睡眠债务", color = colorResource(R.color.txt_color),
                            fontSize = 16.spx, fontWeight = FontWeight.Bold
                        )
                        Text(
                            text = model.sleepDebtState,
                            color = colorResource(R.color.txt_color),
                            fontSize = 16.spx, fontWeight = FontWeight.Bold
                        )
                    }
                    Spacer(Modifier.height(27.dpx))
                    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            modifier = Modifier.weight(1f),
                            text = "昨日身体耗能", color = colorResource(R.color.txt_color),
                            fontSize = 16.spx, fontWeight = FontWeight.Bold
                        )
                        // Seconds are divided by 60.0 and truncated to whole minutes, then given a
                        // fixed "0:" prefix and zero-padded below ten. For example, 450 s gives
                        // 7.5, then 7, shown as "+0:07", and 1500 s gives 25, shown as "+0:25".
                        Text(
                            text = "+${model.energySecond.let { it / 60.0 }
                                .toInt()
                                .let {
                                    val minute = it
                                    "0:" + if (minute < 10)
                                        "0" + minute
                                    else
                                        "" + minute
                                }}",
                            color = colorResource(R.color.txt_color),
                            fontSize = 16.spx, fontWeight = FontWeight.Bold
                        )
                    }
                    Spacer(Modifier.height(27.dpx))
                    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            modifier = Modifier.weight(1f),
                            text = "昨日小憩", color = colorResource(R.color.txt_color),
                            fontSize = 16.spx, fontWeight = FontWeight.Bold
                        )
                        Text(
                            text = "-0:00",
                            color = colorResource(R.color.txt_color),
                            fontSize = 16.spx, fontWeight = FontWeight.Bold
                        )
                    }
                    Spacer(Modifier.height(27.dpx))
                    HorizontalDivider(
                        thickness = 1.dpx,
                        color = colorResource(R.color.txt_color_sub)
                    )
                    Spacer(Modifier.height(27.dpx))
                    // The total row uses the accent colour at 18 and 40 sp. Its value comes from
                    // sleepNeedMainTimeState, a separate field from the headline's
                    // sleepNeedTimeState.
                    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            modifier = Modifier
                                .weight(1f)
                                .align(Alignment.CenterVertically),
                            text = "昨晚的睡眠需求", color = colorResource(R.color.state_good_color_end),
                            fontSize = 18.spx, fontWeight = FontWeight.Bold
                        )
                        // The explicit CenterVertically keeps the large 40 sp value aligned with
                        // the smaller label even though their line heights differ.
                        Text(
                            modifier = Modifier.align(Alignment.CenterVertically),
                            text = model.sleepNeedMainTimeState,
                            color = colorResource(R.color.state_good_color_end),
                            fontSize = 40.spx, fontWeight = FontWeight.Bold
                        )
                    }
                }
            }
        }
    }
}
