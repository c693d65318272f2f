/*
 * Room table with one row of daily figures per ring and date: step count, heart rate range and
 * blood oxygen range.
 */
package com.syrozo.hrv.database.bean

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class SyroZoDayLastBean(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    var ringId: Long = 0,
    var mac: String,
    var date: String,
    var stepCount: Int = 0, //今日总步数

    //最低心率、最高心率、最低血氧、最高血氧
    var lowHeartRate: Int = 0,
    var highHeartRate: Int = 0,
    var lowBloodOxygen: Int = 0,
    var highBloodOxygen: Int = 0,
)
