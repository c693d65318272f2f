package com.syrozo.hrv.bean

/***
 *
 * 会员异常数据记录
 */
data class MemberExceptionHealthy(
    var healthyName: String = "HRV",
    var value: Double = 0.0,
    var unit: String = "ms",
    var time: String = "12月16日 18:00"
)
