package com.syrozo.hrv.widget.listener

/**
 * Values from StepBarChartView arrive already truncated to Int.
 */
interface IBarChartListener {
    /***
     * 柱状图点击事件
     * @param xValue x轴的值
     * @param yValue y轴的值
     */
    fun onLineChartClick(xValue:Int,yValue:Int)
}
