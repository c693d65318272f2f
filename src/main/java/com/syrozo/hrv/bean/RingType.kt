/*
 * Integer status codes for the ring being unworn, charging or busy, held as companion constants.
 */
package com.syrozo.hrv.bean

interface RingType {
    companion object {
        // 手环未佩戴
        const val RING_TYPE_NOT_WORN = 0x00

        // 充电中，采集中断
        const val RING_TYPE_COLLECTION_DURING_CHARGING = 0x02

        // 繁忙，无法处理其他任务
        const val RING_TYPE_BUSY_NOT_EXECUTING = 0x04
    }
}
