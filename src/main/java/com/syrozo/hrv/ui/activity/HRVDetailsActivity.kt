/*
 * Shows the detail screen for one heart-rate-variability reading and picks a random text for the
 * "flower" message panel. initView reads the state code, value, timestamp, limits and chart band
 * boundaries from the launching intent, then fills the labels and calls showLineChart.
 * showLineChart draws one day's readings from HistoryDataDao and appends a second day's readings
 * to beforeHistoryList. It then chooses the message from the latest sleep record or the day's last
 * reading, using an age-and-sex threshold table. getFlowerRuleDescribe averages beforeHistoryList
 * per six-hour bucket, so the comparison rows must be loaded before a message is chosen, and the
 * date picker only redraws the chart for a new day.
 */
package com.syrozo.hrv.ui.activity

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.github.mikephil.charting.data.Entry
import com.google.gson.reflect.TypeToken
import com.syrozo.hrv.R
import com.syrozo.hrv.base.MVPBaseActivity
import com.syrozo.hrv.bean.HRVBean
import com.syrozo.hrv.bean.PetsMessageInfoBean
import com.syrozo.hrv.bean.Response
import com.syrozo.hrv.bean.isSuccess
import com.syrozo.hrv.bluetoothring.manager.RingManager
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.database.bean.SyroZoHistoryDataBean
import com.syrozo.hrv.database.dao.HistoryDataDao
import com.syrozo.hrv.databinding.ActivityHrvDetailsBinding
import com.syrozo.hrv.ui.presenter.HrvDetailsPresenter
import com.syrozo.hrv.ui.view.IHrvDetailsView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.syrozo.hrv.utils.ext.calculateAge
import com.syrozo.hrv.utils.ext.convertDateString
import com.syrozo.hrv.utils.syrozo.TimeDateUtils
import com.syrozo.hrv.utils.sykUtils.FlowerMessageUtils
import com.syrozo.hrv.utils.sykUtils.SyroZoActivityNavUtil
import com.syrozo.hrv.widget.listener.IDateSelectListener
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.concurrent.ThreadLocalRandom

/**
 * @description hrv详情页
 *
 */
