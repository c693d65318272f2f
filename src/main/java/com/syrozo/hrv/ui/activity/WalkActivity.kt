/*
 * Shows a step screen: a seven-day bar chart of each day's largest recorded step count, the best
 * and worst day, and how a chosen day compares with a seven-day and a 31-slot average.
 * checkHistoryData sorts the queried StepBean records into day slots, turns each slot into
 * StepDailyStats with getStepMaxAndMin, and fills the bar lists. checkOnClickHistoryData repeats
 * that sorting over mCheckDay + 1 slots only to recompute the two averages. Both end in
 * showDateUi, which reads the shared fields, so results pass between these methods through fields
 * rather than return values. Picking a date range or tapping a bar reruns these steps.
 */
package com.syrozo.hrv.ui.activity

import android.annotation.SuppressLint
import com.github.mikephil.charting.data.BarEntry
import com.syrozo.hrv.R
import com.syrozo.hrv.base.BaseActivity
import com.syrozo.hrv.bean.StepBean
import com.syrozo.hrv.bean.StepDailyStats
import com.syrozo.hrv.database.dao.HistoryDataDao
import com.syrozo.hrv.databinding.ActivityWalkBinding
import com.blankj.utilcode.util.StringUtils
import com.syrozo.hrv.utils.syrozo.TimeDateUtils
import com.syrozo.hrv.widget.listener.IBarChartListener
import com.syrozo.hrv.widget.listener.IDateSelectListener
import java.util.Calendar

@SuppressLint("SetTextI18n")
class WalkActivity : BaseActivity<ActivityWalkBinding>() {

    private var mBestValue: Int = 0
    private var mWorstValue: Int = 0
    private var mAllHistoryAverage: Int = 0
    private var mSevenDayAverage: Int = 0
    /**
     * mClickValue is the figure the averages are subtracted from: the newest day's count after a
     * range load, then the tapped bar's value.
     */
    private var mLastStepCount: Int = 0
    private var mClickValue: Int = 0
    /**
     * Held as millisecond strings and parsed back with toLong in showDateUi.
     */
    private var mBestValueTime: String = ""
    private var mWorstValueTime: String = ""
    /**
     * Days back from the anchor; the range 0..mCheckDay gives 31 slots at 30.
     */
    private var mCheckDay: Int = 30
    /**
     * These three lists stay index-aligned with the bars, oldest day first; the original-time list
     * keeps each day's maxTime in milliseconds for tap lookups.
     */
    private val mStepMaxNumList = mutableListOf<Int>()
    private val mStepMaxNumTimeList = mutableListOf<String>()
    private val mStepMaxNumTimeOriginalList = mutableListOf<String>()

    override fun createDataBinding(): ActivityWalkBinding {
        var mBinding = ActivityWalkBinding.inflate(layoutInflater)
        return mBinding
    }

    override fun initView() {
        mBinding?.dateSelect?.setDateRange(1)
        mBinding?.navTool?.tvTitle?.text = StringUtils.getString(R.string.txt_go_walk)
        // The window bounds are widened to start and end of day; the callees multiply them by 1000
        // before comparing with millisecond times, so they are handled as seconds.
        var checkHistoryData = TimeDateUtils.getYearOrMonthDate()
        var sevenDayBeforeDate = TimeDateUtils.getSevenDayRangeBeforeDate(checkHistoryData, 6)
        var startDay = TimeDateUtils.getStartRangeDate(sevenDayBeforeDate)
        var endDay = TimeDateUtils.getLastRangeDate(sevenDayBeforeDate)
        var startDayTimestamp = TimeDateUtils.getForDateToTimestampBeforeDawn(startDay)
        var endDayTimestamp = TimeDateUtils.getForDateToTimestampLateNight(endDay)
        // Order matters: checkHistoryData sets both averages to the newest day's count as a
        // placeholder, and checkMonthHistoryData must run after it to replace them.
        checkHistoryData(startDayTimestamp, endDayTimestamp)
        checkMonthHistoryData(endDayTimestamp)
    }

