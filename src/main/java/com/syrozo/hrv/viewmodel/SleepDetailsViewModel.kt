/*
 * Holds the display strings for a sleep details screen in State wrappers, each starting as a dash
 * placeholder except the date.
 */
package com.syrozo.hrv.viewmodel

import com.syrozo.hrv.common.State
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The date is formatted only once, at construction, as month, day and weekday name in the Chinese
 * locale.
 */
open class SleepDetailsViewModel: BaseViewModel() {
    // 睡眠时间
    var sleepTime = State("--:-- - --:--")

    // 睡眠日期
    var sleepDate = State(SimpleDateFormat("MM月dd日 EEEE", Locale("zh","CN")).format(Date()))
    // 睡眠时长
    var sleepDuration = State("--小时--分钟")
    var sleepDurationDesc = State("睡眠时长")
    // 恢复睡眠
    var restoreTiveness = State("--小时--分钟")
    var restoreTivenessDesc = State("恢复性睡眠")


}
