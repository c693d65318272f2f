/*
 * Sleep and recovery screen state lives in Compose-observable fields that the UI reads and the
 * methods below replace. getTwoDateRecoverData runs in viewModelScope and rebuilds each indicator
 * bean as a copy. Each copy holds the current day's and the previous day's values, and
 * homeCallback and an optional callback fire at the end. updateFlowerUnderstand is a suspend
 * function that reads currentScore, mSleepRecoveryData, sleepPerformance and stored HRV history,
 * so those must be set before it runs. It writes up to three styled tip items and keeps their read
 * tags and timestamps in SPUtils. showTipDialog, showTip and getContent build annotated text,
 * write it into DialogManager.tipData, and only then set DialogManager.isTip.
 */
package com.syrozo.hrv.viewmodel

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import com.syrozo.hrv.R
import com.syrozo.hrv.bean.Rating
import com.syrozo.hrv.bean.SHUserSex
import com.syrozo.hrv.bean.SleepBeanForSyroZo
import com.syrozo.hrv.bean.SleepEventBean
import com.syrozo.hrv.bluetoothring.manager.HRVHelper
import com.syrozo.hrv.bluetoothring.manager.HuaHuaMessageTips
import com.syrozo.hrv.bluetoothring.manager.RingManager
import com.syrozo.hrv.bluetoothring.manager.SleepHelper
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.common.State
import com.syrozo.hrv.compose.base.txtColor
import com.syrozo.hrv.compose.base.txtColor70
import com.syrozo.hrv.compose.base.goodGradientBrush
import com.syrozo.hrv.compose.base.poorGradientBrush
import com.syrozo.hrv.compose.base.excellentGradientBrush
import com.syrozo.hrv.compose.view.DialogManager
import com.syrozo.hrv.database.bean.SyroZoRecoveryBean
import com.syrozo.hrv.database.bean.SyroZoSleepNeedBean
import com.syrozo.hrv.database.bean.toSyroZoHealthSleepDataBean
import com.syrozo.hrv.database.dao.HistoryDataDao
import com.blankj.utilcode.util.LogUtils
import com.syrozo.hrv.utils.TextStringUtils
import com.syrozo.hrv.utils.ext.StringResUtils
import com.syrozo.hrv.utils.ext.calculateAge
import com.syrozo.hrv.utils.ext.generateDateTime
import com.syrozo.hrv.utils.ext.isToday
import com.syrozo.hrv.utils.ext.toHoursMinutes
import com.syrozo.hrv.utils.ext.toTimestampInSeconds
import com.syrozo.hrv.utils.syrozo.SPUtils
import com.syrozo.hrv.utils.syrozo.TimeDateUtils
import com.syrozo.hrv.compose.sheet.getFlowerUnderstandItem
import com.syrozo.hrv.compose.sheet.setFlowerUnderstandItem
import com.syrozo.hrv.utils.ext.getOffsetDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.exp

/**
 * 睡眠和恢复的viewmodel
 */
open class SleepViewModel : BaseViewModel() {

    /**
     * Invoked with no arguments at the end of every getTwoDateRecoverData run, before that call's
     * own callback; when null, nobody is notified.
     */
    var homeCallback: (() -> Unit)? = null

    var sleepTime = State("--:--")

    //小时--分钟
    var sleepNeedTime = State("--小时--分钟")
    var sleepNeedMainTime = State("--:--")

    //小时:分钟
    var sleepBaseTime = State("--:--")
    var sleepDebt = State("--:--")
    /**
     * Fixed explanation shown alongside the sleep need; no method in this class rewrites it.
     */
    var flowerTip = State("昨晚的睡眠需求是通过综合分析你的睡眠基线、近期睡眠债务、昨日身体耗能以及小憩情况计算得出。")

    /**
     * Date of the sleep screen; updateSleepData replaces it only when given a non-empty date,
     * otherwise this is the date that gets reloaded.
     */
    var currDate by mutableStateOf(TimeDateUtils.getTodayDate())
    /**
     * Date for the recovery screen; none of the methods here change it.
     */
    var currRecoveryDate by mutableStateOf(TimeDateUtils.getTodayDate())

    //睡眠数据
    var mSleepData by mutableStateOf(SleepBeanForSyroZo())

    //睡眠需求数据
    var sleepNeedBean by mutableStateOf(SyroZoSleepNeedBean())

