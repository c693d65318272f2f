/*
 * Builds personal HRV reference bands from stored history and classifies single readings against
 * them. referenceRangeHRV and referenceRangeHrvOfDate read a past window from HistoryDataDao on
 * the IO dispatcher and drop readings at or above a sex- and age-based ceiling. They pass the rest
 * to the density and percentile routines, which return a lower and upper band edge plus six
 * ascending cut points. getHRVStatusAndRange places one value among those cut points and yields a
 * status code from 1 to 8, which getHrvStatusText turns into a label and mapHrvStatus renumbers.
 * heartRoteToHrv separately rewrites stored HRV values from nearby heart-rate samples and keeps
 * its progress in AppData.hrvExecuteTime.
 */
package com.syrozo.hrv.bluetoothring.manager

import com.syrozo.hrv.R
import com.syrozo.hrv.bean.HRVBean
import com.syrozo.hrv.bean.HrvState
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.database.bean.SyroZoHistoryDataBean
import com.syrozo.hrv.database.dao.HistoryDataDao
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.syrozo.hrv.utils.ext.StringResUtils
import com.syrozo.hrv.utils.ext.calculateAge
import com.syrozo.hrv.utils.ext.generateDateTime
import com.syrozo.hrv.utils.ext.getOffsetDate
import com.syrozo.hrv.utils.ext.toDateTimeFromSeconds
import com.syrozo.hrv.utils.ext.toTimestampInSeconds
import com.syrozo.hrv.utils.syrozo.TimeDateUtils
import com.syrozo.hrv.utils.sykUtils.BluAlgorithmUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds no state of its own, but several methods read sex and birthdate from AppData.userBaseInfo,
 * so their results follow whatever profile is loaded at call time.
 */
object HRVHelper {



    /**
     * 获取参考 HRV 范围（主入口）
     * @param date 当前日期字符串
     * @return Triple<最小参考值, 最大参考值, 密集点列表>
     */
    suspend fun referenceRangeHRV(date: String): Triple<Int, Int, List<Int>> {
        // For a date D the window runs from D-7 at 00:00:00 to D-1 at 23:59:59, which is seven
        // whole days, so readings from D itself never count.
        val startTime = date.getOffsetDate(-7).generateDateTime(0, 0, 0).toTimestampInSeconds()
        val endTime = date.getOffsetDate(-1).generateDateTime(23, 59, 59).toTimestampInSeconds()

        return withContext(Dispatchers.IO) {
            // 1️⃣ 从数据库拿原始 HRV 数据
            val rawList = HistoryDataDao.queryHrvInTime(startTime, endTime)
                .map { HRVBean(time = it.time, hrvValue = it.heartRateVariability) }
                .filter { it.hrvValue != 0 }
                .sortedByDescending { it.time }
                .toMutableList()

            // 2️⃣ 按每天 0 点分组
            val dailyTimestamps = TimeDateUtils.getPrev7MidnightTimestamps(date)
            // There are exactly seven buckets, indexed like dailyTimestamps, so that list must not
            // yield an index above 6.
            val dailyGroups = List(7) { mutableListOf<HRVBean>() }

            rawList.forEach { bean ->
                for ((index, ts) in dailyTimestamps.withIndex()) {
                    // Stored times are in seconds and are scaled to milliseconds for the day
                    // comparison. The break puts each reading into the first matching day only,
                    // and a reading matching no day stays in rawList but adds to no bucket.
                    if (TimeDateUtils.areOnSameDay(ts, bean.time * 1000)) {
                        dailyGroups[index].add(bean)
                        break
                    }
                }
            }

            // The buckets serve only to count days. Zero readings were removed earlier, so a day
            // holding only zeros counts as empty. For example, data on 3 of the 7 days makes
            // defaultValue true.
            val daysWithDataCount = dailyGroups.count { it.isNotEmpty() }
            val defaultValue = daysWithDataCount < 4

            // 3️⃣ 确定用户参数
            val sex = AppData.userBaseInfo.gender
            val age = AppData.userBaseInfo.birthdate.calculateAge(30)
            // For every sex and age this equals the overLimitValue that getThresholdValues places
            // in hrvLimit, including the one-point drop when defaultValue is true. Readings at or
            // above it are excluded below.
            val hrvThreshold = getUserHrvThreshold(sex, age, defaultValue)
            val hrvLimit = getThresholdValues(sex, age, defaultValue)

            // 4️⃣ 按阈值过滤 HRV
            val filteredHrvList = rawList.filter { it.hrvValue < hrvThreshold }.toMutableList()

            // When every reading was at or above the ceiling, the band edges come from the fixed
            // table rather than from the data, and no cut points are returned.
            if (filteredHrvList.isEmpty()) {
                return@withContext Triple(
                    hrvLimit.slightlyStrugglingValue,
                    hrvLimit.walkingLeisurelyCourtyardValue,
                    mutableListOf()
                )
            }

            // 5️⃣ 计算核密度估计和百分位点
            val (minRef, maxRef, points) =
                doKnnAndPercentileCalculations(filteredHrvList, defaultValue, hrvLimit)

            return@withContext Triple(minRef, maxRef, points)
        }
    }




