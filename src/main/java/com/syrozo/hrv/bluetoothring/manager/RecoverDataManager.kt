/*
 * Computes a daily recovery score from a night's sleep record and per-day heart-rate, HRV and
 * blood-oxygen samples, then saves it and returns it. getRecoveryData checks the sleep record and
 * gets the sleep need. getRecoveryAllData derives today's averages and multi-day baselines from
 * dayHistoryList, whose last entry is treated as today. It combines them in recoveryData, writes
 * the result through RecoveryDao and returns the bean. The recover StateFlow is separate and
 * changes only through updateRecover.
 */
package com.syrozo.hrv.bluetoothring.manager

import com.syrozo.hrv.bean.SleepBeanForSyroZo
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.database.bean.SyroZoHistoryDataBean
import com.syrozo.hrv.database.bean.SyroZoRecoveryBean
import com.syrozo.hrv.database.bean.SyroZoSleepNeedBean
import com.syrozo.hrv.database.dao.RecoveryDao
import com.syrozo.hrv.utils.ext.toDateOnly
import com.syrozo.hrv.utils.syrozo.TimeDateUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlin.math.exp
import kotlin.math.pow
import kotlin.math.sqrt

object RecoverDataManager {
    
    // 定义当前恢复度为 StateFlow
    private val _recover = MutableStateFlow(0f)
    val recover: StateFlow<Float> = _recover.asStateFlow()

    // 用于更新恢复度数值的函数
    fun updateRecover(level: Float) {
        // Clamps to the 0..1 range, so 1.3 is published as 1.0 and -0.2 as 0.0.
        _recover.value = level.coerceIn(0f, 1f)
    }
    
    
    /**
     * 获取恢复数据
     */
    suspend fun getRecoveryData(
        currentSleepBean: SleepBeanForSyroZo?,
        dayHistoryList: List<List<SyroZoHistoryDataBean>>,
    ): SyroZoRecoveryBean? {
        // A null bean does not match here, because null == 0L is false, so it falls through and
        // ends up returning null.
        if (currentSleepBean?.startTime == 0L || currentSleepBean?.endTime == 0L) {
            return SyroZoRecoveryBean()
        }

        // Either list being non-empty is enough to compute a score.
        val longSleepData = !currentSleepBean?.longSleepDataList.isNullOrEmpty()
        val shortSleepData = !currentSleepBean?.sleepTypeBeanList.isNullOrEmpty()
        val sleepDateStr = currentSleepBean?.currentDayDate?.let { date ->
            date.toDateOnly()
        }

        // The sleep need is computed before the data check, so it runs even when the method then
        // returns null.
        val sleepModel = SleepHelper.calculateNewSleepNeed(currentSleepBean, sleepDateStr)

        // 确保 currentSleepBean 不为空时创建
        if (longSleepData || shortSleepData) {
            // Both flags can only be true when the bean is non-null, so !! does not throw here.
            return getRecoveryAllData(
                date = currentSleepBean!!.currentDayDate,
                sleepModel = sleepModel,
                sleepBean = currentSleepBean,
                dayHistoryList = dayHistoryList
            )
        }
        return null
    }


