/*
 * Holds heart, breath and HrvRate as mutable floats, and each one starts at 0f.
 */
package com.syrozo.hrv.bean

data class OppoSleepBean(
    var heartRate: Float = 0f,
    var breathRate: Float = 0f,
    var HrvRate: Float = 0f
)
