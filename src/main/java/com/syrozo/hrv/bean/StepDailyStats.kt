/*
 * Step count range with its two times; callers must supply both times.
 */
package com.syrozo.hrv.bean

data class StepDailyStats(
    val minSteps: Int = 0,
    val maxSteps: Int = 0,
    val minTime: Long,
    val maxTime: Long
)