    //恢复计算后的数据（睡眠表现权重占比）
    var sleepPerformance by mutableFloatStateOf(0f)

    //恢复计算后的数据（恢复性睡眠占比）
    var sleepRestorePercentage by mutableDoubleStateOf(0.0)

    //恢复指数的分数
    var currentScore by mutableFloatStateOf(0f)
    var sleepEventList = mutableStateListOf<SleepEventBean>()

    //睡眠数据是否已初次加载
    var initialLoadedOfSleep by mutableStateOf(false)

    //恢复数据是否已初次加载
    var initialLoadedOfRecovery by mutableStateOf(false)

    //是否在刷新
    var isRefreshing by mutableStateOf(false)

    //上次睡眠之后的行花建议
    var flowerTipTextOfSleep by mutableStateOf("")

    /**
     * Cached upper bound of today's HRV reference range. The value 0 means it has not been fetched
     * yet, and updateFlowerUnderstand fills both bounds from HRVHelper.referenceRangeHRV the first
     * time it needs them.
     */
    var todayHrvLimitMax by mutableIntStateOf(0)
    var todayHrvLimitMin by mutableIntStateOf(0)

    //今日恢复数据
    var todayRecoveryData by mutableStateOf(SyroZoRecoveryBean())

    //睡眠恢复数据
    var mSleepRecoveryData by mutableStateOf(SyroZoRecoveryBean())

    //恢复数据界面的当日数据指标对象
    var mTodayIndicatorBean by mutableStateOf(TodayIndicatorBean())

    //睡眠时长 1
    var itemSleepTime1 by mutableStateOf(
        SleepIndicatorBean(
            R.mipmap.ic_sleep_performance,
            "睡眠时长",
            0.0, 0.0, "time"
        )
    )

    //睡眠时长 2
    var itemSleepTime2 by mutableStateOf(
        SleepIndicatorBean(R.mipmap.ic_sleep_performance, "睡眠时长", 0.0, 0.0, "time")
    )

    //睡眠HRV
    var itemHRV by mutableStateOf(
        SleepIndicatorBean(
            R.mipmap.ic_sleep_hrv,
            "睡眠HRV",
            0.0, 0.0, "ms", Rating.GOOD
        )
    )

    //睡眠心率 1
    var itemHeartRate1 by mutableStateOf(
        SleepIndicatorBean(
            R.mipmap.ic_sleep_rate,
            "睡眠心率",
            0.0, 0.0, "bpm"
        )
    )

    //睡眠心率 2
    var itemHeartRate2 by mutableStateOf(
        SleepIndicatorBean(
            R.mipmap.ic_sleep_rate, "睡眠心率", 0.0, 0.0, "bpm"
        )
    )

    //睡眠一致性
    var itemConsistency by mutableStateOf(
        SleepIndicatorBean(
            R.drawable.sleep_data_item_sleep_consistency,
            "睡眠一致性",
            0.0, 0.0, "%"
        )
    )

    //恢复性睡眠占比
    var itemRestoreSleepDuration by mutableStateOf(
        SleepIndicatorBean(
            R.drawable.sleep_data_item_proportion_of_restorative_sleep, "恢复性睡眠占比", 0.0, 0.0, "%"
        )
    )

    //睡眠银行
    var itemSleepBank by mutableStateOf(
        SleepIndicatorBean(
            R.drawable.sleep_data_item_sleep_bank, "睡眠银行", 0.0, 0.0, "小时 分钟"
        )
    )

    //睡眠表现
    var itemSleepPerformance by mutableStateOf(
        SleepIndicatorBean(
            R.mipmap.ic_sleep_performance, "睡眠表现", 0.0, 0.0, "%"
        )
    )

    //睡眠血氧
    var itemBloodOxygen by mutableStateOf(
        SleepIndicatorBean(
            R.mipmap.ic_sleep_blood_oxygen, "睡眠血氧", 0.0, 0.0, "%"
        )
    )

