/*
 * Turns ring history records into six-minute stress records and maps integer stress scores to
 * status codes and texts. calculateStressDataList sorts records by time in seconds, walks each
 * calendar day from the first record's day to the last in 240 windows, and finds each window's
 * records by binary search, widening by six minutes per side when empty. createResultBean averages
 * nonzero HRV, or else converts the average nonzero heart rate with calculateY.
 */
package com.syrozo.hrv.bluetoothring.manager

import com.syrozo.hrv.R
import com.syrozo.hrv.bean.StressType
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.database.bean.SyroZoHistoryDataBean
import com.blankj.utilcode.util.StringUtils
import com.syrozo.hrv.utils.ext.StringResUtils
import com.syrozo.hrv.utils.ext.toStartOfDayTimestamp
import kotlin.math.pow

object StressHelper {
    /**
     * 心拍数からストレス値を計算する
     * 式：y = (x - 40)^2 * 0.00022938
     *@param x 心拍数
     *@return ストレス値
     */
    fun calculateY(x: Double): Double {
        // Squared, so 40 gives 0 and lower rates rise again; for example x = 100 gives 3600 *
        // 0.00022938 = 0.825768.
        return (x - 40).pow(2) * 0.00022938
    }

    fun calculateLastStress(
        heartStress: Double,
        hrv: Double,
        hrvAverage: Double,
        hrvLimit: Double
    ): Double {
        // Equal limit and average would divide by zero, so 0.0 is returned; otherwise e.g.
        // heartStress 0.8, hrv 60, average 50, limit 70 gives 0.8 / 1.25 = 0.64.
        return if (hrvLimit == hrvAverage) {
            0.0
        } else heartStress / (1 + ((hrv - hrvAverage) / (hrvLimit - hrvAverage)).pow(2))
    }

    //计算压力数据
    fun calculateStressDataList(data: List<SyroZoHistoryDataBean>): List<SyroZoHistoryDataBean> {
        // Also guards first() and last() below, which throw on an empty list.
        if (data.isEmpty()) return emptyList()

        // getDataInRange needs ascending times for its binary search and takeWhile.
        val sortedData = data.sortedBy { it.time }
        val stressDataList = mutableListOf<SyroZoHistoryDataBean>()

        // 1. 获取时间边界
        val startMillis = sortedData.first().time * 1000
        val endMillis = sortedData.last().time * 1000

        var currentDayStart = startMillis.toStartOfDayTimestamp()
        val finalDayStart = endMillis.toStartOfDayTimestamp()

        // Inclusive, so the last record's day also gets its windows.
        while (currentDayStart <= finalDayStart) {
            // 每天 240 个 6 分钟窗口
            repeat(240) { index ->
                val windowStartMillis = currentDayStart + index * 360 * 1000L
                val windowStartSec = windowStartMillis / 1000L
                // The end is exclusive because getDataInRange keeps only times below it.
                val windowEndSec = (windowStartMillis + 360_000L) / 1000L

                // 2. 核心：取出当前窗口的数据，没有则扩展窗口
                val windowData = getDataInRange(sortedData, windowStartSec, windowEndSec)
                    .ifEmpty { getExtendedWindowData(sortedData, windowStartSec, windowEndSec) }
                    .takeIf { it.isNotEmpty() } ?: return@repeat

                // 3. 创建结果
                createResultBean(windowData, windowStartSec)?.let { resultBean ->
                    stressDataList.add(resultBean)
                }
            }
            currentDayStart += 86_400_000L
        }

        return stressDataList
    }

    // 从已排序列表中二分查找时间范围内的数据
    private fun getDataInRange(
        sortedData: List<SyroZoHistoryDataBean>,
        startSec: Long,
        endSec: Long
    ): List<SyroZoHistoryDataBean> {
        val foundIndex = sortedData.binarySearch { (it.time - startSec).toInt() }
        // A miss gives -(insertion point) - 1, so this recovers the first record later than
        // startSec.
        val startIndex = if (foundIndex >= 0) foundIndex else -(foundIndex + 1)

        // Stops at the first record at or after endSec.
        return sortedData.subList(startIndex, sortedData.size).takeWhile { it.time < endSec }
    }

    // 边界延伸查询：前后各扩展 6 分钟
    private fun getExtendedWindowData(
        sortedData: List<SyroZoHistoryDataBean>,
        originalStart: Long,
        originalEnd: Long
    ): List<SyroZoHistoryDataBean> {
        val sixMinInSec = 360L
        val extendedStart = originalStart - sixMinInSec
        // For example 3600..3960 becomes 3240..4320.
        val extendedEnd = originalEnd + sixMinInSec

        // 复用范围查询逻辑
        return getDataInRange(sortedData, extendedStart, extendedEnd)
    }

    // 根据窗口数据创建压力结果，优先使用 HRV，没有则使用心率
    private fun createResultBean(
        sourceData: List<SyroZoHistoryDataBean>,
        windowStartSec: Long
    ): SyroZoHistoryDataBean? {
        // Zero readings count as missing and are dropped before averaging.
        val nonZeroHrv = sourceData.map { it.heartRateVariability }.filter { it != 0 }
        val hasHrv = nonZeroHrv.isNotEmpty()

        val resultValue = if (hasHrv) {
            nonZeroHrv.average()
        } else {
            sourceData.map { it.heartRate }.filter { it != 0 }.takeIf { it.isNotEmpty() }?.average() ?: 0.0
        }

        // A window with neither nonzero HRV nor nonzero heart rate yields no record.
        if (resultValue == 0.0) return null

        return SyroZoHistoryDataBean(
            id = 0L,
            userId = AppData.userId,
            mac = AppData.deviceAddress,
            time = windowStartSec,
            stressType = if (hasHrv) StressType.HRV.type else StressType.HEART_RATE.type,
            stress = if (hasHrv) resultValue else calculateY(resultValue)
        ).also { it.uniqueKey = it.generateUniqueKey() }
    }

    /***
     * 获取压力状态对应的文案
     */
    fun getStressStatusText(value: Int): String {
        return when (getStressStatus(value)) {
            1 -> {
                StringUtils.getString(R.string.txt_yuanli_awakening)
            }

            2 -> {
                StringUtils.getString(R.string.txt_feel_fresh)
            }

            3 -> {
                StringUtils.getString(R.string.txt_carefree_content)
            }

            4 -> {
                StringUtils.getString(R.string.txt_Walking_leisurely_courtyard)
            }

            5 -> {
                StringUtils.getString(R.string.txt_clear)
            }

            6 -> {
                StringResUtils.getString(R.string.txt_slightly_struggling)
            }

            7 -> {
                StringResUtils.getString(R.string.txt_exhausted_exhausted)
            }

            8 -> {
                StringUtils.getString(R.string.txt_not_data)
            }

            else -> {
                StringUtils.getString(R.string.txt_Walking_leisurely_courtyard)
            }
        }
    }

    /***
     * 获取压力状态 默认返回5
     */
    fun getStressStatus(value: Int): Int {
        // Negative values and values above 100 get 5, the same code as 60–74.
        if (value !in 0..100) {
            return 5
        }
        when (value) {
            in 0..0 -> return 8
            in 1..14 -> return 1
            in 15..29 -> return 2
            in 30..44 -> return 3
            in 45..59 -> return 4
            in 60..74 -> return 5
            in 75..89 -> return 6
        }
        // Only 90..100 reach here.
        return 7
    }

}
