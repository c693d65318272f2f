/*
 * Drives an HRV detail screen: it loads one day's HRV points from local history, turns them into
 * chart entries and axis labels, maps a value or state code to a label, colour and avatar, and
 * picks a random "flower" message about the reading. showLineChart is the main path. It fills
 * historyList for the shown day and beforeHistoryList for a comparison day. It then judges the
 * last long-sleep record from RingManager, or falls back to showFlowerSummaryLogic on the day's
 * points. The message depends on heartRateVariabilityState, userSex and userAge, and all shown
 * values are Compose state, so the UI recomposes on change.
 */
package com.syrozo.hrv.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope
import com.drake.net.Post
import com.github.mikephil.charting.data.Entry
import com.syrozo.hrv.R
import com.syrozo.hrv.bean.HRVBean
import com.syrozo.hrv.bean.PetsMessageInfoBean
import com.syrozo.hrv.bean.Response
import com.syrozo.hrv.bean.SleepBeanForSyroZo
import com.syrozo.hrv.bean.isSuccess
import com.syrozo.hrv.bluetoothring.manager.HRVHelper
import com.syrozo.hrv.bluetoothring.manager.RingManager
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.database.bean.SyroZoHistoryDataBean
import com.syrozo.hrv.database.dao.HistoryDataDao
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.syrozo.hrv.utils.ext.StringResUtils
import com.syrozo.hrv.utils.ext.calculateAge
import com.syrozo.hrv.utils.ext.convertDateString
import com.syrozo.hrv.utils.ext.generateDateTime
import com.syrozo.hrv.utils.ext.isToday
import com.syrozo.hrv.utils.ext.toTimestampInSeconds
import com.syrozo.hrv.utils.syrozo.TimeDateUtils
import com.syrozo.hrv.utils.sykUtils.FlowerMessageUtils
import java.util.Calendar
import java.util.concurrent.ThreadLocalRandom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Extends HomeViewModel; showLineChart writes the inherited mUpperLimitValue and mLowerLimitValue
 * through the qualified this.
 */
open class HRVDetailsViewModel : HomeViewModel() {

    /**
     * Banner image path set by petsMessage; stays empty until a successful response arrives.
     */
    var bannerImg: String by mutableStateOf("")


    /**
     * 当前第几个花的规则说明
     */
    var flowerDescribe by mutableStateOf(StringResUtils.getString(R.string.txt_no_data_24_hours_one))

    /**
     * Points of the comparison day passed to showLineChart as beforeTime; getFlowerRuleDescribe
     * averages them per six-hour block. The list is only rewritten when beforeTime is non-empty,
     * so an empty beforeTime leaves the earlier comparison points in place.
     */
    val beforeHistoryList = mutableStateListOf<HRVBean>() // 历史数据（一天）

    /**
     * Points of the displayed day, with values of zero or below dropped and one point per
     * timestamp; index i here matches x position i in mValsComp1 and label i in mXLabel.
     */
    val historyList = mutableStateListOf<HRVBean>() // 历史数据（一天）
    /**
     * Time of the selected chart point as text, or "--:--" when the day has no points.
     */
    var tvTime: String by mutableStateOf("")

    /**
     * 当前状态
     */
    var tvName: String by mutableStateOf("")

    /**
     * 具体数值
     */
    var tvHeartRateNum: String by mutableStateOf("")

    /**
     * 背景
     */
    var bgColor: Int by mutableIntStateOf(R.color.clear_color)

    /**
     * 头像
     */
    var statueHead: Int by mutableIntStateOf(R.drawable.icon_clear_small)

    /**
     * 心率变异性状态
     */
    var heartRateVariabilityState: Int by mutableIntStateOf(
        0
    )

    /**
     * 心率变异值界限
     */
    val mHrvIntervalValue = mutableStateListOf<Int>()

    /**
     * 图表 y轴最大
     */
    var maxY: Int by mutableIntStateOf(0)

    /**
     * 图表 y轴最小
     */
    var minY: Int by mutableIntStateOf(0)

    /**
     * 1:男 2:女
     */
    var userSex: Int by mutableIntStateOf(AppData.userBaseInfo.gender)

    /**
     * 用户年龄
     */
    var userAge: Int by mutableIntStateOf(AppData.userBaseInfo.birthdate.calculateAge(30))

    /**
     * Filled by showLineChart with exactly two entries: the padded minimum first, then the padded
     * maximum.
     */
    val mYLabel = mutableStateListOf<String>() // y轴数据
    /**
     * One time label per point of historyList, in the same order.
     */
    val mXLabel = mutableStateListOf<String>() // x轴数据
    val mValsComp1 = mutableStateListOf<Entry>() // 数据


