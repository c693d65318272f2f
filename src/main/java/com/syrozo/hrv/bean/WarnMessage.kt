/*
 * Timed warning text; isNormal holds only when warnType is "normal", the default.
 */
package com.syrozo.hrv.bean

data class WarnMessage(
    val time: String = "",
    val warnMessage: String = "",
    val warnType: String = "normal" //normal 表示正常
){
    fun isNormal() = warnType == "normal"
}