    /**
     * 获取近 7 天（或自定义范围）的 HRV 平均值核密度估计数据
     */
    suspend fun referenceRangeHrvOfDate(
        date: String,
        offset: Int = -7
    ): Triple<Int, Int, List<Int>> {
        // With the default offset the range runs from seven days back to yesterday. A larger
        // negative offset widens it, while the four-day rule below stays the same.
        val startDate = date.getOffsetDate(offset)
        val endDate = date.getOffsetDate(-1)

        // Each day range is queried on its own, and days without rows are dropped, so the count in
        // the next step is simply the number of days with any reading. Zero readings are not
        // removed here, unlike in referenceRangeHRV, so they pull that day's average down.
        return withContext(Dispatchers.IO) {
            // 1️⃣ 按天查询 HRV 数据
            val allDaysData = TimeDateUtils.generateDateRanges(startDate,endDate)
                .map { (_, start, end) ->
                    HistoryDataDao.queryHrvInTime(start, end)
                        .map { bean -> HRVBean(time = bean.time, hrvValue = bean.heartRateVariability) }
                }
                .filter { it.isNotEmpty() }

            // 2️⃣ 判断用户在样本天数不足时是否使用默认参数
            val defaultValue = allDaysData.count { it.isNotEmpty() } < 4

            // 3️⃣ 获取用户级阈值
            val sex = AppData.userBaseInfo.gender
            val age = AppData.userBaseInfo.birthdate.calculateAge(30)
            val hrvThreshold = getUserHrvThreshold(sex, age, defaultValue)
            val hrvLimit = getThresholdValues(sex, age, defaultValue)

            // 4️⃣ 基于阈值过滤每天 HRV 数据
            val filteredByDay = allDaysData.map { it.filter { bean -> bean.hrvValue < hrvThreshold } }

            // 5️⃣ 计算每天平均值
            val dailyAverages = filteredByDay
                .filter { it.isNotEmpty() }
                .map { dayList -> dayList.map { it.hrvValue }.average() }

            // An empty result here gives 0 for both edges, unlike referenceRangeHRV, which falls
            // back to table values.
            if (dailyAverages.isEmpty()) return@withContext Triple(0, 0, mutableListOf())

            // 6️⃣ 核密度计算和百分位点
            return@withContext doAvgKnnAndPercentileCalculations(dailyAverages, defaultValue, hrvLimit)
        }
    }