    private fun checkMonthHistoryData(endDayTimestamp: Long) {
        // Anchors on the timestamp TimeDateUtils.getPreviousDayTimestamp returns for the range
        // end, then reaches mCheckDay days further back; only the element at index mCheckDay is
        // used.
        val startTimestamp = TimeDateUtils.getPreviousDayTimestamp(endDayTimestamp * 1000)
        val timestampSevenList = (0..mCheckDay).map{ index -> getPreviousDayTimestamp(startTimestamp, index) }
        val checkSevenDay = timestampSevenList[mCheckDay]
        val sevenDayZeroPoint = TimeDateUtils.getTimestampToTimestampZeroPoint(checkSevenDay)
        val currentDayZeroPoint = TimeDateUtils.getTimestampToTimestampLastNight(startTimestamp)
        checkOnClickHistoryData(sevenDayZeroPoint, currentDayZeroPoint)
    }

    override fun initListener() {
        mBinding?.navTool?.ivBack?.setOnClickListener {
            finish()
        }
        mBinding?.dateSelect?.setDateSelectListener(object : IDateSelectListener {
            override fun selectDateType(startDateTime: String, endDataTime: String) {
                // Picker dates go through the same start-of-day and end-of-day conversion as
                // initView, in the same call order.
                var startDayTimestamp = TimeDateUtils.getForDateToTimestampBeforeDawn(startDateTime)
                var endDayTimestamp = TimeDateUtils.getForDateToTimestampLateNight(endDataTime)
                checkHistoryData(startDayTimestamp, endDayTimestamp)
                checkMonthHistoryData(endDayTimestamp)
            }

        })
    }

    private fun checkHistoryData(startDayTimestamp: Long, endDayTimestamp: Long) {
        var listStepData = HistoryDataDao.queryLastSevenDaysData(startDayTimestamp, endDayTimestamp)
        // Slot 0 is the range end and slot 6 is six days earlier. A record joins the first slot on
        // its calendar day, and a record matching no slot is dropped.
        val timestampSevenList = (0..6).map { index -> getPreviousDayTimestamp(endDayTimestamp * 1000, index) }
        val stepLists = (0..6).map { mutableListOf<StepBean>() }

        if (listStepData.isNotEmpty()) {
            listStepData.forEach { alarmInfo ->
                val recordTimeMillis = alarmInfo.time * 1000
                for (i in timestampSevenList.indices) {
                    if (TimeDateUtils.areOnSameDay(timestampSevenList[i], recordTimeMillis)) {
                        stepLists[i].add(alarmInfo)
                        break
                    }
                }
            }
        }
        var checkDayList = mutableListOf<String>()
        var checkMaxNumTimeOriginalList = mutableListOf<String>()
        timestampSevenList.forEach {
            checkDayList.add(TimeDateUtils.getTimestampToMMddEEEEString(it))
            checkMaxNumTimeOriginalList.add(it.toString())
        }
        val dailyStats = mutableListOf<StepDailyStats>()
        stepLists.indices.forEach {
            var currentStepDay = getStepMaxAndMin(stepLists[it], timestampSevenList[it])
            dailyStats.add(currentStepDay)
        }
        // Reversing puts the oldest day first, matching bar order left to right, so last() is the
        // range end day.
        dailyStats.reverse()
        if (dailyStats.isNotEmpty()) {
            mLastStepCount = dailyStats.last().maxSteps
            mClickValue = mLastStepCount
            mStepMaxNumList.clear()
            mStepMaxNumTimeList.clear()
            mStepMaxNumTimeOriginalList.clear()
            mStepMaxNumList.addAll(dailyStats.map { it.maxSteps })
            mStepMaxNumTimeList.addAll(dailyStats.map { TimeDateUtils.getTimestampToMMddEEEEString(it.maxTime) })
            mStepMaxNumTimeOriginalList.addAll(dailyStats.map { it.maxTime.toString() })
        }
        // dailyStats always has seven entries, so index 6 is read. Both averages start equal to
        // that day's count, giving a difference of 0 until checkOnClickHistoryData overwrites
        // them.
        var listSize = if (mStepMaxNumList.size > 1) mStepMaxNumList.size - 1 else 0
        mSevenDayAverage = mStepMaxNumList[listSize]
        mAllHistoryAverage = mStepMaxNumList[listSize]
        // maxByOrNull and minByOrNull keep the first of equal values, so ties go to the older day.
        // The worst figure is that day's smallest record, not its largest.
        var bestDay = dailyStats.maxByOrNull { day -> day.maxSteps }
        mBestValue = bestDay?.maxSteps ?: 0
        mBestValueTime = bestDay?.maxTime.toString()
        var worstDay = dailyStats.minByOrNull { day -> day.maxSteps }
        mWorstValue = worstDay?.minSteps ?: 0
        mWorstValueTime = worstDay?.minTime.toString()

        showDateUi()
        initBarChartView()
    }

