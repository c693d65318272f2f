package com.syrozo.hrv.bean

/**
 * Last sync time for each data type, kept as unparsed strings; null means no time is set.
 */
data class QuantitySyncTime(
    val heartRateTime: String?=null,//心率 最后一次同步时间
    val temperatureTime: String?=null,//体温 最后一次同步时间
    val oxygenTime: String?=null,//血氧 最后一次同步时间
    val walkingAsymmetryTime: String?=null,//步态不对称性 最后一次同步时间
    val bipedalsupportTime: String?=null,//双足支撑性 最后一次同步时间
    val sleepTime: String?=null,//睡眠数据 最后一次同步时间
    val stepCountTime: String?=null,//步数 最后一次同步时间
    val standupTime: String?=null,//站立数据 最后一次同步时间
    val moodTime: String?=null,//情绪数据 最后一次同步时间
)