    /**
     * 核密度估计和百分位点计算
     * @return Triple<Int, Int, List<Int>> 分别是：
     * 1. centerRangeMin：中间密集区间的最小值（使用默认阈值时为 0）
     * 2. centerRangeMax：中间密集区间的最大值（使用默认阈值时为 0）
     * 3. thresholds：6 个阈值点（包括左右极端点和中间密集点）
     */
    internal fun doKnnAndPercentileCalculations(
        filteredHrvList: List<HRVBean>,
        defaultValue: Boolean,
        hrvLimit: ThresholdValues
    ): Triple<Int, Int, List<Int>> {

        // 1️⃣ 按小时分组，计算每个小时的平均 HRV
        val groupedByHour = filteredHrvList.groupBy { TimeDateUtils.extractHourFromTimestamp(it.time) }
        // Produces one average per distinct hour key, so readings from different days that share
        // an hour are averaged together.
        val hourlyHrvAvg = groupedByHour.map { it.value.map { bean -> bean.hrvValue }.average() }

        // Cannot trigger when callers pass a non-empty list, because a non-empty list always forms
        // at least one group. The check guards direct calls.
        if (hourlyHrvAvg.isEmpty()) return Triple(0, 0, mutableListOf())

        // 2️⃣ 核密度估计
        val kValue = if (hourlyHrvAvg.size <= 3) 2 else 3  // 小数据量与正常数据量选择不同 K
        // Sparse input uses a smaller neighbour count. For example, 3 hourly averages give k = 2,
        // while 4 or more give k = 3.
        val densityMap = BluAlgorithmUtils.knnDensityEstimation(hourlyHrvAvg, kValue)

        // 3️⃣ 百分位定义
        val percentileRanges = listOf(
            15.0 to 25.0,  // 左2（slightlyStrugglingValue）
            65.0 to 75.0,  // 左1（walkingLeisurelyCourtyardValue）
            40.0 to 50.0,  // 中间密集点（clearValue）
            85.0 to 95.0   // 右1（carefreeContentValue）
        )

        // 计算每个百分位区间的最小密度点
        val sortedData = hourlyHrvAvg.sorted()
        // The results keep the order of percentileRanges, so index 0 is the 15–25 band, 1 is
        // 65–75, 2 is 40–50 and 3 is 85–95. The list below reorders them into ascending percentile
        // order.
        val densePoints = percentileRanges.map { (p1, p2) ->
            findMinDensityKeyInPercentileRange(sortedData, densityMap, p1, p2)
        }

        // 4️⃣ 极端基准点
        val exhaustedExhausted = filteredHrvList.minByOrNull { it.hrvValue }?.hrvValue ?: 0
        // The outer points come from the individual filtered readings, not from the hourly
        // averages, so they can lie beyond every averaged value.
        val feelFresh = filteredHrvList.maxByOrNull { it.hrvValue }?.hrvValue ?: 0

        // 5️⃣ 最终返回 6 个阈值点
        val hrvThresholds = mutableListOf(
            if (defaultValue) hrvLimit.exhaustedExhaustedValue else exhaustedExhausted, // 最左
            if (defaultValue) hrvLimit.slightlyStrugglingValue else densePoints[0],    // 左2
            if (defaultValue) hrvLimit.clearValue else densePoints[2],                 // 中间
            if (defaultValue) hrvLimit.walkingLeisurelyCourtyardValue else densePoints[1], // 左1
            if (defaultValue) hrvLimit.carefreeContentValue else densePoints[3],       // 右1
            if (defaultValue) hrvLimit.feelFreshValue else feelFresh                    // 最右
        )

        // The band edges are the lowest-density points of the 15–25 and 65–75 percentile bands. A
        // 0 edge can also occur without defaults, when a band contained no density key.
        return Triple(
            if(defaultValue) 0 else densePoints[0], // 中间密集区间左边界
            if(defaultValue) 0 else densePoints[1], // 中间密集区间右边界
            hrvThresholds // 6 个阈值点
        )
    }

