/*
 * Callback that receives a chosen start and end date-time as strings.
 */
package com.syrozo.hrv.widget.listener

interface IDateSelectListener {
    fun selectDateType(startDateTime:String,endDataTime: String)
}
