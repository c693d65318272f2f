package com.syrozo.hrv.bluetoothring.manager

import com.syrozo.hrv.bean.Rating

/**
 * 睡眠记录
 * @property sleepPerformance 睡眠表现
 * @property deepSleep 深睡
 * @property rem 快速眼动
 * @property weekdays 星期映射
 */
data class SleepRecord(
    val sleepPerformance: Rating,
    val deepSleep: Rating,
    val rem: Rating,
    val weekdays: Map<String, String>,
)