    /*获取两天的恢复指数存到成员变量中*/
    fun getTwoDateRecoverData(
        currDate: String, callback: ((SyroZoRecoveryBean, SyroZoRecoveryBean) -> Unit)?
    ) {
        // Runs on viewModelScope's main dispatcher, so the state writes below happen in order in
        // one coroutine. Today's record is read first, then the previous day from
        // getOffsetDate(-1).
        viewModelScope.launch {
            todayRecoveryData = getRecoverData(currDate)
            val preDate = currDate.getOffsetDate(-1)
            val yesterdayData = getRecoverData(preDate)

            // Each indicator keeps the current day as currValue and the previous day as prevValue,
            // with the status always taken from the current day. Sleep performance below is a
            // fraction scaled by 100, e.g. 0.82 becomes 82.0.
            itemHRV = itemHRV.copy(
                currValue = todayRecoveryData.hrvRMSSD,
                prevValue = yesterdayData.hrvRMSSD,
                status = todayRecoveryData.sleepHRVTip
            )

            itemHeartRate2 = itemHeartRate2.copy(
                currValue = todayRecoveryData.sleepRate,
                prevValue = yesterdayData.sleepRate,
                status = todayRecoveryData.sleepHeartRateTip
            )

            itemBloodOxygen = itemBloodOxygen.copy(
                currValue = todayRecoveryData.bloodOxygen,
                prevValue = yesterdayData.bloodOxygen,
                status = todayRecoveryData.bloodOxygenTip
            )

            //睡眠表现
            itemSleepPerformance = itemSleepPerformance.copy(
                currValue = todayRecoveryData.sleepPerformance * 100,
                prevValue = yesterdayData.sleepPerformance * 100,
                status = todayRecoveryData.sleepPerformanceTip
            )

            //睡眠时长
            val currSleepTime =
                RingManager.instance.getSleepData(currDate, 18, 0)
                    ?.toSyroZoHealthSleepDataBean()
                    ?.totalSleepTime ?: 0L
            // Both days call getSleepData with the same 18 and 0 arguments; a missing record or
            // missing conversion yields 0L, so a day without data shows 0.
            val preSleepTime =
                RingManager.instance.getSleepData(preDate, 18, 0)
                    ?.toSyroZoHealthSleepDataBean()
                    ?.totalSleepTime ?: 0L

            // The duration indicator reuses sleepPerformanceTip as its status, so its rating
            // follows sleep performance, not the duration.
            itemSleepTime2 = itemSleepTime2.copy(
                currValue = currSleepTime.toDouble(),
                prevValue = preSleepTime.toDouble(),
                status = todayRecoveryData.sleepPerformanceTip
            )

            // Only today's date refreshes mTodayIndicatorBean; browsing an earlier date leaves it
            // untouched.
            if (currDate.isToday()) {
                // sleepPerformance and sleepRestorePercentage are this ViewModel's own fields, not
                // values from todayRecoveryData, so they carry whatever was last assigned to them.
                mTodayIndicatorBean = mTodayIndicatorBean.copy(
                    sleepPerformance = sleepPerformance,
                    hrv = todayRecoveryData.hrvRMSSD,
                    heartRate = todayRecoveryData.sleepRate,
                    bloodOxygen = todayRecoveryData.bloodOxygen,
                    restorativeSleepPercentage = sleepRestorePercentage
                )
            }

            // Both callbacks fire only after every indicator above has been replaced, so listeners
            // read a consistent set.
            homeCallback?.invoke()
            callback?.invoke(todayRecoveryData, yesterdayData)
        }
    }

    /*获取睡眠一致性的指标*/
    fun getConsistencyData(
        sleepBean: SleepBeanForSyroZo?, callback: (Double, Double) -> Unit
    ) {
        // A null bean answers at once with (0.0, 0.0) on the caller's thread; a present bean
        // passes the callback on to calculateConsistency inside a coroutine.
        sleepBean?.let {
            viewModelScope.launch {
                calculateConsistency(it, callback)
            }
        } ?: run {
            callback(0.0, 0.0)
        }
    }

    /*更新睡眠数据*/
    fun updateSleepData(
        today: String? = null,
        isLoading: Boolean = false,
        callback: (() -> Unit)? = null,
    ) {
        // A null or empty today falls back to currDate: updateSleepData() reloads the shown date,
        // while passing a date both loads it and makes it the new currDate.
        val date = if (today.isNullOrEmpty()) currDate else today
        // The !! holds because the check on the line above has ruled out null.
        if (today.isNullOrEmpty().not()) currDate = today!!
        // isRefreshing is only raised here; this method never lowers it.
        if (isLoading) {
            isRefreshing = true
        }

        // loadSleepData runs on Dispatchers.IO and gets both the resolved date and the raw today
        // argument, which is still null or empty when currDate is reloaded.
        viewModelScope.launch(Dispatchers.IO) {
            loadSleepData(date, today, callback)
        }
    }