    /**
     * 均值核密度估计和百分位点计算
     * @return Triple<Int, Int, List<Int>> 分别是：
     * 1. centerRangeMin：中间密集区间最小边界
     * 2. centerRangeMax：中间密集区间最大边界
     * 3. thresholds：6 个关键点数值
     */
    internal fun doAvgKnnAndPercentileCalculations(
        averageList: List<Double>,
        defaultValue: Boolean,
        hrvLimit: ThresholdValues
    ): Triple<Int, Int, MutableList<Int>> {
        // Both callers pass only non-empty lists, so this matters only for direct calls.
        if (averageList.isEmpty()) return Triple(0, 0, mutableListOf())

        // 1️⃣ 核密度估计
        val kValue = if (averageList.size <= 3) 2 else 3
        // Works on one average per day, so with four to seven days the neighbour count is 3 and
        // with fewer it is 2.
        val densityMap = BluAlgorithmUtils.knnDensityEstimation(averageList, kValue)

        // 定义百分位区间
        val percentileRanges = listOf(
            15.0 to 25.0,  // 左2（slightly struggling）
            65.0 to 75.0,  // 左1（walking leisurely courtyard）
            40.0 to 50.0,  // 中间密集点（clear）
            85.0 to 95.0   // 右1（carefree content）
        )

        // 2️⃣ 计算每个百分位点的密度最小值
        val sortedData = averageList.sorted()
        // This uses the same index order as the per-hour version: 0 is 15–25, 1 is 65–75, 2 is
        // 40–50 and 3 is 85–95.
        val densePoints = percentileRanges.map { (p1, p2) ->
            findMinDensityKeyInPercentileRange(sortedData, densityMap, p1, p2)
        }

        // 3️⃣ 极端基准点（左极端: exhausted exhausted, 右极端: feel fresh）
        val exhaustedExhausted = averageList.minOrNull()?.toInt() ?: 0
        // The extremes are the daily averages truncated toward zero, so 58.9 becomes 58.
        val feelFresh = averageList.maxOrNull()?.toInt() ?: 0

        // 4️⃣ 构造最终 6 个点（按从左到右）
        val hrvThresholds = mutableListOf(
            if (defaultValue) hrvLimit.exhaustedExhaustedValue else exhaustedExhausted, // 左极端
            if (defaultValue) hrvLimit.slightlyStrugglingValue else densePoints[0],    // 左2
            if (defaultValue) hrvLimit.clearValue else densePoints[2],                 // 中间密集点
            if (defaultValue) hrvLimit.walkingLeisurelyCourtyardValue else densePoints[1], // 左1
            if (defaultValue) hrvLimit.carefreeContentValue else densePoints[3],       // 右1
            if (defaultValue) hrvLimit.feelFreshValue else feelFresh                   // 右极端
        )

        // 5️⃣ 中间密集区间边界
        return Triple(
            if(defaultValue) 0 else densePoints[0],
            if(defaultValue) 0 else densePoints[1],
            hrvThresholds
        )
    }


    /**
     * 根据百分位范围计算 KDE 密度最小的点
     */
    private fun findMinDensityKeyInPercentileRange(
        sortedData: List<Double>,
        densityMap: Map<Double, Double>,
        percentileStart: Double,
        percentileEnd: Double
    ): Int {
        // Both percentile bounds are truncated to whole numbers before comparison. For example,
        // 41.7 and 45.2 give the inclusive range 41..45.
        val minValue = BluAlgorithmUtils.calculatePercentile(sortedData, percentileStart).toInt()
        val maxValue = BluAlgorithmUtils.calculatePercentile(sortedData, percentileEnd).toInt()

        // Keys are truncated the same way, so with the range 41..45 any key from 41.0 up to just
        // below 46.0 qualifies.
        val rangeMap = densityMap.filterKeys { it.toInt() in minValue..maxValue }
        // On equal densities, the first entry in the map's iteration order wins.
        val minDensityEntry = rangeMap.minByOrNull { it.value }

        // Returns 0 when no density key falls inside the percentile range, and that 0 then flows
        // into the cut points unchanged.
        return minDensityEntry?.key?.toInt() ?: 0
    }