    /**
     * Fetches the pets message and keeps only its banner image; an unsuccessful response leaves
     * bannerImg unchanged.
     */
    fun petsMessage() {
        scopeNetLife {
            // Posts with an empty request block and suspends until the reply is parsed as
            // Response<PetsMessageInfoBean>.
            val response =
                Post<Response<PetsMessageInfoBean>>("/v1/index/petsMessage.do") {
                }.await()

            if (response.isSuccess()) {
                val result = response.data as PetsMessageInfoBean
                // A null bannerImg becomes an empty string so the field's non-null String type
                // holds.
                bannerImg = result.petsMssageInfo.bannerImg ?: ""
            }
        }
    }


    /**
     * Sets tvName, bgColor and statueHead from heartRateVariabilityState, using the same resource
     * triples that initLineChartIcon derives from a raw value: 1 force awakening, 2 feel fresh, 3
     * carefree, 4 walking leisurely, 5 clear, 6 slightly struggling, 7 exhausted, 8 over limit.
     * Any other code, including the initial 0, leaves all three fields as they were.
     */
    fun initIcon() {
        when (heartRateVariabilityState) {
            1 -> {
                tvName = StringUtils.getString(R.string.txt_yuanli_awakening)
                bgColor = R.color.force_awakens_color
                statueHead = R.drawable.icon_force_awakens_small
            }

            2 -> {
                tvName = StringUtils.getString(R.string.txt_feel_fresh)
                bgColor = R.color.feel_fresh_color
                statueHead = R.drawable.icon_feel_fresh_small
            }

            3 -> {
                tvName = StringUtils.getString(R.string.txt_carefree_content)
                bgColor = R.color.carefree_content_color
                statueHead = R.drawable.icon_carefree_content_small
            }

            4 -> {
                tvName = StringUtils.getString(R.string.txt_Walking_leisurely_courtyard)
                bgColor = R.color.walking_Leisurely_color
                statueHead = R.drawable.icon_walking_leisurely_courtyard_small
            }

            5 -> {
                tvName = StringUtils.getString(R.string.txt_clear)
                bgColor = R.color.clear_color
                statueHead = R.drawable.icon_clear_small
            }

            6 -> {
                tvName = StringUtils.getString(R.string.txt_slightly_struggling)
                bgColor = R.color.slightly_color
                statueHead = R.drawable.icon_slightly_struggling_small
            }

            7 -> {
                tvName = StringUtils.getString(R.string.txt_exhausted_exhausted)
                bgColor = R.color.exhausted_color
                statueHead = R.drawable.icon_spend_oneself_small
            }

            8 -> {
                tvName = StringUtils.getString(R.string.txt_exceeding_limit_prompt)
                bgColor = R.color.over_limit_color
                statueHead = R.drawable.icon_over_limit_reminder_small
            }

        }
    }


    /**
     * Updates the header for a selected chart point: the value text, the time of
     * historyList[mIndexValue] and the band label, colour and avatar for spotValue. mIndexValue
     * must be a valid index into historyList whenever that list is non-empty; spotValue is
     * classified on its own and is not read from the list.
     */
    fun initLineChartIcon(
        mIndexValue: Int,
        spotValue: Int
    ) {
        // Example: spotValue 52 shows "52ms".
        tvHeartRateNum = "${spotValue}ms"
        if (historyList.isNotEmpty()) {
            // Stored times are Unix seconds, so they are scaled to milliseconds for the formatter.
            tvTime =
                TimeDateUtils.getTimestampToMMddHHmmString(
                    historyList[mIndexValue].time * 1000
                )
        } else {
            tvTime = "--:--"
        }
        // When non-empty, this list must hold at least six ascending thresholds t0..t5. Bands:
        // below t0 is exhausted, [t0,t1) slightly struggling, [t1,t2) clear, [t2,t3) walking
        // leisurely, [t3,t4) carefree, [t4,t5) feel fresh, [t5, mOverLimitValue) force awakening,
        // and mOverLimitValue or above over-limit. Example: thresholds 20,30,40,50,60,70 with 45 fall
        // in [40,50), giving clear.
        if (mHrvIntervalValue.isNotEmpty()) {
            // Checks run in ascending order, so each later lower bound only repeats what the
            // failed earlier check already showed; the first matching band wins.
            if (spotValue < mHrvIntervalValue[0]) {
                tvName = StringUtils.getString(R.string.txt_exhausted_exhausted)
                bgColor = R.color.exhausted_color
                statueHead = R.drawable.icon_spend_oneself_small
            } else if (spotValue >= (mHrvIntervalValue[0]) && spotValue < (mHrvIntervalValue[1])) {
                tvName = StringUtils.getString(R.string.txt_slightly_struggling)
                bgColor = R.color.slightly_color
                statueHead = R.drawable.icon_slightly_struggling_small
            } else if (spotValue >= mHrvIntervalValue[1] && spotValue < mHrvIntervalValue[2]) {
                tvName = StringUtils.getString(R.string.txt_clear)
                bgColor = R.color.clear_color
                statueHead = R.drawable.icon_clear_small
            } else if (spotValue >= mHrvIntervalValue[2] && spotValue < mHrvIntervalValue[3]) {
                tvName = StringUtils.getString(R.string.txt_Walking_leisurely_courtyard)
                bgColor = R.color.walking_Leisurely_color
                statueHead = R.drawable.icon_walking_leisurely_courtyard_small
            } else if (spotValue >= mHrvIntervalValue[3] && spotValue < mHrvIntervalValue[4]) {
                tvName = StringUtils.getString(R.string.txt_carefree_content)
                bgColor = R.color.carefree_content_color
                statueHead = R.drawable.icon_carefree_content_small
            } else if (spotValue >= mHrvIntervalValue[4] && spotValue < mHrvIntervalValue[5]) {
                tvName = StringUtils.getString(R.string.txt_feel_fresh)
                bgColor = R.color.feel_fresh_color
                statueHead = R.drawable.icon_feel_fresh_small
            } else if (spotValue >= mHrvIntervalValue[5] && spotValue < mOverLimitValue) {
                tvName = StringUtils.getString(R.string.txt_yuanli_awakening)
                bgColor = R.color.force_awakens_color
                statueHead = R.drawable.icon_force_awakens_small
            } else if (spotValue >= (mOverLimitValue)) {
                tvName = StringUtils.getString(R.string.txt_exceeding_limit_prompt)
                bgColor = R.color.over_limit_color
                statueHead = R.drawable.icon_over_limit_reminder_small
            }
        } else {
            // With no thresholds loaded, every value is shown in the clear band.
            tvName = StringUtils.getString(R.string.txt_clear)
            bgColor = R.color.clear_color
            statueHead = R.drawable.icon_clear_small
        }
    }



