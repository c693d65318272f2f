/*
 * Holds the Compose state behind the home screen of a ring-based health app and fills it from the
 * local history database, the ring SDK and the network helpers inherited from
 * UploadHealthMetricViewModel. refreshAllData drives a refresh: it sets the phone and cloud sync
 * status, runs initHomeData on the main thread, loads panel and sleep data when needed, then asks
 * the ring to sync and calls refreshAllDataTail once that sync completes. initHomeData computes
 * today's and yesterday's averages, rewrites the health panel cards and calls initHRV. initHRV
 * picks HRV thresholds by gender and age and passes them to showHRVState, which derives seven
 * interval bounds, redraws the HRV line chart, classifies the latest HRV into a state and chooses
 * the flower animation files. updateStress builds the stress bar chart on its own, and the bubble
 * methods keep the bubble list ordered by id.
 */
package com.syrozo.hrv.viewmodel

import android.view.View
import android.widget.FrameLayout
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.Brush
import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.syrozo.hrv.R
import com.syrozo.hrv.bean.BaseHealthyBean
import com.syrozo.hrv.bean.Block
import com.syrozo.hrv.bean.BubbleBean
import com.syrozo.hrv.bean.CustomPanelBean
import com.syrozo.hrv.bean.HRVBean
import com.syrozo.hrv.bean.HeartRateVariabilityBean
import com.syrozo.hrv.bean.HomeTouchRankBean
import com.syrozo.hrv.bean.PetsMessageInfoBean
import com.syrozo.hrv.bean.StressType
import com.syrozo.hrv.bean.ThoughtChainBean
import com.syrozo.hrv.bluetoothring.manager.HRVHelper
import com.syrozo.hrv.bluetoothring.manager.HomeTextHelper
import com.syrozo.hrv.bluetoothring.manager.RingManager
import com.syrozo.hrv.bluetoothring.manager.StressHelper
import com.syrozo.hrv.bluetoothring.manager.getHealthIcon
import com.syrozo.hrv.bluetoothring.manager.initCustomPanelData
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.common.isBind
import com.syrozo.hrv.common.isLogin
import com.syrozo.hrv.compose.base.hrvStatusBrush1
import com.syrozo.hrv.compose.base.hrvStatusBrush2
import com.syrozo.hrv.compose.base.hrvStatusBrush3
import com.syrozo.hrv.compose.base.hrvStatusBrush4
import com.syrozo.hrv.compose.base.hrvStatusBrush5
import com.syrozo.hrv.compose.base.hrvStatusBrush6
import com.syrozo.hrv.compose.base.hrvStatusBrush7
import com.syrozo.hrv.compose.base.hrvStatusBrush8
import com.syrozo.hrv.compose.base.mainBackground
import com.syrozo.hrv.compose.screen.hrvReferenceData
import com.syrozo.hrv.compose.screen.measureScreenBloodOxygenItem
import com.syrozo.hrv.compose.screen.measureScreenHeartRateItem
import com.syrozo.hrv.compose.screen.measureScreenHrvItem
import com.syrozo.hrv.compose.view.DialogManager
import com.syrozo.hrv.database.bean.SyroZoHistoryDataBean
import com.syrozo.hrv.database.dao.HistoryDataDao
import com.syrozo.hrv.database.dao.PetsLevelDao
import com.syrozo.hrv.database.dao.SleepDisplayDao
import com.syrozo.hrv.database.dao.SleepNeedDao
import com.syrozo.hrv.network.NetConfig
import com.syrozo.hrv.network.NetworkUtil
import com.syrozo.hrv.network.common_bean.bean.BaseResponse
import com.syrozo.hrv.network.common_bean.callback.RequestCallback
import com.syrozo.hrv.network.common_bean.callback.ResponseCallback
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.syrozo.hrv.utils.ext.calculateAge
import com.syrozo.hrv.utils.ext.generateDateTime
import com.syrozo.hrv.utils.ext.getOffsetDate
import com.syrozo.hrv.utils.ext.toTimestampInSeconds
import com.syrozo.hrv.utils.syrozo.TimeDateUtils
import com.syrozo.hrv.utils.sykUtils.BluAlgorithmUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.roundToLong

/**
 * Every field below is Compose snapshot state or a snapshot list, so composables that read it
 * recompose when a refresh writes it. The m-prefixed health values are recomputed by initHomeData,
 * initHRV and showHRVState on each refresh.
 */
open class HomeViewModel : UploadHealthMetricViewModel() {
    // 首页布局
    val homeContainerId = mutableIntStateOf(View.generateViewId())
    // 睡眠布局
    val sleepContainerId = mutableIntStateOf(View.generateViewId())

    /**
     * Both layouts start as null until a view is set. The container ids above come from
     * View.generateViewId, so each ViewModel instance gets its own generated ids.
     */
    val homeFrameLayout = mutableStateOf<FrameLayout?>(null)
    val sleepFrameLayout = mutableStateOf<FrameLayout?>(null)

    var homeBgBrush by mutableStateOf(mainBackground)
    /**
     * Starts as false and is only changed by code outside this class.
     */
    var isNotificationsGranted by mutableStateOf(false)

    /**
     * Of these flags, only initialHealthyLoaded is written here. refreshAllData sets it to true
     * after its first panel setup, so initHealthData runs from there only once per ViewModel
     * instance.
     */
    var initialHomeLoaded by mutableStateOf(false)
    var initialSleepLoaded by mutableStateOf(false)
    var initialHealthyLoaded by mutableStateOf(false)
    var isBubble by mutableStateOf(false)

    /**
     * The mutable flow stays private and is written only through updateTime(Long). Collectors of
     * the read-only view get the latest value, and a StateFlow does not re-emit a value equal to
     * the current one.
     */
    private val _updateTime = MutableStateFlow<Long>(0L)
    val updateTime: StateFlow<Long> = _updateTime.asStateFlow()

    /**
     * showHRVState replaces this list with a two-element list holding the default file and then
     * the interaction file. Both names follow the pattern type_state_kind_suffix, and the initial
     * pair is what that pattern gives for the default pet in the carefree state.
     */
    var flowerPagList by mutableStateOf(
        listOf(
            //首页默认要两个
            "default_carefree_default_PAG.pag",
            "default_carefree_interaction_PAG.pag"
        )
    )

    var headAlpha by mutableIntStateOf(10)

    /**
     * Set by generateBubble to the first unread bubble. isBubble is true exactly when such a
     * bubble exists.
     */
    var currBubble by mutableStateOf<BubbleBean?>(null)

    var isRefreshing by mutableStateOf(false)

    /**
     * These defaults match what showHRVState writes when the HRV value is 0: the status-5 image,
     * hrvStatusBrush4 and a no-data text.
     */
    var hrvStateType by mutableStateOf("暂无数据")
    var hrvValue by mutableStateOf("")
    var timeDay by mutableStateOf("")
    var newTimeDay by mutableStateOf("")
    var timeHHmm by mutableStateOf("")

    var hrvStateImg by mutableStateOf(R.mipmap.ic_home_status_5)
    var hrvBrush by mutableStateOf<Brush>(hrvStatusBrush4)


    // 首页健康面板数据
    var panelDataList = mutableStateListOf<CustomPanelBean>()

    val blockList = mutableStateListOf<Block>()

    // 首页各个气泡信息
    val bubbleList = mutableStateListOf<BubbleBean>()

    // HRV 折线图数据
    val valsComp1 = mutableStateListOf<Entry>()
    val xLabel = mutableStateListOf<String>()
    val yLabel = mutableStateListOf<String>()

    // 压力图表数据
    val realStressList = mutableStateListOf<BarEntry>()

    // 入睡时间描述
    var sleepTimeDescPair by mutableStateOf(Pair(0L, 0L))

    /**
     * initHomeData recomputes all of these values on every refresh. A value of 0 means there were
     * no valid readings for the day.
     */
    var mHeartRateValue by mutableIntStateOf(0)
    var mHeartRateTime by mutableLongStateOf(0L)
    var mBloodOxygenValue by mutableIntStateOf(0)
    var mStepCount by mutableIntStateOf(0)
    var mStressIndex by mutableIntStateOf(0)
    var mTemperature by mutableFloatStateOf(0f)
    var mCalorie by mutableFloatStateOf(0f)
    var mWalkingSymmetry by mutableFloatStateOf(0f)
    var mSleepTimestamp by mutableLongStateOf(0L)
    var mYesterdaySleepTimestamp by mutableLongStateOf(0L)