    /**
     * Classifies a batch of records using the caller's sex, age and band edges, not AppData. It
     * returns the mean HRV, a state, and the number of readings at or above the physiological
     * limit. Any single reading at that limit marks the whole batch EXTREME, whatever the mean is.
     */
    fun getHrvState(
        hrvDataList: List<SyroZoHistoryDataBean>,
        gender: Int,
        age: Int,
        hrvLimitMin: Int,
        hrvLimitMax: Int,
    ): Triple<Double, HrvState, Int> {
        // An empty list yields a mean of 0.0, as does a list whose values sum to zero. Both are
        // reported as NO_DATA with a count of 0.
        val hrvList = hrvDataList.map { it.heartRateVariability }.takeIf { it.isNotEmpty() }
        val avgHrv = hrvList?.average() ?: 0.0
        if (avgHrv == 0.0) return Triple(avgHrv, HrvState.NO_DATA, 0)

        // 判断极高 HRV 的数量
        val extremeHrvCount = hrvDataList.count { isHrvAboveLimit(gender, age, it.heartRateVariability) }
        if (extremeHrvCount > 0) return Triple(avgHrv, HrvState.EXTREME, extremeHrvCount)

        // 根据平均HRV判断状态
        val state = when {
            avgHrv > hrvLimitMax -> HrvState.ABOVE_NORMAL
            // Both band edges are inclusive. For example, with edges 30 and 60, a mean of 60.0 is
            // NORMAL and 60.1 is ABOVE_NORMAL.
            avgHrv >= hrvLimitMin && avgHrv <= hrvLimitMax -> HrvState.NORMAL
            avgHrv > 0 && avgHrv < hrvLimitMin -> HrvState.BELOW_NORMAL
            else -> HrvState.NO_DATA
        }
        return Triple(avgHrv, state, extremeHrvCount)
    }

    /**
     * Expects result in ascending order, such as the six cut points from the density routines.
     * Returns a status code and the pair of bounds that enclose hrv.
     */
    fun getHRVStatusAndRange(hrv: Int = 0,result: MutableList<Int> ): Pair<Int, Pair<Int, Int>> {
        var status = 0
        var range: Pair<Int, Int> = Pair(0,0)
        // 情况1：当前 HRV 为 0，直接判定为“暂无数据”
        if (hrv == 0) {
            // The pair (21, 46) is returned here without reference to the user's table.
            status = 5  // 假设 5 表示暂无数据或未定义状态
            range = Pair(21, 46)
            return Pair(status, range)
        }

        // 情况2：获取用户极限值，若超出极高值则进入极端状态
        val sex = AppData.userBaseInfo.gender
        val age = AppData.userBaseInfo.birthdate.calculateAge(30)
        // This is read with the full-data flag, and only the fewer-than-six branch uses it.
        val hrvThreshold = getThresholdValues(sex, age,false)  // 获取用户 HRV 阈值配置

        // The limit test runs before the cut points are checked, so a value at or above the limit
        // is reported as 8 even when result would place it in the top band.
        if (HRVHelper.isHrvAboveLimit(sex, age, hrv)) {
            status = 8  // 假设 8 表示极端状态
            range = Pair(21, 46)
            return Pair(status, range)
        }

        // 情况3：如果 HRV 没有基准数据（少于 6 个区间值），无法分级，只给出上限判定
        if (result.size < 6) {
            // This shares code 5 with the zero-HRV case, but the range here is bounded by a table
            // value instead of 21..46.
            status = 5
            range = Pair(0, hrvThreshold.exhaustedExhaustedValue)  // 仅用极限值作为范围
            return Pair(status, range)
        }

        // 情况4：根据 6 个区间阈值，判断当前 HRV 落入哪个区间；都不满足时保持 0 与 (0, 0)
        for (i in result.indices) {
            // The branches never read i, so every pass tests the same conditions and the first
            // match breaks out. For example, with result [20,30,40,50,60,70] and hrv 45, the value
            // falls between result[2] and result[3], giving status 4 and the range (40, 50).
            when {
                // HRV 小于最左侧阈值，极端恶化
                hrv < result[0] -> {
                    status = 7  // 严重恶化
                    range = Pair(0, result[0])  // 区间上限为最左侧阈值
                    break
                }
                // 落入第一段区间，表示恶化
                hrv >= result[0] && hrv < result[1] -> {
                    status = 6  // 恶化
                    range = Pair(result[0], result[1])  // 返回第一个和第二个阈值组成的区间
                    break
                }
                // 落入第二段区间，表示正常偏低
                hrv >= result[1] && hrv < result[2] -> {
                    status = 5  // 正常(偏低)
                    range = Pair(result[1], result[2])
                    break
                }
                // 第三段区间，表示正常(无压力)
                hrv >= result[2] && hrv < result[3] -> {
                    status = 4  // 正常(无压力)
                    range = Pair(result[2], result[3])
                    break
                }
                // 第四段区间，表示正常(高于控制)
                hrv >= result[3] && hrv < result[4] -> {
                    status = 3  // 正常(高于控制)
                    range = Pair(result[3], result[4])
                    break
                }
                // 第五段区间，表示轻松
                hrv >= result[4] && hrv < result[5] -> {
                    status = 2  // 轻松，高于平均值
                    range = Pair(result[4], result[5])
                    break
                }
                // 最右侧超过最高阈值，极端优秀
                hrv >= result[5] -> {
                    status = 1  // 极端优秀
                    // Values at or above the top cut point all report the fixed upper bound 179.
                    range = Pair(result[5], 179)  // 区间下限为最右阈值，上限为极值 179
                    break
                }
            }
        }

        return Pair(status, range)
    }

