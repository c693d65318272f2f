package com.syrozo.hrv.utils.sykUtils

import com.blankj.utilcode.util.LogUtils
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.sqrt

object BluAlgorithmUtils {

    /**
     * Each bpm becomes an RR interval of 60000 / bpm ms, e.g. 75 bpm gives 800 ms; a 0 bpm entry
     * gives an infinite interval. Returns (RMSSD, SDNN) in ms, or (0.0, 0.0) for fewer than two
     * values.
     */
    fun calculateRMSSDAndSDNN(heartRateList: List<Double>): Pair<Double, Double> {
        var rmssd = 0.0
        var sdnnd = 0.0
        if (heartRateList.isNotEmpty()) {
            heartRateList.forEach {
                LogUtils.e("BluAlgorithmUtils 数据是=====：", it)
            }
            // Step 1: Extract RR intervals directly from the input heart rate list
            val rrIntervals = heartRateList.map { bpm -> 60000.0 / bpm }
            LogUtils.e("BluAlgorithmUtils  RR 间期列表=====：", rrIntervals, rrIntervals.size)

            if (rrIntervals.size < 2) return Pair(0.0, 0.0)
            LogUtils.e("BluAlgorithmUtils  RR 间期列表==000===：")



            // Step 2: Calculate SDNN (Standard Deviation of NN intervals)
            val mean = rrIntervals.average()  //计算均值
            var sd = 0.0
            for (i in rrIntervals) {
                sd += (i - mean) * (i - mean)   //计算方差
            }
            // Both results divide by n - 1. For RR 800 and 1000 ms the mean is 900, SDNN =
            // sqrt((100² + 100²) / 1) ≈ 141.4 and RMSSD = sqrt(200² / 1) = 200.
            sdnnd = sqrt(sd / (rrIntervals.size - 1)) //计算标准差


            // Step 3: Calculate RMSSD (Root Mean Square of Successive Differences)
            var sum = 0.0
            for (i in 0 until rrIntervals.size - 1) {
                val diff = rrIntervals[i] - rrIntervals[i + 1]
                sum += diff * diff
            }
            val rmssdd = sqrt(sum / (rrIntervals.size - 1))   //计算差值的平方和再开根
            LogUtils.e("BluAlgorithmUtils  RR 间期列表==000===：", rmssdd, sdnnd)

            rmssd = rmssdd


        }
        return Pair(rmssd, sdnnd)
    }

    /**
     * k近邻KNN算法（K-Nearest Neighbors Algorithm）.*/
    fun knnDensityEstimation(data: List<Double>, k: Int): Map<Double, Double> {
        val n = data.size
        val result = mutableMapOf<Double, Double>()

        // 计算每个点的k近邻距离和密度
        for (x in data) {
            val distances = data.map { abs(it - x) }.sorted()
            val kthDistance = when {
                // Index 0 of the sorted distances is the point's own zero distance, so the k-th
                // neighbour sits at index k, and k == 1 takes the first nonzero distance instead.
                // k below 1 or at least n gives density 0.
                k in 2 until n -> distances[k]
                k == 1 -> distances.firstOrNull { it > 0.0 } ?: 0.0
                else -> 0.0
            }
            // e.g. n = 4, k = 2 and distance 0.5 give 2 / (4 * 2 * 0.5) = 1.0. Equal values share
            // one map key.
            val density = if (kthDistance > 0) k / (n * 2 * kthDistance) else 0.0
            result[x] = density
        }

        return result
    }

    /**
     * 计算百分位数（线性插值）
     *
     */

    fun calculatePercentile(data: List<Double>, percentile: Double): Double {
        // data must already be sorted ascending, and an empty list fails on indexing. e.g. 5
        // values at 30 give position 1.2, so the result is data[1] + 0.2 * (data[2] - data[1]).
        require(percentile in 0.0..100.0) { "Percentile must be between 0 and 100" }
        // 计算索引位置（注意：百分位数索引从0开始）
        val position = (data.size - 1) * (percentile / 100.0)
        val floorIndex = floor(position).toInt()
        val ceilingIndex = ceil(position).toInt()

        // 当索引位置是整数时，直接返回对应元素
        if (floorIndex == ceilingIndex) return data[floorIndex]
        // 否则进行线性插值
        val weight = position - floorIndex
        return data[floorIndex] + weight * (data[ceilingIndex] - data[floorIndex])
    }
}
