/*
 * Holds one health sample, tagged by id, mac and time, with vitals, sleep type and raw RR interval
 * bytes, and can be sent between Android components.
 */
package com.syrozo.hrv.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class HeartRateVariabilityBean(
    val id: Long,
    val mac: String?,
    val time: Long,
    /**
     * 步数
     */
    val stepCount: Int,

    /**
     * 心率
     */
    val heartRate: Int,

    /**
     * 血氧
     */
    val bloodOxygen: Int,

    /**
     * HRV
     */
    val heartRateVariability: Int,

    /**
     * 压力
     */
    val stressIndex: Int,

    /**
     * 温度,体温整数值除10为小数点之前的值，87为8.7度
     */
    val temperature: Int,

    /**
     * 运动强度,0-10
     */
    val exerciseIntensity: Int,
    /**睡眠：0:no,1:清醒 2：深睡 3：浅睡 4：深度睡眠*/
    val sleepType: Int,

    val reserve: Int,
    val rrCount: Int,

    /**
     * rr间隔
     */
    val rrBytes: ByteArray

) : Parcelable