    private fun showDateUi() {
        // Only a positive difference shows the rise icon; 0 shows the fall icon. Example: clicked
        // 8000 against a seven-day average of 6500 gives 1500 with the rise icon.
        var weekDayState = mClickValue - mSevenDayAverage
        mBinding?.tvSevenDayWalk?.text = weekDayState.toString()
        mBinding?.ivSevenDayState?.background =
            if (weekDayState > 0) resources.getDrawable(R.drawable.icon_step_rise, null)
            else resources.getDrawable(R.drawable.icon_step_fall, null)

        var monthDayState = mClickValue - mAllHistoryAverage
        mBinding?.tvHistoryWalk?.text = monthDayState.toString()
        mBinding?.ivHistoryState?.background =
            if (monthDayState > 0) resources.getDrawable(R.drawable.icon_step_rise, null)
            else resources.getDrawable(R.drawable.icon_step_fall, null)

        mBinding?.tvGoodWalk?.text = mBestValue.toString()
        // Both time strings must already hold numbers, which checkHistoryData sets, before this
        // method runs.
        mBinding?.tvGoodDay?.text = TimeDateUtils.getTimestampToMonthDayString(mBestValueTime.toLong())
        mBinding?.tvWrongWalk?.text = mWorstValue.toString()
        mBinding?.tvWrongDay?.text = TimeDateUtils.getTimestampToMonthDayString(mWorstValueTime.toLong())
    }

    private fun checkOnClickHistoryData(startDayTimestamp: Long, endDayTimestamp: Long) {
        var listStepData = HistoryDataDao.queryLastSevenDaysData(startDayTimestamp, endDayTimestamp)
        // Slots run from the end back mCheckDay days, 31 entries at 30, and are filled the same
        // way as in checkHistoryData.
        val timestampSevenList = (0..mCheckDay).map { index -> getPreviousDayTimestamp(endDayTimestamp * 1000, index) }
        val stepLists = (0..mCheckDay).map { mutableListOf<StepBean>() }
        if (listStepData.isNotEmpty()) {
            listStepData.forEach { alarmInfo ->
                val recordTimeMillis = alarmInfo.time * 1000
                for (i in timestampSevenList.indices) {
                    if (TimeDateUtils.areOnSameDay(timestampSevenList[i], recordTimeMillis)) {
                        stepLists[i].add(alarmInfo)
                        break
                    }
                }
            }
        }
        var checkDayList = mutableListOf<String>()
        var checkMaxNumTimeOriginalList = mutableListOf<String>()
        timestampSevenList.forEach {
            checkDayList.add(TimeDateUtils.getTimestampToMMddEEEEString(it))
            checkMaxNumTimeOriginalList.add(it.toString())
        }
        val dailyStats = mutableListOf<StepDailyStats>()
        stepLists.indices.forEach {
            var currentStepDay = getStepMaxAndMin(stepLists[it], timestampSevenList[it])
            dailyStats.add(currentStepDay)
        }
        dailyStats.reverse()
        // After the reverse, takeLast(7) picks the seven newest slots.
        val sevenDayStatsList = dailyStats.takeLast(7)
        var sevenDayStepList = sevenDayStatsList.map { dailyStats -> dailyStats.maxSteps }.toList()
        val sevenDayStepNum = sevenDayStepList.sum()
        // When the sum is 0 the previous average is kept rather than replaced. Integer division
        // truncates: 7003 over 7 days gives 1000.
        if (sevenDayStepNum > 0)
            mSevenDayAverage = sevenDayStepNum / sevenDayStepList.size

        val allDayStepNum = dailyStats.map { dailyStats -> dailyStats.maxSteps }.toList().sum()
        if (allDayStepNum > 0)
            // Divides by every slot, empty ones counted as 0: 31000 over 31 slots gives 1000.
            mAllHistoryAverage = allDayStepNum / dailyStats.size

        showDateUi()
    }

