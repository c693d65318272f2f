/*
 * Mutable holder for one health metric with value, unit, status and series; defaults describe an
 * HRV reading in ms.
 */
package com.syrozo.hrv.bean

data class GroupMemberHealthy(
    var healthyName: String = "HRV",
    var value: Double = 0.0,
    var unit: String = "ms",
    var status: Int = 0,
    var statusDesc: String = "云淡风轻",
    var time: String = "2024年12月16日",
    var healthyList: MutableList<Double>? = null,
    var sleepTypeList: MutableList<SleepTypeBean>? = null
)
