/*
 * Runs the home screen of a ring-based HRV app. It keeps a Bluetooth ring connected, loads server
 * data and stored ring history, sorts the latest heart rate variability reading into one of
 * several states, and shows that state through views, a line chart and a pet animation. initView
 * starts a ten-second polling loop for reconnection and prompt rotation, then runs initHomeData,
 * loadData, initHealthData and initRecyclerView. initHomeData fetches data on the IO dispatcher
 * and then calls initHRV, which picks default band edges and hands them to showHRVState; that
 * refreshes the chart through updateHrvLineChart before deciding the state. Mutable fields hold
 * the latest readings, band edges and state code, and are shared by these steps, the click
 * handlers that pass them to other screens, and the event subscribers that trigger resyncs.
 */
package com.syrozo.hrv.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.data.Entry
import com.drake.net.utils.withMain
import com.syrozo.hrv.MainComposeActivity
import com.syrozo.hrv.R
import com.syrozo.hrv.base.MVPBaseFragment
import com.syrozo.hrv.bean.CustomPanelBean
import com.syrozo.hrv.bean.HRVBean
import com.syrozo.hrv.bean.HeartRateVariabilityBean
import com.syrozo.hrv.bean.HomeTouchRankBean
import com.syrozo.hrv.bean.ThoughtChainBean
import com.syrozo.hrv.bean.ThoughtChainData
import com.syrozo.hrv.bean.ThoughtChainType
import com.syrozo.hrv.bluetoothring.manager.RingManager
import com.syrozo.hrv.bluetoothring.manager.initCustomPanelData
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.common.SkiHiAppUtils
import com.syrozo.hrv.common.afterLogin
import com.syrozo.hrv.common.dataSyncSuccess
import com.syrozo.hrv.common.isBind
import com.syrozo.hrv.common.withContext
import com.syrozo.hrv.compose.child.HomeChildScreen
import com.syrozo.hrv.compose.screen.hrvReferenceData
import com.syrozo.hrv.compose.view.AnimationPlayer
import com.syrozo.hrv.compose.view.DialogManager
import com.syrozo.hrv.database.dao.HistoryDataDao
import com.syrozo.hrv.database.dao.PetsLevelDao
import com.syrozo.hrv.database.dao.SleepNeedDao
import com.syrozo.hrv.databinding.FragmentHomeBinding
import com.syrozo.hrv.event.BluetoothEvent
import com.syrozo.hrv.event.HeartRotaMeasureEvent
import com.syrozo.hrv.event.UpdateHomeHealthyEvent
import com.syrozo.hrv.ui.adapter.HealthyAdapter
import com.syrozo.hrv.ui.adapter.RecommendAdapter
import com.syrozo.hrv.ui.adapter.TouchRankAdapter
import com.syrozo.hrv.ui.presenter.HomePresenter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.syrozo.hrv.utils.onUMEvent
import com.syrozo.hrv.utils.ext.calculateAge
import com.syrozo.hrv.utils.ext.generateDateTime
import com.syrozo.hrv.utils.ext.onClick
import com.syrozo.hrv.utils.ext.toComposeScreenActivity
import com.syrozo.hrv.utils.ext.toTimestampInSeconds
import com.syrozo.hrv.utils.syrozo.TimeDateUtils
import com.syrozo.hrv.utils.sykUtils.BluAlgorithmUtils
import com.syrozo.hrv.utils.sykUtils.SyroZoActivityNavUtil
import com.syrozo.hrv.utils.sykUtils.isBluetoothDeviceConnected
import com.syrozo.hrv.viewmodel.HomeViewModel
import com.syrozo.hrv.widget.listener.IClickListener
import com.syrozo.hrv.ui.view.IHomeView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements IHomeView so the presenter can push home data or failures back. The same home data
 * also arrives through the view model callback in loadData, and both paths update the same
 * adapters and refresh spinner.
 */
