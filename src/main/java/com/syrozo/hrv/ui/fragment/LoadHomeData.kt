/*
 * Gathers the home screen's health figures for today and yesterday from the history database and
 * the ring manager. It stores them in the fragment's fields and in shared screen state, then
 * writes the results into each item of the healthy adapter's data. Each day is bounded by second
 * timestamps from 00:00:00 to 23:59:59 of that date. Averages ignore non-positive readings, round
 * to the nearest integer and give 0 when nothing is left. The adapter pass must run last because
 * it reads the fields set above, and no change notification is made here.
 */
package com.syrozo.hrv.ui.fragment

import com.drake.net.utils.withIO
import com.syrozo.hrv.bean.BaseHealthyBean
import com.syrozo.hrv.bluetoothring.manager.RingManager
import com.syrozo.hrv.compose.screen.measureScreenBloodOxygenItem
import com.syrozo.hrv.compose.screen.measureScreenHeartRateItem
import com.syrozo.hrv.compose.screen.measureScreenHrvItem
import com.syrozo.hrv.compose.sheet.measureDays
import com.syrozo.hrv.database.dao.HistoryDataDao
import com.syrozo.hrv.database.dao.SleepDisplayDao
import com.syrozo.hrv.utils.ext.generateDateTime
import com.syrozo.hrv.utils.ext.getOffsetDate
import com.syrozo.hrv.utils.ext.toTimestampInSeconds
import com.syrozo.hrv.utils.syrozo.TimeDateUtils
import kotlin.math.roundToInt

/**
 * 后台加载数据
 */