    /*更新行花的说明*/
    suspend fun updateFlowerUnderstand(
        currSleepDuration: Long,//睡眠时长
        deepSleepTime: Long,//深睡时长
        remTime: Long,//快速眼动时长
        todayRegularity: Double,//睡眠规整度
        wakeupTime: Long,
        rating: Rating?,
        sleepData: SleepBeanForSyroZo?,
    ) {

        /*睡眠报告的行花说明*/
        val item1 = getFlowerUnderstandItem(0)

        // The score is truncated, so 79.9 becomes 79.
        val score = currentScore.toInt()
        // The deep, REM and wake durations fall back to the fixed zero-minute text when formatting
        // gives null or empty; the total sleep duration is passed as formatted.
        val currSleepDurationFormat =
            currSleepDuration.toHoursMinutes("小时", "分钟", true, "")
        val deepSleepTimeFormat =
            deepSleepTime.toHoursMinutes("小时", "分钟", true, "")
        val remTimeFormat =
            remTime.toHoursMinutes("小时", "分钟", true, "")
        val wakeupTimeFormat =
            wakeupTime.toHoursMinutes("小时", "分钟", true, "")
        val (sleepAnalysisTitle, sleepAnalysisText) = HuaHuaMessageTips.getSleepAnalysis(
            sleepScore = score,
            totalSleepDuration = currSleepDurationFormat,
            deepSleepDuration = if (deepSleepTimeFormat.isNullOrEmpty()) "0分钟" else deepSleepTimeFormat,
            remSleepDuration = if (remTimeFormat.isNullOrEmpty()) "0分钟" else remTimeFormat,
            sleepConsistency = todayRegularity.toInt(),
            wakeUpTime = if (wakeupTimeFormat.isNullOrEmpty()) "0分钟" else wakeupTimeFormat
        )
        // Recovery and sleep performance are fractions scaled to percent, e.g. recovery 0.673
        // gives 67; HRV, heart rate and blood oxygen are truncated toward zero.
        val (recoveryTitle, recoveryText) = HuaHuaMessageTips.getRecoverySuggestion(
            recoveryRate = (mSleepRecoveryData.recovery * 100.0).toInt(),
            hrv = mSleepRecoveryData.hrvRMSSD.toInt(),
            heartRate = mSleepRecoveryData.sleepRate.toInt(),
            sleepPerformance = (100 * mSleepRecoveryData.sleepPerformance).toInt(),
            bloodOxygen = mSleepRecoveryData.bloodOxygen.toInt()
        )

        // A null regularity rating is treated as Rating.GOOD.
        val (preSleepTitle, preSleepText) = HuaHuaMessageTips.analyzePreSleepBehavior(
            sleepRegularity = rating ?: Rating.GOOD,
            sleepHRVRating = mSleepRecoveryData.sleepHRVTip,
            sleepHeartRateRating = mSleepRecoveryData.sleepHeartRateTip,
            bloodOxygenRating = mSleepRecoveryData.bloodOxygenTip
        )

        // The builder starts from the item's existing contentAnno, so these sections are appended
        // after whatever text the item already holds.
        val builder = AnnotatedString.Builder(item1.contentAnno)
        builder.withStyle(SpanStyle(color = txtColor, fontSize = 16.sp)) {
            append("$sleepAnalysisTitle\n")
        }
        builder.withStyle(SpanStyle(color = txtColor70, fontSize = 12.sp)) {
            append("$sleepAnalysisText\n\n")
        }
        // With currentScore at 0, only the sleep analysis section is written; the recovery and
        // pre-sleep sections need a non-zero score.
        if (currentScore != 0f) {
            builder.withStyle(SpanStyle(color = txtColor, fontSize = 16.sp)) {
                append("$recoveryTitle\n")
            }
            builder.withStyle(SpanStyle(color = txtColor70, fontSize = 12.sp)) {
                append("$recoveryText\n\n")
            }

            // The detail line preSleepText is written only when its heading preSleepTitle is non-empty.
            if (preSleepTitle.isNotEmpty()) {
                builder.withStyle(SpanStyle(color = txtColor, fontSize = 16.sp)) {
                    append("$preSleepTitle\n")
                }
                builder.withStyle(SpanStyle(color = txtColor70, fontSize = 12.sp)) {
                    append("$preSleepText\n")
                }
            }
        }
        item1.contentAnno = builder.toAnnotatedString()
        // The item counts as read when the stored tag equals today's date, a hyphen and the item
        // id, so a tag saved on an earlier day makes it unread again.
        item1.isRead =
            SPUtils.getInstance().getString("flower_understand_tag_${item1.id}", "") == "${TimeDateUtils.getTodayDate()}-${item1.id}"

        //时间戳
        var timestampItem = SPUtils.getInstance().getLong("flower_understand_data_time_${item1.id}")
        // Timestamp priority is the sleep end time if it is positive, else the stored timestamp if
        // it falls today, else the current time.
        if (sleepData?.endTime != null && sleepData.endTime > 0L) {
            timestampItem = sleepData.endTime
        } else if (timestampItem.isToday().not()) {//保存的时间戳不是今天则用当前时间
            timestampItem = TimeDateUtils.currentTime()
        }
        item1.timestamp = timestampItem
        setFlowerUnderstandItem(item1)
        // The chosen timestamp is saved so a later call on the same day reuses it when no sleep
        // end time is given.
        SPUtils.getInstance().put("flower_understand_data_time_${item1.id}", item1.timestamp)

        //睡眠报告的时间已过12点，或当前未到12点，就不显示[8点到12点]的HRV测量报告
        val skipMorningReport =
            TimeDateUtils.isTimeExceeded(item1.timestamp, "12:00:00") || !TimeDateUtils.isTimeExceeded(
                "12:00:00"
            )
        // The morning HRV item is built only when it is already past 12:00 and the report
        // timestamp is not past 12:00. For example, a report at 07:30 read at 13:00 qualifies,
        // while reading at 10:00, or a report stamped 12:30, does not.
        if (!skipMorningReport) {
            /*HRV测量行花说明*/
            val item2 = getFlowerUnderstandItem(1)
            val todayDate = TimeDateUtils.getTodayDate()
            // The range is fetched once and kept in todayHrvLimitMax and todayHrvLimitMin; later
            // calls, including the full-day block below, reuse it while the maximum is non-zero.
            if (todayHrvLimitMax == 0) {
                val hrvRange = HRVHelper.referenceRangeHRV(todayDate)
                LogUtils.w("measure -> HRV参考范围 ${hrvRange.first}ms ~ ${hrvRange.second}ms")
                todayHrvLimitMax = hrvRange.second
                todayHrvLimitMin = hrvRange.first
            }
            // The query window starts at the sleep end time when that is non-zero, otherwise at
            // 08:00 today, and ends at 12:00 today.
            val startTimestamp = sleepData?.endTime?.takeIf { it != 0L }
                ?: todayDate.generateDateTime(8, 0).toTimestampInSeconds()
            //上午所有的HRV数据
            val amHrvDataList = HistoryDataDao.queryHrvInTime(
                startTimestamp, todayDate.generateDateTime(12, 0).toTimestampInSeconds()
            )
            // Gender, age from AppData and the cached bounds rate the morning readings; the third
            // result is the heart rate passed to the morning message.
            val (hrvAvg, hrvState, bpm) = HRVHelper.getHrvState(
                amHrvDataList,
                AppData.userBaseInfo.gender,
                AppData.userBaseInfo.birthdate.calculateAge(30),
                todayHrvLimitMin,
                todayHrvLimitMax
            )
            //HRV测量的晨起消息提示
            val (morningHrvTitle, morningHrvText) = HuaHuaMessageTips.getMorningHrvMessage(
                hrvState,
                hrvAvg.toInt(),
                bpm
            )
            // sleepPerformance is a fraction, so 0.55 becomes 55 for the nap suggestion.
            val (napTitle, napText) = HuaHuaMessageTips.getNapSuggestion((sleepPerformance * 100).toInt())
            // As with item1, the new sections are appended to item2's existing content.
            val builder2 = AnnotatedString.Builder(item2.contentAnno)
            builder2.withStyle(SpanStyle(color = txtColor, fontSize = 16.sp)) {
                append("$morningHrvTitle\n")
            }
            builder2.withStyle(SpanStyle(color = txtColor70, fontSize = 12.sp)) {
                append("$morningHrvText\n\n")
            }

            builder2.withStyle(SpanStyle(color = txtColor, fontSize = 16.sp)) {
                append("$napTitle\n")
            }
            builder2.withStyle(SpanStyle(color = txtColor70, fontSize = 12.sp)) {
                append("$napText\n\n")
            }
            item2.contentAnno = builder2.toAnnotatedString()
            item2.isRead = SPUtils.getInstance().getString("flower_understand_tag_${item2.id}", "") == "$todayDate-${item2.id}"
            //时间戳
            var timestampItem2 = SPUtils.getInstance().getLong("flower_understand_data_time_${item2.id}")
            // Unlike item1, no sleep end time is considered: a stored timestamp from today is
            // kept, otherwise the current time is used.
            if (timestampItem2.isToday().not()) timestampItem2 = TimeDateUtils.currentTime()
            item2.timestamp = timestampItem2
            setFlowerUnderstandItem(item2)
            SPUtils.getInstance().put("flower_understand_data_time_${item2.id}", item2.timestamp)
        }

        /*全天分析的行花说明*/
        val isPast21 =
            TimeDateUtils.isTimeExceeded("21:00:00")//21点后才显示全天分析
        // The full-day item is built only after 21:00; its HRV window has the same start as the
        // morning window and ends at 21:00.
        if (isPast21) {
            val item3 = getFlowerUnderstandItem(2)
            val todayDate = TimeDateUtils.getTodayDate()
            if (todayHrvLimitMax == 0) {
                val hrvRange = HRVHelper.referenceRangeHRV(todayDate)
                LogUtils.w("measure -> HRV参考范围 ${hrvRange.first}ms ~ ${hrvRange.second}ms")
                todayHrvLimitMax = hrvRange.second
                todayHrvLimitMin = hrvRange.first
            }
            val startTimestamp = sleepData?.endTime?.takeIf { it != 0L }
                ?: todayDate.generateDateTime(8, 0).toTimestampInSeconds()
            //全天的HRV数据
            val allHrvDataList = HistoryDataDao.queryHrvInTime(
                startTimestamp, todayDate.generateDateTime(21, 0).toTimestampInSeconds()//到21:00:00测量结束
            )
            /*全天分析的HRV*/
            val (hrvAvg, hrvState) = HRVHelper.getHrvState(
                allHrvDataList,
                AppData.userBaseInfo.gender,
                AppData.userBaseInfo.birthdate.calculateAge(30),
                todayHrvLimitMin,
                todayHrvLimitMax
            )

            //测量提示消息
            val (hrvSummaryTitle, hrvSummaryText) = HuaHuaMessageTips.getHrvSummary(
                hrvState,
                allHrvDataList.size,
                hrvAvg.toInt()
            )
            // Only the summary text is appended, in the smaller secondary style, with no heading
            // line.
            val builder3 = AnnotatedString.Builder(item3.contentAnno)
            builder3.withStyle(SpanStyle(color = txtColor70, fontSize = 12.sp)) {
                append("$hrvSummaryText\n\n")
            }
            item3.contentAnno = builder3.toAnnotatedString()
            item3.isRead = SPUtils.getInstance().getString("flower_understand_tag_${item3.id}", "") == "$todayDate-${item3.id}"
            //时间戳
            var timestampItem3 = SPUtils.getInstance().getLong("flower_understand_data_time_${item3.id}")
            // Same timestamp rule as item2: keep today's stored value, otherwise use the current
            // time.
            if (timestampItem3.isToday().not()) timestampItem3 = TimeDateUtils.currentTime()
            item3.timestamp = timestampItem3
            setFlowerUnderstandItem(item3)
            SPUtils.getInstance().put("flower_understand_data_time_${item3.id}", item3.timestamp)
        }
    }

