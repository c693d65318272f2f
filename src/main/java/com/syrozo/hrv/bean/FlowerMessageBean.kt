/*
 * Two message lists of different element types plus an integer total.
 */
package com.syrozo.hrv.bean

data class FlowerMessageBean(
    val messageInfoForDateList: List<MessageInfoForDate>,
    val messageInfoList: List<MessageInfo>,
    val total: Int
)