    /**
     * The yesterday values are only used to fill yesterdayValue and yesterdayState on the panel
     * cards, as today minus yesterday.
     */
    var mYesterdayHeartRateValue by mutableIntStateOf(0)
    var mYesterdayBloodOxygenValue by mutableIntStateOf(0)
    var mYesterdayStepCount by mutableIntStateOf(0)
    var mYesterdayTemperature by mutableFloatStateOf(0f)
    var mYesterdayCalorie by mutableFloatStateOf(0f)
    var mYesterdayWalkingSymmetry by mutableFloatStateOf(0f)

    var mHeartRateVariabilityState by mutableIntStateOf(0) // 心率变异性状态:1=元力初醒;2=愉悦放松;3=无忧无虑;4=闲庭逸步;5=清明或无数据;6=略有波澜;7=身心疲惫;8=超限提醒
    var mHeartRateVariability by mutableIntStateOf(0)
    /**
     * showHRVState sets these from intervalValues[3] and intervalValues[1]. They are also
     * published through hrvReferenceData.
     */
    var mUpperLimitValue by mutableIntStateOf(0) // 上限阀值
    var mLowerLimitValue by mutableIntStateOf(0) // 下限阀值

    /**
     * initHRV fills these from the gender and age tables. mOverLimitValue is also the cutoff that
     * showHRVState uses to filter readings, and it feeds StressHelper.calculateLastStress in
     * updateStress.
     */
    var mOverLimitValue by mutableIntStateOf(0)  // 超限提醒阀值
    var mFeelFreshValue by mutableIntStateOf(0)  // 愉悦放松阀值
    var mCarefreeContentValue by mutableIntStateOf(0) // 无忧无虑阀值
    var mWalkingLeisurelyCourtyardValue by mutableIntStateOf(0) // 闲庭逸步阀值
    var mClearValue by mutableIntStateOf(0) // 清风明月阀值
    var mSlightlyStrugglingValue by mutableIntStateOf(0) // 略有波澜阀值
    var mExhaustedExhaustedValue by mutableIntStateOf(0) // 身心疲惫阀值

    /**
     * showHRVState fills this with seven bounds. Index 0 to 5 mark the lower edges of the states
     * from exhausted up to awakening, and index 6 is the over-limit value.
     */
    var mHrvIntervalValues = mutableStateListOf<Int>()

    // 语录相关信息
    var currentThoughtChainBean by mutableStateOf(ThoughtChainBean())
    /**
     * Starts at 0 and is not read or written by any method in this class.
     */
    var connectionAttempts by mutableIntStateOf(0)

    // 花语次数
    var strokeNumber by mutableIntStateOf(0)
    /**
     * loadBaseData appends to this list on each successful fetch. It does not clear the list, so
     * repeated calls add to what is already there.
     */
    var mChainList: SnapshotStateList<ThoughtChainBean> = mutableStateListOf()

    // 花语头像列表
    var strockeAvatarList = mutableStateListOf<String>()
    /**
     * petsCurrentLevel comes from petsInfoDto.currentLevel in the home data response, written by
     * loadBaseData.
     */
    var petsCurrentLevel by mutableIntStateOf(0)


    /**
     * Starts at 0 and is not read or written by any method in this class.
     */
    var flowerMessageCount by mutableIntStateOf(0)

    /**
     * -1 means the ring SDK was not connected when this ViewModel was created. refreshAllData only
     * moves the value through 0, then 1, then 2 when it is not -1, so a -1 stays for the lifetime
     * of the instance. statusCloud goes 0 then 1 and is not advanced further here.
     */
    var statusPhone by mutableIntStateOf(if (RingManager.getInstance().isSdkConnected.value) 0 else -1)
    var statusCloud by mutableIntStateOf(0)



    /** [刷新首页数据]
     * 同步数据 同步睡眠 同步戒指数据
     */
    fun refreshAllData() {
        // 获取首页固定性数据和语录
        refreshBaseData()
        // All steps below run in one IO coroutine, in order. The main-thread switch only wraps
        // initHomeData, and the ring sync is started only after the local data and panel setup
        // have finished.
        viewModelScope.launch(Dispatchers.IO) {
            if (statusPhone != -1) {
                statusPhone = 0
            }
            statusCloud = 0
            isRefreshing = true
            withContext(Dispatchers.Main) {
                // On the first refresh, panelDataList may still be empty at this point, because
                // initHealthData fills it a few lines later. In that case the panel loop inside
                // initHomeData has nothing to update.
                initHomeData()
            }
            // The sleep-need records for the device address are removed before they are reloaded.
            // The same check runs again after the ring sync, so sleep data can be requested twice
            // when it is still missing.
            if (!AppData.isInitSleep) {
                //如果这里还没有初始化睡眠（没有睡眠数据），再拉一次睡眠
                SleepNeedDao.removeForAddress()
                initSleepNeed {}
            }
            // 如果还没初始化过健康面板数据，则初始化
            if (!initialHealthyLoaded) {
                initHealthData()
            }
            initialHealthyLoaded = true

            if (statusPhone != -1) {
                statusPhone = 1
            }
            statusCloud = 1
            // The last lambda runs when the ring sync reports completion. It hides the loading
            // dialog, marks the phone status as 2 and starts refreshAllDataTail in a new IO
            // coroutine, so that tail step only sees data after the ring has synced.
            RingManager.getInstance().syncHistoryDataFromRing(
                AppData.deviceType == 1,
                false,
                { _ -> },
                {
                    DialogManager.hideLoading()
                    if (statusPhone != -1) {
                        statusPhone = 2
                    }
                    viewModelScope.launch(Dispatchers.IO) {
                        refreshAllDataTail()
                    }
                    if(!AppData.isInitSleep){
                        //如果这里还没有初始化睡眠（没有睡眠数据），再拉一次睡眠
                        SleepNeedDao.removeForAddress()
                        initSleepNeed{}
                    }
                })
        }
    }