    /**
     * Rebuilds the chart and the message for the day in dateTime, using beforeTime as the
     * comparison day; both must be date strings that generateDateTime and isToday accept.
     * Everything runs in one coroutine on viewModelScope, so the lists are replaced in the order
     * below and the flower message is decided last, after historyList and beforeHistoryList hold
     * the new data.
     */
    fun showLineChart(dateTime: String, beforeTime: String) {
        viewModelScope.launch {
            if (dateTime.isToday()) {
                // Only the current day triggers updateStress, which runs on the IO dispatcher;
                // withContext suspends the launch until it finishes, so the history query sees its
                // result.
                withContext(Dispatchers.IO) {
                    updateStress()
                }
            }
            // The query window spans the whole day, 00:00:00 to 23:59:59, in Unix seconds to match
            // the stored time field.
            val startTime = dateTime.generateDateTime(0, 0).toTimestampInSeconds()
            val endTime =
                dateTime.generateDateTime(23, 59, 59).toTimestampInSeconds()
            val listData: List<SyroZoHistoryDataBean> =
                HistoryDataDao.queryHrvInTime(startTime, endTime)
            // Reference range for the date: first becomes the lower limit and second the upper
            // limit kept on the view model.
            val mRange = HRVHelper.referenceRangeHRV(dateTime)
            val mLowerLimit = mRange.first
            val mUpperLimit = mRange.second

            this@HRVDetailsViewModel.mUpperLimitValue = mUpperLimit
            this@HRVDetailsViewModel.mLowerLimitValue = mLowerLimit

            // The list is cleared before the new points are added; rows with a value of zero or
            // below are skipped as having no reading.
            historyList.clear()
            val history: MutableList<HRVBean> = mutableListOf()
            listData.forEach {
                if (it.heartRateVariability > 0) {
                    history.add(HRVBean(it.time, it.heartRateVariability))
                }
            }
            // distinctBy keeps the first row for each timestamp in query order, so duplicate rows
            // for one second collapse into one chart point.
            historyList.addAll(
                history
                    .distinctBy { it.time }
            )


            // The comparison day uses the same window, filter and de-duplication as the shown day.
            if (beforeTime.isNotEmpty()) {
                val historyStart =
                    beforeTime.generateDateTime(0, 0).toTimestampInSeconds()
                val historyEnd =
                    beforeTime.generateDateTime(23, 59, 59).toTimestampInSeconds()
                val historyTempList: List<SyroZoHistoryDataBean> =
                    HistoryDataDao.queryHrvInTime(historyStart, historyEnd)
                val hrvList = mutableListOf<HRVBean>()
                historyTempList.forEach {
                    if (it.heartRateVariability > 0) {
                        hrvList.add(HRVBean(it.time, it.heartRateVariability))
                    }
                }

                // Cleared only inside this branch, which is why an empty beforeTime keeps the old
                // comparison points.
                beforeHistoryList.clear()
                beforeHistoryList.addAll(
                    hrvList
                        .distinctBy { it.time }
                )
            }

            // The label range pads the day's extremes: 5 above the maximum, 10 below the minimum,
            // floored at 0. Example: values 8 to 74 give labels "0" and "79"; an empty day gives
            // "0" and "0".
            val maxValue: Int = historyList.maxOfOrNull { it.hrvValue }?.plus(5) ?: 0
            val minValue: Int = historyList.minOfOrNull { it.hrvValue }?.minus(10)?.coerceAtLeast(0)
                ?: 0

            // Logs the padded bounds at error level; the result does not depend on it.
            LogUtils.e("Max Value + 5: $maxValue, Min Value - 10: $minValue")
            val values: MutableList<Entry> = mutableListOf()
            val xLabels: MutableList<String> = mutableListOf()
            val yLabels: MutableList<String> = mutableListOf()
            // Each point's x value is its list index, not its time, so points are evenly spaced
            // whatever the gaps between readings; the time text goes into xLabels at the same
            // index.
            for ((index, hrvBean) in historyList.withIndex()) {
                values.add(
                    Entry(
                        index.toFloat(),
                        hrvBean.hrvValue.toFloat()
                    )
                )
                xLabels.add(
                    TimeDateUtils.getTimestampToTimeString(hrvBean.time)
                )
            }
            yLabels.add(minValue.toString())
            yLabels.add(maxValue.toString())

            // The Compose lists are cleared and refilled in place, so observers holding these list
            // objects see the new content.
            mYLabel.clear()
            mYLabel.addAll(yLabels)
            mXLabel.clear()
            mXLabel.addAll(xLabels)
            mValsComp1.clear()
            mValsComp1.addAll(values)
            // maxY and minY hold the unpadded extremes, and both are 0 when the day has no points.
            maxY = values.maxByOrNull { it.y }?.y?.toInt() ?: 0
            minY = values.minByOrNull { it.y }?.y?.toInt() ?: 0

            // 获取当前日期的睡眠数据
            val sleepBean: SleepBeanForSyroZo? = RingManager.getInstance()
                .getSleepData(dateTime.convertDateString(), 18, 0)
            // The sleep path runs only when RingManager returns data with at least one long-sleep
            // entry for the date (queried with 18 and 0); otherwise the day's points decide the
            // message.
            if (sleepBean != null && !sleepBean.longSleepDataList.isNullOrEmpty()) {
                // Since the list was checked as non-empty above, this resolves to its last index;
                // a single entry gives 0.
                val index = when (val sleepList = sleepBean.longSleepDataList) {
                    null -> -1
                    else -> if (sleepList.size != 1) sleepList.size - 1 else 0
                }
                val sleepRecord = sleepBean.longSleepDataList?.getOrNull(index)
                if (sleepRecord != null) {
                    val time = sleepRecord.time
                    val heartRateVariability = sleepRecord.heartRateVariability
                    // The sleep record decides the message only when its sleepType is 1, its HRV
                    // value is positive, and its time, scaled from seconds to milliseconds, passes
                    // isInTimeInterval.
                    if (sleepRecord.sleepType == 1 && heartRateVariability > 0 && isInTimeInterval(
                            time * 1000
                        )
                    ) {
                        // Sex and age choose the over-limit threshold. Sex 0 or 1 uses 179, 165,
                        // 142 and 137 for ages under 30, 30 to 39, 40 to 49 and 50 or more. Sex 2
                        // uses 169, 150, 141 and 134. A negative age or any other sex code calls
                        // nothing, so flowerDescribe keeps its earlier text.
                        if (userSex == 0 || userSex == 1) {
                            if (userAge in 0..29) {
                                getFlowerRuleDescribeSleep(
                                    heartRateVariability,
                                    179
                                )
                            } else if (userAge in 30..39) {
                                getFlowerRuleDescribeSleep(
                                    heartRateVariability,
                                    165
                                )
                            } else if (userAge in 40..49) {
                                getFlowerRuleDescribeSleep(
                                    heartRateVariability,
                                    142
                                )
                            } else if (userAge in 50..Int.MAX_VALUE) {
                                getFlowerRuleDescribeSleep(
                                    heartRateVariability,
                                    137
                                )
                            }
                        } else if (userSex == 2) {
                            if (userAge in 0..29) {
                                getFlowerRuleDescribeSleep(
                                    heartRateVariability,
                                    169
                                )
                            } else if (userAge in 30..39) {
                                getFlowerRuleDescribeSleep(
                                    heartRateVariability,
                                    150
                                )
                            } else if (userAge in 40..49) {
                                getFlowerRuleDescribeSleep(
                                    heartRateVariability,
                                    141
                                )
                            } else if (userAge in 50..Int.MAX_VALUE) {
                                getFlowerRuleDescribeSleep(
                                    heartRateVariability,
                                    134
                                )
                            }
                        }
                    } else {
                        // A last sleep record that fails any check falls back to the daily
                        // summary.
                        showFlowerSummaryLogic(historyList)
                    }
                    // Returning here keeps the summary call below from overwriting the message
                    // already set from the sleep record.
                    return@launch
                }
            }
            // Reached when no sleep data with long-sleep entries came back.
            showFlowerSummaryLogic(historyList)
        }
    }