    /*展示提示弹窗*/
    fun showTipDialog(item: SleepIndicatorBean) {
        // A zero current value opens no dialog, so tapping an empty indicator does nothing.
        if (item.currValue == 0.0) return
        // These defaults apply when the icon matches none of the cases below; that branch leaves
        // desc, active and range empty and explain blank.
        var bgColor = goodGradientBrush
        var iconResId = R.drawable.sleep_data_item_sleep_consistency
        val desc: String
        val active: String
        var explain = ""
        val range: String
        when (item.icon) {
            // The dialog text is chosen by the indicator's icon resource, so two beans sharing an
            // icon get the same explanation.
            R.drawable.sleep_data_item_sleep_consistency -> {
                desc = "当晚你的睡眠一致性为 ${item.currValue.toLong()}%\n"
                // Thresholds: below 80 is poor, 80 up to but not including 90 is good, 90 and
                // above is excellent.
                active = if (item.currValue < 80) {
                    "低于基线值 80%"
                } else if (item.currValue < 90) {
                    "处于基线值 80% ~ 89%之间"
                } else if (item.currValue >= 90) {
                    "高于推荐值 90%"
                } else {
                    "无法获取睡眠一致性数据"
                }
                // A NaN value fails all three comparisons and reaches the last branch, giving the
                // good brush and the unavailable text.
                bgColor = if (item.currValue < 80) {
                    poorGradientBrush
                } else if (item.currValue < 90) {
                    goodGradientBrush
                } else if (item.currValue >= 90) {
                    excellentGradientBrush
                } else {
                    goodGradientBrush
                }
                iconResId = R.drawable.sleep_data_item_sleep_consistency
                explain = "\n\n睡眠一致性评估你在4天内的入睡和起床时间的相似程度。评分范围为 0 - 100%，较高的睡眠一致性表示你的入睡和起床时间较为固定，而较低的睡眠一致性则表示每晚的睡眠时间存在较大变动。"
                range = "\n\n睡眠一致性范围划分：\n\n优秀：91%及以上\n良好：80%至90%\n欠佳：79%及以下"
            }

            R.drawable.sleep_data_item_proportion_of_restorative_sleep -> {
                desc = "当晚你的恢复性睡眠占比为 ${item.currValue.toLong()}%\n"
                // For example, 34.9 reads low with the poor brush, 35.0 through 45.0 inclusive are
                // normal with the good brush, and 45.1 is high with the excellent brush.
                active = if (item.currValue < 35) {
                    "低于常见范围  35% - 45%"
                } else if (item.currValue in 35.0..45.0) {
                    "在正常范围 35% - 45% 内"
                } else if (item.currValue > 45) {
                    "高于常见范围 35% - 45%"
                } else {
                    "无法获取恢复性睡眠"
                }
                bgColor = if (item.currValue < 35) {
                    poorGradientBrush
                } else if (item.currValue in 35.0..45.0) {
                    goodGradientBrush
                } else if (item.currValue > 45) {
                    excellentGradientBrush
                } else {
                    goodGradientBrush
                }
                iconResId = R.drawable.sleep_data_item_proportion_of_restorative_sleep
                explain = "\n\n恢复性睡眠是由深度睡眠和快速眼动（REM）睡眠组成。深度睡眠被认为是身体恢复的阶段，在此期间，身体会进行各种恢复和再生工作，例如细胞修复、肌肉生长和修复以及免疫系统的增强。REM睡眠被认为是精神恢复的阶段，大部分的梦境发生在这一阶段，短期记忆也会在此期间转化为长期记忆。"
                range = "\n\n恢复性睡眠占比范围划分：\n\n优秀：45%及以上\n良好：35%至45%\n欠佳：34%及以下"
            }

            R.drawable.sleep_data_item_sleep_bank -> {
                // Positive values count as surplus and anything else as debt; zero never gets here
                // because of the early return. For example, -90 shows as debt with 90 formatted by
                // toHoursMinutes.
                val isPlus = item.currValue > 0
                desc = "你当前的睡眠银行存在" + (if (isPlus) "盈余" else "债务") +
                        Math.abs(item.currValue).toLong().toHoursMinutes("小时", "分钟", true) + "\n"
                active = "处于" + (if (!isPlus) "债务" else "盈余") + "状态"
                bgColor = if (item.currValue > 0) excellentGradientBrush else poorGradientBrush
                iconResId = R.drawable.sleep_data_item_sleep_bank
                explain = "\n\n睡眠银行涵盖睡眠盈余和睡眠债务。睡眠盈余是指在有充足睡眠的情况下，超出睡眠需求的额外睡眠时间。这个储备可以在未来的睡眠不足或睡眠质量下降期间发挥作用。睡眠债务是指因实际睡眠时间不足于身体所需睡眠时间而积累的不足量。需要通过增加睡眠来偿还。"
                // No range section is shown for the sleep bank.
                range = ""
            }

            else -> {
                desc = ""
                active = ""
                range = ""
            }
        }
        val content = TextStringUtils.buildTipAnnotated(desc, active, explain, range)
        // Only these fields of the existing tipData are replaced; the others keep their previous
        // values. The status text comes from the item's own status, not from the brush chosen
        // above.
        DialogManager.tipData = DialogManager.tipData.copy(
            icon = iconResId,
            title = item.name,
            status = item.status.description,
            statusBrush = bgColor,
            contentAnno = content
        )
        // The flag is raised after tipData is written, so the dialog opens with the new content.
        DialogManager.isTip = true
    }