class HomeFragment : MVPBaseFragment<IHomeView, FragmentHomeBinding, HomePresenter>(),
    IHomeView {
    /**
     * Prompt currently shown in tvAi. Only the polling loop in initView assigns it, by picking at
     * random from mChainList, and the rlChain click reads it. It stays null until the loop's first
     * pick, even if loadData has already shown a title.
     */
    private var currentThoughtChainBean: ThoughtChainBean? = null
    /**
     * Band edges shown in the chart header and passed to the detail screen. showHRVState sets the
     * lower one to the second interval edge and the upper one to the fourth.
     */
    private var mLowerLimitValue = 0
    private var mUpperLimitValue = 0

    /**
     * Last connection flag received through BluetoothEvent; a null event counts as disconnected.
     */
    private var mIsConnectRing = false

    /**
     * Latest readings. They are internal so other code in the module can fill them, and they are
     * read here when the custom panel and HRV detail screens are opened. mHeartRateVariability is
     * also overwritten by updateHrvLineChart with the newest stored value, and it drives the state
     * classification.
     */
    internal var mHeartRateValue = 0
    internal var mStepCount = 0
    internal var mHeartRateVariability = 0
    /**
     * State code set by showHRVState. It is 1 to 7 from the highest band down to the lowest, 8 at
     * or above the over-limit value, and 5 when there is no reading. It is passed to the detail
     * and chat screens.
     */
    private var mHeartRateVariabilityState = 0
    internal var mStressIndex = 0
    internal var mTemperature = 0f
    internal var mSleepHours = 0
    internal var mSleepMinutes = 0

    internal var mYesterdayTemperature = 0f
    internal var mYesterdayStepCount = 0
    internal var mYesterdayHeartRateValue = 0
    internal var mYesterdaySleepHours = 0
    internal var mYesterdaySleepMinutes = 0

    private var mRecommendAdapter: RecommendAdapter? = null
    private var mTouchRankAdapter: TouchRankAdapter? = null
    internal var mHealthyAdapter: HealthyAdapter? = null

    /**
     * Panel items shown in the health grid. The adapter is handed this list, and it is replaced or
     * refilled by initHealthData and onUpdateHealthDataEvent.
     */
    private var mHealthyData = mutableListOf<CustomPanelBean>()
    private val viewModel: HomeViewModel by viewModels()

    /**
     * Default band edges for the user's gender and age, set by initHRV. They replace the computed
     * percentile edges when fewer than four of the seven checked days have data. mOverLimitValue
     * is the top edge in both cases.
     */
    private var mOverLimitValue = 0
    private var mFeelFreshValue = 0
    private var mCarefreeContentValue = 0
    private var mWalkingLeisurelyCourtyardValue = 0
    private var mClearValue = 0
    private var mSlightlyStrugglingValue = 0
    private var mExhaustedExhaustedValue = 0
    /**
     * The seven band edges from the last showHRVState run, lowest first, with the over-limit value
     * last. They are passed to the chart and the detail screen.
     */
    private var mHrvIntervalValues = mutableListOf<Int>()

    internal var mHeartRateTime: Long = 0
    internal var mSleepTimestamp: Long = 0
    internal var mBloodOxygenValue = 0
    internal var mYesterdaySleepTimestamp: Long = 0
    internal var mYesterdayBloodOxygenValue = 0

    /**
     * Prompt pool filled by loadData and sampled every ten seconds by the loop in initView.
     */
    private val mChainList = arrayListOf<ThoughtChainBean>()

    /**
     * Counts reconnection tries made by the polling loop. It rises only when a connect callback
     * runs and is reset on a successful connection and on pull-to-refresh. While the system
     * reports the ring disconnected, retries stop once the count exceeds 5.
     */
    private var connectionAttempts = 0

    /**
     * Default and interaction animation files for AnimationPlayer. Because this is Compose state,
     * assigning a new list in showHRVState recomposes the player with the new files.
     */
    private val flowerPagList =
        mutableStateOf(listOf("default_carefree_default_PAG.pag", "default_carefree_interaction_PAG.pag"))

    override fun createPresenter(): HomePresenter {
        return HomePresenter()
    }

    override fun createDataBinding(): FragmentHomeBinding {
        return FragmentHomeBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // The loop runs for as long as lifecycleScope lives, so it ends when the fragment is
        // destroyed. If a ring is bound, a connect is attempted at once, and polling starts ten
        // seconds later.
        lifecycleScope.launch {
            if (isBind()) {
                RingManager.getInstance().connect(requireActivity(), null, AppData.isHIDDevice, false) {}
            }
            delay(10000L)
            while (true) {
                // Ring checks run only while a ring is bound and the app is in the foreground. A
                // system-level disconnect marks the SDK as disconnected and retries while
                // connectionAttempts is 5 or less.
                if (isBind() && SkiHiAppUtils.isForeground.value) {
                    val isConnected = context.isBluetoothDeviceConnected(AppData.deviceAddress)
                    if (!isConnected) {
                        RingManager.getInstance().updateSdkConnected(false)
                        if (connectionAttempts <= 5) {
                            withContext { ctx ->
                                RingManager.getInstance().connect(ctx, null, AppData.isHIDDevice, false) {
                                    connectionAttempts++
                                }
                            }
                        }
                    } else {
                        // The device is linked at system level but the SDK session is down, so it
                        // reconnects. This branch has no attempt cap.
                        if (!RingManager.getInstance().isSdkConnected.value) {
                            withContext { ctx ->
                                RingManager.getInstance().connect(ctx, null, AppData.isHIDDevice, false) {
                                    connectionAttempts++
                                }
                            }
                        }
                        // A null battery reading skips this step. A reading of zero or less
                        // triggers systemControl to request device info again; this includes the
                        // zero that bluetoothConnectEvent writes on disconnect.
                        if (RingManager.getInstance().battery.value?.let { value ->
                                value.toInt() <= 0
                            } == true) {
                            RingManager.getInstance().systemControl()
                            LogUtils.w("device -> 正在请求电池、版本、时间等信息")
                        }
                    }
                }
                // The prompt rotates even when the ring checks are skipped, and stays unchanged
                // while the pool is empty.
                if (mChainList.isNotEmpty()) {
                    currentThoughtChainBean = mChainList.random()
                    updateTextView(currentThoughtChainBean?.title ?: "")
                }
                delay(10000L)
            }
        }
        // Seeds the manager's connection flag from the system state before any data loads.
        RingManager.getInstance().updateConnected(
            context.isBluetoothDeviceConnected(
                AppData.deviceAddress
            )
        )
        // Order matters: initHealthData fills mHealthyData before initRecyclerView hands that list
        // to the adapter.
        initHomeData()
        loadData()
        initHealthData()
        initRecyclerView()
        mBinding?.apply {


            // Maps scroll position to a header alpha from 10 to 65. scrollY 0 gives 10, 300 gives
            // 40, and anything from 550 up gives 65.
            nsv.setOnScrollChangeListener { _, _, scrollY, _, _ ->
                val alpha = (scrollY / 10 + 10).coerceIn(10, 65)
                viewModel.headAlpha = alpha
            }

            composeHomeBg.setContent {
                HomeBgView()
            }
            composePagImage.setContent {
                // Tapping the animation sends a like. On success the counter text goes up by one,
                // and the user's avatar moves to the front of the toucher list, with duplicates
                // removed and the list trimmed to five. If the counter text is not a number, the
                // exception is swallowed and the list is left as it was.
                AnimationPlayer(flowerPagList.value, onClick = {
                    context.onUMEvent("click_panda")
                    viewModel.likeFlower { isLike ->
                        if (isLike) {
                            try {
                                mBinding?.tvStrokeNumber?.text =
                                    (mBinding?.tvStrokeNumber?.text.toString().toInt() + 1).toString()

                                val updatedList = mTouchRankAdapter?.data
                                updatedList?.removeAll { it == AppData.userBaseInfo?.avatar }
                                updatedList?.add(0, AppData.userBaseInfo?.avatar ?: "")
                                mTouchRankAdapter?.setList(updatedList?.take(5))
                            } catch (e: Exception) {
                            }
                        }
                    }
                })
            }
            composeViewProgressBar.setContent {
                ProgressBarView()
            }
            composeHomeChildView.setContent {
                // Share runs shareHomePage in lifecycleScope, passing the binding and this
                // fragment.
                HomeChildScreen(model = viewModel, onShare = {
                    context.onUMEvent("share_home_page")
                    lifecycleScope.launch {
                        shareHomePage(this@apply,this@HomeFragment)
                    }
                })
            }

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun bluetoothConnectEvent(event: BluetoothEvent? = null) {
        // On connect, this clears the attempt counter, shows the refresh spinner for six seconds,
        // then requests device info. On disconnect, it zeroes the battery so the polling loop
        // requests info again after reconnecting, and reconnects at once if the system also
        // reports the link down.
        mIsConnectRing = event?.connect ?: false
        if (mIsConnectRing) {
            connectionAttempts = 0
            // 连接成功后主动刷新首屏数据
            lifecycleScope.launch {
                mBinding?.refresh?.autoRefresh()
                delay(6000L)
                RingManager.getInstance().systemControl()
                mBinding?.refresh?.finishRefresh()
            }
        } else {
            RingManager.getInstance().updateBattery(0)
            val isConnected = context.isBluetoothDeviceConnected(AppData.deviceAddress)
            if (!isConnected) {
                RingManager.getInstance().connect(requireActivity(), null, AppData.isHIDDevice, false) {}
            }
        }
    }

    /**
     * Registered as a property initializer because AndroidX requires result launchers to be
     * registered before the fragment is started. Any result, including a cancel, calls addGrowths.
     */
    val shareLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        viewModel.addGrowths {}
    }

    private fun loadData() {
        //这里接口必须要登录之后，才能进行请求
        afterLogin {
            // Handles the data the same way as onHomeDataSuccess. The refresh spinner is finished
            // even when the data is null.
            viewModel.getHomeData {
                if (it != null) {
                    if (it.blockList.isNotEmpty()) {
                        mRecommendAdapter?.setList(it.blockList)
                    }
                    mBinding?.tvStrokeNumber?.text = it.strockInfo.total.toString()
                    mBinding?.tvStrokeDescribe?.text = StringUtils.getString(R.string.txt_touch_flower_people)
                    if (it.strockInfo.avatarList.isNotEmpty()) {
                        mTouchRankAdapter?.setList(it.strockInfo.avatarList.take(5))
                    }
                }
                mBinding?.refresh?.finishRefresh()
            }
            // Titles are appended to the pool the polling loop samples, and one is shown at once.
            // An empty reply keeps the current pool and text.
            viewModel.getThoughtChain("hrv") {
                if (it.isNotEmpty()) {
                    mChainList.addAll(it)
                    updateTextView(it.random().title)
                }
            }
        }
    }

    private fun updateTextView(title: String) {
        mBinding?.tvAi?.text = title
    }

    private suspend fun initHRV() {
        // Shows placeholders while no time or reading exists. Then it buckets the last eight days
        // of non-zero HRV records by calendar day, chooses default band edges by gender and age,
        // and passes everything to showHRVState.
        mBinding?.tvTimeDay?.text =
            if (mHeartRateTime > 0) TimeDateUtils.getYearMonthWorkTime(mHeartRateTime) else "-- --"
        mBinding?.tvTime?.text =
            if (mHeartRateTime > 0) TimeDateUtils.getTimestampToTimeString(mHeartRateTime) else "--:--"
        mBinding?.tvHrvValue?.text = if (mHeartRateVariability > 0) mHeartRateVariability.toString() else "--"
        mBinding?.tvStateType?.text = "--"
        // 0.查询最近8天数据
        val hrvData7Days = HistoryDataDao.queryLast8DaysData().map {
            HRVBean(time = it.time, hrvValue = it.heartRateVariability)
        }.toMutableList()

        // Seven day markers, each derived from the previous one by getPreviousDayTimestamp,
        // starting from now. The names run in reverse order, so the one called tomorrow is the
        // last derived.
        val sevenDayBeforeYesterday = TimeDateUtils.getPreviousDayTimestamp(System.currentTimeMillis())
        val sixDayBeforeYesterday = TimeDateUtils.getPreviousDayTimestamp(sevenDayBeforeYesterday)
        val fiveDayBeforeYesterday = TimeDateUtils.getPreviousDayTimestamp(sixDayBeforeYesterday)
        val dayBeforeYesterday = TimeDateUtils.getPreviousDayTimestamp(fiveDayBeforeYesterday)
        val yesterday = TimeDateUtils.getPreviousDayTimestamp(dayBeforeYesterday)
        val today = TimeDateUtils.getPreviousDayTimestamp(yesterday)
        val tomorrow = TimeDateUtils.getPreviousDayTimestamp(today)

        val tomorrowDayData = mutableListOf<HRVBean>()
        val todayDayData = mutableListOf<HRVBean>()
        val yesterdayDayData = mutableListOf<HRVBean>()
        val dayBeforeYesterdayData = mutableListOf<HRVBean>()
        val fiveDayBeforeYesterdayData = mutableListOf<HRVBean>()
        val sixDayBeforeYesterdayData = mutableListOf<HRVBean>()
        val sevenDayBeforeYesterdayData = mutableListOf<HRVBean>()
        // Zero values are dropped first, so they count neither as a day with data nor in the
        // percentile work. Record times are in seconds, hence the multiply by 1000 before the
        // same-day checks.
        hrvData7Days.removeAll { it.hrvValue == 0 }
        if (hrvData7Days.isNotEmpty()) {
            hrvData7Days.forEach {
                if (TimeDateUtils.areOnSameDay(tomorrow, it.time * 1000)) tomorrowDayData.add(it)
                if (TimeDateUtils.areOnSameDay(today, it.time * 1000)) todayDayData.add(it)
                if (TimeDateUtils.areOnSameDay(yesterday, it.time * 1000)) yesterdayDayData.add(it)
                if (TimeDateUtils.areOnSameDay(dayBeforeYesterday, it.time * 1000)) dayBeforeYesterdayData.add(it)
                if (TimeDateUtils.areOnSameDay(fiveDayBeforeYesterday, it.time * 1000)) fiveDayBeforeYesterdayData.add(
                    it
                )
                if (TimeDateUtils.areOnSameDay(sixDayBeforeYesterday, it.time * 1000)) sixDayBeforeYesterdayData.add(
                    it
                )
                if (TimeDateUtils.areOnSameDay(sevenDayBeforeYesterday, it.time * 1000)) sevenDayBeforeYesterdayData.add(
                    it
                )
            }
        }
        // Counts the days that have at least one record. For example, data on three of the seven
        // days gives true, and the fixed table edges are used instead of computed ones.
        val hasFewerThanFourDays = listOf(
            tomorrowDayData,
            todayDayData,
            yesterdayDayData,
            dayBeforeYesterdayData,
            fiveDayBeforeYesterdayData,
            sixDayBeforeYesterdayData,
            sevenDayBeforeYesterdayData
        ).count { it.isNotEmpty() } < 4

        // A missing profile defaults to gender 1, which shares its table with 0. Gender values
        // other than 0, 1 and 2, and ages below 0, leave the edge fields at whatever they held
        // before.
        val gender = AppData.userBaseInfo?.gender ?: 1
        val age = (AppData.userBaseInfo?.birthdate.calculateAge(30))

        when (gender) {
            0, 1 -> {
                when (age) {
                    in 0..29 -> {
                        // In every age band the over-limit edge is one lower when history is
                        // short. The other six edges are identical for both gender tables.
                        mOverLimitValue = if (hasFewerThanFourDays) 178 else 179
                        mFeelFreshValue = 120
                        mCarefreeContentValue = 65
                        mWalkingLeisurelyCourtyardValue = 44
                        mClearValue = 33
                        mSlightlyStrugglingValue = 23
                        mExhaustedExhaustedValue = 9
                    }

                    in 30..39 -> {
                        mOverLimitValue = if (hasFewerThanFourDays) 164 else 165
                        mFeelFreshValue = 110
                        mCarefreeContentValue = 63
                        mWalkingLeisurelyCourtyardValue = 42
                        mClearValue = 31
                        mSlightlyStrugglingValue = 21
                        mExhaustedExhaustedValue = 8
                    }

                    in 40..49 -> {
                        mOverLimitValue = if (hasFewerThanFourDays) 141 else 142
                        mFeelFreshValue = 100
                        mCarefreeContentValue = 61
                        mWalkingLeisurelyCourtyardValue = 40
                        mClearValue = 29
                        mSlightlyStrugglingValue = 19
                        mExhaustedExhaustedValue = 7
                    }

                    else -> {
                        if (age >= 50) {
                            mOverLimitValue = if (hasFewerThanFourDays) 136 else 137
                            mFeelFreshValue = 90
                            mCarefreeContentValue = 59
                            mWalkingLeisurelyCourtyardValue = 38
                            mClearValue = 27
                            mSlightlyStrugglingValue = 17
                            mExhaustedExhaustedValue = 6
                        }
                    }
                }
            }

            2 -> {
                when (age) {
                    in 0..29 -> {
                        mOverLimitValue = if (hasFewerThanFourDays) 168 else 169
                        mFeelFreshValue = 120
                        mCarefreeContentValue = 65
                        mWalkingLeisurelyCourtyardValue = 44
                        mClearValue = 33
                        mSlightlyStrugglingValue = 23
                        mExhaustedExhaustedValue = 9
                    }

                    in 30..39 -> {
                        mOverLimitValue = if (hasFewerThanFourDays) 149 else 150
                        mFeelFreshValue = 110
                        mCarefreeContentValue = 63
                        mWalkingLeisurelyCourtyardValue = 42
                        mClearValue = 31
                        mSlightlyStrugglingValue = 21
                        mExhaustedExhaustedValue = 8
                    }

                    in 40..49 -> {
                        mOverLimitValue = if (hasFewerThanFourDays) 140 else 141
                        mFeelFreshValue = 100
                        mCarefreeContentValue = 61
                        mWalkingLeisurelyCourtyardValue = 40
                        mClearValue = 29
                        mSlightlyStrugglingValue = 19
                        mExhaustedExhaustedValue = 7
                    }

                    else -> {
                        if (age >= 50) {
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
            }
        }

        // Receives the whole filtered record list, not the per-day buckets.
        showHRVState(hrvData7Days, mOverLimitValue, hasFewerThanFourDays)
    }


    /**
     * Builds seven band edges, updates the chart and shared reference data, classifies the current
     * reading, and picks the pet animation. If no usable readings exist, it returns early: the
     * state text stays at its placeholder, and the animation, chart and reference data are left as
     * they were.
     */
    private suspend fun showHRVState(mHRVVariabilityList: List<HRVBean>, overLimitValue: Int, hasFewerThanFourDays: Boolean) {
        if (mHRVVariabilityList.isNullOrEmpty()) return

        // Readings at or above the over-limit value are kept out of all the statistics below.
        val validHRVList = mHRVVariabilityList.filter { it.hrvValue < overLimitValue }
        if (validHRVList.isNullOrEmpty()) return

        val sortedHRVList = validHRVList.sortedBy { it.hrvValue }
        val minMaxHRV = listOf(sortedHRVList.firstOrNull(), sortedHRVList.last())
        val minHRVValue = minMaxHRV.first()?.hrvValue ?: 0
        val maxHRVValue = minMaxHRV.last()?.hrvValue ?: 0
        // Grouping by day and flattening again keeps the same readings, ordered by each day's
        // first appearance. Grouping by extractHourFromTimestamp then averages all readings that
        // share an hour key, even across different days.
        val listGroupedByDay = validHRVList.groupBy { TimeDateUtils.extractDateFromTimestamp(it.time) }

        val listHRV = listGroupedByDay.values.flatten()
        val listGroupedByHour = listHRV.groupBy { hrv -> TimeDateUtils.extractHourFromTimestamp(hrv.time) }

        // 每小时的HRV平均值
        val hourValue = listGroupedByHour.map { it.value.map { v -> v.hrvValue }.average() }
        val hourIntValue = hourValue.map { it.toInt() }

        // k is 3 when there are more than three hourly averages, otherwise 2. Only the smallest
        // and largest keys of the estimate are used, and an empty estimate throws.
        val density = BluAlgorithmUtils.knnDensityEstimation(hourValue, if (hourValue.size > 3) 3 else 2)
        val min = density.keys.toList().minOrNull() ?: throw IllegalArgumentException("Data list is empty")
        val max = density.keys.toList().maxOrNull() ?: throw IllegalArgumentException("Data list is empty")

        // For each whole number between those keys, this gives the share of truncated hourly
        // averages equal to it. For example, averages truncating to [40, 40, 52] over a 40 to 52
        // range give 40 → 0.67, 52 → 0.33, and 0.0 for every other value.
        val densityMap = (min.toInt()..max.toInt()).associateWith { value ->
            hourIntValue.count { it == value }
        }.mapValues { (_, frequency) ->
            frequency.toDouble() / hourIntValue.size
        }

        val sortedHourValue = hourValue.sorted()

        val percentiles = listOf(15.0, 25.0, 40.0, 50.0, 65.0, 75.0, 85.0, 95.0)

        // 取百分位点上密度最小的值
        fun calculatePercentile(lowPercentage: Double, highPercentage: Double): Int {
            val percentileRange = doubleArrayOf(
                BluAlgorithmUtils.calculatePercentile(sortedHourValue, lowPercentage),
                BluAlgorithmUtils.calculatePercentile(sortedHourValue, highPercentage)
            )
            val filterMap = densityMap.filterKeys { it in percentileRange[0].toInt()..percentileRange[1].toInt() }
            return filterMap.minByOrNull { it.value }?.key ?: 0
        }

        val slightlyStrugglingValue = calculatePercentile(15.0, 25.0)
        val clearValue = calculatePercentile(40.0, 50.0)
        val walkingLeisurelyCourtyardValue = calculatePercentile(65.0, 75.0)
        val carefreeContentValue = calculatePercentile(85.0, 95.0)

        // The edges run lowest first. With short history they come from initHRV's table. Otherwise
        // they are the observed minimum, four density-chosen percentile points and the observed
        // maximum. The over-limit edge is always last. Example: gender 1, age 35 and short history
        // give [8, 21, 31, 42, 63, 110, 164].
        val valueList = mutableListOf<Int>().apply {
            add(if (hasFewerThanFourDays) mExhaustedExhaustedValue else minHRVValue)
            add(if (hasFewerThanFourDays) mSlightlyStrugglingValue else slightlyStrugglingValue)
            add(if (hasFewerThanFourDays) mClearValue else clearValue)
            add(if (hasFewerThanFourDays) mWalkingLeisurelyCourtyardValue else walkingLeisurelyCourtyardValue)
            add(if (hasFewerThanFourDays) mCarefreeContentValue else carefreeContentValue)
            add(if (hasFewerThanFourDays) mFeelFreshValue else maxHRVValue)
            add(mOverLimitValue)
        }

        mHrvIntervalValues.clear()
        mHrvIntervalValues.addAll(valueList)

        // With the example edges, the upper limit becomes 42 and the lower limit 21.
        mUpperLimitValue = valueList[3]
        mLowerLimitValue = valueList[1]
        // Runs before the classification because it refreshes mHeartRateVariability from the
        // newest stored record, which the band test below reads.
        updateHrvLineChart()

        // Published after the chart update so other screens see the same upper limit, lower limit
        // and edge list.
        hrvReferenceData = Triple(mUpperLimitValue, mLowerLimitValue, valueList)

        // 根据宠物类型和HRV状态选择动画文件
        val petsData = PetsLevelDao.getEnablePets(AppData.userCenterInfo?.memberInfo?.uid.toString())
        val petType = petsData?.type ?: "default"
        val suffix: String
        val formatSuffix: String
        // A missing or default pet type uses PAG files; any other type uses PNG files.
        if (petsData?.type.isNullOrEmpty() || petsData?.type == "default") {
            suffix = "pag"
            formatSuffix = "PAG"
        } else {
            suffix = "png"
            formatSuffix = "PNG"
        }
        var commonFileName = "relaxed_and_calm"
        // Band test: a reading below edge 0 is exhausted (state 7). Each half-open range [edge i,
        // edge i+1) maps to states 6 down to 2, [edge 5, over-limit) maps to 1, and over-limit or
        // above maps to 8 and keeps the over-limit animation. With the example edges, a reading of
        // 50 falls in 42 ≤ 50 < 63, so it is carefree, state 3.
        if (mHeartRateVariability != 0) {
            // 没有命中任何区间时使用超限动画
            commonFileName = "over_limit_warning"
            for (index in 0..valueList.size) {
                if (mHeartRateVariability < valueList[0]) {
                    mBinding?.tvStateType?.text =
                        StringUtils.getString(R.string.txt_exhausted_exhausted)
                    mBinding?.llHrv?.background =
                        context?.resources?.getDrawable(R.drawable.icon_spend_oneself, null)
                    mHeartRateVariabilityState = 7
                    commonFileName = "exhausted"
                    break
                }
                when {
                    (mHeartRateVariability >= valueList[0] && mHeartRateVariability < valueList[1]) -> {
                        mBinding?.tvStateType?.text =
                            StringUtils.getString(R.string.txt_slightly_struggling)
                        mBinding?.llHrv?.background =
                            context?.resources?.getDrawable(R.drawable.icon_slightly_struggling, null)
                        mHeartRateVariabilityState = 6
                        commonFileName = "slightly_strenuous"
                        break
                    }

                    (mHeartRateVariability >= valueList[1] && mHeartRateVariability < valueList[2]) -> {
                        mBinding?.tvStateType?.text = StringUtils.getString(R.string.txt_clear)
                        mBinding?.llHrv?.background =
                            context?.resources?.getDrawable(R.drawable.icon_nice_weather, null)
                        mHeartRateVariabilityState = 5
                        commonFileName = "relaxed_and_calm"
                        break
                    }

                    (mHeartRateVariability >= valueList[2] && mHeartRateVariability < valueList[3]) -> {
                        mBinding?.tvStateType?.text =
                            StringUtils.getString(R.string.txt_Walking_leisurely_courtyard)
                        mBinding?.llHrv?.background =
                            context?.resources?.getDrawable(R.drawable.icon_walking_leisurely_courtyard, null)
                        mHeartRateVariabilityState = 4
                        commonFileName = "leisurely_stroll"
                        break
                    }

                    (mHeartRateVariability >= valueList[3] && mHeartRateVariability < valueList[4]) -> {
                        mBinding?.tvStateType?.text =
                            StringUtils.getString(R.string.txt_carefree_content)
                        mBinding?.llHrv?.background =
                            context?.resources?.getDrawable(R.drawable.icon_carefree_content, null)
                        mHeartRateVariabilityState = 3
                        commonFileName = "carefree"
                        break
                    }

                    (mHeartRateVariability >= valueList[4] && mHeartRateVariability < valueList[5]) -> {
                        mBinding?.tvStateType?.text =
                            StringUtils.getString(R.string.txt_feel_fresh)
                        mBinding?.llHrv?.background =
                            context?.resources?.getDrawable(R.drawable.icon_feel_fresh, null)
                        mHeartRateVariabilityState = 2
                        commonFileName = "joyful_and_relaxed"
                        break
                    }

                    (mHeartRateVariability >= valueList[5] && mHeartRateVariability < overLimitValue) -> {
                        mBinding?.tvStateType?.text =
                            StringUtils.getString(R.string.txt_yuanli_awakening)
                        mBinding?.llHrv?.background =
                            context?.resources?.getDrawable(R.drawable.icon_yuanli_awakening, null)
                        mHeartRateVariabilityState = 1
                        commonFileName = "force_awakening"
                        break
                    }

                    (mHeartRateVariability >= overLimitValue) -> {
                        mBinding?.tvStateType?.text =
                            StringUtils.getString(R.string.txt_yuanli_awakening)
                        mBinding?.llHrv?.background =
                            context?.resources?.getDrawable(R.drawable.icon_over_limit_reminder, null)
                        mHeartRateVariabilityState = 8
                    }
                }
            }
        } else {
            // A reading of 0 means no data: the not-data text, state 5 and the relaxed_and_calm
            // animation are used.
            mBinding?.tvStateType?.text = StringUtils.getString(R.string.txt_not_data)
            mBinding?.llHrv?.background =
                context?.resources?.getDrawable(R.drawable.icon_nice_weather, null)
            mHeartRateVariabilityState = 5
        }

        // For example, the default pet in the carefree state gives
        // default_carefree_default_PAG.pag and default_carefree_interaction_PAG.pag, the same pair
        // flowerPagList starts with.
        val defaultFileName = "${petType}_${commonFileName}_default_${formatSuffix}.${suffix}"
        val interactionFileName = "${petType}_${commonFileName}_interaction_${formatSuffix}.${suffix}"

        val filePath = petsData?.localeFileDirPath
        // Files come from the pet's local directory only when it has one and its id is above 2.
        // Otherwise the bare file names are passed to the player.
        val isLocalFile = !filePath.isNullOrEmpty() && (petsData?.id ?: 0L) > 2
        val defaultFilePath = if (isLocalFile) "${filePath}/$defaultFileName" else defaultFileName
        val interactionFilePath = if (isLocalFile) "${filePath}/$interactionFileName" else interactionFileName

        flowerPagList.value = listOf(defaultFilePath, interactionFilePath)

        LogUtils.i("sync 文件名 default =${defaultFileName}  interaction=${interactionFileName}")
    }

    /**
     * Run by pull-to-refresh and by measurement events. It resets sleep-need data if not yet
     * initialized, reloads home data from storage at once, then syncs history from the ring and
     * reloads again when the sync listener fires. The spinner closes after 3.5 seconds whether or
     * not the sync has finished.
     */
    private fun initRingHistoryData() {
        lifecycleScope.launch {
            if (!AppData.isInitSleep) {
                SleepNeedDao.removeForAddress()
                viewModel.initSleepNeed {
                }
            }
            initHomeData()
            RingManager.getInstance().syncHistoryDataFromRing(
                AppData.deviceType == 1,
                false,
                progress = { progress -> },
                historyListener = {
                    //清除loading框
                    DialogManager.hideLoading()
                    initHomeData()
                    if (!AppData.isInitSleep) {
                        SleepNeedDao.removeForAddress()
                        viewModel.initSleepNeed {
                        }
                    }

                    context?.dataSyncSuccess()
                }
            )
            delay(3500L)
            mBinding?.refresh?.finishRefresh()
        }
    }

    /**
     * Uses the saved panel selection when there is one. Otherwise it builds the default panel from
     * zero values, marks every item selected, and saves that as the selection so later starts
     * reuse it.
     */
    private fun initHealthData() {
        val healthyListNow: MutableList<CustomPanelBean> = mutableListOf()
        //控制展示的内容
        val healthyListLocal: List<CustomPanelBean> = AppData.homeHealthyList
        healthyListNow.addAll(healthyListLocal)
        if (healthyListNow.isNotEmpty()) {
            // With a saved selection, mHealthyData becomes a new list. With none, the defaults are
            // appended to the existing list.
            mHealthyData = healthyListNow
        } else {
            val data = initCustomPanelData(0, 0, 0, 0f, 0L, 0, 0, 0, 0f, 0L, 0f, 0f)
            data.forEach { it.select = true }
            val defaultHealthyList = data.toMutableList()
            mHealthyData.addAll(defaultHealthyList)
            AppData.homeHealthyList = defaultHealthyList
        }
    }

    private fun initHomeData() {
        // The fetch runs on IO, then execution returns to lifecycleScope's main dispatcher for
        // initHRV, which touches views. The health grid is redrawn last.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                fetchHomeDataInIo()
            }
            initHRV()
            mHealthyAdapter?.notifyDataSetChanged()
        }
    }

    override fun initListener() {
        mBinding?.apply {
            tvSelectHealthIndex.setOnClickListener(object : IClickListener() {
                override fun onIClick(v: View?) {
                    getBaseActivity()?.let {
                        // Opens the custom panel with the current selection and today's and
                        // yesterday's readings; the four trailing arguments are always 0f.
                        SyroZoActivityNavUtil.navCustomPanel(
                            it,
                            mHealthyData,
                            mHeartRateValue,
                            mBloodOxygenValue,
                            mStepCount,
                            mStressIndex,
                            mTemperature,
                            mSleepTimestamp,
                            mYesterdayHeartRateValue,
                            mYesterdayBloodOxygenValue,
                            mYesterdayStepCount,
                            mYesterdayTemperature,
                            mYesterdaySleepTimestamp,
                            0f,
                            0f,
                            0f,
                            0f
                        )
                    }
                }
            })

            imbRule.onClick {
                // Opens the state explanation page in a web view.
                withContext { ctx ->
                    SyroZoActivityNavUtil.navWebViewActivity(
                        "https://help.example/keywords/android/10016.html",
                        "状态说明",
                        ctx
                    )
                }
            }

            llHrv.setOnClickListener(object : IClickListener() {
                override fun onIClick(v: View?) {
                    navHrvDetailsAct()
                }
            })
            rlLineChart.setOnClickListener(object : IClickListener() {
                override fun onIClick(v: View?) {
                    navHrvDetailsAct()
                }
            })

            rlChain.setOnClickListener(object : IClickListener() {
                override fun onIClick(v: View?) {
                    val cId = currentThoughtChainBean?.questionId
                    val cTitle = currentThoughtChainBean?.title
                    getBaseActivity()?.let {
                        // Starts the chat screen for the displayed prompt together with the HRV
                        // state. Before the loop's first pick, it sends id 0 and an empty title.
                        SyroZoActivityNavUtil.navChartAiActivity(
                            it,
                            cId ?: 0,
                            cTitle ?: "",
                            mHeartRateVariabilityState,
                            ThoughtChainType.HRV.type
                        )
                    }
                }
            })

            ivDiscount.setOnClickListener {
                ToastUtils.showShort("会员中心")
            }

        }
        // Clears both the ring manager's failure count and the local attempt counter, so the
        // polling loop may retry again. It then reloads server data and resyncs ring history.
        mBinding?.refresh?.setOnRefreshListener {
            withContext { ctx ->
                RingManager.getInstance().postConnectionFailedCount(ctx, 0)
            }
            connectionAttempts = 0
            loadData()
            initRingHistoryData()
            lifecycleScope.launch {
                DialogManager.hideLoading()
                finishRefreshDelayed()
            }
        }
    }

    private fun navHrvDetailsAct() {
        getBaseActivity()?.let {
            // Passes the last state, reading, time, band limits and edge list. These come from the
            // latest showHRVState run, or are zeros and empty before one has finished.
            SyroZoActivityNavUtil.navHrvDetailsActivity(
                it,
                mHeartRateVariabilityState,
                mHeartRateVariability,
                mHeartRateTime,
                mUpperLimitValue,
                mLowerLimitValue,
                mHrvIntervalValues,
                mOverLimitValue
            )
        }
    }

    private fun initRecyclerView() {
        withContext { ctx ->
            mTouchRankAdapter = TouchRankAdapter()
            mBinding?.rvPersonList?.layoutManager = LinearLayoutManager(
                getBaseActivity(),
                RecyclerView.VERTICAL, false
            )
            mBinding?.rvPersonList?.adapter = mTouchRankAdapter
            //推荐列表
            mBinding?.rvRecommendList?.layoutManager = LinearLayoutManager(
                getBaseActivity(),
                RecyclerView.HORIZONTAL, false
            )
            mRecommendAdapter = RecommendAdapter()
            mBinding?.rvRecommendList?.adapter = mRecommendAdapter
            // Items with code custom_message open the message screen; the others open their value
            // in a web view titled with their name.
            mRecommendAdapter?.setOnItemClickListener { adapter, view, position ->
                mRecommendAdapter?.getItem(position)?.let {
                    if (it.code == "custom_message") {
                        //跳转消息
                        context?.toComposeScreenActivity("FlowerMessageScreen")
                    } else {
                        SyroZoActivityNavUtil.navWebViewActivity(
                            it.value,
                            it.name,
                            ctx
                        )
                    }
                }

            }
            //自定义健康指标
            mBinding?.rvHealthyList?.layoutManager = GridLayoutManager(getBaseActivity(), 2)
            // Two-column grid backed by the mHealthyData list itself, so changes to that list show
            // after a notify.
            mHealthyAdapter = HealthyAdapter()
            mBinding?.rvHealthyList?.adapter = mHealthyAdapter
            mHealthyAdapter?.addChildClickViewIds(R.id.ll_list)
            mHealthyAdapter?.setNewData(mHealthyData)
            mHealthyAdapter?.notifyDataSetChanged()
            //健康指标的点击事件
            mHealthyAdapter?.setOnItemClickListener { adapter, view, position ->
                mHealthyAdapter?.getItem(position)?.let { bean ->
                    withContext { ctx ->
                        if (bean.typeId == 3) {
                            // Type id 3 runs loadPagerIndex. Every other type opens the compose
                            // detail screen with its type id as an extra.
                            lifecycleScope.launch {
                                loadPagerIndex()
                            }
                        } else {
                            val intent = Intent(ctx, MainComposeActivity::class.java)
                            intent.putExtra("page", "HealthyDetailScreen")
                            intent.putExtra("HealthyType", bean.typeId)
                            ctx.startActivity(intent)
                        }
                    }
                }
            }
        }
    }


    /**
     * Reads HRV records from time 0 up to today at 23:59:59, in seconds, and keeps the last five.
     * When any exist, mHeartRateVariability is set to the last one's value. With none, the old
     * value stays and the chart is drawn empty. Views are only touched inside withMain.
     */
    suspend fun updateHrvLineChart() {
        //默认先获取当天的
        val todayStartTime = TimeDateUtils.getTodayDate().generateDateTime(23, 59, 59).toTimestampInSeconds()
        val data =
            HistoryDataDao.queryHrvInTime(0, todayStartTime).takeLast(5).map { ringHistory ->
                HeartRateVariabilityBean(
                    id = ringHistory.id,
                    mac = ringHistory.mac,
                    time = ringHistory.time,
                    stepCount = ringHistory.stepCount,
                    heartRate = ringHistory.heartRate,
                    bloodOxygen = ringHistory.bloodOxygen,
                    heartRateVariability = ringHistory.heartRateVariability,
                    stressIndex = ringHistory.stressIndex,
                    temperature = ringHistory.temperature,
                    exerciseIntensity = ringHistory.exerciseIntensity,
                    sleepType = ringHistory.sleepType,
                    reserve = ringHistory.reserve,
                    rrCount = ringHistory.rrCount,
                    rrBytes = ringHistory.rrBytes.toByteArray()
                )
            }.toList()
        var hrvMax = 0
        var hrvMin = 0
        if (data.isNotEmpty()) {
            mHeartRateVariability = data.lastOrNull()?.heartRateVariability ?: 0
            hrvMax = data.maxByOrNull { it.heartRateVariability }?.heartRateVariability ?: 0
            hrvMin = data.minByOrNull { it.heartRateVariability }?.heartRateVariability ?: 0
            hrvMax += 5
            hrvMin -= 10

            hrvMin = hrvMin.coerceAtLeast(0)
        }
        val hrvDataList = ArrayList<Entry>()
        val timeList = ArrayList<String>()
        val rangeList = ArrayList<String>()
        if (!data.isNullOrEmpty()) {
            // Duplicate times are dropped after the last five were taken, so the chart can show
            // fewer than five points. For example, times [a, b, b, c, d] plot four points at x 0
            // to 3.
            val seenTimes = mutableSetOf<Long>()
            val distinctList = mutableListOf<HeartRateVariabilityBean>()

            data.forEach { hrv ->
                if (seenTimes.add(hrv.time)) {
                    distinctList.add(hrv)
                }
            }
            distinctList.takeLast(5).forEachIndexed { index, hrv ->
                hrvDataList.add(Entry(index.toFloat(), hrv.heartRateVariability.toFloat()))
                // Stored times are in seconds and are converted to milliseconds for the label.
                timeList.add(TimeDateUtils.timestampToTimeString(hrv.time * 1000))
            }

            rangeList.add(hrvMin.toString())
            rangeList.add(hrvMax.toString())
        }

        withMain {
            mBinding?.apply {
                // The header labels and band lines use the fields set by showHRVState. The chart
                // also receives the over-limit value and the lower/upper pair.
                tvLowLimit.text = mLowerLimitValue.toString()
                tvUpLimit.text = mUpperLimitValue.toString()
                lineChart.initLineChart(timeList, false)
                lineChart.setLineData(
                    hrvDataList,
                    mHrvIntervalValues,
                    mOverLimitValue,
                    Pair(mLowerLimitValue, mUpperLimitValue)
                ) { x, y ->

                }
                lineChart.invalidate()
            }
        }
    }

    override fun onThoughtChainSuccess(data: ThoughtChainData) {
    }

    /**
     * Mirrors loadData's view model callback, including finishing the refresh spinner.
     */
    override fun onHomeDataSuccess(data: HomeTouchRankBean) {
        if (data != null) {
            if (data.blockList.isNotEmpty()) {
                mRecommendAdapter?.setList(data.blockList)
            }
            mBinding?.tvStrokeNumber?.text = data.strockInfo.total.toString()
            mBinding?.tvStrokeDescribe?.text = StringUtils.getString(R.string.txt_touch_flower_people)
            if (data.strockInfo.avatarList.isNotEmpty()) {
                mTouchRankAdapter?.setList(data.strockInfo.avatarList.take(5))
            }
        }
        mBinding?.refresh?.finishRefresh()
    }

    override fun updateViews(type: Int, vararg args: Any) {
    }


    override fun onFail(msg: String?) {
        // A failure only closes the refresh spinner; existing content stays.
        mBinding?.refresh?.finishRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateHealthDataEvent(event: UpdateHomeHealthyEvent) {
        // Replaces the grid contents with the event's list, or empties the grid when that list is
        // null, and saves the result as the stored selection.
        mHealthyData.clear()
        event.healthyData?.let { mHealthyData.addAll(it) }
        mHealthyAdapter?.setList(mHealthyData)
        mHealthyAdapter?.notifyDataSetChanged()
        AppData.homeHealthyList = mHealthyData
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHeartRateEvent(event: HeartRotaMeasureEvent) {
        // Each measurement event triggers a full ring history sync and a home data reload.
        initRingHistoryData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration here is paired with the unregister call in onDestroy, so it spans the
        // fragment's whole lifetime, including the @Subscribe handlers.
        SkiHiAppUtils.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        SkiHiAppUtils.unregister(this)
    }
}