    /**
     * Picks the over-limit threshold from userSex and userAge with the same table as the sleep
     * path, then hands the points to getFlowerRuleDescribe. An empty list resets flowerDescribe to
     * the no-data text, which also keeps getFlowerRuleDescribe from indexing into an empty list.
     */
    internal fun showFlowerSummaryLogic(data: MutableList<HRVBean>) {
        if (data.isNotEmpty()) {
            if (userSex == 0 || userSex == 1) {
                if (userAge in 0..29) {
                    getFlowerRuleDescribe(data, 179)
                } else if (userAge in 30..39) {
                    getFlowerRuleDescribe(data, 165)
                } else if (userAge in 40..49) {
                    getFlowerRuleDescribe(data, 142)
                } else if (userAge in 50..Int.MAX_VALUE) {
                    getFlowerRuleDescribe(data, 137)
                }
            } else if (userSex == 2) {
                if (userAge in 0..29) {
                    getFlowerRuleDescribe(data, 169)
                } else if (userAge in 30..39) {
                    getFlowerRuleDescribe(data, 150)
                } else if (userAge in 40..49) {
                    getFlowerRuleDescribe(data, 141)
                } else if (userAge in 50..Int.MAX_VALUE) {
                    getFlowerRuleDescribe(data, 134)
                }
            }
        } else {
            flowerDescribe = StringUtils.getString(R.string.txt_no_data_24_hours_one)
        }
    }

