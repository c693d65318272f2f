/*
 * Holds observable title-bar state for screens and wraps network calls, plus local sleep and
 * recovery work, for subclasses to use. Each network helper starts a network scope bound to this
 * ViewModel's lifecycle and hands its arguments to a function of the same name or ending in Body.
 * initSleepNeed finds the earliest stored sleep record and computes sleep need for every date from
 * then to today. It then clears and rebuilds recovery data for each of those dates through
 * getRecoverData. getRecoverDataOfSleepBean builds 7-day heart-rate and HRV thresholds and
 * collects 30 days of in-sleep samples for RecoverDataManager.
 */
package com.syrozo.hrv.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope
import com.drake.net.utils.withMain
import com.syrozo.hrv.bean.RingUpgrade
import com.syrozo.hrv.bean.SleepBeanForSyroZo
import com.syrozo.hrv.bean.ThoughtChainBean
import com.syrozo.hrv.bean.UserCenterInfo
import com.syrozo.hrv.bluetoothring.manager.RecoverDataManager
import com.syrozo.hrv.bluetoothring.manager.RingManager
import com.syrozo.hrv.bluetoothring.manager.SleepHelper
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.common.State
import com.syrozo.hrv.database.bean.SyroZoHistoryDataBean
import com.syrozo.hrv.database.bean.SyroZoRecoveryBean
import com.syrozo.hrv.database.dao.HistoryDataDao
import com.syrozo.hrv.database.dao.RecoveryDao
import com.syrozo.hrv.database.dao.SleepDisplayDao
import com.blankj.utilcode.util.LogUtils
import com.syrozo.hrv.utils.syrozo.TimeDateUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 基ViewModel
 */
open class BaseViewModel : ViewModel() {

    /**
     * 标题左边文字显示
     */
    var titleLeft: State<String> = State("")

    /**
     * 标题中间文字显示
     */
    var titleCenter: State<String> = State("")

    /**
     * 未读消息提醒
     */
    var titleRightUnRead: State<String> = State("")

    /**
     * 标题右边文字显示
     */
    var titleRight: State<String> = State("")

    /**
     * 是否显示返回
     */
    var showIvBack: State<Boolean> = State(true)
    /**
     * 设置标题左边按钮显示与隐藏
     */
    var showIvTitleLeft: State<Boolean> = State(false)


    /**
     * 设置标题左边小黑点的显示与隐藏
     */
    var showDotTitleLeft: State<Boolean> = State(false)

    /**
     * 设置标题左边文字的显示与隐藏
     */
    var showTvTitleLeft: State<Boolean> = State(false)

    /**
     * 标题中间进度条显示与隐藏
     */
    var showProgressTitleCenter: State<Boolean> = State(false)

    /**
     * 标题中间文字显示与隐藏
     */
    var showTvTitleCenter: State<Boolean> = State(true)


    /**
     * 标题右边图片显示与隐藏
     */
    var showIvTitleRight: State<Boolean> = State(false)

    /**
     * 标题最右边图片显示与隐藏
     */
    var showIvTitleRightRight: State<Boolean> = State(false)


    /**
     * 红点显示与隐藏
     */
    var showTvTitleRightUnRead: State<Boolean> = State(false)
    /**
     * 显示文本 TextView
     */
    var showTvTitleRight: State<Boolean> = State(false)

    /**
     * TitleRight 图片显示内容
     */

    var ivTitleRightSrc: State<Int> = State(0)


    /**
     * 主页面文本显示的最大长度
     */
    var maxLength: State<Int> = State(14)

    /**
     * 登录
     * @param token String
     * @param type String
     * @param mobile String
     * @param callback Function1<Boolean, Unit>?
     */
    fun login(
        token: String, type: String = "authVerify", mobile: String = "",
        callback: ((Boolean) -> Unit)?
    ) {
        // The request runs in a Net coroutine scope tied to this ViewModel's lifecycle, so it is
        // cancelled along with the ViewModel.
        scopeNetLife {
            loginByPhone(type, callback, token, mobile)

        }
    }

