/*
 * Callback that reports the selected time type as an Int code.
 */
package com.syrozo.hrv.widget.listener

interface ITimeSelectListener {
    fun selectTimeType(timeType:Int)
}
