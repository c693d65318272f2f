/*
 * Holds one HRV sleep record as a mutable data class with defaults on every field, and builds a
 * user-and-date key for it.
 */
package com.syrozo.hrv.database.bean

/**
 * HRV 睡眠数据
 */
data class SyroZoSleepBean(
    var id: Long = 0,
    var uniqueKey: String = "",
    var userId: String? = "",
    var date: String? = "",
    var mac: String? = "",
    var time: Long = 0,
    var highTime: Long = 0,
    var lowTime: Long = 0,
    var ydTime: Long = 0,
    var qxTime: Long = 0,
    var restoreTime: Long? = 0,
    var startTimestamp: Long = 0,
    var endTimestamp: Long = 0,
    var sleepDuration: Long? = 0,
    var score: Int? = 0,
    var restorePercentage: Int? = 0,
    var remPercentage: Int? = 0,
    var deepPercentage: Int? = 0,
    var regularity: Int? = 0,
    var sleepProgress: Int? = 0,
    var sleepBank: Long? = 0,
    var sleepNeed: Long? = 0
) {

    // 生成唯一标识符
    fun generateUniqueKey(): String {
        // Null prints as "null" in a template, so userId null and date "d" give "null-d"; mac is
        // left out, so records sharing a user and date get the same key.
        return "$userId-$date"
    }

}
