/*
 * Describes one sleep stage with a percentage, duration text, three ratios and a marker position.
 */
package com.syrozo.hrv.bean

data class SleepStage(
    val sleepStageName: String,
    val percentage: Int,
    val duration: String,
    val lowRatio: Float,
    val normalRatio: Float,
    val highRatio: Float,
    val markerPosition: Float
)
