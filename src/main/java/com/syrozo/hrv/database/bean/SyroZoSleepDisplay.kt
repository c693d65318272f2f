/*
 * Serializable per-day sleep summary: stage durations, raw data text fields, and a key built from
 * user ID, optional device type and date.
 */
package com.syrozo.hrv.database.bean

import java.io.Serializable

data class SyroZoSleepDisplay(
    var id: Long = 0,
    // 数据库用户ID
    var userId: String? = "",
    // 记录的唯一键
    var uniqueKey: String = "",
    // 当天日期
    var currentDayDate: String = "",
    // 总睡眠时长
    var totalSleepDuration: Int = 0,
    // 深睡时长
    var deepDuration: Int = 0,
    // 浅睡时长
    var shallowDuration: Int = 0,
    // 醒着时长
    var awakeDuration: Int = 0,
    // REM时长
    var rapidDuration: Int = 0,
    var sleepTime: Int = 0,
    var wakeTime: Int = 0,
    var rawId: Int = 0,
    var address: String = "",
    // 原始数据
    var _list: String? = null,
    var wakingCount: Int = 0,
    var totalDays: Int = 0,
    var _nap: String? = null,
    var _restList: String? = null
) : Serializable {

    /**
     * 生成唯一键
     * @return userId-deviceType-currentDayDate，deviceType 为空时为 userId-currentDayDate
     */
    fun generateUniqueKey(deviceType: String = ""): String {
        // For example, userId "u1", deviceType "A" and currentDayDate "D" give "u1-A-D", while an
        // empty deviceType gives "u1-D"; a null userId is written into the template as the text
        // "null".
        val rawKey = if (deviceType.isNotEmpty()) {
            "$userId-$deviceType-$currentDayDate"
        } else {
            "$userId-$currentDayDate"
        }
        return rawKey
    }
}
