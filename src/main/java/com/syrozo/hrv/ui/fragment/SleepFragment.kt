/*
 * Shows one day of ring sleep data: a progress ring comparing time slept with a computed sleep
 * need, a list of sleep events (main sleep, afternoon nap, rests) and three metric cards
 * (consistency, restorative share, sleep bank). All loading goes through updateUi. The date
 * picker, pull-to-refresh, each dataSync emission and the first bound init call it. Each call
 * cancels the previous run, loads the day, computes on the IO dispatcher and writes views on the
 * main thread. The metric beans are changed in place by list position, so the order of
 * mSleepMetrics ties updateUi to the click handler that reads them. mCurrDate and mSleepData hold
 * the last requested day, and the detail screens are started for that day.
 */
package com.syrozo.hrv.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.lifecycle.lifecycleScope
import com.drake.net.utils.withIO
import com.drake.net.utils.withMain
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.syrozo.hrv.MainComposeActivity
import com.syrozo.hrv.R
import com.syrozo.hrv.base.MviBaseFragment
import com.syrozo.hrv.bean.Rating
import com.syrozo.hrv.bean.SleepBeanForSyroZo
import com.syrozo.hrv.bean.SleepEventBean
import com.syrozo.hrv.bean.SleepMetricBean
import com.syrozo.hrv.bean.SleepStyle
import com.syrozo.hrv.bean.SleepTypeBean
import com.syrozo.hrv.bluetoothring.manager.RingManager
import com.syrozo.hrv.bluetoothring.manager.SleepHelper
import com.syrozo.hrv.bluetoothring.manager.getFlowerSleepTipText
import com.syrozo.hrv.common.DataBindingConfig
import com.syrozo.hrv.common.VerticalItemDecoration
import com.syrozo.hrv.common.dataSync
import com.syrozo.hrv.common.isBind
import com.syrozo.hrv.common.refreshRecovery
import com.syrozo.hrv.compose.base.excellentGradientBrush
import com.syrozo.hrv.compose.base.goodGradientBrush
import com.syrozo.hrv.compose.base.poorGradientBrush
import com.syrozo.hrv.compose.base.transparentBrush
import com.syrozo.hrv.compose.view.DialogManager
import com.syrozo.hrv.compose.view.PercentageProgressView
import com.syrozo.hrv.database.dao.HealthSleepDao
import com.syrozo.hrv.databinding.FragmentSleepBinding
import com.syrozo.hrv.manager.SleepDataManager
import com.syrozo.hrv.ui.activity.SleepDetailsActivity
import com.syrozo.hrv.ui.adapter.SleepEventAdapter
import com.syrozo.hrv.ui.adapter.SleepMetricAdapter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.syrozo.hrv.utils.TextStringUtils
import com.syrozo.hrv.utils.ext.convertDateString
import com.syrozo.hrv.utils.ext.isToday
import com.syrozo.hrv.utils.ext.offsetDayTime
import com.syrozo.hrv.utils.ext.setVisibleOrGone
import com.syrozo.hrv.utils.ext.toChineseWeekdayOrHoliday
import com.syrozo.hrv.utils.ext.toHoursMinutes
import com.syrozo.hrv.utils.ext.toTimeHoursMinutes
import com.syrozo.hrv.utils.syrozo.TimeDateUtils
import com.syrozo.hrv.viewmodel.SleepViewModel
import com.syrozo.hrv.widget.listener.IDateSelectListener
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Holds the state that the click handlers and updateUi share: the last loaded day, its date
 * string, the progress value and the two adapters that are also handed to the binding.
 */
class SleepFragment : MviBaseFragment<FragmentSleepBinding, SleepViewModel>() {


