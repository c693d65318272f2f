package com.syrozo.hrv.bean

import com.syrozo.hrv.database.bean.SyroZoHistoryDataBean

/**
 * One health reading shown on a card (heart rate, HRV, blood oxygen): its value, its time in
 * seconds, and the stored records it was taken from.
 */
data class BaseHealthyBean(
    var value: Int = 0,
    val time: Long = 0,
    var dataList: List<SyroZoHistoryDataBean> = emptyList()
)
