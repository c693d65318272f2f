/*
 * Carries one sleep indicator: current and previous values with their unit, an icon resource and a
 * rating, all with defaults.
 */
package com.syrozo.hrv.viewmodel

import com.syrozo.hrv.R
import com.syrozo.hrv.bean.Rating

data class SleepIndicatorBean(
    var icon: Int = R.mipmap.ic_sleep_hrv,
    var name: String = "",
    var currValue: Double = 0.0,
    var prevValue: Double = 0.0,
    var unit: String = "%",
    var status: Rating = Rating.GOOD
)