    /**
     * Assigned in updateUi as soon as RingManager returns, before any derived value is computed.
     * It stays null until the first load, and also when the day has no record; both sleep-time
     * clicks then do nothing.
     */
    var mSleepData: SleepBeanForSyroZo? = null
    /**
     * Set only as a side effect of getDataBindingConfig, so init and updateUi reach both adapters
     * through safe calls.
     */
    var mSleepEventAdapter: SleepEventAdapter? = null
    var mSleepMetricAdapter: SleepMetricAdapter? = null
    /**
     * Empty until updateUi first runs. Refresh then falls back to today, and clicks pass it as the
     * "date" extra.
     */
    var mCurrDate = ""
    /**
     * Only the latest updateUi run is kept, so picking dates quickly cancels the earlier coroutine
     * at its next suspension point instead of leaving several loads running.
     */
    private var updateJob: Job? = null
    /**
     * Ratio of time slept to sleep need, read inside the Compose content so that writing
     * floatValue redraws the ring. It is not clamped, so more sleep than needed gives a value
     * above 1.
     */
    private val sleepProgressState = mutableFloatStateOf(0.0f)
    override fun layoutId(): Int = R.layout.fragment_sleep

    /**
     * Creates both adapters and stores them in the fields while handing them to the binding under
     * the given parameter ids.
     */
    override fun getDataBindingConfig(): DataBindingConfig {
        return super.getDataBindingConfig()
            .addBindingParam(1, SleepEventAdapter().also { mSleepEventAdapter = it })
            .addBindingParam(4, SleepMetricAdapter().also { mSleepMetricAdapter = it })
    }

    override fun createDataBinding(): FragmentSleepBinding {
        return FragmentSleepBinding.inflate(layoutInflater)
    }

    /**
     * Fragment-scoped, so the sleepTime and sleepNeedMainTime fields written by updateUi belong to
     * this fragment only.
     */
    override fun getViewModel(): SleepViewModel = getFragmentScopeViewModel(SleepViewModel::class.java)
    override fun initListener() {
        super.initListener()
        mClickProxy?.setOnClickListener { view ->
            when (view?.id) {
                R.id.tv_sleep_time -> {
                    // A day counts as having detail data when it has long sleep data or sleep
                    // stage entries; a day with only naps or rests does not open the detail screen
                    // from here.
                    mSleepData ?: return@setOnClickListener

                    if (mSleepData?.longSleepDataList.isNullOrEmpty() && mSleepData?.getSleepTypeList().isNullOrEmpty()) {
                        return@setOnClickListener
                    }
                    startActivity(SleepDetailsActivity::class.java, "date" to mCurrDate)
                }

                R.id.iv_rule -> {
                    // Fills the shared DialogManager tip with the general sleep-performance text,
                    // using no icon, no status and a transparent brush. Setting isTip afterwards
                    // follows the same order as the metric click handler.
                    DialogManager.tipData = DialogManager.tipData.copy(
                        icon = 0,
                        status = "",
                        statusBrush = transparentBrush,
                        contentAnno = TextStringUtils.buildTipAnnotated(
                            title = "",
                            sub = "",
                            content1 = getString(R.string.sleep_performance_content),
                            content2 = ""
                        ),
                        title = getString(R.string.txt_sleep_performance)
                    )
                    DialogManager.isTip = true
                }

                R.id.tv_sleep_requirement -> {

                    // Same guard as the sleep-time click: no loaded day, or no main-sleep data,
                    // leaves the sleep need screen closed.
                    mSleepData ?: return@setOnClickListener
                    if (mSleepData?.longSleepDataList.isNullOrEmpty() && mSleepData?.getSleepTypeList()
                            .isNullOrEmpty()
                    ) {
                        return@setOnClickListener
                    }

                    // The compose activity picks its screen from the "page" extra; no date is
                    // passed here.
                    startActivity(MainComposeActivity::class.java, "page" to "SleepNeedScreen")

                }
            }
        }


        mDataBinding.dfvTime.setDateSelectListener(object : IDateSelectListener {
            // Only the start of the selected range is used; it is converted to the date string
            // format that updateUi and RingManager take.
            override fun selectDateType(startDateTime: String, endDataTime: String) {

                LogUtils.i("sync:-> 睡眠数据日期" + startDateTime)
                updateUi(startDateTime.convertDateString())
            }
        })

    }

