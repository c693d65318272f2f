/*
 * Holds one sleep segment: an integer type plus start and end times.
 */
package com.syrozo.hrv.database.bean

data class SleepDataType(
    var type: Int = 0,
    var sleepStart: Long = 0,
    var sleepEnd: Long = 0
)