    /**
     * Sets the message from one sleep HRV value. At or above ageThreshold it is a random
     * over-limit reminder. Below it, the wake-up pool for heartRateVariabilityState is used with
     * an empty second array, so the picked text is shown without formatting. A state outside 1 to
     * 8 leaves flowerDescribe unchanged.
     */
    internal fun getFlowerRuleDescribeSleep(heartRateVariability: Int, ageThreshold: Int) {
        if (heartRateVariability >= ageThreshold) {
            flowerDescribe = getRandomReminder(FlowerMessageUtils.overLimitReminderStr)
        } else {
            when (heartRateVariabilityState) {
                1 -> {
                    showFlowerDescribe(
                        FlowerMessageUtils.wakeUpYuanLiAwakeningStr,
                        arrayOf()
                    )
                }
                2 -> {
                    showFlowerDescribe(
                        FlowerMessageUtils.wakeUpFeelFreshStr,
                        arrayOf()
                    )

                }
                3 -> {
                    showFlowerDescribe(
                        FlowerMessageUtils.wakeUpCarefreeContentStr,
                        arrayOf()
                    )

                }
                4 -> {
                    showFlowerDescribe(
                        FlowerMessageUtils.wakeUpWalkingLeisurelyStr,
                        arrayOf()
                    )

                }
                5 -> {
                    showFlowerDescribe(
                        FlowerMessageUtils.wakeUpClearStr,
                        arrayOf()
                    )

                }
                6 -> {
                    showFlowerDescribe(
                        FlowerMessageUtils.wakeUpSlightlyStrugglingStr,
                        arrayOf()
                    )

                }
                7 -> {
                    showFlowerDescribe(
                        FlowerMessageUtils.wakeUpWalkingExhaustedExhaustedStr,
                        arrayOf()
                    )

                }
                8 -> flowerDescribe = getRandomReminder(FlowerMessageUtils.overLimitReminderStr)
            }
        }
    }

