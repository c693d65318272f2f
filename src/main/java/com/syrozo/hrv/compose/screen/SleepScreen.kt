/*
 * Builds the sleep tab: a pull-to-refresh box that holds a date strip and a lazy list of sleep
 * records, plus a card that shows one sleep event. SleepScreen keeps three pieces of remembered
 * state: thought-chain entries, one entry picked from them, and the date on display. Every refresh
 * goes through the doRefresh lambda, whether it comes from first entry, a pull gesture or a date
 * pick. model.isRefreshing is shared between the pull indicator, which reads it, and the
 * updateSleepData callback, which clears it.
 */
package com.syrozo.hrv.compose.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController

import com.syrozo.hrv.R
import com.syrozo.hrv.bean.SleepEventBean
import com.syrozo.hrv.bean.ThoughtChainBean
import com.syrozo.hrv.common.refreshRecovery
import com.syrozo.hrv.common.withActivity
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.sleepBackground
import com.syrozo.hrv.compose.base.txtColor
import com.syrozo.hrv.compose.base.txtColorSub
import com.syrozo.hrv.compose.view.DateFrameViewCompose
import com.blankj.utilcode.util.LogUtils
import com.syrozo.hrv.viewmodel.SleepNeedViewModel
import com.syrozo.hrv.viewmodel.SleepViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SleepScreen(
    controller: NavHostController = rememberNavController(),
    model: SleepNeedViewModel = viewModel()
) {
    // Snapshot list, so clearing and refilling it is seen by Compose; it is also handed to
    // loadThoughtChain on the IO dispatcher.
    val list = remember { mutableStateListOf<ThoughtChainBean>() }
    // Starts as an empty ThoughtChainBean until a non-empty thought chain arrives.
    val bean = remember { mutableStateOf(ThoughtChainBean()) }

    // Seeded from model.currDate only once, since remember has no key; the date strip reads it,
    // and it is passed to collectDateTemp.
    val contestState = remember {
        mutableStateOf(model.currDate)
    }

    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // The model must really be a SleepViewModel or the cast throws; update becomes isLoading.
    val doRefresh: (Boolean) -> Unit = { update ->
        (model as SleepViewModel).updateSleepData(isLoading = update, callback = {
            // updateSleepData raises isRefreshing but never lowers it; the load is done here.
            model.isRefreshing = false
            model.initSleepPlanning()
            context.refreshRecovery()
        })
        coroutineScope.launch {
            // Launched at once, alongside updateSleepData, not after its callback, so the plan
            // load does not wait for sleep data.
            loadSleepPlan(model)
        }
    }

    // Keyed on Unit, so it runs each time the screen enters composition, which is why the
    // first-load block is guarded.
    LaunchedEffect(Unit) {
        if (!model.initialLoadedOfSleep) {
            model.getThoughtChain("sleep") {
                // An empty result keeps the previous entries and pick; list.random() would throw
                // on an empty list.
                if(it.isNotEmpty()) {
                    list.clear()
                    list.addAll(it)
                    bean.value = list.random()
                }
            }

            LogUtils.w("onResume -> RecoverScreen: LaunchedEffect")
            doRefresh(true)
            // Set right after the loads are started, not when they finish, so re-entering mid-load
            // does not start them twice.
            model.initialLoadedOfSleep = true
            context.withActivity {
                // Throws ClassCastException if the activity is not a LifecycleOwner; jobs in its
                // lifecycleScope outlive this composable.
                val activity = this as LifecycleOwner
                activity.lifecycleScope.launch {
                    refreshSleepData(model, doRefresh)
                }
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    loadThoughtChain(list, bean)
                }
            }
        }
        // Outside the guard and in the composition scope, so it restarts on every entry and is
        // cancelled when the screen leaves.
        coroutineScope.launch {
            collectDateTemp(model, doRefresh, contestState)
        }
    }

    val state = model.isRefreshing
    // Pulling calls doRefresh(true); the spinner stays until the callback sets isRefreshing to
    // false.
    val pullState = rememberPullRefreshState(refreshing = state,
        onRefresh = { doRefresh(true) })
    Box(
        modifier = Modifier
            .fillMaxSize()
            .pullRefresh(pullState),
        contentAlignment = Alignment.TopStart,
    ) {
        val top = 35.dpx
        val bottom = 0.dpx
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(sleepBackground)
                .padding(start = 0.dpx, top = top, end = 0.dpx, bottom = bottom),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A pick writes model.currDate and refreshes but does not touch contestState directly.
            DateFrameViewCompose(date = contestState.value, onDateSelect = {
                model.currDate = it
                doRefresh(true)
            })

            // All records sit in one item, so the list scrolls them as a single block.
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                item {
                    Column(modifier = Modifier.fillMaxWidth()) {
                        sleepRecords(model, context)
                    }
                }
            }
        }
        PullRefreshIndicator(model.isRefreshing, pullState, modifier = Modifier.align(alignment = Alignment.TopCenter))
    }
}

// 睡眠时段、时长
@Composable
fun SleepEventItem(bean: SleepEventBean = SleepEventBean(R.drawable.icon_sleep_event_no_data, "00:30 - 08:00", "睡眠时长-0000", 3, "主睡眠"), onClick: (() -> Unit)? = null) {
    // Default values only give a preview card. With type 3, the period "00:30 - 08:00", the label
    // and an arrow are shown. With type 0 or less, only the duration line is shown.
    Card(modifier = Modifier
        .fillMaxWidth()
        .padding(vertical = 4.dpx)
        .clickable { onClick?.invoke() },
        shape = RoundedCornerShape(20.dpx),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dpx),
        colors = CardDefaults.cardColors(Color.White)
    ) {
        Row(modifier = Modifier
            .padding(20.dpx),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically) {
            // The content description is the fixed text "icon", whatever the icon is.
            Image(painter = painterResource(bean.icon), contentDescription = "icon", modifier = Modifier
                .size(38.dpx)
                .align(Alignment.CenterVertically)
            )
            Spacer(modifier = Modifier.width(8.dpx))
            // Weight 1 takes the leftover width, pushing the label and arrow to the right edge.
            Column(modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start) {
                // The same type check gates the trailing label, so the period and the label appear
                // together.
                if(bean.type > 0) {
                    Text(text = bean.sleepTimePeriod, color = txtColor, fontSize = 16.spx)
                }
                Text(text = bean.sleepDuration, color = txtColorSub, fontSize = 12.spx)
            }
            if(bean.type > 0) {
                Spacer(modifier = Modifier.width(8.dpx))
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    Text(text = bean.sleepType, color = txtColor, fontSize = 16.spx)
                    Spacer(modifier = Modifier.width(8.dpx))
                    Image(painter = painterResource(R.drawable.right_arrow_ic), contentDescription = null, modifier = Modifier
                        .size(16.dpx))
                }
            }
        }
    }
}