    /**
     * hasFewerThanFourDays receives the too-few-days flag. When true, only overLimitValue drops by 1.
     * Example: male aged 35 with false gives 165, 110, 63, 42, 31, 21, 8.
     */
    fun getThresholdValues(userSex: Int, userAge: Int,hasFewerThanFourDays: Boolean ): ThresholdValues {

        // Determine age category
        val ageCategory = when (userAge) {
            in 0..29 -> 0  // <30 岁
            in 30..39 -> 30  // 30~39 岁
            in 40..49 -> 40  // 40~49 岁
            in 50..Int.MAX_VALUE -> 50  // >=50 岁
            else -> -1
        }

        // Determine gender (0/1 男性；2 女性)
        val isMale = userSex == 0 || userSex == 1
        val isFemale = userSex == 2

        // If gender or age category is invalid, return default values
        if (ageCategory == -1 || !(isMale || isFemale)) {
            // An unknown sex code or a negative age yields all zeros here, whereas
            // getUserHrvThreshold and getRmssdLimit fall back to a male row instead.
            return ThresholdValues(0, 0, 0, 0, 0, 0 , 0)
        }

        // Define thresholds based on age category and gender
        val overLimitValue = when (ageCategory) {
            // Sex only affects this first value. The remaining six values below depend on age
            // alone.
            0 -> if (isMale) if (hasFewerThanFourDays)178 else 179 else if (hasFewerThanFourDays)168 else 169
            30 -> if (isMale) if (hasFewerThanFourDays)164 else 165 else if (hasFewerThanFourDays)149 else 150
            40 -> if (isMale) if (hasFewerThanFourDays)141 else 142 else if (hasFewerThanFourDays)140 else 141
            else -> if (isMale) if (hasFewerThanFourDays)136 else 137 else if (hasFewerThanFourDays)133 else 134
        }

        // Define the base values for slightly struggling, clear, etc.
        val baseValues = when (ageCategory) {
            // For example, a woman aged 45 without the flag gets 141 followed by 100, 61, 40, 29,
            // 19 and 7.
            0 -> ThresholdValues(overLimitValue,120, 65, 44, 33, 23, 9)
            30 -> ThresholdValues(overLimitValue,110, 63, 42, 31, 21,8)
            40 -> ThresholdValues(overLimitValue,100, 61, 40, 29, 19, 7)
            else -> ThresholdValues(overLimitValue,90, 59, 38, 27, 17, 6)
        }

        return baseValues
    }

