/*
 * Immutable record of one report entry, with every text field defaulting to an empty string and
 * readOrNot to false.
 */
package com.syrozo.hrv.bean

data class Report(
    val createTime: String = "",
    val endTime: String = "",
    val image: String = "",
    val messageId: String = "",
    val readOrNot: Boolean = false,
    val startTime: String = "",
    val subType: String = "",
    val type: String = ""
)
