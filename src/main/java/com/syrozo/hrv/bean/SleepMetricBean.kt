/*
 * Holds one sleep metric for display, with icons and a status background stored as drawable
 * resource IDs, plus a new and an old value, each paired with its own text.
 */
package com.syrozo.hrv.bean

import com.syrozo.hrv.R

data class SleepMetricBean(
    var id: Int = 0,
    var icon: Int = R.drawable.sleep_event_resting_icon,
    var upIcon: Int = R.drawable.sleep_health_item_up,
    var sleepMetricTitle: String = "",
    var sleepMetricStatus: String = "睡眠时长 8小时0分钟",
    var newValue: Double = 0.0,
    var newText: String = "",
    var oldValue: Double = 0.0,
    var oldText: String = "",
    var statusBg: Int = R.drawable.good_gradient_background
)