    /**
     * Judges the last point of data against two references: the average of beforeHistoryList in
     * the same six-hour block of the day, and the point just before it. The two results give four
     * mutually exclusive cases, so exactly one of the four blocks below runs. Each picks a pool by
     * heartRateVariabilityState, and a non-empty second array supplies the text formatted into it.
     * data must be non-empty.
     */
    private fun getFlowerRuleDescribe(data: MutableList<HRVBean>, ageThreshold: Int) {
        // Both branches yield the last index, because size - 1 is already 0 when the size is 1.
        val lastValueIndex = if (data.size != 1) data.size - 1 else 0
        // Example: with threshold 179, a last value of 185 gives an over-limit reminder and the
        // comparisons are skipped.
        if (data[lastValueIndex].hrvValue >= ageThreshold) {
            flowerDescribe = getRandomReminder(FlowerMessageUtils.overLimitReminderStr)
        } else {
            val currentValue = data[lastValueIndex].hrvValue //当前数值
            val currentTimestamp = data[lastValueIndex].time //当前时间戳
            val timeInterval = getTimeInterval(currentTimestamp) // 通过时间戳获取区间
            // Comparison-day points are split into four six-hour blocks, and only the block
            // holding the last point's hour is averaged. An empty block averages to 0, so the
            // average check then passes for any non-negative value.
            val categorizedData = categorizeDataByTime(beforeHistoryList)
            val avgInterval = calculateAverageForInterval(categorizedData, timeInterval) // 当前区间平均数值
            // A value of 0 counts as higher in both checks. Example: last value 62 at 14:20,
            // comparison-day 12:00-18:00 values 55, 58 and 70 averaging 61, previous point 58;
            // both checks pass and the year-month texts are used.
            val isHigherThanAverage = currentValue >= avgInterval || currentValue == 0
            // The previous value is used when there are at least two points. With one point it is
            // 0, so the second check always passes.
            val beforeValue = // 当前升序第倒数第二数值
                if (data.size > 1) {
                    data[lastValueIndex - 1].hrvValue
                } else 0
            val isHigherThanIndex = currentValue >= beforeValue || currentValue == 0
            // 判断两个条件
            if (isHigherThanAverage && isHigherThanIndex) {
                // Both checks passed: per-state pools with year-month fill-ins, the special set
                // for states 6 and 7, and the over-limit pool alone for state 8.
                when (heartRateVariabilityState) {
                    1 -> {
                        showFlowerDescribe(
                            FlowerMessageUtils.noSceneAllRightYuanLiAwakeningStr,
                            FlowerMessageUtils.noSceneAllRightYearMonthStr
                        )
                    }
                    2 -> {
                        showFlowerDescribe(
                            FlowerMessageUtils.noSceneAllRightFeelFreshStr,
                            FlowerMessageUtils.noSceneAllRightYearMonthStr
                        )
                    }
                    3 -> {
                        showFlowerDescribe(
                            FlowerMessageUtils.noSceneAllRightCarefreeContentStr,
                            FlowerMessageUtils.noSceneAllRightYearMonthStr
                        )
                    }
                    4 -> {
                        showFlowerDescribe(
                            FlowerMessageUtils.noSceneAllRightWalkingLeisurelyStr,
                            FlowerMessageUtils.noSceneAllRightYearMonthStr
                        )
                    }
                    5 -> {
                        showFlowerDescribe(
                            FlowerMessageUtils.noSceneAllRightClearStr,
                            FlowerMessageUtils.noSceneAllRightYearMonthStr
                        )
                    }
                    6 -> {
                        showFlowerDescribe(
                            FlowerMessageUtils.noSceneAllRightSlightlyStrugglingStr,
                            FlowerMessageUtils.noSceneAllRightSpecialYearMonthStr
                        )
                    }
                    7 -> {
                        showFlowerDescribe(
                            FlowerMessageUtils.noSceneAllRightExhaustedExhaustedStr,
                            FlowerMessageUtils.noSceneAllRightSpecialYearMonthStr
                        )
                    }
                    8 -> showFlowerDescribe(FlowerMessageUtils.overLimitReminderStr, arrayOf())
                }
            }
            // Neither check passed: per-state pools with no fill-in text.
            if (!isHigherThanAverage && !isHigherThanIndex) {
                when (heartRateVariabilityState) {
                    1 -> {
                        showFlowerDescribe(
                            FlowerMessageUtils.noSceneAllBadYuanLiAwakeningStr,
                            arrayOf()
                        )
                    }
                    2 -> {
                        showFlowerDescribe(
                            FlowerMessageUtils.noSceneAllBadFeelFreshStr,
                            arrayOf()
                        )
                    }
                    3 -> {
                        showFlowerDescribe(
                            FlowerMessageUtils.noSceneAllBadCarefreeContentStr,
                            arrayOf()
                        )
                    }
                    4 -> {
                        showFlowerDescribe(
                            FlowerMessageUtils.noSceneAllBadWalkingLeisurelyStr,
                            arrayOf()
                        )
                    }
                    5 -> {
                        showFlowerDescribe(FlowerMessageUtils.noSceneAllBadClearStr, arrayOf())
                    }
                    6 -> {
                        showFlowerDescribe(
                            FlowerMessageUtils.noSceneAllBadSlightlyStrugglingStr,
                            arrayOf()
                        )
                    }
                    7 -> {
                        showFlowerDescribe(
                            FlowerMessageUtils.noSceneAllBadExhaustedExhaustedStr,
                            arrayOf()
                        )
                    }
                    8 -> showFlowerDescribe(FlowerMessageUtils.overLimitReminderStr, arrayOf())
                }
            }
            // At or above the average but below the previous point: the same pools as when both
            // pass, with year fill-ins and the special year set for states 6 and 7.
            if (isHigherThanAverage && !isHigherThanIndex) {
                when (heartRateVariabilityState) {
                    1 -> {
                        showFlowerDescribe(
                            FlowerMessageUtils.noSceneAllRightYuanLiAwakeningStr,
                            FlowerMessageUtils.noSceneAllRightYearStr
                        )
                    }
                    2 -> {
                        showFlowerDescribe(
                            FlowerMessageUtils.noSceneAllRightFeelFreshStr,
                            FlowerMessageUtils.noSceneAllRightYearStr
                        )
                    }
                    3 -> {
                        showFlowerDescribe(
                            FlowerMessageUtils.noSceneAllRightCarefreeContentStr,
                            FlowerMessageUtils.noSceneAllRightYearStr
                        )
                    }
                    4 -> {
                        showFlowerDescribe(
                            FlowerMessageUtils.noSceneAllRightWalkingLeisurelyStr,
                            FlowerMessageUtils.noSceneAllRightYearStr
                        )
                    }
                    5 -> {
                        showFlowerDescribe(
                            FlowerMessageUtils.noSceneAllRightClearStr,
                            FlowerMessageUtils.noSceneAllRightYearStr
                        )
                    }
                    6 -> {
                        showFlowerDescribe(
                            FlowerMessageUtils.noSceneAllRightSlightlyStrugglingStr,
                            FlowerMessageUtils.noSceneAllRightSpecialYearStr
                        )
                    }
                    7 -> {
                        showFlowerDescribe(
                            FlowerMessageUtils.noSceneAllRightExhaustedExhaustedStr,
                            FlowerMessageUtils.noSceneAllRightSpecialYearStr
                        )
                    }
                    8 -> showFlowerDescribe(FlowerMessageUtils.overLimitReminderStr, arrayOf())
                }
            }
            // Below the average but not below the previous point: month fill-ins for every state
            // from 1 to 7.
            if (!isHigherThanAverage && isHigherThanIndex) {
                when (heartRateVariabilityState) {
                    1 -> {
                        showFlowerDescribe(
                            FlowerMessageUtils.noSceneAllRightYuanLiAwakeningStr,
                            FlowerMessageUtils.noSceneAllRightMonthStr
                        )
                    }
                    2 -> {
                        showFlowerDescribe(
                            FlowerMessageUtils.noSceneAllRightFeelFreshStr,
                            FlowerMessageUtils.noSceneAllRightMonthStr
                        )
                    }
                    3 -> {
                        showFlowerDescribe(
                            FlowerMessageUtils.noSceneAllRightCarefreeContentStr,
                            FlowerMessageUtils.noSceneAllRightMonthStr
                        )
                    }
                    4 -> {
                        showFlowerDescribe(
                            FlowerMessageUtils.noSceneAllRightWalkingLeisurelyStr,
                            FlowerMessageUtils.noSceneAllRightMonthStr
                        )
                    }
                    5 -> {
                        showFlowerDescribe(
                            FlowerMessageUtils.noSceneAllRightClearStr,
                            FlowerMessageUtils.noSceneAllRightMonthStr
                        )
                    }
                    6 -> {
                        showFlowerDescribe(
                            FlowerMessageUtils.noSceneAllRightSlightlyStrugglingStr,
                            FlowerMessageUtils.noSceneAllRightMonthStr
                        )
                    }
                    7 -> {
                        showFlowerDescribe(
                            FlowerMessageUtils.noSceneAllRightExhaustedExhaustedStr,
                            FlowerMessageUtils.noSceneAllRightMonthStr
                        )
                    }
                    8 -> showFlowerDescribe(FlowerMessageUtils.overLimitReminderStr, arrayOf())
                }
            }
        }
    }

