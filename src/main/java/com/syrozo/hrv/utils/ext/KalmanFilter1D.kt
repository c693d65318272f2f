/*
 * One-dimensional Kalman filter for a constant signal: each update adds q to the error variance,
 * then moves the estimate toward the measurement by gain k and shrinks the variance. The first
 * measurement is returned unchanged, and state persists across calls, so each series needs its own
 * instance.
 */
package com.syrozo.hrv.utils.ext

class KalmanFilter1D(
    private val q: Float = 0.01f, // 过程噪声控制因子，值越小越信任预测值，响应越慢
    private val r: Float = 0.1f    // 测量噪声方差（传感器噪声强度）、 测量噪声控制因子，值越小越信任测量值
) {
    private var isInitialized: Boolean = false
    private var xHat = 0.0f        // 当前估计值
    private var P = r      // 初始估计误差协方差

    /**
     * @param measurement: 当前传次测量值
     * @return Float
     */
    fun update(measurement: Float): Float {
        if (!isInitialized) {
            initialize(measurement)
            return xHat
        }

        // 1. 预测步骤
        val xHatMinus = xHat
        val pMinus = P + q

        // 2. 更新步骤
        val denominator = pMinus + r
        // With the defaults, the second update gives pMinus 0.11 and k ≈ 0.52, moving the estimate
        // about halfway to the measurement.
        val k = if (denominator < 1e-7f) 0f else pMinus / denominator

        xHat = xHatMinus + k * (measurement - xHatMinus)
        P = pMinus * (r / denominator)  // 更新误差协方差

        return xHat
    }

    /**
     * @param firstMeasurement: Float
     */
    private fun initialize(firstMeasurement: Float) {
        xHat = firstMeasurement
        P = r
        isInitialized = true
    }
}
