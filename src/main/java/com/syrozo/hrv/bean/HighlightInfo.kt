package com.syrozo.hrv.bean

/**
 * Every field defaults to an empty string, so HighlightInfo() builds a blank entry.
 */
data class HighlightInfo(
    val value: String = "", //数据
    val date: String = "", //日期
    val description: String = "",  //上下文参考

)
