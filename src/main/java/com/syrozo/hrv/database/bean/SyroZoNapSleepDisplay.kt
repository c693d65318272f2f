/*
 * Bundles a start time, an end time and a list of SleepDataType entries.
 */
package com.syrozo.hrv.database.bean

data class SyroZoNapSleepDisplay(
    var startTime: Long = 0L,
    var endTime: Long = 0L,
    var list: List<SleepDataType> = listOf(),
)
