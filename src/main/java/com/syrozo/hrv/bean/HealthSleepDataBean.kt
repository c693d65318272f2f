/*
 * Holds one sleep segment's start and end times and per-stage durations in hours, and turns its
 * sleep type into a Chinese label; labelling a RESTING segment can permanently change its type to
 * SHORT_SLEEP.
 */
package com.syrozo.hrv.bean

import com.syrozo.hrv.utils.ext.changingHour
import java.util.Date

class HealthSleepDataBean {
    var beginDate: Date? = null //睡眠片段开始时间
    var endDate: Date? = null //睡眠片段结束时间
    var HXSleepTime: Double = 0.0  //当前睡眠片段核心睡眠总时长 - 单位:小时，当多个片段合并的时候就是多个片段的总时长
    var QXSleepTime: Double = 0.0  //当前睡眠片段清醒总时长 - 单位:小时，当多个片段合并的时候就是多个片段的总时长
    var SZLSleepTime: Double = 0.0  //当前睡眠片段深睡总时长 - 单位:小时，当多个片段合并的时候就是多个片段的总时长
    var BFSleepTime: Double = 0.0    //当前睡眠片段眼睑总时长 - 单位:小时，当多个片段合并的时候就是多个片段的总时长
    var SDSleepTime: Double = 0.0    //当前睡眠片段浅睡总时长 - 单位:小时，当多个片段合并的时候就是多个片段的总时长
    var WCSleepTime: Double = 0.0    //当前睡眠片段体动总时长 - 单位:小时，当多个片段合并的时候就是多个片段的总时长
    var KSSleepTime: Double = 0.0    //当前睡眠片段快速睡眠总时长 - 单位:小时，当多个片段合并的时候就是多个片段的总时长
    var totalSleepTime: Double = 0.0
    var sleepEventType: SleepStyle = SleepStyle.LONG_SLEEP
    var currentDayDate = Date()
    var inBedBeginDate = Date()
    var inBedEndDate = Date()


    /**
     * Not a pure getter: the RESTING branch may rewrite sleepEventType as it builds the label.
     */
    fun sleepTypeString() : String {
        when (sleepEventType) {
            SleepStyle.LONG_SLEEP -> {
                return "长睡眠"
            }

            SleepStyle.RESTING -> {
                // Without both dates the segment is reclassified as SHORT_SLEEP, so later calls
                // take the SHORT_SLEEP branch directly.
                return if (beginDate == null || endDate == null) {
                    sleepEventType = SleepStyle.SHORT_SLEEP
                    "小憩"
                } else {
                    // It stays RESTING only if its start is not before, and its end not after,
                    // what changingHour returns for hours 12 and 15.
                    if (beginDate!!.time < beginDate!!.changingHour(12) || endDate!!.time > endDate!!.changingHour(15)) {
                        sleepEventType = SleepStyle.SHORT_SLEEP
                        "小憩"
                    } else {
                        "午睡"
                    }
                }
            }

            SleepStyle.SHORT_SLEEP -> {
                return "小憩"
            }
        }
    }
}
