/*
 * Mutable display row for one sleep event, holding drawable and color resource ids, label strings,
 * type and index.
 */
package com.syrozo.hrv.bean

import com.syrozo.hrv.R

data class SleepEventBean(
    var icon: Int = R.drawable.sleep_event_resting_icon,
    var sleepTimePeriod: String = "",
    var sleepDuration: String = "睡眠时长 8小时0分钟",
    var type: Int = 1,
    var sleepType: String = "午睡",
    var topLineColor: Int = R.color.bg_color_8,
    var index: Int = 0,
)
