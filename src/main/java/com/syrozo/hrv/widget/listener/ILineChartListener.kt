package com.syrozo.hrv.widget.listener

/**
 * It has the same shape as IBarChartListener, with both values passed as Int.
 */
interface ILineChartListener {
    /***
     * 折线图点击事件
     * @param xValue x轴的值
     * @param yValue y轴的值
     */
    fun onLineChartClick(xValue:Int,yValue:Int)
}