class HRVDetailsActivity : MVPBaseActivity<IHrvDetailsView, ActivityHrvDetailsBinding, HrvDetailsPresenter>(),
    IHrvDetailsView {

    /**
     * 性别：1、2
     */
    var userSex: Int = 0

    /**
     * 年龄
     */
    var userAge: Int = 0

    /**
     * Epoch seconds taken from the intent; it is multiplied by 1000 before being formatted as a
     * date.
     */
    private var mTime: Long = 0

    /**
     * 折线图区间分界值（心率值范围）
     */
    var mHrvIntervalValue: MutableList<Int> = mutableListOf()
    /**
     * State code from the intent. Values 1 to 8 select an icon, a label and a message set; the
     * default 0 matches none of them, so the layout's own views stay unchanged.
     */
    private var mHeartRateVariabilityState = 0
    /**
     * Value shown with an "ms" suffix until a chart point is tapped. It is also forwarded to the
     * complete-record screen.
     */
    private var mHeartRateVariability = 0
    /**
     * The upper and lower limits are shown in the range label and the top and bottom labels, and
     * are passed to the chart as a Pair of (lower, upper).
     */
    var mUpperLimitValue = 0
    var mLowerLimitValue = 0
    /**
     * In initLineChartIcon this closes the highest band, and a tapped value at or above it gets
     * the over-limit label.
     */
    var mOverLimitValue = 0
    /**
     * Stays empty until the banner request succeeds. Because toString is called on a nullable
     * value, a successful response with no banner stores the text "null".
     */
    private var mFlowerImg: String = ""
    /**
     * Comparison-day readings. Each showLineChart call with a non-empty beforeTime appends to this
     * list and then deduplicates it by time, so entries stay across date changes while this
     * activity lives.
     */
    var beforeHistoryList = mutableListOf<HRVBean>()

    /**
     * Intent extra keys. The launcher must use the same keys; a missing int or long extra reads as
     * 0 here.
     */
    companion object {
        const val HEART_RATE_VARIABILITY_STATE = "heart_rate_variability_state"
        const val HEART_RATE_VARIABILITY_VALUE = "heart_rate_variability_value"
        const val HEART_RATE_VARIABILITY_TIME = "heart_rate_variability_time"
        const val UPPER_LIMIT_VALUE = "upper_limit_value"  //当前实时数据上限值
        const val LOWER_LIMIT_VALUE = "lower_limit_value"  //当前实时数据下限值
        const val OVER_LIMIT_VALUE = "over_limit_value"  //当前超限值
        // Expected to hold a JSON array of ints that gives the chart's band boundaries, lowest
        // first.
        const val HRV_INTERVAL_VALUE = "hrv_interval_value"  //当前折线图区间值
    }

    /**
     * Left empty; the banner image for this screen is fetched in initView.
     */
    override fun onFlowerPicSuccess(bean: PetsMessageInfoBean?) {
    }

    override fun onFail(msg: String?) {}

    override fun createPresenter(): HrvDetailsPresenter = HrvDetailsPresenter()

    override fun createDataBinding(): ActivityHrvDetailsBinding = ActivityHrvDetailsBinding.inflate(layoutInflater)

    /**
     * Order matters here: the intent extras and band boundaries are read before showLineChart and
     * initIcon use them.
     */
    override fun initView() {
        // With no user info, gender becomes 1, which selects the 0/1 threshold table.
        userSex = AppData.userBaseInfo?.gender ?: 1
        userAge = AppData.userBaseInfo?.birthdate.calculateAge(30)
        //心率状态
        mHeartRateVariabilityState = intent.getIntExtra(HEART_RATE_VARIABILITY_STATE, 0)
        //当前心率值
        mHeartRateVariability = intent.getIntExtra(HEART_RATE_VARIABILITY_VALUE, 0)
        //当前时间
        mTime = intent.getLongExtra(HEART_RATE_VARIABILITY_TIME, 0)
        //当前用户最高限制
        mUpperLimitValue = intent.getIntExtra(UPPER_LIMIT_VALUE, 0)
        //当前用户最低限制
        mLowerLimitValue = intent.getIntExtra(LOWER_LIMIT_VALUE, 0)
        //当前超限值
        mOverLimitValue = intent.getIntExtra(OVER_LIMIT_VALUE, 0)
        //当前折线图区间值
        val jsonString = intent.getStringExtra(HRV_INTERVAL_VALUE)
        // The boundaries are parsed only when the extra is non-empty. Otherwise the list stays
        // empty and initLineChartIcon ignores point taps.
        if (!TextUtils.isEmpty(jsonString)) {
            val listType = object : TypeToken<List<Int>>() {}.type
            mHrvIntervalValue = GsonUtils.fromJson(jsonString, listType)
        }
        mBinding?.tvSelectData?.setDateRange(0)
        // Shows the range as "lower-upper". For example, limits 40 and 120 display as "40-120".
        mBinding?.tvRangeValue?.text = "$mLowerLimitValue-$mUpperLimitValue"
        //设置心率值上下限提示
        mBinding?.tvTopNum?.text = "$mUpperLimitValue"
        mBinding?.tvBottomNum?.text = "$mLowerLimitValue"
        mBinding?.navTool?.tvTitle?.text = StringUtils.getString(R.string.txt_hrv)
        //设置折线图当前点位信息，随折线图移动变化
        mBinding?.tvHeartRateNum?.text = "${mHeartRateVariability}ms"
        //设置当前点位时间
        mBinding?.tvTime?.text = TimeDateUtils.getTimestampToMMddHHmmString(mTime * 1000)
        //展示折线图
        showLineChart(TimeDateUtils.getYearOrMonthWorkData(), TimeDateUtils.getCurrentTimeBeforeDate())

        // The request runs in a scope tied to this activity's lifecycle, so it does not outlive
        // the screen.
        scopeNetLife {
            //获取花花语录图片
            val response = Post<Response<PetsMessageInfoBean>>("/v1/index/petsMessage.do") {
                param("sessionId", AppData.sessionId)
            }.await()
            LogUtils.w("http: Secret请求成功 花花寄语图片==->${response.message}")
            // The image and mFlowerImg are set only when the response reports success and the
            // image view exists; otherwise mFlowerImg stays empty.
            if (response.isSuccess()) {
                mBinding?.ivImg?.let {
                    mFlowerImg = response.data?.petsMssageInfo?.bannerImg.toString()
                    Glide.with(this@HRVDetailsActivity).load(response.data?.petsMssageInfo?.bannerImg).into(it)
                }
            }
        }
        // getDrawable is given a null theme, so the drawable is resolved without theme attributes.
        mBinding?.ivHua?.background = resources.getDrawable(R.drawable.icon_flowers_head, null)
        //设置当前心率值状态icon
        initIcon()
    }

    /**
     * 设置当前心率值状态icon
     */
    private fun initIcon() {
        // Sets the icon, the label text and the background shape to match the intent's state code.
        // The else branch leaves everything as the layout defined it.
        when (mHeartRateVariabilityState) {
            1 -> {
                mBinding?.ivIcon?.background = resources.getDrawable(R.drawable.icon_force_awakens_small, null)
                mBinding?.tvName?.text = StringUtils.getString(R.string.txt_yuanli_awakening)
                mBinding?.rlStateBg?.background = resources.getDrawable(R.drawable.shape_r92_yuanli_awakening, null)
            }

            2 -> {
                mBinding?.ivIcon?.background = resources.getDrawable(R.drawable.icon_feel_fresh_small, null)
                mBinding?.tvName?.text = StringUtils.getString(R.string.txt_feel_fresh)
                mBinding?.rlStateBg?.background = resources.getDrawable(R.drawable.shape_r92_feel_fresh, null)
            }

            3 -> {
                mBinding?.ivIcon?.background = resources.getDrawable(R.drawable.icon_carefree_content_small, null)
                mBinding?.tvName?.text = StringUtils.getString(R.string.txt_carefree_content)
                mBinding?.rlStateBg?.background = resources.getDrawable(R.drawable.shape_r92_carefree_content, null)
            }

            4 -> {
                mBinding?.ivIcon?.background =
                    resources.getDrawable(R.drawable.icon_walking_leisurely_courtyard_small, null)
                mBinding?.tvName?.text = StringUtils.getString(R.string.txt_Walking_leisurely_courtyard)
                mBinding?.rlStateBg?.background =
                    resources.getDrawable(R.drawable.shape_r92_walking_leisurely_courtyard, null)
            }

            5 -> {
                mBinding?.ivIcon?.background = resources.getDrawable(R.drawable.icon_clear_small, null)
                mBinding?.tvName?.text = StringUtils.getString(R.string.txt_clear)
                mBinding?.rlStateBg?.background = resources.getDrawable(R.drawable.shape_r92_clear, null)
            }

            6 -> {
                mBinding?.ivIcon?.background = resources.getDrawable(R.drawable.icon_slightly_struggling_small, null)
                mBinding?.tvName?.text = StringUtils.getString(R.string.txt_slightly_struggling)
                mBinding?.rlStateBg?.background =
                    resources.getDrawable(R.drawable.shape_r92_slightly_struggling, null)
            }

            7 -> {
                mBinding?.ivIcon?.background = resources.getDrawable(R.drawable.icon_spend_oneself_small, null)
                mBinding?.tvName?.text = StringUtils.getString(R.string.txt_exhausted_exhausted)
                mBinding?.rlStateBg?.background =
                    resources.getDrawable(R.drawable.shape_r92_exhausted_exhausted_bg, null)
            }

            8 -> {
                mBinding?.ivIcon?.background =
                    resources.getDrawable(R.drawable.icon_over_limit_reminder_small, null)
                mBinding?.tvName?.text = StringUtils.getString(R.string.txt_exceeding_limit_prompt)
                mBinding?.rlStateBg?.background =
                    resources.getDrawable(R.drawable.shape_r92_over_limit, null)
            }

            else -> {
            }
        }
    }

    /**
     * 当前折线图节点选中逻辑
     */
    fun initLineChartIcon(mIndexValue: Int, spotValue: Int, historyList: List<HRVBean>) {
        // Relabels the state for a tapped chart point. mHrvIntervalValue needs at least six
        // ascending boundaries. Each band is half-open, and the first match returns. For example,
        // with boundaries [20,30,40,50,60,70] and an over limit of 100, a value of 45 falls in
        // [40,50) and gets the leisurely-walk label. A value of 10 falls below 20 and gets the
        // exhausted label. Only the label and background change; the icon keeps the state set by
        // initIcon.
        if (mHrvIntervalValue.isNotEmpty()) {
            //设置心率值
            mBinding?.tvHeartRateNum?.text = "${spotValue}ms"
            //设置当前点位时间
            if (historyList.isNotEmpty()) {
                // mIndexValue is the chart x value. Because showLineChart places entry i at x = i,
                // this index is a position in the same list the chart was drawn from.
                val time = historyList[mIndexValue].time
                mBinding?.tvTime?.text = TimeDateUtils.getTimestampToMMddHHmmString(time * 1000)
            } else {
                // Placeholder shown when the drawn list is empty.
                mBinding?.tvTime?.text = "--:--"
            }
            //耐力不足区间
            if (spotValue < mHrvIntervalValue[0]) {
                mBinding?.tvName?.text = StringUtils.getString(R.string.txt_exhausted_exhausted)
                mBinding?.rlStateBg?.background =
                    resources.getDrawable(R.drawable.shape_r92_exhausted_exhausted_bg, null)
                return
            }
            //有些吃力区间
            if (spotValue in mHrvIntervalValue[0] until mHrvIntervalValue[1]) {
                mBinding?.tvName?.text = StringUtils.getString(R.string.txt_slightly_struggling)
                mBinding?.rlStateBg?.background =
                    resources.getDrawable(R.drawable.shape_r92_slightly_struggling, null)
                return
            }
            //状态清爽区间
            if (spotValue in mHrvIntervalValue[1] until mHrvIntervalValue[2]) {
                mBinding?.tvName?.text = StringUtils.getString(R.string.txt_clear)
                mBinding?.rlStateBg?.background = resources.getDrawable(R.drawable.shape_r92_clear, null)
                return
            }
            //行走悠闲庭院区间
            if (spotValue in mHrvIntervalValue[2] until mHrvIntervalValue[3]) {
                mBinding?.tvName?.text = StringUtils.getString(R.string.txt_Walking_leisurely_courtyard)
                mBinding?.rlStateBg?.background =
                    resources.getDrawable(R.drawable.shape_r92_walking_leisurely_courtyard, null)
                return
            }
            //无忧愁区间
            if (spotValue in mHrvIntervalValue[3] until mHrvIntervalValue[4]) {
                mBinding?.tvName?.text = StringUtils.getString(R.string.txt_carefree_content)
                mBinding?.rlStateBg?.background = resources.getDrawable(R.drawable.shape_r92_carefree_content, null)
                return
            }
            //精力充沛
            if (spotValue in mHrvIntervalValue[4] until mHrvIntervalValue[5]) {
                mBinding?.tvName?.text = StringUtils.getString(R.string.txt_feel_fresh)
                mBinding?.rlStateBg?.background = resources.getDrawable(R.drawable.shape_r92_feel_fresh, null)
                return
            }
            //元气觉醒
            if (spotValue in mHrvIntervalValue[5] until mOverLimitValue) {
                mBinding?.tvName?.text = StringUtils.getString(R.string.txt_yuanli_awakening)
                mBinding?.rlStateBg?.background = resources.getDrawable(R.drawable.shape_r92_yuanli_awakening, null)
                return
            }
            //超限
            if (spotValue >= mOverLimitValue) {
                mBinding?.tvName?.text = StringUtils.getString(R.string.txt_exceeding_limit_prompt)
                mBinding?.rlStateBg?.background = resources.getDrawable(R.drawable.shape_r92_over_limit, null)
            }
        }
    }

    override fun initListener() {
        // The back button only finishes this activity.
        mBinding?.navTool?.ivBack?.setOnClickListener {
            finish()
        }
        //选择时间
        mBinding?.tvSelectData?.setDateSelectListener(object : IDateSelectListener {
            // A date change redraws the chart with an empty comparison date, so beforeHistoryList
            // keeps whatever earlier calls loaded. Only the start date is used.
            override fun selectDateType(startDateTime: String, endDataTime: String) {
                showLineChart(startDateTime, "")
            }
        })

        //查看完整记录
        mBinding?.tvCheckComplete?.setOnClickListener {
            // Passes the intent state, value, limits and banner URL to the complete-record screen,
            // so that screen needs no further lookup.
            SyroZoActivityNavUtil.navHrvDetailsCompleteActivity(
                this,
                mHeartRateVariabilityState,
                mHeartRateVariability,
                mUpperLimitValue,
                mLowerLimitValue,
                mFlowerImg
            )
        }
    }

    /**
     * 加载所选日期的折线图，并根据睡眠数据或当天数据显示花花语录
     */
    private fun showLineChart(dateTime: String, beforeTime: String) {
        // Runs in lifecycleScope, so the work is cancelled when the activity is destroyed and the
        // UI updates happen on the main thread.
        lifecycleScope.launch {
            //每次折线图的数据
            val historyList = HistoryDataDao.queryHistoryData(
                TimeDateUtils.getTimestampToDate(TimeDateUtils.getDateToTimestampZeroPoint(dateTime)),
                TimeDateUtils.getTimestampToDate(TimeDateUtils.getDateToTimestampLateNight(dateTime))
            ).filter { it.heartRateVariability > 0 }
                .map { HRVBean(time = it.time, hrvValue = it.heartRateVariability) }
                .distinctBy { it.time }
            //折线图数据
            val mutableList = historyList.toMutableList()
            //折线图前项数据
            if (beforeTime.isNotEmpty()) {
                // Loads the comparison day with the same filters. These rows feed only the
                // six-hour averages in getFlowerRuleDescribe, not the chart.
                val beforeHistoryListTemp = HistoryDataDao.queryHistoryData(
                    TimeDateUtils.getTimestampToDate(TimeDateUtils.getDateToTimestampZeroPoint(beforeTime)),
                    TimeDateUtils.getTimestampToDate(TimeDateUtils.getDateToTimestampLateNight(beforeTime))
                ).filter { it.heartRateVariability > 0 }
                    .map { HRVBean(time = it.time, hrvValue = it.heartRateVariability) }
                    .distinctBy { it.time }
                beforeHistoryList.addAll(beforeHistoryListTemp)
            }
            if (beforeHistoryList.isNotEmpty()) {
                // Deduplicates again because repeated calls can append rows with timestamps that
                // are already in the list.
                beforeHistoryList = beforeHistoryList.distinctBy { it.time }.toMutableList()
            }

            // 获取最大值并加 5
            val maxValuePlus5 = mutableList.maxOfOrNull { it.hrvValue + 5 } ?: 0
            // 获取最小值并减 10，确保结果不小于 0
            val minValueMinus10 = mutableList.minOfOrNull { (it.hrvValue - 10).coerceAtLeast(0) } ?: 0
            LogUtils.e("Max Value + 5: $maxValuePlus5, Min Value - 10: $minValueMinus10")
            // Each entry uses its list index as x, which is why the tap callback can index
            // mutableList directly.
            val yAxisValuesLeft = mutableListOf<Entry>()
            val mXDayWeakDate = mutableListOf<String>()
            val mYListData = mutableListOf<String>()
            if (mutableList.isNotEmpty()) {
                for (i in mutableList.indices) {
                    yAxisValuesLeft.add(Entry(i.toFloat(), mutableList[i].hrvValue.toFloat()))
                    mXDayWeakDate.add(TimeDateUtils.getTimestampToTimeString(mutableList[i].time))
                }
            }

            // Exactly two y labels are passed, the minimum first and the maximum second.
            mYListData.run {
                add("${minValueMinus10}") //显示折现图左侧的数字
                add("${maxValuePlus5}") //显示折现图左侧的数字
            }
            // The chart is initialised with its axis labels before the data is set, and then
            // redrawn with invalidate. The tap callback forwards the point index and value to
            // initLineChartIcon.
            mBinding?.lineChart?.initLineChart(mXDayWeakDate, mYListData)
            mBinding?.lineChart?.setLineData(yAxisValuesLeft,
                mHrvIntervalValue,
                mOverLimitValue,
                Pair(mLowerLimitValue, mUpperLimitValue)) { index, spotValue ->
                //折线图上点击的数据
                this@HRVDetailsActivity.initLineChartIcon(index, spotValue, mutableList)
            }
            mBinding?.lineChart?.invalidate()
            // The flower panel is shown only when the selected date is today. The message text
            // below is still computed for other days.
            val today = TimeUtils.isToday(TimeDateUtils.getDateToTimes(dateTime))
            //如果是今天，才展示
            mBinding?.rlFlower?.visibility = if (today) View.VISIBLE else View.GONE

            // 获取睡眠数据
            val latestSleepData =
                RingManager.instance.getSleepData(dateTime.convertDateString() ?: "", 18, 0)
            // With no sleep record, or an empty sleep list, the message comes from the day's chart
            // readings.
            if (latestSleepData == null || latestSleepData.longSleepDataList.isNullOrEmpty()) {
                // 没有深睡数据，获取一天中其他数据
                showFlowerSummaryLogic(mutableList)
            } else {
                // 取最后一条睡眠数据
                val longSleepDataBean: SyroZoHistoryDataBean? =
                    latestSleepData.longSleepDataList?.getOrNull(
                        if (latestSleepData.longSleepDataList?.size == 1) 0 else latestSleepData.longSleepDataList?.size?.minus(1)
                            ?: -1
                    )
                // The getOrNull index above resolves to the last element of any non-empty list:
                // size 1 gives 0 and size n gives n-1. A null result falls back to the day's
                // readings.
                if (longSleepDataBean != null) {
                    val time = longSleepDataBean.time
                    val heartRateVariability = longSleepDataBean.heartRateVariability
                    // The sleep path requires sleepType 1, a positive HRV value, and a record time
                    // (in seconds, multiplied by 1000) that lands between 04:00 and 11:00 once 30
                    // minutes are added. Any other record uses the day's readings instead.
                    if (longSleepDataBean.sleepType == 1 && heartRateVariability > 0 && isInTimeInterval(time * 1000)) {
                        //在判断心率值属于深睡眠，超限逻辑
                        if (userSex == 0 || userSex == 1) {
                            //男性
                            when {
                                // Male table: thresholds are 179 under 30, 165 for 30 to 39, 142
                                // for 40 to 49 and 137 for 50 and over. For example, a 35-year-old
                                // with an HRV of 170 reaches 165 and gets the over-limit text. A
                                // negative age matches no band.
                                userAge in 0 until 30 -> {
                                    getFlowerRuleDescribeSleep(
                                        heartRateVariability,
                                        179
                                    )
                                }

                                userAge in 30 until 40 -> {
                                    getFlowerRuleDescribeSleep(
                                        heartRateVariability,
                                        165
                                    )
                                }

                                userAge in 40 until 50 -> {
                                    getFlowerRuleDescribeSleep(
                                        heartRateVariability,
                                        142
                                    )
                                }

                                userAge in 50..Int.MAX_VALUE -> {
                                    getFlowerRuleDescribeSleep(
                                        heartRateVariability,
                                        137
                                    )
                                }

                            }
                        } else if (userSex == 2) {
                            //女性
                            when {
                                // Female thresholds by age band are 169 under 30, 150 for 30–39,
                                // 141 for 40–49 and 134 for 50 and over. Sex values other than 0, 1
                                // or 2 skip both tables, so no description is set.
                                userAge in 0 until 30 -> {
                                    getFlowerRuleDescribeSleep(
                                        heartRateVariability,
                                        169
                                    )
                                }

                                userAge in 30 until 40 -> {
                                    getFlowerRuleDescribeSleep(
                                        heartRateVariability,
                                        150
                                    )
                                }

                                userAge in 40 until 50 -> {
                                    getFlowerRuleDescribeSleep(
                                        heartRateVariability,
                                        141
                                    )
                                }

                                userAge in 50..Int.MAX_VALUE -> {
                                    getFlowerRuleDescribeSleep(
                                        heartRateVariability,
                                        134
                                    )
                                }
                            }
                        }

                    } else {
                        // The latest sleep record did not qualify, so the day's last reading
                        // decides the message.
                        showFlowerSummaryLogic(mutableList)
                    }

                } else {
                    // 没有深睡数据，获取一天中其他数据
                    showFlowerSummaryLogic(mutableList)
                }

            }

        }
    }

    /**
     * Uses the same age-and-sex thresholds as the sleep path but compares the day's last reading.
     * A sex value outside 0 to 2, or a negative age, leaves the description text unchanged.
     */
    fun showFlowerSummaryLogic(data: List<HRVBean>) {
        if (data.isNotEmpty()) {
            //男性
            if (userSex == 0 || userSex == 1) {
                when {
                    userAge in 0 until 30 -> {
                        getFlowerRuleDescribe(data, 179)
                        return
                    }

                    userAge in 30 until 40 -> {
                        getFlowerRuleDescribe(data, 165)
                        return
                    }

                    userAge in 40 until 50 -> {
                        getFlowerRuleDescribe(data, 142)
                        return
                    }

                    userAge in 50..Int.MAX_VALUE -> {
                        getFlowerRuleDescribe(data, 137)
                        return
                    }

                }
            } else if (userSex == 2) {
                //女性
                when {
                    userAge in 0 until 30 -> {
                        getFlowerRuleDescribe(data, 169)
                        return
                    }

                    userAge in 30 until 40 -> {
                        getFlowerRuleDescribe(data, 150)
                        return
                    }

                    userAge in 40 until 50 -> {
                        getFlowerRuleDescribe(data, 141)
                        return
                    }

                    userAge in 50..Int.MAX_VALUE -> {
                        getFlowerRuleDescribe(data, 134)
                        return
                    }

                }
            }
        } else {
            // An empty day shows the fixed no-data text instead of a random message.
            mBinding?.tvDescribe?.text = StringUtils.getString(R.string.txt_no_data_24_hours_one)
        }
    }

    /**
     * The state's wake-up message set is used only when the sleep value is below the age
     * threshold. The empty second array means no text is formatted into the chosen message. A
     * state outside 1 to 8 leaves the text unchanged.
     */
    fun getFlowerRuleDescribeSleep(heartRateVariability: Int, ageThreshold: Int) {
        //超过阈值 --> 超限提示
        if (heartRateVariability >= ageThreshold) {
            // The over-limit message is chosen at or above the threshold, whatever the state code.
            mBinding?.tvDescribe?.text = getRandomReminder(FlowerMessageUtils.overLimitReminderStr)
            return
        } else {
            when (mHeartRateVariabilityState) {
                1 -> {
                    showFlowerDescribe(FlowerMessageUtils.wakeUpYuanLiAwakeningStr, arrayOf())
                    Unit.toString()
                }

                2 -> {
                    showFlowerDescribe(FlowerMessageUtils.wakeUpFeelFreshStr, arrayOf())
                    Unit.toString()
                }

                3 -> {
                    showFlowerDescribe(FlowerMessageUtils.wakeUpCarefreeContentStr, arrayOf())
                    Unit.toString()
                }

                4 -> {
                    showFlowerDescribe(FlowerMessageUtils.wakeUpWalkingLeisurelyStr, arrayOf())
                    Unit.toString()
                }

                5 -> {
                    showFlowerDescribe(FlowerMessageUtils.wakeUpClearStr, arrayOf())
                    Unit.toString()
                }

                6 -> {
                    showFlowerDescribe(FlowerMessageUtils.wakeUpSlightlyStrugglingStr, arrayOf())
                    Unit.toString()
                }

                7 -> {
                    showFlowerDescribe(FlowerMessageUtils.wakeUpWalkingExhaustedExhaustedStr, arrayOf())
                    Unit.toString()
                }

                8 -> {
                    // State 8 gets the over-limit reminder even when the value is below the
                    // threshold.
                    mBinding?.tvDescribe?.text = getRandomReminder(FlowerMessageUtils.overLimitReminderStr)
                }
            }
        }
    }

    /**
     * 判断值得状态，显示花花目前的语录，今天没有深睡，就取其他时间的
     */
    private fun getFlowerRuleDescribe(data: List<HRVBean>, ageThreshold: Int) {
        // Both branches select the last reading. The caller has already checked that the list is
        // non-empty.
        val i = if (data.size == 1) 0 else data.size - 1
        // Reaching the age threshold shows the over-limit reminder and skips the trend checks.
        if (data[i].hrvValue >= ageThreshold) {
            mBinding?.tvDescribe?.text = getRandomReminder(FlowerMessageUtils.overLimitReminderStr)
            return
        } else {
            // 按 6 小时划分时间段，计算前项数据中当前时间段的平均值
            val timeDivide = categorizeDataByTime(beforeHistoryList)
            //低于平均值为 0，否则为 1
            val averageState = if (data[i].hrvValue < calculateAverageForInterval(
                    timeDivide,
                    getTimeInterval(data[i].time)
                ) && data[i].hrvValue != 0
            ) 0
            else 1
            //低于上一条数据为 0，否则为 1
            val previousState = if ((if (data.size > 1) data[i].hrvValue < data[i - 1].hrvValue else data[i].hrvValue < 0)
                && data[i].hrvValue != 0
            ) 0 else 1
            //不低于平均值、不低于上一条数据
            if (averageState != 0 && previousState != 0) {
                when (mHeartRateVariabilityState) {
                    1 -> {
                        showFlowerDescribe(
                            FlowerMessageUtils.noSceneAllRightYuanLiAwakeningStr,
                            FlowerMessageUtils.noSceneAllRightYearMonthStr
                        )
                        Unit.toString()
                    }

                    2 -> {
                        showFlowerDescribe(
                            FlowerMessageUtils.noSceneAllRightFeelFreshStr,
                            FlowerMessageUtils.noSceneAllRightYearMonthStr
                        )
                        Unit.toString()
                    }

                    3 -> {
                        showFlowerDescribe(
                            FlowerMessageUtils.noSceneAllRightCarefreeContentStr,
                            FlowerMessageUtils.noSceneAllRightYearMonthStr
                        )
                        Unit.toString()
                    }

                    4 -> {
                        showFlowerDescribe(
                            FlowerMessageUtils.noSceneAllRightWalkingLeisurelyStr,
                            FlowerMessageUtils.noSceneAllRightYearMonthStr
                        )
                        Unit.toString()
                    }

                    5 -> {
                        showFlowerDescribe(
                            FlowerMessageUtils.noSceneAllRightClearStr,
                            FlowerMessageUtils.noSceneAllRightYearMonthStr
                        )
                        Unit.toString()
                    }

                    6 -> {
                        showFlowerDescribe(
                            FlowerMessageUtils.noSceneAllRightSlightlyStrugglingStr,
                            FlowerMessageUtils.noSceneAllRightSpecialYearMonthStr
                        )
                        Unit.toString()
                    }

                    7 -> {
                        showFlowerDescribe(
                            FlowerMessageUtils.noSceneAllRightExhaustedExhaustedStr,
                            FlowerMessageUtils.noSceneAllRightSpecialYearMonthStr
                        )
                        Unit.toString()
                    }

                    8 -> {
                        //超限
                        showFlowerDescribe(
                            FlowerMessageUtils.overLimitReminderStr,
                            arrayOf()
                        )
                        Unit.toString()
                    }
                }

            }

            //低于平均值、低于上一条数据
            if (averageState == 0 && previousState == 0) {
                when (mHeartRateVariabilityState) {
                    1 -> {
                        showFlowerDescribe(
                            FlowerMessageUtils.noSceneAllBadYuanLiAwakeningStr,
                            arrayOf()
                        )
                        Unit.toString()
                    }

                    2 -> {
                        showFlowerDescribe(
                            FlowerMessageUtils.noSceneAllBadFeelFreshStr,
                            arrayOf()
                        )
                        Unit.toString()
                    }

                    3 -> {
                        showFlowerDescribe(
                            FlowerMessageUtils.noSceneAllBadCarefreeContentStr,
                            arrayOf()
                        )
                        Unit.toString()
                    }

                    4 -> {
                        showFlowerDescribe(
                            FlowerMessageUtils.noSceneAllBadWalkingLeisurelyStr,
                            arrayOf()
                        )
                        Unit.toString()
                    }

                    5 -> {
                        showFlowerDescribe(
                            FlowerMessageUtils.noSceneAllBadClearStr,
                            arrayOf()
                        )
                        Unit.toString()
                    }

                    6 -> {
                        showFlowerDescribe(
                            FlowerMessageUtils.noSceneAllBadSlightlyStrugglingStr,
                            arrayOf()
                        )
                        Unit.toString()
                    }

                    7 -> {
                        showFlowerDescribe(
                            FlowerMessageUtils.noSceneAllBadExhaustedExhaustedStr,
                            arrayOf()
                        )
                        Unit.toString()
                    }

                    8 -> {
                        //超限
                        showFlowerDescribe(
                            FlowerMessageUtils.overLimitReminderStr,
                            arrayOf()
                        )
                        Unit.toString()
                    }
                }
            }
            //不低于平均值、低于上一条数据

            if ((averageState != 0 && previousState == 0)) {
                when (mHeartRateVariabilityState) {
                    1 -> {
                        showFlowerDescribe(
                            FlowerMessageUtils.noSceneAllRightYuanLiAwakeningStr,
                            FlowerMessageUtils.noSceneAllRightYearStr
                        )
                        Unit.toString()
                    }

                    2 -> {
                        showFlowerDescribe(
                            FlowerMessageUtils.noSceneAllRightFeelFreshStr,
                            FlowerMessageUtils.noSceneAllRightYearStr
                        )
                        Unit.toString()
                    }

                    3 -> {
                        showFlowerDescribe(
                            FlowerMessageUtils.noSceneAllRightCarefreeContentStr,
                            FlowerMessageUtils.noSceneAllRightYearStr
                        )
                        Unit.toString()
                    }

                    4 -> {
                        showFlowerDescribe(
                            FlowerMessageUtils.noSceneAllRightWalkingLeisurelyStr,
                            FlowerMessageUtils.noSceneAllRightYearStr
                        )
                        Unit.toString()
                    }

                    5 -> {
                        showFlowerDescribe(
                            FlowerMessageUtils.noSceneAllRightClearStr,
                            FlowerMessageUtils.noSceneAllRightYearStr
                        )
                        Unit.toString()
                    }

                    6 -> {
                        showFlowerDescribe(
                            FlowerMessageUtils.noSceneAllRightSlightlyStrugglingStr,
                            FlowerMessageUtils.noSceneAllRightSpecialYearStr
                        )
                        Unit.toString()
                    }

                    7 -> {
                        showFlowerDescribe(
                            FlowerMessageUtils.noSceneAllRightExhaustedExhaustedStr,
                            FlowerMessageUtils.noSceneAllRightSpecialYearStr
                        )
                        Unit.toString()
                    }

                    8 -> {
                        //超限
                        showFlowerDescribe(
                            FlowerMessageUtils.overLimitReminderStr,
                            arrayOf()
                        )
                        Unit.toString()
                    }
                }
            }
            //低于平均值、不低于上一条数据
            if ((averageState == 0 && previousState != 0)) {
                when (mHeartRateVariabilityState) {
                    1 -> {
                        showFlowerDescribe(
                            FlowerMessageUtils.noSceneAllRightYuanLiAwakeningStr,
                            FlowerMessageUtils.noSceneAllRightMonthStr
                        )
                        Unit.toString()
                    }

                    2 -> {
                        showFlowerDescribe(
                            FlowerMessageUtils.noSceneAllRightFeelFreshStr,
                            FlowerMessageUtils.noSceneAllRightMonthStr
                        )
                        Unit.toString()
                    }

                    3 -> {
                        showFlowerDescribe(
                            FlowerMessageUtils.noSceneAllRightCarefreeContentStr,
                            FlowerMessageUtils.noSceneAllRightMonthStr
                        )
                        Unit.toString()
                    }

                    4 -> {
                        showFlowerDescribe(
                            FlowerMessageUtils.noSceneAllRightWalkingLeisurelyStr,
                            FlowerMessageUtils.noSceneAllRightMonthStr
                        )
                        Unit.toString()
                    }

                    5 -> {
                        showFlowerDescribe(
                            FlowerMessageUtils.noSceneAllRightClearStr,
                            FlowerMessageUtils.noSceneAllRightMonthStr
                        )
                        Unit.toString()
                    }

                    6 -> {
                        showFlowerDescribe(
                            FlowerMessageUtils.noSceneAllRightSlightlyStrugglingStr,
                            FlowerMessageUtils.noSceneAllRightMonthStr
                        )
                        Unit.toString()
                    }

                    7 -> {
                        showFlowerDescribe(
                            FlowerMessageUtils.noSceneAllRightExhaustedExhaustedStr,
                            FlowerMessageUtils.noSceneAllRightMonthStr
                        )
                        Unit.toString()
                    }

                    8 -> {
                        //超限
                        showFlowerDescribe(
                            FlowerMessageUtils.overLimitReminderStr,
                            arrayOf()
                        )
                        Unit.toString()
                    }
                }
            }
        }

    }

    /**
     * When content is non-empty, the chosen describe text is used as a format string and a random
     * content text fills its placeholder, using the default locale. Otherwise the describe text is
     * shown as it is.
     */
    private fun showFlowerDescribe(describe: Array<String>, content: Array<String>) {
        mBinding?.tvDescribe?.let {
            val displayText = if (content.isNotEmpty()) {
                String.format(getRandomReminder(describe), getRandomReminder(content))
            } else {
                getRandomReminder(describe)
            }
            it.text = displayText
        }
    }

    /**
     * 从提示语句中随机取内容
     * @param randomList Array<String>
     * @return String
     */
    private fun getRandomReminder(randomList: Array<String>): String {
        // Picks a uniformly random element with ThreadLocalRandom. An empty array throws, and the
        // empty arrayOf() arguments used above never reach here because showFlowerDescribe checks
        // content first.
        val list = randomList
        return if (list.isNotEmpty()) {
            // 随机索引
            val randomIndex = ThreadLocalRandom.current().nextInt(list.size)
            list[randomIndex]
        } else {
            // 处理空数组的情况
            throw IllegalArgumentException("Array is empty, cannot get a random element.")
        }
    }

    /**
     * @param data
     * @return 按时间戳区间分类数据
     */
    private fun categorizeDataByTime(data: List<HRVBean>): Map<String, List<HRVBean>> {
        // All four buckets are created up front, so a lookup by any interval key finds a list even
        // when that window had no readings.
        val mapTemp = mutableMapOf(
            "00:00-06:00" to mutableListOf<HRVBean>(),
            "06:00-12:00" to mutableListOf(),
            "12:00-18:00" to mutableListOf(),
            "18:00-24:00" to mutableListOf()
        )
        for (d in data) {
            // d.time is read here as epoch seconds in the device's default time zone. Hours
            // 0–23 each land in exactly one six-hour bucket.
            val cal = Calendar.getInstance().apply { timeInMillis = d.time * 1000 }
            // Example: a reading at 13:45 local time has HOUR_OF_DAY 13 and goes into the
            // 12:00-18:00 bucket.
            val hour = cal.get(Calendar.HOUR_OF_DAY)
            when (hour) {
                in 0..5 -> mapTemp["00:00-06:00"]?.add(d)
                in 6..11 -> mapTemp["06:00-12:00"]?.add(d)
                in 12..17 -> mapTemp["12:00-18:00"]?.add(d)
                in 18..23 -> mapTemp["18:00-24:00"]?.add(d)
            }
        }
        return mapTemp
    }

    /**
     * 获取时间戳所属的时间区间
     * @param time
     * @return
     */
    private fun getTimeInterval(time: Long): String {
        // Takes epoch seconds and uses the same bucket boundaries and key strings as
        // categorizeDataByTime, so its result can index that map. HOUR_OF_DAY is always 0 to 23,
        // so the else branch is unreachable.
        val cal = Calendar.getInstance().apply { timeInMillis = time * 1000 }
        val hour = cal.get(Calendar.HOUR_OF_DAY)
        return when (hour) {
            in 0..5 -> "00:00-06:00"
            in 6..11 -> "06:00-12:00"
            in 12..17 -> "12:00-18:00"
            in 18..23 -> "18:00-24:00"
            else -> throw IllegalArgumentException("Invalid hour: $hour")
        }
    }

    /**
     * 获取指定区间的平均值
     * @param categorizedData
     * @param interval
     * @return
     */
    private fun calculateAverageForInterval(categorizedData: Map<String, List<HRVBean>>, interval: String): Int {
        // 获取对应区间的数据列表
        val dataList = categorizedData[interval]
        // The average uses integer division, so it truncates. For example, 50, 61 and 70 sum to
        // 181, and 181/3 gives 60. A missing or empty bucket returns 0.
        var avgHeartRate = 0

        if (dataList != null && dataList.isNotEmpty()) {
            // 计算平均心率
            avgHeartRate = dataList.sumOf { it.hrvValue } / dataList.size
        }

        return avgHeartRate
    }

    /**
     * 判断某个时间戳加 30 分钟后的时间部分是否在 4 点到 11 点之间
     *
     * @param timestamp 时间戳（毫秒）
     * @return 是否在 4 点到 11 点之间
     */
    fun isInTimeInterval(timestamp: Long): Boolean {
        // Takes milliseconds in the device's default time zone and adds 30 minutes before reading
        // the hour. For example, 03:40 becomes 04:10 (hour 4, true), 10:29 becomes 10:59 (true)
        // and 10:30 becomes 11:00 (false).
        val cal = Calendar.getInstance().apply { timeInMillis = timestamp }
        cal.add(Calendar.MINUTE, 30) // 增加 30 分钟

        val hour = cal.get(Calendar.HOUR_OF_DAY)
        val minutes = cal.get(Calendar.MINUTE) // 获取分钟数

        val isInInterval =
            hour >= 4 && hour < 11 // 判断是否在 4 点到 11 点之间 ,忽略分钟部分进行判断

        // These diagnostics go to standard output, not LogUtils, and do not change the result.
        println("Original Timestamp: $timestamp")
        println("New Time: $hour:${String.format("%02d", minutes)}") // 使用两位数格式化分钟数
        println("Is the new time in the range 4:00 to 11:00? $isInInterval")

        return isInInterval
    }

}