    /**
     * Reads today's window from 00:00:00 to 23:59:59 in epoch seconds and fills the heart rate,
     * HRV, blood oxygen, steps, calories, temperature and walking-symmetry values, then the same
     * values for yesterday. It then rewrites each panel card and ends with initHRV, which depends
     * on mHeartRateTime and mHeartRateVariability set here.
     */
    suspend fun initHomeData() {
        val selectDate = TimeDateUtils.getTodayDate()
        val startOfDay = selectDate.generateDateTime(0, 0).toTimestampInSeconds()
        val endOfDay = selectDate.generateDateTime(23, 59, 59).toTimestampInSeconds()

        HistoryDataDao.queryHeartRateInTime(startTime = startOfDay, endTime = endOfDay).let {
            // Readings of 0 or below are dropped before averaging, and the average is rounded to
            // the nearest integer. For example, rates 60, 0 and 71 give an average of (60 + 71) /
            // 2 = 65.5, which rounds to 66. An empty list gives 0.
            mHeartRateValue = it.filter { it.heartRate > 0 }.let { list ->
                if (list.isEmpty()) {
                    0
                } else {
                    list.map { it.heartRate.toDouble() }.average().roundToInt()
                }
            }
            // The detail item for the measure screen carries the last reading's value and time
            // together with the full list. Unlike the average, this list is not filtered for zero
            // readings.
            val currentBean: BaseHealthyBean = it.lastOrNull()?.let { bean ->
                BaseHealthyBean(bean.heartRate, bean.time, it)
            } ?: BaseHealthyBean(0, 0L, it)
            measureScreenHeartRateItem = currentBean
        }
        // Falls back to the current time when there is no HRV record, so initHRV then shows
        // today's date instead of the dashes.
        mHeartRateTime = HistoryDataDao.queryLastHrvBean()?.time ?: TimeDateUtils.currentTime()
        HistoryDataDao.queryHrvInTime(startTime = startOfDay, endTime = endOfDay).let {
            // When today has no HRV records, the value falls back to the newest HRV in all history
            // up to the end of today. In that case measureScreenHrvItem is left unchanged.
            mHeartRateVariability = if (it.isNotEmpty()) {
                val currentBean = it.lastOrNull()?.let { bean ->
                    BaseHealthyBean(bean.heartRateVariability, bean.time, it)
                } ?: BaseHealthyBean(0, 0L, it)
                measureScreenHrvItem = currentBean
                it.lastOrNull()?.heartRateVariability ?: 0
            } else {
                HistoryDataDao.queryHrvInTime(startTime = 0L, endTime = endOfDay).lastOrNull()?.heartRateVariability ?: 0
            }
        }

        // 计算测量天数
        var measureDays = 0

        // 获取最早睡眠数据时间（先查历史睡眠，否则查YW睡眠）
        val latestSleepTimestamp = HistoryDataDao.queryFirstSleepHistory()?.time ?: SleepDisplayDao.queryFirstYWSleepHistory()?.sleepTime ?: 1735664461L


        // 遍历可能的时间区间
        TimeDateUtils.generateDateListFromTimestampToToday(latestSleepTimestamp).forEach { date ->
            val start = date.generateDateTime(0, 0).toTimestampInSeconds()
            val end = date.generateDateTime(23, 59, 59).toTimestampInSeconds()
            val hrvData = HistoryDataDao.queryHrvInTime(startTime = start, endTime = end)
            if (hrvData.isNotEmpty()) {
                measureDays++
            }
        }

        // 设置测量天数
        com.syrozo.hrv.compose.sheet.measureDays = measureDays

        // Readings of 0 are filtered out before the last-item lookup, so the detail bean here only
        // ever holds positive blood-oxygen readings.
        HistoryDataDao.queryBloodOxygenInTime(startTime = startOfDay, endTime = endOfDay).filter { it.bloodOxygen > 0 }.let { list ->
            mBloodOxygenValue = if (list.isEmpty()) {
                0
            } else {
                list.map { it.bloodOxygen.toDouble() }.average().roundToInt()
            }
            val currentBean = list.lastOrNull()?.let { bean ->
                BaseHealthyBean(bean.bloodOxygen, bean.time, list)
            } ?: BaseHealthyBean(0, 0L, list)
            measureScreenBloodOxygenItem = currentBean
        }

        HistoryDataDao.queryStepCountInTime(startTime = startOfDay, endTime = endOfDay).sumOf { it.stepCount }.let {
            mStepCount = it
        }

        // Calories are estimated from steps at 0.037 per step. For example, 10,000 steps give 370.
        mCalorie = mStepCount * 0.037f

        HistoryDataDao.queryStressIndexData().let {
            mStressIndex = it
        }

        HistoryDataDao.queryTemperatureData().let {
            mTemperature = it
        }
        // Null asymmetry counts as 0 and is then filtered out. Symmetry is 100 minus the mean
        // asymmetry, so an average asymmetry of 8 gives 92. No data stays at 0 instead of becoming
        // 100.
        HistoryDataDao.queryWalkingAsymmetryListInTime(startTime = startOfDay, endTime = endOfDay).map { it.walkingAsymmetry ?: 0.0 }.filter { it > 0 }.let { list ->
            mWalkingSymmetry = if (list.isEmpty()) {
                0.0
            } else {
                list.average()
            }.let {
                if (it == 0.0) {
                    0.0
                } else {
                    100.0 - it
                }
            }.let {
                it.toFloat()
            }
        }


        //查询睡眠数据
        val todaySleep = RingManager.getInstance().getSleepData(TimeDateUtils.getTodayDate(), 18)
        mSleepTimestamp = todaySleep?.allLongSleepTimestamp ?: 0L
        // Yesterday's step and temperature windows come from these TimeDateUtils conversions.
        // Heart rate, blood oxygen and symmetry use the generateDateTime bounds built just below.
        val yesterdayStart = TimeDateUtils.getTimestampToDate(TimeDateUtils.getDateToTimestampZeroPoint(TimeDateUtils.getCurrentTimeBeforeDate()))
        val yesterdayEnd = TimeDateUtils.getTimestampToDate(TimeDateUtils.getDateToTimestampLateNight(TimeDateUtils.getCurrentTimeBeforeDate()))
        val yesterdayDate = TimeDateUtils.getTodayDate().getOffsetDate(-1)
        val yesterdayStartOfDay = yesterdayDate.generateDateTime(0, 0, 0).toTimestampInSeconds()
        val yesterdayEndOfDay = yesterdayDate.generateDateTime(23, 59, 59).toTimestampInSeconds()
        HistoryDataDao.queryHeartRateInTime(startTime = yesterdayStartOfDay, endTime = yesterdayEndOfDay).let {
            mYesterdayHeartRateValue = it.filter { it.heartRate > 0 }.let { list ->
                if (list.isEmpty()) {
                    0
                } else {
                    list.map { it.heartRate.toDouble() }.average().roundToInt()
                }
            }
        }
        HistoryDataDao.queryBloodOxygenInTime(startTime = yesterdayStartOfDay, endTime = yesterdayEndOfDay).let {
            mYesterdayBloodOxygenValue = it.filter { it.bloodOxygen > 0 }.let { list ->
                if (list.isEmpty()) {
                    0
                } else {
                    list.map { it.bloodOxygen.toDouble() }.average().roundToInt()
                }
            }
        }

        HistoryDataDao.queryStepCountInTime(startTime = yesterdayStart, endTime = yesterdayEnd).sumOf { it.stepCount }.let {
            mYesterdayStepCount = it
        }

        mYesterdayCalorie = mYesterdayStepCount * 0.037f

        HistoryDataDao.queryYesterdayTemperatureData(startTime = yesterdayStart, endTime = yesterdayEnd).let {
            mYesterdayTemperature = it
        }
        HistoryDataDao.queryWalkingAsymmetryListInTime(startTime = yesterdayStartOfDay, endTime = yesterdayEndOfDay).map { it.walkingAsymmetry ?: 0.0 }.filter { it > 0 }.let { list ->
            mYesterdayWalkingSymmetry = if (list.isEmpty()) {
                0.0
            } else {
                list.average()
            }.let {
                if (it == 0.0) {
                    0.0
                } else {
                    100.0 - it
                }
            }.let {
                it.toFloat()
            }
        }

        val yesterdaySleep = RingManager.getInstance().getSleepData(TimeDateUtils.getTodayDate().getOffsetDate(-1), 18)
        mYesterdaySleepTimestamp = yesterdaySleep?.allLongSleepTimestamp ?: 0L

        // Each card is copied, updated and written back to its own index. Replacing the element is
        // what the snapshot list records as a change, so the panel recomposes. Type ids without a
        // branch keep their values and only get a fresh icon.
        panelDataList.forEachIndexed { index, bean ->
            val newBean = bean.copy()
            when (newBean.typeId) {
                1 -> {
                    // 血氧数据
                    newBean.dataValue = mBloodOxygenValue.toLong()
                    // yesterdayValue holds today minus yesterday, and yesterdayState is 1 for
                    // higher, 2 for lower and 0 for equal. For example, 97 today and 95 yesterday
                    // give a difference of 2 and a state of 1.
                    newBean.yesterdayValue = (mBloodOxygenValue - mYesterdayBloodOxygenValue).toLong()
                    newBean.yesterdayState = when {
                        mBloodOxygenValue > mYesterdayBloodOxygenValue -> 1
                        mBloodOxygenValue < mYesterdayBloodOxygenValue -> 2
                        else -> 0
                    }
                    // A level of 95–97 maps to 0, 98 maps to 1 and 99 or above maps to 2. Anything
                    // below 95, including 0 for no data, maps to -1.
                    newBean.stateType = when (mBloodOxygenValue) {
                        in 95..97 -> 0
                        in 98..98 -> 1
                        in 99..Int.MAX_VALUE -> 2
                        else -> -1
                    }
                }

                2 -> {
                    newBean.dataValue = mHeartRateValue.toLong()
                    newBean.yesterdayValue = (mHeartRateValue - mYesterdayHeartRateValue).toLong()
                    newBean.yesterdayState = when {
                        mHeartRateValue > mYesterdayHeartRateValue -> 1
                        mHeartRateValue < mYesterdayHeartRateValue -> 2
                        else -> 0
                    }
                    // Ranges are matched in the order written. For example, 85 bpm gives 2, 110
                    // bpm gives 1, and anything below 60 or above 120 gives -1.
                    newBean.stateType = when (mHeartRateValue) {
                        in 60..79 -> 0
                        in 80..99 -> 2
                        in 100..120 -> 1
                        else -> -1
                    }
                }

                3 -> {
                    // The sleep card stores yesterday's raw total rather than a difference, unlike
                    // the other cards. Its stateType is not changed.
                    newBean.dataValue = mSleepTimestamp
                    newBean.yesterdayValue = mYesterdaySleepTimestamp
                    newBean.yesterdayState = when {
                        mSleepTimestamp == mYesterdaySleepTimestamp -> 0
                        mSleepTimestamp > mYesterdaySleepTimestamp -> 1
                        else -> 2
                    }

                }

                4 -> {
                    newBean.dataValue = mStepCount.toLong()
                    newBean.yesterdayValue = (mStepCount - mYesterdayStepCount).toLong()
                    newBean.yesterdayState = when {
                        mStepCount > mYesterdayStepCount -> 1
                        mStepCount < mYesterdayStepCount -> 2
                        else -> 0
                    }
                    // Branches are tried in order, so the first matching range wins. For example,
                    // 1,200 steps gives 0, 2,000 gives 1, 4,000 gives 2 and 300 gives -1.
                    newBean.stateType = when {
                        mStepCount in (500..1500) -> 0
                        mStepCount in (1501..3000) -> 1
                        mStepCount in (1000..Int.MAX_VALUE) -> 2
                        else -> -1
                    }
                }

                5 -> {
                    // The whole-number value is rounded for display, while the Float fields keep
                    // the fraction. For example, 370.4 is shown as 370.
                    newBean.dataValue = mCalorie.roundToLong()
                    newBean.dataValueFloat = mCalorie
                    newBean.yesterdayValue = (mCalorie - mYesterdayCalorie).roundToLong()
                    newBean.yesterdayValueFloat = mCalorie - mYesterdayCalorie
                    newBean.yesterdayState = when {
                        mCalorie > mYesterdayCalorie -> 1
                        mCalorie < mYesterdayCalorie -> 2
                        else -> 0
                    }

                    newBean.stateType = when {
                        mCalorie in (200f..500f) -> 0
                        mCalorie in (501f..999f) -> 1
                        mCalorie in (1000f..Float.MAX_VALUE) -> 2
                        else -> -1
                    }
                }

                7 -> {
                    // dataValue truncates the temperature, for example 36.7 becomes 36, while
                    // dataValueFloat keeps 36.7. yesterdayValue is not set for this card.
                    newBean.dataValue = mTemperature.toLong()
                    newBean.dataValueFloat = mTemperature
                    //体温 今日减去昨日
                    newBean.yesterdayValueFloat = mTemperature - mYesterdayTemperature
                    newBean.yesterdayState = when {
                        mTemperature > mYesterdayTemperature -> 1
                        mTemperature < mYesterdayTemperature -> 2
                        else -> 0
                    }
                    // Each range is closed at both ends, so a value that falls between two ranges
                    // gets -1, as do values below 35.8 or above 36.9.
                    newBean.stateType = when {
                        mTemperature in (35.8f..35.99f) -> 0
                        mTemperature in (36.0f..36.49f) -> 1
                        mTemperature in (36.5f..36.9f) -> 2
                        else -> -1
                    }
                }

                9 -> {
                    newBean.dataValue = mWalkingSymmetry.roundToLong()
                    newBean.dataValueFloat = mWalkingSymmetry
                    newBean.yesterdayValue = (mWalkingSymmetry - mYesterdayWalkingSymmetry).roundToLong()
                    newBean.yesterdayValueFloat = mWalkingSymmetry - mYesterdayWalkingSymmetry
                    newBean.yesterdayState = when {
                        mWalkingSymmetry > mYesterdayWalkingSymmetry -> 1
                        mWalkingSymmetry < mYesterdayWalkingSymmetry -> 2
                        else -> 0
                    }
                    // Symmetry from 80 to 90 gives 0, from 91 to 95 gives 1 and 96 or above gives
                    // 2. Values between those ranges, such as 90.5, and the no-data value 0 give
                    // -1.
                    newBean.stateType = when {
                        mWalkingSymmetry in (80f..90f) -> 0
                        mWalkingSymmetry in (91f..95f) -> 1
                        mWalkingSymmetry in (96f..Float.MAX_VALUE) -> 2
                        else -> -1
                    }

                }
            }
            newBean.iconType = getHealthIcon(bean.typeId)
            //把数据更新下
            panelDataList[index] = newBean
        }


        // initHRV runs last because it reads mHeartRateTime and mHeartRateVariability, which were
        // set above.
        initHRV()
    }