    /**
     * 将心率数据 转换为 HRV
     * 对每条 HRV 记录拉取其之前的心率数据（第一条取前一小时，3600秒），取最后 6 个点计算 HRV
     */
    fun heartRoteToHrv() {
        // With no earlier run recorded, processing starts from midnight of getOffsetDate(-6)
        // applied to today.
        val startTime = if (AppData.hrvExecuteTime == 0L) { // 如果hrvExecuteTime为0，则从今天偏移 6 天的 0 点开始计算
            // With a stored time, the next run queries from that record's time again.
            TimeDateUtils.getTodayDate().getOffsetDate(-6).generateDateTime(0, 0).toTimestampInSeconds()
        }else{ // 就按照上次执行的时刻开始计算
            AppData.hrvExecuteTime
        }

        // 查询从startTime到现在的所有HRV数据
        val hrvList = HistoryDataDao.queryHrvInTime(startTime, TimeDateUtils.currentTime())

        // 记录上一次HRV数据的时间，用于确定心率查询范围
        var previousHrvTime: Long = 0
        var count = 0

        hrvList.forEach { it ->
            val heartRateList = if (count == 0){
                // The first record looks back one hour for heart-rate samples. Each later record
                // uses the span since the previous record, so the windows line up back to back
                // only when the query returns records oldest first.
                HistoryDataDao.queryHeartRateInTime(it.time - 3600, it.time)
            } else {
                // previousHrvTime is 0 here only when the preceding record's own time was 0, in
                // which case the window falls back to 2000 seconds.
                HistoryDataDao.queryHeartRateInTime(if (previousHrvTime == 0L) it.time - 2000 else previousHrvTime, it.time)
            }.takeLast(6) // 获取心率数据并取最后6个数据点

            // 只有当心率数据足够时才计算HRV
            if (heartRateList.size >= 5) {
                val heartRateArray = heartRateList.map { it.heartRate }.toIntArray()
                // 根据心率数据计算HRV值
                val heartRoteToHrv = NewHrvHelper.executeHrv(heartRateArray,false)
                LogUtils.w("heartRoteToHrv -> 参与计算的心率: ${heartRateArray.joinToString(",")} " +
                        "\n根据心率计算的HRV: $heartRoteToHrv  " +
                        "\n时间: ${it.time.toDateTimeFromSeconds()}")
                // A result of 0 is not written, so the stored value stays as it was. At most six
                // samples are used, and fewer than five skip the record entirely.
                if (heartRoteToHrv != 0) {
                    it.heartRateVariability = heartRoteToHrv
                    HistoryDataDao.update(it)
                }
            }

            previousHrvTime = it.time
            count++
        }

        // 更新最后一次执行时间（使用最后一个HRV数据的时间戳）
        val lastTime = hrvList.lastOrNull()?.time ?: 0L
        if (lastTime != 0L) {
            // The progress marker advances to the last record returned, even when none of the
            // records was rewritten.
            AppData.hrvExecuteTime = lastTime
        }
    }


    /**
     * The codes here are the ones produced by getHRVStatusAndRange. Note that 8, which that method
     * returns for readings at or above the limit, shows the no-data text, and 5 shows the clear
     * text.
     */
    fun getHrvStatusText(value: Int): String {
       val result = when (value) {
            1 -> StringUtils.getString(R.string.txt_yuanli_awakening)
            2 -> StringUtils.getString(R.string.txt_feel_fresh)
            3 -> StringUtils.getString(R.string.txt_carefree_content)
            4 -> StringUtils.getString(R.string.txt_Walking_leisurely_courtyard)
            5 -> StringUtils.getString(R.string.txt_clear)
            // Codes 6 and 7 resolve through StringResUtils, while the rest use StringUtils.
            6 -> StringResUtils.getString(R.string.txt_slightly_struggling)
            7 -> StringResUtils.getString(R.string.txt_exhausted_exhausted)
            // Any code outside 1..8, including the 0 left by an unmatched search, falls back to
            // the same text as code 4.
            8 -> StringUtils.getString(R.string.txt_not_data) //暂无数据
            else -> StringUtils.getString(R.string.txt_Walking_leisurely_courtyard)// 默认
        }
        return result
    }

