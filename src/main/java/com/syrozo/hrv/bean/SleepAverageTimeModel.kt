/*
 * Mutable start and end hour, minute, second and average-seconds fields, all defaulting to zero.
 */
package com.syrozo.hrv.bean

class SleepAverageTimeModel {
    // 开始时间
    var startHour = 0
    var startMin = 0
    var startSeconds = 0
    var startAverageSeconds = 0
    // 结束时间
    var endHour = 0
    var endMin = 0
    var endSeconds = 0
    var endAverageSeconds = 0
}