    /**
     * Builds the stress bar chart for today. Stress is recalculated from heart rate and HRV rows
     * and stored back, gaps are padded with zero points every 6 minutes up to the end of the
     * current time phase, and each point is then turned into a percentage bar whose data field is
     * its timestamp.
     */
    suspend fun updateStress() {
        val selectDate = TimeDateUtils.getTodayDate()
        // minHrv and maxHrv are the user's HRV reference range for today. list holds the ranges
        // that getHRVStatusAndRange uses for HRV-type points further down.
        val (minHrv, maxHrv, list) = HRVHelper.referenceRangeHRV(selectDate)
        val minStress = minHrv.toInt()
        val maxStress = maxHrv.toInt()

        // 获取睡眠数据
        val sleepBeanForSyroZo = RingManager.getInstance().getSleepData(selectDate, 18)
        val startOfDay = selectDate.generateDateTime(0, 0).toTimestampInSeconds()
        sleepBeanForSyroZo?.let {
            sleepTimeDescPair = Pair(sleepBeanForSyroZo.startTime, sleepBeanForSyroZo.allSleepTimestamp)
        }
        val startOfSleepTime = sleepBeanForSyroZo?.startTime ?: 0L

        // 入睡时间不在当天零点之前时，从零点开始统计
        val startTime = if (startOfSleepTime in 1L..<startOfDay) {
            startOfSleepTime
        } else {
            startOfDay
        }

        // Stress is recalculated from heart rate and HRV rows since startTime and written back to
        // the database. The short delay comes before the stored stress rows are read back.
        val stressList = HistoryDataDao.queryHRorHRVInTime(startTime, TimeDateUtils.currentTime())
        val calculatedStressList = StressHelper.calculateStressDataList(stressList)
        HistoryDataDao.updateList(calculatedStressList)
        delay(100)

        val existingStressData = HistoryDataDao.queryStressInTime(startTime, TimeDateUtils.currentTime()).toMutableList()
        // A zero-stress point is added at startTime when none exists, so the chart starts at the
        // window start. It goes to index 0, but the list is sorted by time later anyway.
        if (existingStressData.none { it.time == startTime }) {
            val newBean = SyroZoHistoryDataBean(
                id = 0L,
                time = startTime,
                userId = AppData.userId,
                mac = AppData.deviceAddress,
                stressType = StressType.HEART_RATE.type,
                stress = 0.0
            )
            newBean.uniqueKey = newBean.generateUniqueKey()
            existingStressData.add(0, newBean)
        }

        val timePhase = TimeDateUtils.getTimePhase(System.currentTimeMillis() / 1000)
        // The chart is padded up to 06:00, 12:00, 18:00 or 23:59:59, depending on the phase of the
        // current time. Any other phase gives 0, so no padding points are added.
        val endOfSleepTime = when (timePhase) {
            1 -> selectDate.generateDateTime(6, 0).toTimestampInSeconds()
            2 -> selectDate.generateDateTime(12, 0).toTimestampInSeconds()
            3 -> selectDate.generateDateTime(18, 0).toTimestampInSeconds()
            4 -> selectDate.generateDateTime(23, 59, 59).toTimestampInSeconds()
            else -> 0L
        }

        // 每 6 分钟补一个空数据点
        var currentTimestamp = startTime
        while (currentTimestamp < endOfSleepTime) {
            if (existingStressData.none { it.time == currentTimestamp }) {
                val newBean = SyroZoHistoryDataBean(
                    id = 0L,
                    time = currentTimestamp,
                    userId = AppData.userId,
                    mac = AppData.deviceAddress,
                    stressType = StressType.HEART_RATE.type,
                    stress = 0.0
                )
                newBean.uniqueKey = newBean.generateUniqueKey()
                existingStressData.add(newBean)
            }
            // 360 seconds is 6 minutes. Padding only fills timestamps that match this grid
            // exactly, so existing rows that fall between grid points stay and are merged in by
            // the sort.
            currentTimestamp += 360
        }

        val finalDataList = existingStressData.sortedBy { it.time }.mapIndexed { i, bean ->
            val stressValue = if (bean.stressType != StressType.HRV.type) {
                // For non-HRV points, the nearest HRV reading within 30 minutes either side
                // adjusts the stress. With a reference range of 20 to 60, the average is 40; an
                // HRV of 30 gives a ratio of (40 − 30) / 40 = 0.25, so the stress rises by 0.125,
                // capped at 1.0.
                val tempData = HistoryDataDao.queryHrvInTime(bean.time - 1800, bean.time + 1800)
                val average = (minStress + maxStress) / 2.0
                val stress = bean.stress ?: 0.0

                // 找到最接近当前时间的数据点
                tempData.minByOrNull { abs(it.time - bean.time) }?.takeIf { it.heartRateVariability > 0 }?.let {
                    if (it.heartRateVariability < average) {
                        val reductionRatio = (average - it.heartRateVariability) / average
                        val adjustedStress = stress + reductionRatio * 0.5
                        adjustedStress.coerceAtMost(1.0)
                    } else {
                        // At or above the average, StressHelper decides the value. A result of
                        // exactly 0.0 falls back to the stored stress.
                        val lastStress =
                            StressHelper.calculateLastStress(bean.stress ?: 0.0, it.heartRateVariability.toDouble(), average, mOverLimitValue.toDouble())
                        if (lastStress == 0.0) {
                            (bean.stress ?: 0.0).coerceAtMost(1.0)
                        } else {
                            lastStress.coerceAtMost(1.0)
                        }
                    }
                } ?: (bean.stress ?: 0.0).coerceAtMost(1.0)
            } else {
                // HRV类型时使用动态正常值范围
                val value = bean.stress ?: 0.0
                // HRV-type points map the value to a status and its range. The mapped status plus
                // the position inside the range, divided by 7, is then inverted, so a higher HRV
                // status gives a lower stress. The result is capped at 1.0 but has no lower bound
                // here.
                val (status, range) = HRVHelper.getHRVStatusAndRange(value.roundToInt(), list.toMutableList())
                ((HRVHelper.mapHrvStatus(status) + ((value - range.first) / (range.second - range.first))) / 7.0).let {
                    1 - it
                }.coerceAtMost(1.0)
            }

            // Bars are indexed 0, 1, 2 in time order and scaled to a percentage. For example, a
            // stress of 0.42 becomes 42.
            BarEntry(i.toFloat(), (stressValue * 100).toFloat()).apply {
                data = bean.time
            }
        }

        delay(200)
        withContext(Dispatchers.Main) {
            realStressList.clear()
            realStressList.addAll(finalDataList)
        }
    }