    private fun initBarChartView() {
        var stepInfo = mutableListOf<BarEntry>()
        var checkMaxStepNum = 0
        var checkMinStepNum = 0
        if (mStepMaxNumList.isNotEmpty()) {
            checkMaxStepNum = mStepMaxNumList.maxOrNull() ?: 0
            checkMinStepNum = mStepMaxNumList.minOrNull() ?: 0
            // x is the bar index, so a tap's xValue indexes straight into
            // mStepMaxNumTimeOriginalList.
            mStepMaxNumList.forEachIndexed { index, value ->
                stepInfo.add(BarEntry(index.toFloat(), value.toFloat()))
            }
        }
        mBinding?.barChart?.initBarChartView(mStepMaxNumTimeList, checkMaxStepNum, checkMinStepNum)
        mBinding?.barChart?.setBarData(stepInfo, object : IBarChartListener {
            override fun onLineChartClick(xValue: Int, yValue: Int) {
                mClickValue = yValue
                // Holds that day's maxTime in milliseconds, or the slot time when the day had no
                // records.
                var checkDayTimestamp = mStepMaxNumTimeOriginalList[xValue].toLong()
                var checkDayTimestampBefore = TimeDateUtils.getPreviousDayTimestamp(checkDayTimestamp)
                // Covers the seven days ending the day before the tapped bar. The comparisons
                // subtract the averages from the tapped value.
                val timestampSevenList = (0..6).map { index -> getPreviousDayTimestamp(checkDayTimestampBefore, index) }
                val checkSevenDay = timestampSevenList[6]
                val sevenDayZeroPoint = TimeDateUtils.getTimestampToTimestampZeroPoint(checkSevenDay)
                val currentDayZeroPoint = TimeDateUtils.getTimestampToTimestampLastNight(checkDayTimestampBefore)
                checkOnClickHistoryData(sevenDayZeroPoint, currentDayZeroPoint)
            }

        })
        mBinding?.barChart?.invalidate()
    }

    /**
     * A day with no records reports 0 steps, and both times are set to the slot time so its date
     * label still resolves. If every record counts 0, maxTime stays at the first record's time
     * because the comparison is strict.
     */
    private fun getStepMaxAndMin(stepList: List<StepBean>, queryTime: Long): StepDailyStats {
        if (stepList.isEmpty()) {
            return StepDailyStats(0, 0, queryTime, queryTime)
        }

        // minSteps starts at Int.MAX_VALUE, so any count below it replaces it along with minTime.
        // Example: counts 300, 1200, 800 give max 1200 at the second record's time and min 300 at
        // the first's.
        var minSteps = Int.MAX_VALUE
        var maxSteps = 0
        var minTime = 0L
        // Record times are multiplied by 1000 so both times come out in milliseconds, like
        // queryTime.
        var maxTime = stepList.first().time * 1000
        for (stepBean in stepList) {
            if (stepBean.stepCount > maxSteps) {
                maxSteps = stepBean.stepCount
                maxTime = stepBean.time * 1000
            }
            if (stepBean.stepCount < minSteps) {
                minSteps = stepBean.stepCount
                minTime = stepBean.time * 1000
            }
        }
        return StepDailyStats(minSteps, maxSteps, minTime, maxTime)
    }

    private fun getPreviousDayTimestamp(currentTime: Long, daysAgo: Int): Long {
        // Calendar subtracts calendar days in the default time zone, keeping the time of day and
        // crossing month ends: one day before 1 March lands on the last day of February.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = currentTime
        calendar.add(Calendar.DAY_OF_MONTH, -daysAgo)
        return calendar.timeInMillis
    }


}
