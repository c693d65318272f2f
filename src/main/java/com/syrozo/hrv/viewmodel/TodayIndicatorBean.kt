/*
 * Holds today's indicator values and a previous value, all mutable and defaulting to zero.
 */
package com.syrozo.hrv.viewmodel

data class TodayIndicatorBean(
    var sleepPerformance: Float = 0f,
    var hrv: Double = 0.0,
    var heartRate: Double = 0.0,
    var bloodOxygen: Double = 0.0,
    var prevValue: Double = 0.0,
    var restorativeSleepPercentage: Double = 0.0
)