    /**
     * Formats the latest HRV time and value for display, counts how many of the previous seven
     * days have non-zero HRV, and picks the threshold table by gender and age. It then delegates
     * the state and interval work to showHRVState.
     */
    suspend fun initHRV() {
        timeDay = if (mHeartRateTime != 0L) TimeDateUtils.getYearMonthWorkTime(mHeartRateTime) else "-- --"
        timeHHmm = if (mHeartRateTime != 0L) TimeDateUtils.getTimestampToTimeString(
            mHeartRateTime
        ) else "--:--"
        hrvValue = if (mHeartRateVariability != 0) mHeartRateVariability.toString() else "--"
        newTimeDay = if (mHeartRateTime != 0L) TimeDateUtils.getYearMonthWorkDetailTime(mHeartRateTime) else "-- --"

        // 获取近八天数据
        val todayHrvEnergys =
            HistoryDataDao.queryLast8DaysData().map { bean -> HRVBean(bean.time, bean.heartRateVariability) }
                .toMutableList()
        //先获取这七天日期列表
        val dayOneListData: MutableList<HRVBean> = mutableListOf()
        val dayTwoListData: MutableList<HRVBean> = mutableListOf()
        val dayThreeListData: MutableList<HRVBean> = mutableListOf()
        val dayFourListData: MutableList<HRVBean> = mutableListOf()
        val dayFiveListData: MutableList<HRVBean> = mutableListOf()
        val daySixListData: MutableList<HRVBean> = mutableListOf()
        val daySevenListData: MutableList<HRVBean> = mutableListOf()

        // Each value steps one day back from now, so these are the seven days before today.
        // Today's readings are not counted. Record times are in seconds and are multiplied by 1000
        // before the same-day check.
        val dayOneProject = TimeDateUtils.getPreviousDayTimestamp(System.currentTimeMillis())
        val dayTwoProject = TimeDateUtils.getPreviousDayTimestamp(dayOneProject)
        val dayThreeProject = TimeDateUtils.getPreviousDayTimestamp(dayTwoProject)
        val dayFourProject = TimeDateUtils.getPreviousDayTimestamp(dayThreeProject)
        val dayFiveProject = TimeDateUtils.getPreviousDayTimestamp(dayFourProject)
        val daySixProject = TimeDateUtils.getPreviousDayTimestamp(dayFiveProject)
        val daySevenProject = TimeDateUtils.getPreviousDayTimestamp(daySixProject)
        // 去掉无效的 0 值
        todayHrvEnergys.removeIf { it.hrvValue == 0 }
        todayHrvEnergys.forEach {
            if (TimeDateUtils.areOnSameDay(dayOneProject, it.time * 1000)) {
                dayOneListData.add(it)
            }
            if (TimeDateUtils.areOnSameDay(dayTwoProject, it.time * 1000)) {
                dayTwoListData.add(it)
            }
            if (TimeDateUtils.areOnSameDay(dayThreeProject, it.time * 1000)) {
                dayThreeListData.add(it)
            }
            if (TimeDateUtils.areOnSameDay(dayFourProject, it.time * 1000)) {
                dayFourListData.add(it)
            }
            if (TimeDateUtils.areOnSameDay(dayFiveProject, it.time * 1000)) {
                dayFiveListData.add(it)
            }
            if (TimeDateUtils.areOnSameDay(daySixProject, it.time * 1000)) {
                daySixListData.add(it)
            }
            if (TimeDateUtils.areOnSameDay(daySevenProject, it.time * 1000)) {
                daySevenListData.add(it)
            }
        }

        val filterDays = listOf(
            dayOneListData,
            dayTwoListData,
            dayThreeListData,
            dayFourListData,
            dayFiveListData,
            daySixListData,
            daySevenListData
        )
        val daysWithData = filterDays.count { it.isNotEmpty() }
        // With fewer than four days that have data, showHRVState uses the fixed profile thresholds
        // instead of bounds learned from the user's own data. This flag also lowers the over-limit
        // value by 1 in every table.
        val hasFewerThanFourDays: Boolean = daysWithData < 4


        // 性别 0、1 按男性计算，2 为女性
        val gender = AppData.userBaseInfo?.gender ?: 1
        // A gender outside 0, 1 and 2 matches neither branch, so the thresholds keep their values
        // from the previous run, which start at 0. An age below 0 likewise matches no range.
        val age = AppData.userBaseInfo?.birthdate.calculateAge(30)


        // 按性别和年龄计算 HRV 状态范围区间阀值 ms级别
        if (gender == 1 || gender == 0) {
            //男
            when (age) {
                in 0..<30 -> {
                    //每个具体状态范围值
                    mOverLimitValue = if (hasFewerThanFourDays) 178 else 179
                    mFeelFreshValue = 120
                    mCarefreeContentValue = 65
                    mWalkingLeisurelyCourtyardValue = 44
                    mClearValue = 33
                    mSlightlyStrugglingValue = 23
                    mExhaustedExhaustedValue = 9
                }

                in 30..<40 -> {
                    mOverLimitValue = if (hasFewerThanFourDays) 164 else 165
                    mFeelFreshValue = 110
                    mCarefreeContentValue = 63
                    mWalkingLeisurelyCourtyardValue = 42
                    mClearValue = 31
                    mSlightlyStrugglingValue = 21
                    mExhaustedExhaustedValue = 8
                }

                in 40..<50 -> {
                    mOverLimitValue = if (hasFewerThanFourDays) 141 else 142
                    mFeelFreshValue = 100
                    mCarefreeContentValue = 61
                    mWalkingLeisurelyCourtyardValue = 40
                    mClearValue = 29
                    mSlightlyStrugglingValue = 19
                    mExhaustedExhaustedValue = 7
                }

                in 50..Int.MAX_VALUE -> {
                    mOverLimitValue = if (hasFewerThanFourDays) 136 else 137
                    mFeelFreshValue = 90
                    mCarefreeContentValue = 59
                    mWalkingLeisurelyCourtyardValue = 38
                    mClearValue = 27
                    mSlightlyStrugglingValue = 17
                    mExhaustedExhaustedValue = 6
                }
            }
        } else if (gender == 2) {
            //女
            when (age) {
                in 0..<30 -> {
                    //每个具体状态范围值
                    mOverLimitValue = if (hasFewerThanFourDays) 168 else 169
                    mFeelFreshValue = 120
                    mCarefreeContentValue = 65
                    mWalkingLeisurelyCourtyardValue = 44
                    mClearValue = 33
                    mSlightlyStrugglingValue = 23
                    mExhaustedExhaustedValue = 9
                }

                in 30..<40 -> {
                    mOverLimitValue = if (hasFewerThanFourDays) 149 else 150

                    mFeelFreshValue = 110
                    mCarefreeContentValue = 63
                    mWalkingLeisurelyCourtyardValue = 42
                    mClearValue = 31
                    mSlightlyStrugglingValue = 21
                    mExhaustedExhaustedValue = 8
                }

                in 40..<50 -> {
                    mOverLimitValue = if (hasFewerThanFourDays) 140 else 141

                    mFeelFreshValue = 100
                    mCarefreeContentValue = 61
                    mWalkingLeisurelyCourtyardValue = 40
                    mClearValue = 29
                    mSlightlyStrugglingValue = 19
                    mExhaustedExhaustedValue = 7
                }

                in 50..Int.MAX_VALUE -> {
                    mOverLimitValue = if (hasFewerThanFourDays) 133 else 134
                    mFeelFreshValue = 90
                    mCarefreeContentValue = 59
                    mWalkingLeisurelyCourtyardValue = 38
                    mClearValue = 27
                    mSlightlyStrugglingValue = 17
                    mExhaustedExhaustedValue = 6
                }
            }
        }

        // 更新hrv状态
        showHRVState(todayHrvEnergys, mOverLimitValue, hasFewerThanFourDays)

    }