    /**
     * Picks one random text from describe. When content has entries, one of them is picked at
     * random and passed to String.format as the argument, filling a placeholder in the describe
     * text. An empty describe array makes getRandomReminder throw IllegalArgumentException.
     */
    fun showFlowerDescribe(describe: Array<String>, content: Array<String>) {
        flowerDescribe =
            if (content.isNotEmpty()) {
                String.format(
                    getRandomReminder(describe),
                    getRandomReminder(content)
                )
            } else {
                getRandomReminder(describe)
            }
    }

    /**
     * nextInt(size) returns an index from 0 to size - 1 with equal chance. An empty array is
     * rejected first with IllegalArgumentException, because nextInt does not accept a bound of 0.
     */
    private fun getRandomReminder(randomList: Array<String>): String {
        // Ensure the array is not empty
        if (randomList.isEmpty()) {
            throw IllegalArgumentException("Array is empty, cannot get a random element.")
        }

        // Generate a random index using ThreadLocalRandom
        val randomIndex = ThreadLocalRandom.current().nextInt(randomList.size)

        // Return the randomly selected reminder message
        return randomList[randomIndex]
    }


    // 辅助函数：将 Data 根据时间区间进行分类
    private fun categorizeDataByTime(data: MutableList<HRVBean>): Map<String, List<HRVBean>> {
        // All four keys exist from the start, so a block with no points gives an empty list
        // instead of a missing key.
        val categorizedData = mutableMapOf<String, MutableList<HRVBean>>(
            "00:00-06:00" to mutableListOf(),
            "06:00-12:00" to mutableListOf(),
            "12:00-18:00" to mutableListOf(),
            "18:00-24:00" to mutableListOf()
        )

        // 遍历 Data，根据时间戳分类
        for (hrvData in data) {
            val calendar = Calendar.getInstance()
            // Stored times are Unix seconds, and Calendar.getInstance reads the hour in the
            // device's default time zone.
            calendar.timeInMillis = hrvData.time * 1000  // 将时间戳转换为 Calendar 对象

            val hour = calendar.get(Calendar.HOUR_OF_DAY)  // 获取小时（24小时制）

            // Hours 0 to 23 cover every HOUR_OF_DAY value, so each point lands in exactly one
            // block.
            when (hour) {
                in 0..5 -> categorizedData["00:00-06:00"]?.add(hrvData)
                in 6..11 -> categorizedData["06:00-12:00"]?.add(hrvData)
                in 12..17 -> categorizedData["12:00-18:00"]?.add(hrvData)
                in 18..23 -> categorizedData["18:00-24:00"]?.add(hrvData)
            }
        }

        return categorizedData
    }

