/*
 * Mutable state for one panel entry: today's and yesterday's values, each kept as Long and Float,
 * sleep split into hours and minutes, plus display and selection flags.
 */
package com.syrozo.hrv.bean

data class CustomPanelBean(
    val typeId: Int = 2,
    val typeName: String = "",
    var iconType: Int = 0,
    var stateType: Int = 0,

    var dataValue: Long = 0,
    var dataValueFloat: Float = 0f,

    var yesterdayState: Int = 0,

    var yesterdayValue: Long = 0,
    var yesterdayValueFloat: Float = 0f,

    var sleepHours: Int = 0,
    var sleepMinutes: Int = 0,
    var yesterdaySleepHours: Int = 0,
    var yesterdaySleepMinutes: Int = 0,

    var isShowYesterday: Boolean = false,

    var select: Boolean = false
)