    /**
     * Returns early, leaving all earlier state unchanged, when there are no readings or none below
     * threshold. Otherwise it derives seven interval bounds from hourly HRV averages, publishes
     * them, redraws the line chart, classifies mHeartRateVariability and picks the flower files.
     */
    suspend fun showHRVState(
        mHRVVariabilityList: List<HRVBean>,
        threshold: Int,
        hasFewerThanFourDays: Boolean
    ) {
        if (mHRVVariabilityList.isEmpty()) return
        // Readings at or above the over-limit threshold are left out, so they do not affect the
        // minimum, the maximum or the percentile bands.
        val hrvVariabilityList = mHRVVariabilityList.filter {
            it.hrvValue < threshold
        }
        if (hrvVariabilityList.isEmpty()) return
        val listData = hrvVariabilityList.toList()
        val sortList = hrvVariabilityList.sortedBy { it.hrvValue }
        //获取最低和最高的HRV数据
        val minAndMaxHrvData = listOf(sortList.firstOrNull(), sortList.last())
        val minHrvValue = minAndMaxHrvData.first()?.hrvValue ?: 0
        val maxHrvValue = minAndMaxHrvData.last()?.hrvValue ?: 0

        // Groups by day and then flattens the groups. The map keeps insertion order, so the
        // flattened list has the same readings as the filtered list, grouped by day.
        val map = mutableMapOf<Calendar, MutableList<HRVBean>>()
        listData.forEach { item ->
            val operateDate = TimeDateUtils.extractDateFromTimestamp(item.time)
            map.getOrPut(operateDate) { mutableListOf() }.add(item)
        }
        var newList = mutableListOf<HRVBean>()
        map.forEach { entry ->
            newList.addAll(entry.value)
        }

        // One average is computed per hour key. For example, readings of 30 and 40 in the same
        // hour give a single value of 35.0 for that hour.
        val hourMap = mutableMapOf<Calendar, MutableList<HRVBean>>()
        newList.forEach { item ->
            val operateHour = TimeDateUtils.extractHourFromTimestamp(item.time)
            hourMap.getOrPut(operateHour) { mutableListOf() }.add(item)
        }
        val hourAvgHrvlist: MutableList<Double> = mutableListOf()
        if (hourMap.isNotEmpty()) {
            hourMap.forEach { e ->
                hourAvgHrvlist.add(e.value.map { it.hrvValue }.average())
            }
        }
        // 使用 KNN 密度估计算法 提取高频率(低、中、高三种值)
        val data = hourAvgHrvlist.map { it.toInt() }
        val list = hourAvgHrvlist
        // k is 3 when there are more than three hourly averages, and 2 otherwise.
        val k = if (list.size > 3) {
            3
        } else {
            2
        }
        val results = BluAlgorithmUtils.knnDensityEstimation(list, k)
        val n = results.keys.toList()
        val modeInRange: (Int, Int) -> Map<Int, Int> = { min, max ->
            (min..max).associateWith { value -> data.count { it == value } }
        }
        // The density-estimate keys set the value range that is counted. An empty key set throws
        // IllegalArgumentException, which ends this method before any state is written.
        val frequencies = modeInRange(
            n.minOrNull()?.toInt() ?: (throw IllegalArgumentException("Data list is empty")),
            n.maxOrNull()?.toInt() ?: (throw IllegalArgumentException("Data list is empty"))
        )
        val totalCount = data.size
        // Each integer hourly average in the range gets its share of all hourly averages. For
        // example, 2 out of 8 gives 0.25.
        val probabilities = frequencies.mapValues { (_, freq) -> freq.toDouble() / totalCount }
        var sorData = hourAvgHrvlist.sorted()
        val percentiles = listOf(15.0, 25.0, 40.0, 50.0, 65.0, 75.0, 85.0, 95.0)
        val lowPercents = doubleArrayOf(
            BluAlgorithmUtils.calculatePercentile(sorData, 15.0),
            BluAlgorithmUtils.calculatePercentile(sorData, 25.0)
        )
        // The bounds are the truncated 15th and 25th percentiles. If no key matches, the mode is 0.
        // The middle, high and out-of-bounds bands below follow the same pattern.
        var low_percentL = lowPercents[0].toInt()
        var low_percentH = lowPercents[1].toInt()
        var low_probabilities = probabilities.filter {
            it.key in low_percentL..low_percentH
        } // 筛选区间内的一组值

        var low_mode =
            low_probabilities.minByOrNull { it.value }?.key ?: 0 // 从中找出最小概率对应的值，为空时默认0
        val middlePercents = doubleArrayOf(
            BluAlgorithmUtils.calculatePercentile(sorData, 40.0),
            BluAlgorithmUtils.calculatePercentile(sorData, 50.0)
        )
        var middle_percentL = middlePercents[0].toInt()
        var middle_percentH = middlePercents[1].toInt()
        var middle_probabilities = probabilities.filter {
            it.key in middle_percentL..middle_percentH
        }
        var middle_mode = middle_probabilities.minByOrNull { it.value }?.key ?: 0
        val highPercents = doubleArrayOf(
            BluAlgorithmUtils.calculatePercentile(sorData, 65.0),
            BluAlgorithmUtils.calculatePercentile(sorData, 75.0)
        )
        var high_percentL = highPercents[0].toInt()
        var high_percentH = highPercents[1].toInt()
        var high_probabilities = probabilities.filter {
            it.key in high_percentL..high_percentH
        }
        var high_mode = high_probabilities.minByOrNull { it.value }?.key ?: 0

        val outOfBoundsPercents = doubleArrayOf(
            BluAlgorithmUtils.calculatePercentile(sorData, 85.0),
            BluAlgorithmUtils.calculatePercentile(sorData, 95.0)
        )
        var outOfBoundsPercentL = outOfBoundsPercents[0].toInt()
        var outOfBoundsPercentH = outOfBoundsPercents[1].toInt()
        var outOfBounds_probabilities = probabilities.filter {
            it.key in outOfBoundsPercentL..outOfBoundsPercentH
        }
        var outOfBounds_mode = outOfBounds_probabilities.minByOrNull { it.value }?.key ?: 0

        // 最终计算结果：每个阀值状态范围区间
        val intervalValues = arrayListOf(
            if (hasFewerThanFourDays) mExhaustedExhaustedValue else minHrvValue,
            if (hasFewerThanFourDays) mSlightlyStrugglingValue else low_mode,
            if (hasFewerThanFourDays) mClearValue else middle_mode,
            if (hasFewerThanFourDays) mWalkingLeisurelyCourtyardValue else high_mode,
            if (hasFewerThanFourDays) mCarefreeContentValue else outOfBounds_mode,
            if (hasFewerThanFourDays) mFeelFreshValue else maxHrvValue,
            mOverLimitValue
        )

        // 赋值给全局变量提供给别的地方使用
        mHrvIntervalValues.clear()
        mHrvIntervalValues.addAll(intervalValues)
        mUpperLimitValue = intervalValues[3]
        mLowerLimitValue = intervalValues[1]
        // The chart update also sets mHeartRateVariability to the newest HRV in all history. It
        // runs before the classification below, so the state reflects that latest value.
        updateHrvLineChart()

        // Published as upper limit, lower limit and all seven bounds.
        hrvReferenceData = Triple(mUpperLimitValue, mLowerLimitValue, intervalValues)

        // 根据hrv分区值判断状态
        val enabledPet = PetsLevelDao.getEnablePets(AppData.userCenterInfo?.memberInfo?.uid.toString())
        val flowerTypeName = enabledPet?.type ?: "default"
        // The built-in default pet uses PAG animation files, while any other pet type uses PNG
        // images.
        val stateSuffix = if (enabledPet?.type.isNullOrEmpty() || enabledPet?.type == "default") {
            "PAG" to "pag"
        } else {
            "PNG" to "png"
        }
        val state = if(mHeartRateVariability==0){
            hrvStateType = StringUtils.getString(R.string.txt_not_data)
            hrvStateImg = R.mipmap.ic_home_status_5
            hrvBrush = hrvStatusBrush4
            mHeartRateVariabilityState = 5
            "relaxed_and_calm"
        }else{
            var keyPet = "carefree"
            val rangeSize = intervalValues.size-1
            // The conditions do not depend on i, so the first pass decides every case except the
            // last branch. With the bounds [9, 23, 33, 44, 65, 120, 179], an HRV of 50 lies in
            // [44, 65) and gives state 3, carefree.
            for (i in 0..rangeSize){
                if (mHeartRateVariability < intervalValues[0]) {
                    hrvStateImg = R.mipmap.ic_home_statu_2
                    hrvStateType = StringUtils.getString(R.string.txt_exhausted_exhausted) // 身心疲惫
                    hrvBrush = hrvStatusBrush2
                    mHeartRateVariabilityState = 7
                    keyPet = "exhausted"
                    break
                } else if (mHeartRateVariability >= intervalValues[0] && mHeartRateVariability < intervalValues[1]) {
                    hrvStateImg = R.mipmap.ic_home_status_3
                    hrvStateType = StringUtils.getString(R.string.txt_slightly_struggling) // 略有波澜
                    hrvBrush = hrvStatusBrush3
                    mHeartRateVariabilityState = 6
                    keyPet = "slightly_strenuous"
                    break
                } else if (mHeartRateVariability >= intervalValues[1] && mHeartRateVariability < intervalValues[2]) {
                    hrvStateImg = R.mipmap.ic_home_status_4
                    hrvStateType = StringUtils.getString(R.string.txt_clear) // 清明
                    hrvBrush = hrvStatusBrush4
                    mHeartRateVariabilityState = 5
                    keyPet = "relaxed_and_calm"
                    break
                } else if (mHeartRateVariability >= intervalValues[2] && mHeartRateVariability < intervalValues[3]) {
                    hrvStateImg = R.mipmap.ic_home_status_5
                    hrvStateType = StringUtils.getString(R.string.txt_Walking_leisurely_courtyard) // 闲庭逸步
                    hrvBrush = hrvStatusBrush5
                    mHeartRateVariabilityState = 4
                    keyPet = "leisurely_stroll"
                    break
                } else if (mHeartRateVariability >= intervalValues[3] && mHeartRateVariability < intervalValues[4]) {
                    hrvStateImg = R.mipmap.ic_home_status_6
                    hrvStateType = StringUtils.getString(R.string.txt_carefree_content) // 无忧无虑
                    hrvBrush = hrvStatusBrush6
                    mHeartRateVariabilityState = 3
                    keyPet = "carefree"
                    break
                } else if (mHeartRateVariability >= intervalValues[4] && mHeartRateVariability < intervalValues[5]) {
                    hrvStateImg = R.mipmap.ic_home_status_7
                    hrvStateType = StringUtils.getString(R.string.txt_feel_fresh) // 愉悦放松
                    hrvBrush = hrvStatusBrush7
                    mHeartRateVariabilityState = 2
                    keyPet = "joyful_and_relaxed"
                    break
                } else if (mHeartRateVariability >= intervalValues[5] && mHeartRateVariability < threshold) {
                    hrvStateImg = R.mipmap.ic_home_status_8
                    hrvStateType = StringUtils.getString(R.string.txt_yuanli_awakening) // 元力初醒
                    hrvBrush = hrvStatusBrush8
                    mHeartRateVariabilityState = 1
                    keyPet = "force_awakening"
                    break
                } else {
                    // This branch is reached when none of the ranges above match, which includes
                    // an HRV at or above threshold. The loop keeps going until the last index and
                    // then sets the key to over_limit_warning.
                    hrvStateImg = R.mipmap.ic_home_status_8
                    // State 8, its text and its brush are set when HRV is at or above the
                    // threshold.
                    if (mHeartRateVariability >= threshold) {
                        hrvStateType = StringUtils.getString(R.string.txt_exceeding_limit_prompt) // 超限提醒
                        hrvBrush = hrvStatusBrush1
                        mHeartRateVariabilityState = 8
                    }
                    if(i != rangeSize){
                        continue
                    }
                    keyPet = "over_limit_warning"
                    break
                }
            }
            keyPet
        }
        // For the default pet in the carefree state, this gives default_carefree_default_PAG.pag,
        // which matches the initial flowerPagList.
        val defaultPicFileName = "${flowerTypeName}_${state}_default_${stateSuffix.first}.${stateSuffix.second}"
        val interactionPicFileName = "${flowerTypeName}_${state}_interaction_${stateSuffix.first}.${stateSuffix.second}"

        // The pet's local directory is used only when it is set and the pet id is above 2.
        // Otherwise the bare file name is used.
        val defaultFile = if (!enabledPet?.localeFileDirPath.isNullOrEmpty() && (enabledPet?.id ?: 0L) > 2L) {
            "${enabledPet?.localeFileDirPath}/$defaultPicFileName"
        } else {
            defaultPicFileName
        }
        val interactionFile = if (!enabledPet?.localeFileDirPath.isNullOrEmpty() && (enabledPet?.id ?: 0L) > 2L) {
            "${enabledPet?.localeFileDirPath}/$interactionPicFileName"
        } else {
            interactionPicFileName
        }
        flowerPagList = listOf(defaultFile, interactionFile)
        LogUtils.i("sync 文件名 default =${defaultPicFileName}  interaction=${interactionPicFileName}")
    }


