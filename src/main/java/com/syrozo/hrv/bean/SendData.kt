/*
 * Immutable value holder pairing a type and value with end flag and time.
 */
package com.syrozo.hrv.bean

data class SendData(
    val isEnd: Boolean = false,
    val type: String,//开始开始结束（start、end）、数据同步（sync）
    val value: String,
    val endTime:Long = 0
)