    /**
     * 根据用户性别和年龄获取对应的 HRV 阈值
     */
    internal fun getUserHrvThreshold(sex: Int, age: Int,defaultValue: Boolean): Int {
        // These values match the overLimitValue table in getThresholdValues. Unknown sex uses
        // the male 30–39 row, and negative ages fall into the last row.
        return when (sex) {
            0, 1 -> { // 男性
                when (age) {
                    in 0..29 -> if(defaultValue)178 else 179
                    in 30..39 -> if(defaultValue)164 else 165
                    in 40..49 -> if(defaultValue)141 else 142
                    else -> if(defaultValue)136 else 137
                }
            }
            2 -> { // 女性
                when (age) {
                    in 0..29 -> if(defaultValue)168 else 169
                    in 30..39 -> if(defaultValue)149 else 150
                    in 40..49 -> if(defaultValue)140 else 141
                    else -> if(defaultValue)133 else 134
                }
            }
            else -> {
                // Values at or above this ceiling are dropped by both reference-range methods.
                if(defaultValue)164 else 165
            } // 默认取某阈值
        }
    }



    /**
     * Shares its table with isHrvAboveLimit and with the full-data overLimitValue column of
     * getThresholdValues. Any gender code other than 2 is treated as male.
     */
    fun getRmssdLimit(gender: Int, age: Int): Int {
        // gender: 2 女性，其他 男性
        // age 传递 0 时，默认使用中年段 30
        val isMale = gender != 2
        // Only 0 is remapped. A negative age stays below 30 and takes the youngest row, unlike
        // getUserHrvThreshold, which places it in the oldest row.
        val adjustedAge = if (age == 0) 30 else age

        return when {
            isMale -> { // 男性阈值
                when {
                    adjustedAge < 30 -> 179
                    adjustedAge in 30..39 -> 165
                    adjustedAge in 40..49 -> 142
                    else -> 137
                }
            }
            else -> { // 女性阈值
                when {
                    adjustedAge < 30 -> 169
                    adjustedAge in 30..39 -> 150
                    adjustedAge in 40..49 -> 141
                    else -> 134
                }
            }
        }
    }



    /**
     * getHrvState and getHRVStatusAndRange use this to flag readings as extreme.
     */
    fun  isHrvAboveLimit(gender:Int, age:Int,  hrv: Int): Boolean {
        // gender: 2 = 女性, 其他 = 男性
        // age: 0 表示用默认中年段 30-39
        val isMale = gender != 2
        val adjustedAge: Int = if (age == 0) 30 else age

        val limit = if (isMale) {
            when {
                adjustedAge < 30 -> 179
                adjustedAge in 30..39 -> 165
                adjustedAge in 40..49 -> 142
                else -> 137
            }
        } else {
            when {
                adjustedAge < 30 -> 169
                adjustedAge in 30..39 -> 150
                adjustedAge in 40..49 -> 141
                else -> 134
            }
        }

        // The comparison is inclusive. For example, a man aged 35 has a limit of 165, so 165
        // returns true and 164 returns false.
        return hrv >= limit
    }


    /**
     * Reverses codes 1–7 into 6–0 and keeps 8 as it is. Any other input, including the 0 that
     * getHRVStatusAndRange can leave, returns -1.
     */
    fun mapHrvStatus(originalStatus: Int): Int {
        return when (originalStatus) {
            7 -> 0  // 原来的极端恶化 → 相当于原来的极端劳损、疲劳
            6 -> 1  // 原来的恶化 → 相当于原来的疲劳、耗尽
            5 -> 2  // 原来的正常（偏低）→ 相当于原来的一般
            4 -> 3  // 原来的正常（高于平均）→ 相当于原来的良好（一般）
            3 -> 4  // 原来的正常（低于平均）→ 相当于原来的良好（优秀）
            2 -> 5  // 原来的轻松 → 相当于原来的很轻松
            1 -> 6  // 原来的极端优秀 → 相当于原来的非常轻松
            8 -> 8  // 暂无数据 → 保留为“无数据”
            else -> -1  // 未知
        }
    }



}