    /**
     * Loads the last five HRV records from all history up to the end of today, sets
     * mHeartRateVariability to the newest one and fills the chart points, time labels and the y
     * range. The shared lists are replaced only after an 800 ms delay.
     */
    suspend fun updateHrvLineChart() {

        val selectDate = TimeDateUtils.getTodayDate()
        // The lower bound of 0 means the query is not limited to today, so the chart can show
        // older readings when today has few.
        val startOfDay = 0L
        val endOfDay = selectDate.generateDateTime(23, 59, 59).toTimestampInSeconds()

        // rrBytes is stored as a string and is converted to UTF-8 bytes for the chart bean.
        val ent: List<HeartRateVariabilityBean> = HistoryDataDao.queryHrvInTime(startTime = startOfDay, endTime = endOfDay).takeLast(5).map {
            HeartRateVariabilityBean(
                it.id, it.mac, it.time, it.stepCount, it.heartRate, it.bloodOxygen,
                it.heartRateVariability,
                it.stressIndex, it.temperature, it.exerciseIntensity,
                it.sleepType, it.reserve, it.rrCount, it.rrBytes.toByteArray(Charsets.UTF_8))
        }
        var yMax = 0

        var yMin = 0
        if (ent.isNotEmpty()) {
            val lastBean = ent.lastOrNull()
            val image = lastBean?.heartRateVariability ?: 0
            mHeartRateVariability = image

            val maxHrv = ent.maxByOrNull { it.heartRateVariability }?.heartRateVariability ?: 0
            // The axis runs from 10 below the minimum to 5 above the maximum, with a floor of 0.
            // For example, values from 40 to 70 give the labels "30" and "75", and a minimum of 6
            // gives 0.
            yMax = maxHrv + 5 // 上浮

            val minHrv = ent.minByOrNull { it.heartRateVariability }?.heartRateVariability ?: 0
            yMin = minHrv - 10 // 下浮
            yMin = if (yMin >= 0) yMin else 0
        }

        val hrvValsComp1: MutableList<Entry> = mutableListOf()
        val xLabel: MutableList<String> = mutableListOf()
        val yLabel: MutableList<String> = mutableListOf()

        if (ent.isNotEmpty()) {
            var index = 0
            val seenTimes = HashSet<Long>()
            // 按时间去重
            val distinctBeans = ent.filter { seenTimes.add(it.time) }

            // Points with the same timestamp are dropped before taking the last five, so the chart
            // can have fewer than five points. Indices start at 0 and follow that order.
            distinctBeans.takeLast(5).forEach { e ->
                hrvValsComp1.add(Entry(index.toFloat(), e.heartRateVariability.toFloat()))
                val time = e.time * 1000
                xLabel.add(TimeDateUtils.timestampToTimeString(time))
                index++
            }

            // Y轴标签
            yLabel.add(yMin.toString())
            yLabel.add(yMax.toString())
        }
        delay(800)
        valsComp1.clear()
        valsComp1.addAll(hrvValsComp1)
        this@HomeViewModel.xLabel.clear()
        this@HomeViewModel.xLabel.addAll(xLabel)
        this@HomeViewModel.yLabel.clear()
        this@HomeViewModel.yLabel.addAll(yLabel)

    }

