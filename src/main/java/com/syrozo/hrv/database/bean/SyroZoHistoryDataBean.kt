/*
 * Holds one record of ring readings (steps, heart rate, blood oxygen, HRV, stress, temperature,
 * sleep type, RR intervals, calories) with its user, ring and MAC address, and can build a
 * hyphen-joined key from those ids.
 */
package com.syrozo.hrv.database.bean

data class SyroZoHistoryDataBean(
    var id: Long = 0L,

    // 组合唯一标识
    var uniqueKey: String = "",

    var ringId: Long = 0L,

    var userId: String? = "",

    /**蓝牙设备MAC地址*/
    var mac: String = "",

    /**轮询最大次数*/
    var totalNumber: Long = 0L,

    /**强制轮询索引 当前轮询的第几次*/
    var indexNumber: Long = 0L,

    /**日期*/
    var time: Long = 0L,

    /**步数*/
    var stepCount: Int = 0,

    /**心率值*/
    var heartRate: Int = 0,

    /**血氧值*/
    var bloodOxygen: Int = 0,

    /**心率变异性*/
    var heartRateVariability: Int = 0,

    /**压力指数*/
    var stressIndex: Int = 0,

    /**体温值 整数*/
    var temperature: Int = 0,

    /**体温值 小数*/
    var temperatureValue: Float? = 0F,

    /**运动强度*/
    var exerciseIntensity: Int = 0,

    /**睡眠类型*/
    var sleepType: Int = 0,

    /**备用字段*/
    var reserve: Int = 0,

    /**RR间期数量*/
    var rrCount: Int = 0,

    /**RR间期*/
    var rrBytes: String = "",

    /**血压*/
    var bloodPressure: Int = 0,

    /**压力*/
    var pressure: Int = 0,

    var stressType: Int? = 0,

    var stress: Double? = 0.0,

    var walkingAsymmetry: Double? = 0.0,

    var calorie: Double? = 0.0
) {
    /**
     * Puts deviceType between userId and ringId only when it is non-empty: userId "u1", deviceType
     * "R2", ringId 7 gives "u1-R2-7", and an empty deviceType gives "u1-7". A null userId prints
     * as "null". The result is returned, not written to uniqueKey.
     */
    fun generateUniqueKey(deviceType: String = ""): String {
        return if (deviceType.isNotEmpty()) {
            "${userId}-$deviceType-$ringId"
        } else {
            "${userId}-$ringId"
        }
    }
}