    /**
     * 更新个人中心数据
     * @param callback Function1<UserCenterInfo, Unit>?
     */
    fun updateUserCenterInfo(callback: ((UserCenterInfo?) -> Unit)?) {
        scopeNetLife {
            // Inside the scopeNetLife lambda, `this` is the coroutine scope, so this call resolves
            // to a function that takes that scope as its receiver. It does not recurse into this
            // method.
            this.updateUserCenterInfo(callback)

        }
    }

    /**
     * 获取思维链
     * @param type String
     * @param callback Function1<List<ThoughtChainBean>, Unit>?
     */
    fun getThoughtChain(type: String = "hrv", callback: ((List<ThoughtChainBean>) -> Unit)? = null) {
        scopeNetLife {
            // As above, `this` is the coroutine scope, so the call does not re-enter this method.
            this.getThoughtChain(type, callback)

        }
    }

    /**
     * 提交成长数据
     * @param source String
     * @param callback Function1<Any, Unit>
     */
    fun addGrowths(source: String = "poster_share", callback: ((Any?) -> Unit) = {}) {
        scopeNetLife {
            // The callback defaults to a no-op, so callers may leave it out.
            addGrowthsBody(source,callback)

        }
    }

    /**
    初始化睡眠需求
     */
    fun initSleepNeed(callback: ((Boolean) -> Unit)?=null){
        // This stays null when neither table has a sleep record, and that case ends with
        // callback(false).
        var insertTime: Long? = null
        viewModelScope.launch(Dispatchers.IO) {
            // 最早的睡眠历史数据
            val data = HistoryDataDao.queryFirstSleepHistory()
            // The YW sleep table is only read when the history table has no sleep record.
            if (data != null) {
                insertTime = data.time
            }else{
                val leastTime = SleepDisplayDao.queryFirstYWSleepHistory()
                if (leastTime != null) {
                    //  最早有数据的时间
                    insertTime = leastTime.sleepTime.toLong()
                }
            }
            insertTime?.let {
                val generateDate =
                    TimeDateUtils.generateDateListFromTimestampToToday(it)
                // An empty date range reports failure and leaves AppData.isInitSleep unchanged.
                if (generateDate.isEmpty()){
                    withMain {
                        callback?.invoke(false)
                    }
                    return@launch
                }

                // Sleep need is computed for every date before any recovery work starts. The
                // returned values are only logged here.
                for (dateStr in generateDate) {
                    val currentSleepBean = RingManager.getInstance().getSleepData(dateStr, 18,0)
                    val newSleepNeed =
                        SleepHelper.calculateNewSleepNeed(currentSleepBean, dateStr)
                    LogUtils.w("sync-> 计算睡眠需求\n 睡眠银行: ${newSleepNeed.sleepBank}, 睡眠需求:${newSleepNeed.sleepNeed}\n 日期: $dateStr")
                }
                // The flag is set after the sleep-need pass and before recovery is rebuilt.
                AppData.isInitSleep = true
                for (dateStr in generateDate) {
                    // clean() runs before every date's getRecoverData call. The returned recovery
                    // bean is discarded here.
                    RecoveryDao.clean()
                    getRecoverData(dateStr)
                }
                // withMain delivers the callback on the main thread, although the work above ran
                // on Dispatchers.IO.
                withMain {
                    callback?.invoke(true)
                }
                return@launch
            }?: kotlin.run {
                withMain {
                    callback?.invoke(false)
                }
                return@launch
            }
        }

    }

