package com.syrozo.hrv.utils.sykUtils

/**
 * Bluetooth byte array data type conversion
 */
object BluetoothConvertUtils {
    /**
     * 获取数组最大值
     *
     * @param array 数组
     * @return Max
     */
    fun getMaxValue(array: ByteArray): Int {
        var max = Int.MIN_VALUE
        for (i in array.indices) {
            // Only bytes 1..127 count; zero and negative bytes are skipped. If none count,
            // Int.MIN_VALUE is returned.
            if (array[i] > 0 && array[i] > max) {
                max = array[i].toInt()
            }
        }
        return max
    }

    /**
     * 获取数组最小值
     *
     * @param array 数组
     * @return Min
     */
    fun getMinValue(array: ByteArray): Int {
        var min = Int.MAX_VALUE
        for (i in array.indices) {
            if (array[i] > 0 && array[i] < min) {
                // Same filter as getMaxValue; if no byte counts, Int.MAX_VALUE is returned.
                min = array[i].toInt()
            }
        }
        return min
    }

    /**
     * 获取数组平均值（去除空数据）
     *
     * @param array 数组
     * @return AVG
     */
    /**   Math.round(1.6) = 2(四舍五入)
    Math.round(1.3) = 1(四舍五入)
    Math.round(-1.5) = -1(**向正无穷四舍五入**)
    Math.round(-1.6) = -2(向正无穷四舍五入)*/
    fun getAverageValue(array: ByteArray): Int {
        var dataSum = 0.0
        var dataIndex = 0
        for (i in array.indices) {
            if (array[i] > 0) {
                dataSum += array[i].toDouble()
                dataIndex++
            }
        }
        // With no positive bytes this is 0.0 / 0, which is NaN, and Math.round turns it into 0.
        return Math.round(dataSum / dataIndex).toInt()
    }
}