    override fun init() {

        mDataBinding.srlRefresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                //刷新
                updateUi(mCurrDate.ifEmpty { TimeDateUtils.getTodayDate() })
            }
        })

        mDataBinding.progressComposeView.setContent {
            PercentageProgressView(
                progress = sleepProgressState.floatValue
            )
        }


        // Both adapters start with placeholders: the single "no sleep" event and the three zeroed
        // metric beans. The toList copies share the metric bean objects that updateUi later
        // changes in place.
        mDataBinding.rvSleepEvent.addItemDecoration(VerticalItemDecoration(space = SizeUtils.dp2px(8f)))
        mDataBinding.rvSleepMetric.addItemDecoration(VerticalItemDecoration(space = SizeUtils.dp2px(8f)))
        mSleepEventAdapter?.submitList(mSleepEvents.toList())
        mSleepMetricAdapter?.submitList(mSleepMetrics.toList())

        mSleepEventAdapter?.setOnItemClickListener { adpter, v, i ->

            val item = adpter.getItem(i)
            item?.let {
                // Type 0 is the placeholder event and has no detail page.
                if (item.type == 0) {
                    return@setOnItemClickListener
                }
                // 1 is a rest, 2 an afternoon nap, and any other type (3 is the main sleep) opens
                // the long sleep view. index is the rest's position in restDataList; other events
                // pass whatever index their bean holds.
                val style = when (item.type) {
                    1 -> {
                        //小憩
                        SleepStyle.RESTING.value
                    }

                    2 -> {
                        //午睡
                        SleepStyle.SHORT_SLEEP.value
                    }

                    else -> {
                        SleepStyle.LONG_SLEEP.value
                    }
                }
                startActivity(
                    SleepDetailsActivity::class.java,
                    "date" to mCurrDate,
                    "sleepType" to style,
                    "index" to item.index
                )

            }
        }

        mSleepMetricAdapter?.setOnItemClickListener { adpter, v, i ->
            val item = adpter.getItem(i)
            item?.let {
                // 0.0 is the value the reset loops write for a missing metric. A sleep bank of
                // exactly zero is therefore also treated as having no details.
                if (item.newValue == 0.0) {
                    return@setOnItemClickListener
                }

                var title = ""
                var status = ""
                var content = ""
                var scoringCriteria = ""
                var iconId = R.drawable.sleep_data_item_sleep_consistency
                var statusBrush = goodGradientBrush
                // Text and colour are chosen by list position, not by bean id, so this relies on
                // the order of mSleepMetrics.
                when (i) {
                    0 -> {

                        title = "当晚你的睡眠一致性为 ${item.newValue.toLong()}%\n"
                        // Below 80 is poor, 80 up to but not including 90 is good, and 90 or more
                        // is excellent. For example 85 gives the "between" text with the good
                        // brush. The last branch is reached only by NaN, since every comparison
                        // with NaN is false.
                        status = if (item.newValue < 80) {
                            "低于基线值 80%"
                        } else if (item.newValue < 90) {
                            "处于基线值 80% ~ 89%之间"
                        } else if (item.newValue >= 90) {
                            "高于推荐值 90%"
                        } else {
                            "无法获取睡眠一致性数据"
                        }
                        statusBrush = if (item.newValue < 80) {
                            poorGradientBrush
                        } else if (item.newValue < 90) {
                            goodGradientBrush
                        } else if (item.newValue >= 90) {
                            excellentGradientBrush
                        } else {
                            goodGradientBrush
                        }


                        iconId = R.drawable.sleep_data_item_sleep_consistency
                        content =
                            "\n\n睡眠一致性评估你在4天内的入睡和起床时间的相似程度。评分范围为 0 - 100%，较高的睡眠一致性表示你的入睡和起床时间较为固定，而较低的睡眠一致性则表示每晚的睡眠时间存在较大变动。"

                        scoringCriteria = "\n\n睡眠一致性范围划分：\n\n优秀：91%及以上\n良好：80%至90%\n欠佳：79%及以下"


                    }

                    1 -> {
                        title = "当晚你的恢复性睡眠占比为 ${item.newValue.toLong()}%\n"

                        // Below 35 is poor, 35 to 45 inclusive is good, and above 45 is excellent.
                        // For example 34.9 is poor, 45.0 is good and 45.5 is excellent; NaN falls
                        // to the last branch.
                        status = if (item.newValue < 35) {
                            "低于常见范围  35% - 45%"
                        } else if (item.newValue in 35.0..45.0) {
                            "在正常范围 35% - 45% 内"
                        } else if (item.newValue > 45) {
                            "高于常见范围 35% - 45%"
                        } else {
                            "无法获取恢复性睡眠"
                        }

                        statusBrush = if (item.newValue < 35) {
                            poorGradientBrush
                        } else if (item.newValue in 35.0..45.0) {
                            goodGradientBrush
                        } else if (item.newValue > 45) {
                            excellentGradientBrush
                        } else {
                            goodGradientBrush
                        }
                        iconId = R.drawable.sleep_data_item_proportion_of_restorative_sleep
                        content =
                            "\n\n恢复性睡眠是由深度睡眠和快速眼动（REM）睡眠组成。深度睡眠被认为是身体恢复的阶段，在此期间，身体会进行各种恢复和再生工作，例如细胞修复、肌肉生长和修复以及免疫系统的增强。REM睡眠被认为是精神恢复的阶段，大部分的梦境发生在这一阶段，短期记忆也会在此期间转化为长期记忆。"
                        scoringCriteria =
                            "\n\n恢复性睡眠占比范围划分：\n\n优秀：45%及以上\n良好：35%至45%\n欠佳：34%及以下"

                    }

                    2 -> {
                        // The sign chooses surplus or debt. The absolute value is truncated to a
                        // whole number before formatting, so -90.7 shows as a debt of 90 formatted
                        // as hours and minutes.
                        title = "你当前的睡眠银行存在${if (item.newValue > 0) "盈余" else "债务"}${
                            Math.abs(item.newValue).toLong()
                                .toHoursMinutes("小时", "分钟")
                        }\n"
                        status = "处于${if (item.newValue > 0) "盈余" else "债务"}状态"

                        statusBrush = if (item.newValue > 0) {
                            excellentGradientBrush
                        } else {
                            poorGradientBrush
                        }
                        // The sleep bank has no range text, so scoringCriteria stays empty for
                        // this card.
                        iconId = R.drawable.sleep_data_item_sleep_bank

                        content =
                            "\n\n睡眠银行涵盖睡眠盈余和睡眠债务。睡眠盈余是指在有充足睡眠的情况下，超出睡眠需求的额外睡眠时间。这个储备可以在未来的睡眠不足或睡眠质量下降期间发挥作用。睡眠债务是指因实际睡眠时间不足于身体所需睡眠时间而积累的不足量。需要通过增加睡眠来偿还。"


                    }
                }

                val buildTipAnnotated = TextStringUtils.buildTipAnnotated(
                    title = title,
                    sub = status,
                    content1 = content,
                    content2 = scoringCriteria
                )

                // The dialog header uses the bean's own title and status. The rating worked out
                // above only goes into the annotated body, as its sub line.
                DialogManager.tipData =
                    DialogManager.tipData.copy(
                        icon = iconId,
                        title = item.sleepMetricTitle,
                        status = item.sleepMetricStatus,
                        statusBrush = statusBrush,
                        contentAnno = buildTipAnnotated
                    )
                DialogManager.isTip = true


            }

        }


        // Each data sync starts the refresh animation, and the refresh listener then reloads the
        // current date.
        lifecycleScope.launch {
            dataSync.collect {
                mDataBinding.srlRefresh.autoRefresh()
            }
        }

        // Only loads when isBind() is true. The picker's date is used, or today if the conversion
        // gives an empty string.
        if (isBind()) {
            val formattedDate = mDataBinding.dfvTime.currentDate.convertDateString()
            updateUi(formattedDate.ifEmpty { TimeDateUtils.getTodayDate() })
        }
    }

    /**
     * Loads one day and rebuilds every part of the screen from it. Steps that depend on the result
     * of getSleepData come after it, because they all read sleepData or mSleepData.
     */
    private fun updateUi(date: String) {

        updateJob?.cancel()
        // Runs on the main thread and switches to IO only for the sleep-need block; the event and
        // metric updates after it run back on the main thread.
        updateJob = lifecycleScope.launch(Dispatchers.Main) {
            mCurrDate = date
            val sleepData = RingManager.instance.getSleepData(
                date,
                18,
                0
            )

            // Set before the IO work, so clicks made during it already see the new day.
            mSleepData = sleepData
            withIO {
                val newSleepNeedBean = SleepHelper.calculateNewSleepNeed(sleepData, date)
                var content = ""
                val sleepTypeList: List<SleepTypeBean>? =
                    sleepData?.getSleepTypeList()
                // 0 when the day has no record, which shows "--:--" for the sleep need and a ring
                // at 0.
                val sleepTimestamp: Long = sleepData?.allSleepTimestamp ?: 0
                mViewModel.sleepTime.set(TimeDateUtils.secondsTimeInterval(sleepTimestamp))
                mViewModel.sleepNeedMainTime.set(
                    if (sleepTimestamp > 0) {
                        newSleepNeedBean.sleepNeed.toLong().toHoursMinutes()
                    } else {
                        "--:--"
                    }
                )

                // Slept time divided by sleep need. For example, sleeping 7/8 of the need gives
                // 0.875 and a score of 87.5 below.
                sleepProgressState.floatValue = (sleepTimestamp.toFloat() / newSleepNeedBean.sleepNeed).toFloat()
                // The flower tip and refreshRecovery run only for today. For other dates content
                // stays empty and the tip row is hidden by llFlowerTip.setVisibleOrGone below.
                if (date.isToday()) {

                    // Above 80 is excellent, 70 to 80 inclusive is good, 1 up to 70 is poor (70
                    // itself matches the good range first), and below 1, including no sleep, gives
                    // no rating. For example 87.5 is excellent and 80.0 is good.
                    val sleepScore = sleepProgressState.floatValue * 100
                    val score = if (sleepScore > 80) {
                        //优秀
                        Rating.EXCELLENT
                    } else if (sleepScore in 70f..80f) {
                        //良好
                        Rating.GOOD
                    } else if (sleepScore in 1f..70f) {
                        //欠佳
                        Rating.POOR
                    } else {
                        //暂无
                        null
                    }
                    // Stages are found by their display names, so these strings must match the
                    // names SleepDataManager.calculateSleepStages produces.
                    val sleepStageLater = SleepDataManager.calculateSleepStages(sleepTypeList)

                    //深度睡眠
                    val sleepStageDeep = sleepStageLater.firstOrNull {
                        it.sleepStageName == "深度睡眠"
                    }
                    //快速眼动睡眠
                    val sleepStageRapidAccommodation = sleepStageLater.firstOrNull {
                        it.sleepStageName == "快速眼动睡眠"
                    }
                    // Deep sleep: 15 to 19 is good, 20 to 40 is excellent, and exactly 0 gives no
                    // rating. Everything else is poor, including above 40 and a missing stage,
                    // because a null percentage is in neither range and is not 0. For example 18
                    // is good and 45 is poor.
                    val deep = if (sleepStageDeep?.percentage in 15..<20) {
                        Rating.GOOD
                    } else if (sleepStageDeep?.percentage in 20..40) {
                        Rating.EXCELLENT
                    } else if (sleepStageDeep?.percentage == 0) {
                        null
                    } else {
                        Rating.POOR
                    }

                    // REM uses the same scheme with 20 to 24 good and 25 to 40 excellent. For
                    // example 22 is good and 41 is poor.
                    val rem = if (sleepStageRapidAccommodation?.percentage in 20..<25) {
                        Rating.GOOD
                    } else if (sleepStageRapidAccommodation?.percentage in 25..40) {
                        Rating.EXCELLENT
                    } else if (sleepStageRapidAccommodation?.percentage == 0) {
                        null
                    } else {
                        Rating.POOR
                    }

                    // Combines the three ratings, any of which may be null, with a weekday or
                    // holiday label for the date.
                    content = getFlowerSleepTipText(
                        sleepPerformance = score,
                        deepSleep = deep,
                        rem = rem,
                        date = date.toChineseWeekdayOrHoliday()
                    )

                    // Only run when the shown day is today.
                    refreshRecovery()

                }


                // Back on the main thread for the adapter and view changes. The size check skips
                // the update if the adapter does not yet hold the three metric beans.
                withMain {
                    val cuList: List<SleepMetricBean> = mSleepMetricAdapter?.items ?: emptyList()
                    if (cuList.size >= 3) {
                        cuList[2].apply {
                            // The sleep bank goes into position 2, with the previous bank value as
                            // the comparison value.
                            newValue = newSleepNeedBean.sleepBank
                            oldValue = newSleepNeedBean.lastSleepBank
                        }
                        mSleepMetricAdapter?.notifyDataSetChanged()
                    }

                    mDataBinding.llFlowerTip.setVisibleOrGone(content.isNotEmpty())
                    mDataBinding.tvFlowerTip.setText(content)
                }
            }

            // Updates consistency at position 0 through a callback, comparing today with
            // yesterday. It is also called when sleepData is null.
            mViewModel.getConsistencyData(sleepData) { today, yesterday ->

                LogUtils.d("sync: 睡眠一致性-> \n昨天:${yesterday.toInt()}%\n今天:${today.toInt()}%")
                val cuList: List<SleepMetricBean> = mSleepMetricAdapter?.items ?: emptyList()
                if (cuList.isNotEmpty()) {
                    cuList[0].apply {
                        newValue = today
                        oldValue = yesterday
                    }
                    mSleepMetricAdapter?.notifyDataSetChanged()
                }
            }

            // Rebuilt from scratch on every run and submitted as a new list at the end, so no
            // events carry over from the previous date.
            val sleepEvents = mutableListOf<SleepEventBean>()
            sleepData?.let { sleepData ->
                //长时睡眠
                sleepData.getSleepTypeList()?.let { sleepType ->
                    if (sleepType.isNotEmpty()) {
                        // The main sleep spans from the first stage's start to the last stage's
                        // end. The duration text leaves out the hours part when sleepHours is 0.
                        val startSleepEvent = sleepType[0]
                        val endSleepEvent = sleepType[sleepType.size - 1]

                        sleepEvents.add(
                            SleepEventBean(
                                icon = R.drawable.sleep_event_long_sleep_icon,
                                sleepTimePeriod = "${startSleepEvent.startTime} - ${endSleepEvent.endTime}",
                                sleepDuration = if (sleepData.sleepHours > 0) {
                                    "睡眠时长 ${sleepData.sleepHours}小时${sleepData.sleepMinutes}分钟"
                                } else {
                                    "睡眠时长 ${sleepData.sleepMinutes}分钟"
                                },
                                type = 3,
                                sleepType = getString(R.string.main_sleep)
                            )
                        )


                        // Restorative share is the restore duration divided by the span from the
                        // first stage's start to the last stage's end, times 100. For example 9000
                        // out of 28800 gives 31.25, which is poor. A span of zero or less gives
                        // 0.0 instead of dividing.
                        val restoreTotalDuration = SleepDataManager.calculateRestoreTotalDuration(
                            sleepType
                        )

                        val sleepDuration = sleepType.last().endTimestamp -
                                sleepType.first().startTimestamp

                        val restoreSleep: Double = if (sleepDuration > 0) {
                            (restoreTotalDuration.toDouble() / sleepDuration) * 100
                        } else {
                            0.0
                        }

                        // The stored value for the previous day becomes oldValue; it is 0.0 when
                        // no row exists.
                        val oldRestoreSleep = HealthSleepDao.getHealthSleepByDate(
                            sleepData.currentDayDate.offsetDayTime(offsetDays = -1)
                        )?.restoreSleep ?: 0.0

                        val cuList: List<SleepMetricBean> = mSleepMetricAdapter?.items ?: emptyList()
                        if (cuList.size >= 2) {
                            cuList[1].apply {
                                newValue = restoreSleep
                                oldValue = oldRestoreSleep
                            }
                            mSleepMetricAdapter?.notifyDataSetChanged()
                        }
                    } else {
                        // Without stages the placeholder event is shown and every metric except id
                        // 3 (the sleep bank) is zeroed, so the bank keeps the value just written
                        // in the IO block. Naps and rests found below are still added after the
                        // placeholder.
                        sleepEvents.addAll(mSleepEvents.toList())
                        val cuList: List<SleepMetricBean> = mSleepMetricAdapter?.items ?: emptyList()
                        for (sleepMetricBean in cuList) {
                            sleepMetricBean.apply {
                                if (id != 3) {
                                    newValue = 0.0
                                }
                            }
                        }
                        mSleepMetricAdapter?.notifyDataSetChanged()
                    }
                    // Written again after the IO block; this runs only when the day has a non-null
                    // stage list.
                    mViewModel.sleepTime.set(TimeDateUtils.secondsTimeInterval(sleepData.allSleepTimestamp))
                }

            } ?: kotlin.run {
                sleepEvents.addAll(mSleepEvents.toList())
                val cuList: List<SleepMetricBean> = mSleepMetricAdapter?.items ?: emptyList()
                for (sleepMetricBean in cuList) {
                    sleepMetricBean.apply {
                        if (id != 3) {
                            newValue = 0.0
                        }
                    }

                }
                mSleepMetricAdapter?.notifyDataSetChanged()
            }

            //午睡
            val afternoonNapSleepEventList = sleepData?.afternoonNapDataList
            // A nap needs at least one entry. Its time range comes from the first and last entry
            // times, and its duration from afternoonTimestamp, not from those times.
            if (sleepData != null && !afternoonNapSleepEventList.isNullOrEmpty()) {
                sleepEvents.add(
                    SleepEventBean(
                        icon = R.drawable.sleep_event_resting_icon,
                        sleepTimePeriod = "${
                            afternoonNapSleepEventList.first().time.toTimeHoursMinutes()
                        } - ${afternoonNapSleepEventList.last().time.toTimeHoursMinutes()}",
                        sleepDuration = "睡眠时长 ${
                            sleepData.afternoonTimestamp.toHoursMinutes(
                                "小时",
                                "分钟"
                            )
                        }",
                        sleepType = "午睡",
                        type = 2
                    )
                )


            }

            //可能存在小憩
            sleepData?.restDataList?.let { restEvents ->
                if (restEvents.isNotEmpty()) {
                    // index counts every group in restDataList, including skipped empty ones, so
                    // it matches the positions the detail screen receives.
                    for ((index, afternoonNapSleepEvents) in restEvents.withIndex()) {
                        if (afternoonNapSleepEvents.isNotEmpty()) {
                            //拿出第一条开始时间 和结束时间
                            val startTimestamp = afternoonNapSleepEvents.first().time
                            var endTimestamp = afternoonNapSleepEvents.last().time
                            // Each entry's time is extended by 300 at the end. For example entries
                            // at 1000 and 1600 give an end of 1900 and a duration of 900, while a
                            // single entry counts as 300 and keeps its start time as the shown
                            // end.
                            val restTime: Long = if (afternoonNapSleepEvents.size > 1) {
                                endTimestamp += 300
                                endTimestamp - startTimestamp
                            } else {
                                300
                            }

                            sleepEvents.add(
                                SleepEventBean(
                                    icon = R.drawable.sleep_event_resting_icon,
                                    sleepTimePeriod = "${startTimestamp.toTimeHoursMinutes()} - ${endTimestamp.toTimeHoursMinutes()}",
                                    sleepDuration = "睡眠时长 ${restTime.toHoursMinutes("小时", "分钟")}",
                                    sleepType = "小憩",

                                    type = 1,
                                    index = index
                                )
                            )
                        }
                    }
                }

            }

            // If there is no main sleep, nap or rest, only the placeholder event is shown.
            mSleepEventAdapter?.submitList(sleepEvents)


            // Ends the pull indicator, whether a user or dataSync started the refresh. A cancelled
            // run skips this and leaves it to the run that replaced it.
            mDataBinding.srlRefresh.finishRefresh()
        }
    }

    // Builds an intent with the given extras and starts the target activity
    private fun startActivity(clazz: Class<*>, vararg params: Pair<String, Any?>) {
        val intent = Intent(requireActivity(), clazz)
        for ((key, value) in params) {
            // Chooses a putExtra overload from the value's runtime type, checking branches top to
            // bottom. Null values and values of any type not listed are skipped without an extra
            // being added.
            when (value) {
                is Int -> intent.putExtra(key, value)
                is Byte -> intent.putExtra(key, value)
                is Char -> intent.putExtra(key, value)
                is Short -> intent.putExtra(key, value)
                is Boolean -> intent.putExtra(key, value)
                is Long -> intent.putExtra(key, value)
                is Float -> intent.putExtra(key, value)
                is Double -> intent.putExtra(key, value)
                is String -> intent.putExtra(key, value)
                is CharSequence -> intent.putExtra(key, value)
                is Parcelable -> intent.putExtra(key, value)
                is Array<*> -> intent.putExtra(key, value as Serializable)
                is ArrayList<*> -> intent.putExtra(key, value as Serializable)
                is Serializable -> intent.putExtra(key, value)
                is BooleanArray -> intent.putExtra(key, value)
                is ByteArray -> intent.putExtra(key, value)
                is ShortArray -> intent.putExtra(key, value)
                is CharArray -> intent.putExtra(key, value)
                is IntArray -> intent.putExtra(key, value)
                is LongArray -> intent.putExtra(key, value)
                is FloatArray -> intent.putExtra(key, value)
                is DoubleArray -> intent.putExtra(key, value)
                is Bundle -> intent.putExtra(key, value)
                is Intent -> intent.putExtra(key, value as Parcelable)
            }
        }
        startActivity(intent)
    }

    override fun updateViews(type: Int, vararg data: Any?) {

    }

    /**
     * The list order fixes the positions updateUi writes (the sleep bank at 2, consistency at 0
     * in the getConsistencyData callback, the restorative share at 1) and the click handler
     * reads. The ids 1 to 3 are checked only by the reset loops, which use id 3.
     */
    val mSleepMetrics: List<SleepMetricBean> by lazy {
        // Created once per fragment. Its beans are changed in place by updateUi, so values stay
        // from one date to the next unless a run writes or resets them.
        listOf(
            SleepMetricBean(
                1,
                R.drawable.sleep_data_item_sleep_consistency,
                R.drawable.sleep_health_item_up,
                "睡眠一致性",
                "正常",
                newValue = 0.0,
                oldValue = 0.0
            ),
            SleepMetricBean(
                2,
                R.drawable.sleep_data_item_proportion_of_restorative_sleep,
                R.drawable.sleep_health_item_up,
                "恢复性睡眠占比",
                "正常",
                newValue = 0.0,
                oldValue = 0.0
            ),
            SleepMetricBean(
                3,
                R.drawable.sleep_data_item_sleep_bank,
                R.drawable.sleep_health_item_up,
                "睡眠银行",
                "正常",
                newValue = 0.0,
                oldValue = 0.0
            ),
        )
    }


    /**
     * The single placeholder shown when a day has no main sleep. Its type 0 makes the event click
     * handler ignore it.
     */
    val mSleepEvents: MutableList<SleepEventBean> by lazy {
        mutableListOf(
            SleepEventBean(
                icon = R.drawable.icon_sleep_event_no_data,
                sleepTimePeriod = "",
                sleepDuration = "无睡眠记录",
                type = 0,
                sleepType = "无睡眠"
            )
        )
    }

}
