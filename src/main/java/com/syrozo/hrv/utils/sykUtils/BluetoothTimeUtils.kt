/*
 * Formats a count of seconds as a Chinese hours-and-minutes label.
 */
package com.syrozo.hrv.utils.sykUtils

/**
 * Bluetooth time formatting
 */
object BluetoothTimeUtils {
    fun secondToTime(second: Long): String {
        //转换为小时
        val hours = second / 3600
        //多余秒数
        val remainingSeconds = second % 3600
        //计算当前小时（不到一小时时）的多余分钟
        val minutes = remainingSeconds / 60
        //计算当前小时多余分钟后，不到一分钟的秒数
        val seconds = remainingSeconds % 60

        val h = hours.toString() + ""
        val m = minutes.toString() + ""
        // For example, 3725 seconds gives hours 1 and remainder 125, so minutes 2 and the result
        // "1小时2分钟".
        return h + "小时" + m + "分钟"
    }
}
