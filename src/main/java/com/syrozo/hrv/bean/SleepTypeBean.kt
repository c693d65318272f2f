/*
 * Mutable record of one sleep segment: timestamps, display times, an interval and the heart rates
 * at both ends.
 */
package com.syrozo.hrv.bean

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding accepts input that omits any of them.
 */
@Serializable
data class SleepTypeBean(
    var id: Long = 0,
    var sleepType: Int = 0,
    var startTimestamp: Long = 0,
    var endTimestamp: Long = 0,
    var startTime: String = "--:--",
    var endTime: String = "--:--",
    var interval: Long = 0,
    var startHeartRate: Int = 0,
    var endHeartRate: Int = 0
)