    /** 查询睡眠恢复指标
     *
     */
    suspend fun getRecoverDataOfSleepBean(currDate: String,currentSleepBean: SleepBeanForSyroZo?): SyroZoRecoveryBean {
        // The offsets 29 and 6 match the 30-day and 7-day windows named in the comments below.
        val last30Days = TimeDateUtils.generateDateListFromSpecifiedDate(currDate, 29)
        val last7Days = TimeDateUtils.generateDateListFromSpecifiedDate(currDate, 6)
        // A missing bean, or one with a non-positive start or end time, gets a bean without
        // thresholds. No data is read in that case.
        if (currentSleepBean == null || (currentSleepBean.startTime <= 0 || currentSleepBean.endTime <= 0)) {
            return SyroZoRecoveryBean()

        }
        // 准备最近7天的心率、心率变异性数据用于计算（排除无效数据）
        val sleepsOf7Days = mutableListOf<SleepBeanForSyroZo>()
        // A day counts only if at least one of its two sleep lists is non-empty. Days with no bean
        // are skipped.
        last7Days.forEach { day ->
            val sleepBean = RingManager.getInstance().getSleepData(day, 18,0)
            sleepBean?.let {
                // 优先用longSleepDataList，为空用sleepTypeBeanList
                val hasLongData = !(it.longSleepDataList.isNullOrEmpty())
                val hasTypeData = !(it.sleepTypeBeanList.isNullOrEmpty())
                if (hasLongData || hasTypeData) {
                    sleepsOf7Days.add(it)
                }
            }
        }

        // 提取并排序每天睡眠区间内的心率样本数据并计算每天的平均值，每天一个心率值
        /* 7天的心率数据，按天分组 */
        // 外层：每天，内层：该天睡眠区间内的心率列表
        val rateSamples =
            mutableListOf<List<SyroZoHistoryDataBean>>()
        sleepsOf7Days.forEach { sleepBean ->
            val startTime = sleepBean.startTime - 1
            val endTime = sleepBean.endTime + 1
            val rateData = HistoryDataDao.queryHistoryData(startTime, endTime)
            if (rateData.isNotEmpty()) {
                rateSamples.add(rateData)
            }
        }

        // 提取7天心率的平均、标准差等
        var hrMean = 0.0
        var hrStd = 0.0
        var hrvMean = 0.0
        var hrvStd = 0.0
        var meanHrDailyVals: List<Double> = emptyList()
        var meanHrvDailyVals: List<Double> = emptyList()
        // With no samples at all, the means and deviations stay 0.0, so both thresholds become
        // (0.0, 0.0).
        if (rateSamples.isNotEmpty()) {
            // 排除 0 值、去重、排序后取每天的均值
            meanHrDailyVals = rateSamples
                .map { dayList ->
                    dayList
                        .filter { it.heartRate > 0 } // 排除 0 值
                        .distinctBy { it.time to it.heartRate } // 去重
                        .sortedBy { it.time }
                }
                .filter { it.isNotEmpty() }
                .map { recordList ->
                    recordList.map { it.heartRate }.average() // 多测取均值
                }

            // Mean and standard deviation are taken across the daily averages, not across raw
            // samples.
            hrStd = RecoverDataManager.calculateStdDev(meanHrDailyVals)
            hrMean = RecoverDataManager.calculateMean(meanHrDailyVals)


            // 用同一批样本计算每天心率变异性的平均值
            // 排除 0 值、去重、排序后取每天的均值
            meanHrvDailyVals = rateSamples
                .map { dayList ->
                    dayList
                        .filter { it.heartRateVariability > 0 } // 排除值为 0 的元素
                        .distinctBy { it.time to it.heartRateVariability } // 去重
                        .sortedBy { it.time }
                }
                .filter { it.isNotEmpty() }
                .map { recordList ->
                    recordList.map { it.heartRateVariability }.average() // 多测取均值
                }
            hrvMean = RecoverDataManager.calculateMean(meanHrvDailyVals)
            hrvStd = RecoverDataManager.calculateStdDev(meanHrvDailyVals)
        }
        // Example: an hrvMean of 50.0 and an hrvStd of 5.0 give thresholds of (45.0, 55.0).
        val sleepHRVThresholds = Pair(hrvMean - hrvStd, hrvMean + hrvStd)//最近7天的HRV均值±标准差
        val sleepRateThresholds = Pair(hrMean - hrStd, hrMean + hrStd)//最近7天的心率均值±标准差

        // 准备最近30天数据用于计算（排除无效数据）
        val sleepsOf30Days = mutableListOf<SleepBeanForSyroZo>()
        // The thresholds are stored on the fallback bean first, so every later early return still
        // carries them.
        val syroZoRecoveryBean = SyroZoRecoveryBean()
        syroZoRecoveryBean.sleepHRVThresholds=sleepHRVThresholds
        syroZoRecoveryBean.sleepRateThresholds=sleepRateThresholds
        if (last30Days.isEmpty()) {
            return syroZoRecoveryBean
        }
        // Uses the same validity rule as the 7-day loop. Those 7 days are read again here as part
        // of the 30.
        last30Days.forEach { day ->
            val sleepBean = RingManager.getInstance().getSleepData(day, 18,0)
            sleepBean?.let {
                // 优先用longSleepDataList，为空用sleepTypeBeanList
                val hasLongData = !(it.longSleepDataList.isNullOrEmpty())
                val hasTypeData = !(it.sleepTypeBeanList.isNullOrEmpty())
                if (hasLongData || hasTypeData) {
                    sleepsOf30Days.add(it)
                }
            }
        }

        // 提取每天睡眠区间内的心率样本数据
        // 按天分组，外层：每天，内层：该天睡眠区间内的心率列表
        val rateSamplesOf30Days =
            mutableListOf<List<SyroZoHistoryDataBean>>()
        // Each 30-day entry is the raw sample list for one day. Unlike the 7-day path, no zero
        // filtering or deduplication happens here.
        sleepsOf30Days.forEach { sleepBean ->
            val startTime = sleepBean.startTime - 1
            val endTime = sleepBean.endTime + 1
            val rateData = HistoryDataDao.queryHistoryData(startTime, endTime)
            if (rateData.isNotEmpty()) {
                rateSamplesOf30Days.add(rateData)
            }
        }

        // 计算恢复指标
        // 无睡眠数据直接返回
        if (currentSleepBean.longSleepDataList.isNullOrEmpty() && currentSleepBean.sleepTypeBeanList.isNullOrEmpty()) {
            return syroZoRecoveryBean
        }

        // 调用计算方法
        val data = RecoverDataManager.getRecoveryData(currentSleepBean, rateSamplesOf30Days)
            ?: syroZoRecoveryBean
        data.sleepHRVThresholds=sleepHRVThresholds
        data.sleepRateThresholds=sleepRateThresholds
        return data
    }

