/*
 * Callback that reports which measurement type, as an Int, was selected.
 */
package com.syrozo.hrv.widget.listener

interface IMeasureHRVSelectListener {

    fun selectMeasureHrvType(measureType:Int)

}