    // 辅助函数：根据当前时间戳确定属于哪个时间区间
    private fun getTimeInterval(time: Long): String {
        // Uses the same hour-to-block mapping and the same key strings as categorizeDataByTime, so
        // the lookup in calculateAverageForInterval finds the matching block.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time * 1000  // 将时间戳转换为 Calendar 对象

        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        // HOUR_OF_DAY always lies in 0 to 23, so the else branch is not reached for any Calendar
        // hour.
        return when (hour) {
            in 0..5 -> "00:00-06:00"
            in 6..11 -> "06:00-12:00"
            in 12..17 -> "12:00-18:00"
            in 18..23 -> "18:00-24:00"
            else -> throw IllegalArgumentException("Invalid hour: $hour")
        }
    }

    // 辅助函数：计算当前区间的平均数值
    private fun calculateAverageForInterval(
        categorizedData: Map<String, List<HRVBean>>,
        interval: String
    ): Int {
        // A key that is not in the map is treated as an empty block.
        val dataInInterval = categorizedData[interval] ?: listOf()

        if (dataInInterval.isEmpty()) {
            return 0  // 如果该区间没有数据，返回0
        }

        // 计算该区间数据的平均值
        var avgInterval = 0
        for (hrvData in dataInInterval) {
            avgInterval += hrvData.hrvValue
        }

        // Integer division truncates: values 50, 55 and 61 sum to 166 and give 55.
        return avgInterval / dataInInterval.size  // 除以数据个数，得到平均值
    }


    /**
     * 睡眠的HRV判断逻辑
     * @param timestamp : 时间戳，判断时在其基础上加30分钟
     * @return : 如果加30分钟后的时间在4:00 - 11:00，则为true，否则False
     */
    internal fun isInTimeInterval(timestamp: Long): Boolean {
        // 创建Calendar对象并设置时间戳
        val calendar = Calendar.getInstance().apply {
            // The timestamp is in milliseconds; the caller scales the record's seconds by 1000.
            timeInMillis = timestamp
        }

        // 获取在此基础上加30分钟
        calendar.add(Calendar.MINUTE, 30)

        // 获取新的小时和分钟
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        // Adding 30 minutes first means record times from 03:30 to 10:29 local time pass. Example:
        // 03:45 becomes 04:15 and passes, 10:40 becomes 11:10 and fails, 03:20 becomes 03:50 and
        // fails. Calendar.add carries into the next day, so 23:50 becomes 00:20 and fails.
        val minute = calendar.get(Calendar.MINUTE)

        // 检查新的时间是否在 4:00 到 11:00 之间
        val isInRange =
            (hour in 4..10) // 4:00 ~ 10:59，无论分钟如何都算在范围内

        // These lines only print to standard output; the returned value does not depend on them.
        println("Original Timestamp: $timestamp")
        println("New Time: $hour:${String.format("%02d", minute)}")
        println("Is the new time in the range 4:00 to 11:00? $isInRange")


        return isInRange
    }
}