    private fun getRecoveryAllData(
        date: String,
        sleepModel: SyroZoSleepNeedBean?,
        sleepBean: SleepBeanForSyroZo,
        dayHistoryList: List<List<SyroZoHistoryDataBean>>
    ): SyroZoRecoveryBean {

        // Today's HRV samples have non-positive readings dropped and duplicate (time, value) pairs
        // removed.
        val todayHrv = dayHistoryList.lastOrNull()?.filter {
            it.heartRateVariability > 0
        }?.distinctBy {
            it.time to it.heartRateVariability
        }?.sortedBy { it.time }

        // This builds one HRV average per day. A day with no valid samples averages to NaN and is
        // filtered out, so it does not skew the baseline.
        val todayHrvRMSSD = dayHistoryList.map {
            it.filter {
                it.heartRateVariability > 0
            }.distinctBy { it.time }
                .sortedBy { it.time }.map { it.heartRateVariability }.average()
        }.filterNot { it.isNaN() }

        val todayHr = dayHistoryList.lastOrNull()?.filter {
            it.heartRate > 0
        }?.distinctBy {
            it.time to it.heartRate
        }?.sortedBy { it.time }

        val hrAverage = dayHistoryList.map {
            it.filter { it.heartRate > 0 }.distinctBy { it.time to it.heartRate }.sortedBy { it.time }
                .map { it.heartRate }.average()
        }.filterNot { it.isNaN() }

        val todayBO = dayHistoryList.lastOrNull()?.filter {
            it.bloodOxygen > 0
        }?.distinctBy {
            it.time to it.bloodOxygen
        }?.sortedBy { it.time }


        val todaySleepNeed = sleepModel?.sleepNeed ?: 0.0

        val todaySleepRate /*实际睡眠时间/需要睡眠时间*/: Double = let {
            // For device type 1 the timestamp total is used even when it is zero; other devices
            // fall back to hours and minutes.
            val allSleepTime = if (AppData.deviceType == 1) {
                sleepBean.allSleepTimestamp
            } else {
                if (sleepBean.allSleepTimestamp > 0) {
                    sleepBean.allSleepTimestamp
                } else {
                    TimeDateUtils.hourAndMinutesToSeconds(sleepBean.sleepHours, sleepBean.sleepMinutes)
                }
            }
            // The ratio is capped at 1, so 25200 against a need of 28800 gives 0.875, but extra
            // sleep never exceeds 1.0.
            if (allSleepTime != 0L && todaySleepNeed != 0.0) {
                (allSleepTime / todaySleepNeed).toDouble().coerceAtMost(1.0)
            } else 0.0
        }

        // With no HRV today this is 0.0, which recoveryData turns into a neutral z-score of 0.
        val hrvRMSSD = if (todayHrv.isNullOrEmpty()) 0.0 else todayHrv.map { it.heartRateVariability }.average()
        val hrvMean = calculateMean(todayHrvRMSSD)
        val hrvStdDev = calculateStdDev(todayHrvRMSSD)

        val hrvLnRmssdMean = calculateMean(hrAverage)
        val hrvLnRmssdStdDev = calculateStdDev(hrAverage)
        val hr = todayHr?.map { it.heartRate }?.average() ?: 0.0
        val bloodOxygen = todayBO?.map { it.bloodOxygen }?.average() ?: 0.0

        //hrvRMSSD 今天平均值
        //hrvLnRmssdMean 一段时间平均值
        //hrvLnRmssdStdDev 一段时间平均值标准差
        //todaySleepRate 睡眠时长占总睡眠要求的比例


        //hr是今天心率数据平均值
        // (hr - *hrvLnRmssdMean) / *hrvLnRmssdStdDev 心率指标标准差计算值currentStdDevHR

        val recover = if (todaySleepRate > 0) {
            // Today's heart rate and the per-day heart-rate mean and standard deviation go into
            // the second group of parameters. With both z-scores 0 and a ratio of 1, the score is
            // about 0.697 × 0.998 × 0.9915 ≈ 0.69.
            recoveryData(
                hrvRMSSD,
                hrvMean,
                hrvStdDev,
                hr,
                hrvLnRmssdMean,
                hrvLnRmssdStdDev,
                todaySleepRate
            )
        } else 0.0


        val recoveryBeanLet = SyroZoRecoveryBean(
            mac = AppData.deviceAddress,
            dateStr = date,
            recovery = recover,
            hrvRMSSD = hrvRMSSD,
            hrvMean = hrvMean,
            hrvStdDev = hrvStdDev,
            bloodOxygen = bloodOxygen,
            sleepRate = hr
        )
        // The key is set before the DAO write so the stored row carries it.
        recoveryBeanLet.uniqueKey = recoveryBeanLet.generateUniqueKey()
        RecoveryDao.update(recoveryBeanLet)

        return recoveryBeanLet
    }

    private fun recoveryData(
        hrvRMSSD: Double,
        hrvMean: Double,
        hrvStdDev: Double,
        sleepRate: Double,
        sleepRateMean: Double,
        sleepRateStdDev: Double,
        todaySleepNeed: Double
    ): Double {
        return let  {
            // This is the HRV z-score, forced to 0 when there is no HRV today or the spread is
            // zero.
            val aa = if (hrvRMSSD > 0 && hrvStdDev > 0) (hrvRMSSD - hrvMean) / hrvStdDev else 0.0
            // This is the heart-rate z-score. A higher heart rate shrinks the second logistic
            // factor, and the third factor tops out at 0.995.
            val currentStdDevHR = if (sleepRateStdDev > 0) (sleepRate - sleepRateMean) / sleepRateStdDev else 0.0
            (1 / (1 + calculateExponential(-0.97 * (aa + 0.86)))) * ((1 / (1 + calculateExponential(1.7 * (currentStdDevHR - 3.7)))) * (((87 / (1 + calculateExponential(-0.1 * ((todaySleepNeed * 100) - 45)))) + 12.5))) / 100
        }

    }

    /**
     * 计算列表中数据的平均值
     */
    fun calculateMean(data: List<Double>): Double {
        if (data.isEmpty()) return 0.0
        return data.average()
    }

    /**
     * 计算列表中数据的标准差
     */
    fun calculateStandardDeviation(data: List<Double>, mean: Double): Double {
        // The population variance is used here. An empty list averages to NaN, so the result is
        // NaN.
        val variance = data.map { (it - mean).pow(2.0) }.average()
        return sqrt(variance)
    }

    // 自定义指数计算函数
    fun calculateExponential(value: Double): Double {
        return exp(value)
    }

    // 计算样本标准差函数
    fun calculateStdDev(numbers: List<Double>): Double {
        if (numbers.isEmpty()) return 0.0
        // A single value returns 1.0 instead of dividing by n−1 = 0.
        if (numbers.size == 1) return 1.0

        val mean = calculateMean(numbers)

        // 计算方差
        var sum = 0.0
        for (number in numbers) {
            sum += calculateSquare(number - mean)
        }
        // This is the sample variance: [40, 50, 60] has mean 50, squared sum 200, and 200/2 = 100,
        // giving a standard deviation of 10.
        val variance = sum / (numbers.size - 1)

        // 标准差是方差的平方根
        return sqrt(variance)
    }


    fun calculateSquare(value: Double): Double {
        return value * value
    }

}