    /**
     * Runs getRecoverDataBody on Dispatchers.IO. The caller suspends until the result is ready.
     */
    suspend fun getRecoverData(currDate: String): SyroZoRecoveryBean {
        //IO范围
        return withContext(Dispatchers.IO) {
            getRecoverDataBody(currDate)
        }
    }

    /**
     * The qualified name targets the package-level function. Without it the call would resolve to
     * this member and recurse.
     */
    suspend fun getSleepRegularity(sleepBean: SleepBeanForSyroZo): Pair<Double, Double> {
        //IO范围
        return withContext(Dispatchers.IO) {
            com.syrozo.hrv.viewmodel.getSleepRegularity(sleepBean)
        }
    }

    /**
     * 固件升级 功能
     * @param model String
     * @param isTips Boolean 是否显示弹窗
     * @param callback Function1<RingUpgrade?, Unit> 是否升级固件
     */
    fun firmwareUpgrade(model: String = "Z3K", isTips: Boolean = true, callback: (RingUpgrade?)->Unit = {} ) {
        // The defaults ask about model Z3K with the prompt shown. The lookup and the callback are
        // left to firmwareUpgradeBody inside the lifecycle-bound network scope.
        scopeNetLife {
            firmwareUpgradeBody(model, isTips, callback)
        }
    }
}
