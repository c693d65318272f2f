package com.syrozo.hrv.bean

import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry

/**
 * 图表数据封装
 */
data class HealthyChartData(
    val chartName: String = "", //名称
    val xAxisLabels: List<String> = emptyList(), //x坐标的显示标签
    val dataValues: List<Double> = emptyList(), //数据值
    val oneDataValues: List<Entry> = emptyList(), //数据值1
    val oneDataBarValues: List<BarEntry> = emptyList(), //数据值2
    val maxValue: Float = 0f, //Y坐标的最大值
    val minValue: Float = 0f, //Y坐标的最小值
    val dataUnit: String = "", //单位
    val preSevenDaysAverage: Double = 0.0, //上一个七天的平均值
    val recent7DaysAverage: Double = 0.0, //最近七天平均值
    val historicalAverage: Double = 0.0, //历史平均值
    val highlight: HighlightInfo = HighlightInfo(),//标记数据
    val effort: EffortInfo = EffortInfo(),//平均用力值
    var type: Int = 2//数据状态 0：正常，1：好，-1：差
    )