    /**
     * Uses the user's saved panel selection when there is one. Otherwise it builds the default
     * cards with all values at zero, marks every card as selected and saves them back to
     * AppData.homeHealthyList, so the next call takes the saved branch.
     */
    fun initHealthData() {
        val healthy = mutableListOf<CustomPanelBean>()
        // 添加已选中的首页数据项
        healthy.addAll(AppData.homeHealthyList)

        // 有已选数据时直接使用
        if (healthy.isNotEmpty()) {
            panelDataList.clear()
            panelDataList.addAll(healthy)
            return
        }

        // 获取默认面板数据并全部选中
        val topData = initCustomPanelData(0, 0, 0, 0f, 0L, 0, 0, 0, 0f, 0L, 0f, 0f)
        topData.forEach { bean ->
            bean.select = true
        }
        val defaultData = topData.toMutableList()

        panelDataList.clear()
        panelDataList.addAll(defaultData)

        // 更新AppData中的列表
        AppData.homeHealthyList = defaultData
    }

    /**
     * 获取首页数据
     */
    fun loadBaseData() {
        // Both requests run only inside the isLogin callback. Each one updates the state
        // independently when its response arrives.
        isLogin {
            // 获取首页固定性数据
            getHomeData { result ->
                result?.let {
                    // An empty block list or avatar list from the server keeps the current entries
                    // instead of clearing them. Only the first five avatars are kept.
                    if (it.blockList.isNotEmpty()) {
                        blockList.clear()
                        blockList.addAll(it.blockList)
                    }
                    //花语次数
                    strokeNumber = it.strockInfo.total
                    //成长等级
                    petsCurrentLevel = it.petsInfoDto.currentLevel
                    //给花语头像赋值
                    if (it.strockInfo.avatarList.isNotEmpty()) {
                        strockeAvatarList.clear()
                        strockeAvatarList.addAll(it.strockInfo.avatarList.take(5))
                    }
                }
            }
            // 获取语录
            getThoughtChain("hrv") {
                if (it.isNotEmpty()) {
                    mChainList.addAll(it)
                    // A random quote from the fetched list becomes the current one.
                    currentThoughtChainBean = it.random()
                }
            }
        }
    }

    /**
     * 创建睡眠气泡
     */
    fun updateSleepBubble(todayIndicatorBean: TodayIndicatorBean = TodayIndicatorBean()) {
        // 统计表现较差（大于0且小于0.7）的指标数，结合睡眠表现计算气泡等级
        val level = when {
            todayIndicatorBean.sleepPerformance == 0f -> 0
            listOf(
                todayIndicatorBean.hrv,
                todayIndicatorBean.heartRate,
                todayIndicatorBean.bloodOxygen,
                todayIndicatorBean.restorativeSleepPercentage
            ).filter { it > 0 && it < 0.7f }.count() >= 2 -> 1

            todayIndicatorBean.sleepPerformance < 0.7f && todayIndicatorBean.sleepPerformance > 0 -> 2
            todayIndicatorBean.restorativeSleepPercentage < 0.7f && todayIndicatorBean.restorativeSleepPercentage > 0 -> 3
            0.7f <= todayIndicatorBean.restorativeSleepPercentage && todayIndicatorBean.sleepPerformance >= 0.7f -> 4
            else -> 5
        }

        // The first element of the pair becomes the bubble title and the second becomes its
        // content.
        val secondText = HomeTextHelper.getSecondText(level)
        val content = secondText.first
        val title = secondText.second
        val bubbleBean = BubbleBean(
            id = 2,
            title = content,
            content = title,
            time = TimeDateUtils.currentTime()
        )
        // 检查是否已存在相同ID的气泡数据,如果已存在则更新,否则添加新数据,保证列表只存在一条id为2的数据
        val existingBubble = bubbleList.find { it.id == bubbleBean.id }
        // The old id 2 bubble is removed first. The new one is then inserted at index 1 when more
        // than one bubble remains, or at index 0 otherwise. For example, with [1, 3] it goes
        // between them, and with [3] alone it goes first.
        if (existingBubble != null) {
            bubbleList.removeIf { it.id == bubbleBean.id }
            bubbleList.add(if (bubbleList.size > 1) 1 else 0, bubbleBean)
        } else {
            bubbleList.add(if (bubbleList.size > 1) 1 else 0, bubbleBean)
        }
    }

    /**
     * 生成气泡数据
     */

    fun generateBubble() {
        val firstText = HomeTextHelper.getFirstText()
        val firstBubbleData = BubbleBean(
            id = 1,
            title = firstText.first,
            content = firstText.second,
            time = TimeDateUtils.currentTime()
        )
        if (bubbleList.find { it.id == firstBubbleData.id } == null) {
            //如果列表里面没有这个id的气泡，则添加到第一位
            bubbleList.add(0, firstBubbleData)
        }

        val healthTipsText = HomeTextHelper.getHealthTipsText()

        val healthTipsBubbleData = BubbleBean(
            id = 3,
            title = healthTipsText.first,
            content = healthTipsText.second,
            ask = healthTipsText.third,
            time = TimeDateUtils.currentTime()
        )
        // 检查是否已存在相同ID的气泡数据  如果不存在则添加到末尾
        if (bubbleList.find { it.id == healthTipsBubbleData.id } == null) {
            bubbleList.add(healthTipsBubbleData)
        }

        currBubble = bubbleList.firstOrNull { !it.isRead }
        isBubble = currBubble != null
    }


    /**
     * Publishes the given value through updateTime for collectors.
     */
    fun updateTime(updateTime: Long) {
        _updateTime.value = updateTime
    }


    fun likeFlower(callback: (Boolean) -> Unit) {
        likeFlowerBody(callback)
    }

    /**
     * 获取首页数据
     */
    fun getHomeData(callback: (HomeTouchRankBean?) -> Unit = {}) {
        getHomeDataBody(callback)
    }

    /**
     * 获取花花图片
     */
    fun getFlowerPic(hashMap: Map<String, Any?>,callback: RequestCallback<BaseResponse<PetsMessageInfoBean>>){
        NetworkUtil.getInstance().executePostAllRaw(NetConfig.URL_PETS_MESSAGE,
            hashMap,ResponseCallback<BaseResponse<PetsMessageInfoBean>>(callback))
    }

    /**
     * 获取固件升级信息
     */
    fun getFirmwareUpgradeInfo(hardwareVersion: String? = null, callback: (url: String) -> Unit = {}) {
        // 有硬件版本且已绑定时检查固件升级
        if (hardwareVersion.isNullOrEmpty() || "--" == hardwareVersion || !isBind()) {
            return
        }
        firmwareUpgrade(hardwareVersion, false) { response ->
            response?.let {
                // 检查是否有固件升级信息
                it.ringUpgradeInfo?.let { ringUpgradeInfo ->
                    val currentVersion =
                        RingManager.getInstance().deviceVersion.value

                    // 比较当前版本与最新版本
                    val isNewerVersion = !currentVersion.equals(ringUpgradeInfo.firmwareVersion, ignoreCase = true)

                    // The callback receives the firmware URL only when the server marks the
                    // upgrade as forced and the ring reports a real version that is not "--" and
                    // not empty.
                    if(isNewerVersion
                            && currentVersion != "--"
                            && currentVersion.isNotEmpty()
                            && ringUpgradeInfo.force){
                        callback(ringUpgradeInfo.firmwareUrl)
                    }
                }
            }
        }
    }
}
