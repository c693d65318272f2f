/*
 * Immutable pair of whole hours and minutes describing one sleep duration.
 */
package com.syrozo.hrv.bean

data class SleepDurationBean(
    val sleepHours: Int,
    val sleepMinutes: Int
)