    /**
     * Opens the shared tip dialog with content the caller has already built, for example with
     * getContent, instead of deriving it from a SleepIndicatorBean.
     */
    fun showTip(
        @DrawableRes icon: Int,
        name: String,
        status: Rating,
        content: AnnotatedString,
        brush: Brush
    ) {
        DialogManager.tipData = DialogManager.tipData.copy(
            icon = icon,
            title = name,
            status = status.description,
            statusBrush = brush,
            contentAnno = content
        )
        DialogManager.isTip = true
    }

    /**
     * Compares value with the first and second bounds to pick the status line and turns the bounds
     * into a range listing. Units "time" and "bpm" get their own layouts.
     */
    fun getContent(
        name: String,
        @StringRes stringRes: Int,
        currentValue: String,
        value: Double,
        first: Double,
        second: Double,
        unit: String = "%",
        specValue: Double = 0.0,
    ): AnnotatedString {
        val (age, sex) = SleepHelper.getHRVUserAgeAndSex()
        var spec = specValue
        // For "time" with no specValue, the reference is computed from the user's age and sex with
        // the exponential formula below. For example, age 33 and not female gives 441 + 135 × e^-2
        // ≈ 459.3.
        if (unit == "time" && specValue == 0.0) {
            spec = if (sex != SHUserSex.FEMALE) {
                441 + 135 * exp(-age.toDouble() / 16.5)
            } else {
                437 + 91 * exp(-age.toDouble() / 16.1)
            }
        }
        // With first 60, second 80 and unit %, the default listing reads excellent at 80% and
        // above, good from 61% to 79%, and poor at 60% and below.
        var desc = "\n\n" +
                name + "范围划分：\n\n" +
                "优秀：${second.toInt()}${unit}及以上\n" +
                "良好：${first.toInt() + 1}${unit}至${second.toInt() - 1}${unit}\n" +
                "欠佳：${first.toInt()}${unit}及以下"

        val range = "${first.toInt() + 1}${unit} - ${second.toInt() - 1}${unit}"
        // A value equal to first or second lands in the normal branch, because the range check
        // comes before the >= check; NaN reaches the final unavailable text.
        var active = if (value < first) {
            "低于常见范围  ${range}\n\n"
        } else if (value in first..second) {
            "在正常范围 ${range} 内\n\n"
        } else if (value >= second) {
            "高于常见范围 ${range}\n\n"
        } else {
            "无法获取${name}\n\n"
        }

        if (unit == "time") {
            // Both bounds are percentages of spec; e.g. first 85 with spec 459.3 gives (85 × 459.3
            // / 100).toLong() = 390 before formatting.
            val firstTime = (first * spec / 100).toLong().toHoursMinutes("小时", "分钟", true)
            val secondTime = (second * spec / 100).toLong().toHoursMinutes("小时", "分钟", true)
            desc = "\n\n" +
                    "常见${name}范围划分：\n\n" +
                    "优秀：${secondTime}及以上\n" +
                    "良好：${firstTime}至${secondTime}\n" +
                    "欠佳：${firstTime}及以下"
            // For time, the status line ignores the bands and states what share of the need was
            // met, using the truncated value.
            active = "满足${value.toInt()}%的睡眠需求\n\n"
        } else if (unit == "bpm") {
            // For bpm the listing is inverted, lower being better, but the status line above keeps
            // the default low, normal and high wording.
            desc = "\n\n" +
                    name + "范围划分：\n\n" +
                    "优秀：${first.toInt()}${unit}及以下\n" +
                    "良好：${first.toInt()}${unit}至${second.toInt()}${unit}\n" +
                    "欠佳：${second.toInt()}${unit}及以上"
        }

        // The header uses the caller's preformatted currentValue, while all comparisons above used
        // the numeric value.
        return TextStringUtils.buildTipAnnotated(
            "当晚你的" + name + "为 $currentValue\n",
            active,
            StringResUtils.getString(stringRes),
            desc
        )
    }

}
