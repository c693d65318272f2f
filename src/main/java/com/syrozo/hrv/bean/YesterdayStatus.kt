/*
 * Groups three integer codes for yesterday's status: flat, rise and fall.
 */
package com.syrozo.hrv.bean

//昨日状态
interface YesterdayStatus {
    companion object {
        const val YESTERDAY_STATUS_FLAT = 0 //平
        const val YESTERDAY_STATUS_RISE = 1 //升
        const val YESTERDAY_STATUS_FALL = 2 //降
    }
}