suspend fun HomeFragment.fetchHomeDataInIo() {
    //今日日期
    val todayDate = TimeDateUtils.getTodayDate()//今日日期
    // Both bounds are in seconds, so every DAO range query below takes second timestamps; the end
    // bound stops at 23:59:59, not at the next midnight.
    val todayStartTimestamp = todayDate.generateDateTime(0, 0, 0).toTimestampInSeconds()
    val todayEndTimestamp = todayDate.generateDateTime(23, 59, 59).toTimestampInSeconds()
    //心率 ok
    val heartRateList = HistoryDataDao.queryHeartRateInTime(todayStartTimestamp, todayEndTimestamp)
    // Zero and negative readings are dropped only for the average; the unfiltered list still feeds
    // the chart bean below, so its last value may be 0.
    val heartRate = heartRateList.filter { it.heartRate > 0 }//筛选出ok值
    // Example: readings 70, 0 and 73 average over 70 and 73 to 71.5, which roundToInt makes 72.
    val average = if (heartRate.isEmpty()) {
        0
    } else {
        heartRate.map { it.heartRate.toDouble() }.average().roundToInt()
    }
    //显示数值 ok
    mHeartRateValue = average
    //获取上一次记录的心率数据，如果没有则全为0 ok
    val lastHeartRate = heartRateList.lastOrNull()
    // The last reading in list order and its time head the bean; with no data both are 0 and the
    // list is empty.
    val heartRateBean = BaseHealthyBean(
        lastHeartRate?.heartRate ?: 0,
        lastHeartRate?.time ?: 0,
        heartRateList
    )
    //初始化图标数据 ok
    measureScreenHeartRateItem = heartRateBean
    //时间校准 ok
    mHeartRateTime = HistoryDataDao.queryLastHrvBean()?.time ?: TimeDateUtils.currentTime()
    //心率变异
    val hrvList = HistoryDataDao.queryHrvInTime(todayStartTimestamp, todayEndTimestamp)
    // Only the today branch replaces measureScreenHrvItem; the fallback branch sets the number
    // alone and leaves that item as it was.
    mHeartRateVariability = if (hrvList.isEmpty()) {
        //如果今日没有HRV，则显示最后一条HRV数据
        HistoryDataDao.queryHrvInTime(0, todayEndTimestamp).lastOrNull()?.heartRateVariability ?: 0

    } else {
        val lastHrv = hrvList.lastOrNull()
        val hrvBean = BaseHealthyBean(
            lastHrv?.heartRateVariability ?: 0,
            lastHrv?.time ?: 0,
            hrvList
        )
        measureScreenHrvItem = hrvBean
        lastHrv?.heartRateVariability ?: 0
    }


    // withIO suspends until the block returns, so measureDays is set before the blood oxygen step
    // starts.
    withIO {
        // The counting starts from the first sleep history time, then from the first display sleep
        // record, then from the fixed constant when neither exists.
        val firstTime = HistoryDataDao.queryFirstSleepHistory()?.time
            ?: (SleepDisplayDao.queryFirstYWSleepHistory()?.sleepTime ?: 1735664461)
        // This runs one HRV query per day from that start to today, so the cost grows with the
        // length of the history.
        val days = TimeDateUtils.generateDateListFromTimestampToToday(firstTime)
        var dayList = 0
        //测量天数
        days.forEach { day ->
            val dayZeroTimestamp = day.generateDateTime(0, 0, 0).toTimestampInSeconds()
            val dayEndTimestamp = day.generateDateTime(23, 59, 59).toTimestampInSeconds()
            val hrvData =
                HistoryDataDao.queryHrvInTime(dayZeroTimestamp, dayEndTimestamp).isNotEmpty()
            // A day counts once if it has any HRV record; for example, HRV on 3 of 10 days gives
            // measureDays = 3.
            if (hrvData) {
                dayList += 1
            }
        }
        //设置测量天数
        measureDays = dayList
    }
    //血氧 ok
    val bloodOxygenList =
        HistoryDataDao.queryBloodOxygenInTime(todayStartTimestamp, todayEndTimestamp)
            .filter { it.bloodOxygen > 0 }
    // Same rule as heart rate: only positive readings, rounded, and 0 when none are left.
    val bloodOxygen = if (bloodOxygenList.isEmpty()) {
        0
    } else {
        bloodOxygenList.map { it.bloodOxygen.toDouble() }.average().roundToInt()
    }
    mBloodOxygenValue = bloodOxygen
    // Unlike heart rate, the bean here gets the filtered list, so only positive readings reach the
    // chart.
    val lastBloodOxygen = bloodOxygenList.lastOrNull()
    val bloodOxygenBean = BaseHealthyBean(
        lastBloodOxygen?.bloodOxygen ?: 0,
        lastBloodOxygen?.time ?: 0,
        bloodOxygenList
    )
    measureScreenBloodOxygenItem = bloodOxygenBean
    //步数 ok
    val stepCountList =
        HistoryDataDao.queryStepCountInTime(todayStartTimestamp, todayEndTimestamp)
    // Steps are summed, not averaged, and no records give 0.
    mStepCount = stepCountList.sumOf { it.stepCount }
    //压力指数
    mStressIndex = HistoryDataDao.queryStressIndexData()
    //体温
    mTemperature = HistoryDataDao.queryTemperatureData()
    //睡眠 ok
    val sleepData = RingManager.instance.getSleepData(TimeDateUtils.getTodayDate(), 18)
    // A null sleep result sets hours, minutes and the total timestamp to 0; the sleep card later
    // compares that timestamp with yesterday's.
    mSleepHours = sleepData?.sleepHours ?: 0
    mSleepMinutes = sleepData?.sleepMinutes ?: 0
    mSleepTimestamp = sleepData?.allSleepTimestamp ?: 0
    //昨天 ok
    val yStartTimestamp =
        TimeDateUtils.getTimestampToDate(
            TimeDateUtils.getDateToTimestampZeroPoint(TimeDateUtils.getCurrentTimeBeforeDate())
        )
    // These helper-derived bounds serve only yesterday's steps and temperature; yesterday's heart
    // rate and blood oxygen use the generateDateTime bounds built just below.
    val yEndTimestamp =
        TimeDateUtils.getTimestampToDate(
            TimeDateUtils.getDateToTimestampLateNight(TimeDateUtils.getCurrentTimeBeforeDate())
        )
    // Yesterday is today's date string offset by one day, bounded 00:00:00 to 23:59:59 like today.
    val yDateString = TimeDateUtils.getTodayDate().getOffsetDate(-1)
    val yStartTimestamp2 = yDateString.generateDateTime(0, 0, 0).toTimestampInSeconds()
    val yEndTimestamp2 =
        yDateString.generateDateTime(23, 59, 59).toTimestampInSeconds()
    //昨天心率 ok
    val yHeartRateList =
        HistoryDataDao.queryHeartRateInTime(yStartTimestamp2, yEndTimestamp2)
            .filter { it.heartRate > 0 }
    // Same average rule as today, so a 0 yesterday makes any positive value today count as an
    // increase.
    mYesterdayHeartRateValue = if (yHeartRateList.isEmpty()) {
        0
    } else {
        yHeartRateList.map { it.heartRate }.average().roundToInt()
    }
    //昨天血氧 ok
    val yBloodOxygenList =
        HistoryDataDao.queryBloodOxygenInTime(yStartTimestamp2, yEndTimestamp2)
            .filter { it.bloodOxygen > 0 }
    mYesterdayBloodOxygenValue = if (yBloodOxygenList.isEmpty()) {
        0
    } else {
        yBloodOxygenList.map { it.bloodOxygen.toDouble() }.average().roundToInt()
    }
    //昨天步数 ok
    val yStepCountList =
        HistoryDataDao.queryStepCountInTime(yStartTimestamp, yEndTimestamp)
    // Summed over the helper-derived bounds above, not over yStartTimestamp2 and yEndTimestamp2.
    mYesterdayStepCount = yStepCountList.sumOf { it.stepCount }
    //Temper
    mYesterdayTemperature = HistoryDataDao.queryYesterdayTemperatureData(
        yStartTimestamp,
        yEndTimestamp
    )
    //昨天睡眠 ok
    val ySleepData =
        RingManager.instance.getSleepData(TimeDateUtils.getTodayDate().getOffsetDate(-1), 18)
    // As for today, a null result sets all three yesterday sleep fields to 0.
    mYesterdaySleepHours = ySleepData?.sleepHours ?: 0
    mYesterdaySleepMinutes = ySleepData?.sleepMinutes ?: 0
    mYesterdaySleepTimestamp = ySleepData?.allSleepTimestamp ?: 0

    //控制显示
    mHealthyAdapter?.data?.forEach {
        // typeId picks the card: 1 blood oxygen, 2 heart rate, 3 sleep, 4 steps, 7 temperature;
        // items with any other id are left untouched.
        when (it.typeId) {
            //血氧
            1 -> {
                //当日，数值
                it.dataValue = mBloodOxygenValue.toLong()
                //昨日相差值
                it.yesterdayValue = (mBloodOxygenValue - mYesterdayBloodOxygenValue).toLong()
                //今天比昨天大1，比昨天小2，相等0
                it.yesterdayState =
                    if (mBloodOxygenValue > mYesterdayBloodOxygenValue) 1
                    else {
                        // Reached only when today is not higher; for example, 95 today against 97
                        // yesterday gives yesterdayValue -2 and state 2.
                        if (mBloodOxygenValue < mYesterdayBloodOxygenValue) 2
                        else 0
                    }
            }

            //心率
            2 -> {
                //当日，数值
                it.dataValue = mHeartRateValue.toLong()
                //昨日相差值
                it.yesterdayValue = (mHeartRateValue - mYesterdayHeartRateValue).toLong()


                //今天比昨天大1，比昨天小2，相等0
                it.yesterdayState =
                    if (mHeartRateValue > mYesterdayHeartRateValue) 1
                    else {
                        // Example: 72 today against 68 yesterday gives yesterdayValue 4 and state
                        // 1 from the branch above.
                        if (mHeartRateValue < mYesterdayHeartRateValue) 2
                        else 0
                    }
            }

            //睡眠
            3 -> {
                //当日，数值
                it.sleepHours = mSleepHours
                it.sleepMinutes = mSleepMinutes

                // Sleep sets hours and minutes for both days but no dataValue or yesterdayValue;
                // only the state is derived.
                it.yesterdaySleepHours = mYesterdaySleepHours
                it.yesterdaySleepMinutes = mYesterdaySleepMinutes

                // （今日睡眠时间戳等于昨日）相等0
                // （今日睡眠时间戳大于昨日）1增加
                // （今日睡眠时间戳小于昨日）2减少
                it.yesterdayState =
                    if (mSleepTimestamp == mYesterdaySleepTimestamp) 0
                    else {
                        // The direction comes from the total sleep timestamps, not from hours and
                        // minutes, and equality is checked first.
                        if (mSleepTimestamp > mYesterdaySleepTimestamp) 1
                        else 2
                    }
            }

            //步数
            4 -> {
                //当日，数值
                it.dataValue = mStepCount.toLong()
                //昨日相差值
                it.yesterdayValue = (mStepCount - mYesterdayStepCount).toLong()
                //今天比昨天大1，比昨天小2，相等0
                it.yesterdayState =
                    if (mStepCount > mYesterdayStepCount) 1
                    else {
                        // Example: 4000 steps today against 6500 yesterday gives yesterdayValue
                        // -2500 and state 2.
                        if (mStepCount < mYesterdayStepCount) 2
                        else 0
                    }
            }

            //体温
            7 -> {
                //当日，数值
                it.dataValue = mTemperature.toLong()
                //昨日相差值
                it.yesterdayValue = (mTemperature - mYesterdayTemperature).toLong()
                //今天比昨天大1，比昨天小2，相等0
                it.yesterdayState =
                    if (mTemperature > mYesterdayTemperature) 1
                    else {
                        // Same three-way rule; equal temperatures give yesterdayValue 0 and state
                        // 0.
                        if (mTemperature < mYesterdayTemperature) 2
                        else 0
                    }
            }
        }
    }
}
