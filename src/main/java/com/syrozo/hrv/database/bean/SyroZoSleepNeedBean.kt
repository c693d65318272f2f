/*
 * Serializable record of one day's sleep-need figures for a user and device, such as base need,
 * body burden, energy and the current and previous sleep bank, with a helper that builds the
 * user-and-day key.
 */
package com.syrozo.hrv.database.bean

import kotlinx.serialization.Serializable

/**
 * 记录每天的睡眠需求情况（每天）
 */
@Serializable
data class SyroZoSleepNeedBean (
    var id: Long = 0,
    var userId: String? = "",
    var mac: String = "",
    var startTimestamp: Long = 0,
    var currentDayDate: String = "",
    var uniqueKey: String = "",      // 唯一key: userId + "-" + currentDayDate
    var sleepNeed: Double = 0.0,     // 今日需要睡眠时长
    var sleepNeedBase: Double = 0.0, // 基础睡眠需求
    var bodyBurdens: Double = 0.0,   // 体负担
    var durationOfBodyBurdens: Double = 0.0,   // 体负担持续时长
    var energySecond: Double = 0.0,  // 身体电量
    var sleepBank: Double = 0.0,     // 睡眠银行
    var lastSleepBank: Double = 0.0, // 上一次的睡眠银行
    var sleepTimestamp: Long = 0,
) {
    /**
     * 生成唯一key：userId + "-" + currentDayDate
     */
    fun generateUniqueKey(): String {
        // The result is not written to uniqueKey, so callers assign it themselves. For example,
        // userId "u1" and currentDayDate "day1" give "u1-day1".
        return "$userId-$currentDayDate"
    }
}
