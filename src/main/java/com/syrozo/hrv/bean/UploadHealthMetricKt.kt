/*
 * Turns stored history rows, main-sleep records and nap records into HealthMetric upload objects,
 * and reads and writes the JSON-encoded stage list of a main-sleep record. Each converter reads
 * AppData at call time to get the device type, which picks the source name "watch" or "ring", and
 * the user's nickname for MetadataInfo. Each converter formats second-based timestamps into start
 * and end dates. The two sleep converters group stage entries by type code into named Metric
 * segment lists. The main-sleep converter gets its stages through getSleepTypeList, which parses
 * the JSON that setSleepTypeList stores in _list.
 */
@file:JvmName("UploadHealthMetricKt")

package com.syrozo.hrv.bean

import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.constant.DEVICE_TYPE_OPPO_WATCH
import com.syrozo.hrv.database.bean.SyroZoHistoryDataBean
import com.syrozo.hrv.database.bean.SyroZoNapSleepDisplay
import com.syrozo.hrv.database.bean.SyroZoSleepDisplay
import com.syrozo.hrv.database.bean.SleepDataType
import com.blankj.utilcode.util.GsonUtils
import com.syrozo.hrv.utils.ext.md5
import com.syrozo.hrv.utils.ext.toDateTimeFromSeconds
import com.syrozo.hrv.utils.ext.toTwoDecimalPlaces

/**
 * Builds one point sample for the given sample type. Any unrecognised type falls back to heart
 * rate with unit "bpm".
 */
fun SyroZoHistoryDataBean.toHealthMetric(sampleType: String = "HeartRate"): HealthMetric {
    // Only the OPPO watch device type yields "watch"; every other device type is reported as
    // "ring".
    val sourceName = if (AppData.deviceType == DEVICE_TYPE_OPPO_WATCH) {
        "watch"
    } else {
        "ring"
    }
    val endDate = time.toDateTimeFromSeconds()
    // Joined with no separator, so the nickname "Ann" gives "Annring".
    val metadataSource = AppData.userBaseInfo.nickName + sourceName
    // 数据单位
    val unit = when (sampleType) {
        "Oxygen" -> "%"
        "StepCount" -> "step"
        "Mood" -> ""
        "WalkingAsymmetry" -> "%"
        "Temperature" -> "\u00b0C"
        else -> "bpm"
    }
    val metadataInfo = MetadataInfo(metadataSource, "android", sourceName, unit, "1.0.0")
    // Point samples carry no stage segments.
    val metrics = emptyList<Metric>()
    // Start and end come from the same timestamp, so each sample is an instant.
    val startDate = this.time.toDateTimeFromSeconds()
    // The sample type is appended before hashing, so one row uploaded as several types gets a
    // distinct key per type, e.g. "abc-Oxygen" versus "abc-HeartRate".
    val uniqueKeyPlus = (uniqueKey + "-" + sampleType).md5()
    val value: Double = when (sampleType) {
        "HeartRate" -> {
            heartRate.toDouble()
        }

        "Oxygen" -> {
            bloodOxygen.toDouble()
        }

        "StepCount" -> {
            stepCount.toDouble()
        }

        "Mood" -> {
            // Nullable fields become 0.0 when absent, so a missing reading is sent as a zero value
            // rather than skipped.
            stress ?: 0.0
        }

        "WalkingAsymmetry" -> {
            walkingAsymmetry ?: 0.0
        }

        "Temperature" -> {
            // Rounded to two decimal places before turning back into a Double; a null temperature
            // gives 0.0.
            temperatureValue?.toTwoDecimalPlaces()?.toDouble() ?: 0.0
        }

        else -> {
            heartRate.toDouble()
        }
    }
    return HealthMetric(
        date = endDate,
        metadataInfo = metadataInfo,
        metrics = metrics,
        startDate = startDate,
        uniqueKey = uniqueKeyPlus,
        value = value,
    )
}


/**
 * Builds one "LongSleep" sample spanning sleepTime to wakeTime, valued by totalSleepDuration, with
 * stage segments attached.
 */
fun SyroZoSleepDisplay.toHealthMetric(): HealthMetric {
    val sourceName = if (AppData.deviceType == DEVICE_TYPE_OPPO_WATCH) {
        "watch"
    } else {
        "ring"
    }
    val endDate = wakeTime.toLong().toDateTimeFromSeconds()
    val metadataSource = AppData.userBaseInfo.nickName + sourceName
    val metadataInfo = MetadataInfo(metadataSource, "android", sourceName, version = "1.0.0")
    val startDate = this.sleepTime.toLong().toDateTimeFromSeconds()
    // Fixed suffix keeps this key apart from keys hashed from the same uniqueKey with a
    // sample-type suffix.
    val uniqueKeyPlus = (uniqueKey + "-LongSleep").md5()
    val value: Double = totalSleepDuration.toDouble()
    val healthMetric = HealthMetric(
        date = endDate,
        metadataInfo = metadataInfo,
        startDate = startDate,
        metric = "LongSleep",
        uniqueKey = uniqueKeyPlus,
        value = value,
    )
    // Stages are parsed from the stored JSON on every call. Type codes 1 to 4 map to Deep, Light,
    // Awake and Rem, and entries with any other code are dropped.
    val sleepTypeList = this.getSleepTypeList()
    val sleepTypeMap = sleepTypeList.groupBy { it.type }
    val deepList = sleepTypeMap[1] ?: listOf()
    val lightList = sleepTypeMap[2] ?: listOf()
    val awakeList = sleepTypeMap[3] ?: listOf()
    val remList = sleepTypeMap[4] ?: listOf()
    val metricList = mutableListOf<Metric>()
    // Metrics are added in the order Deep, Light, Awake, Rem, and a stage with no entries is left
    // out.
    if (deepList.isNotEmpty()) {
        metricList.add(
            Metric(
                segments = deepList.map {
                    Segment(
                        startDate = it.sleepStart.toDateTimeFromSeconds(),
                        endDate = it.sleepEnd.toDateTimeFromSeconds()
                    )
                }, metric = "Deep"
            )
        )
    }
    if (lightList.isNotEmpty()) {
        metricList.add(
            Metric(
                segments = lightList.map {
                    Segment(
                        startDate = it.sleepStart.toDateTimeFromSeconds(),
                        endDate = it.sleepEnd.toDateTimeFromSeconds()
                    )
                }, metric = "Light"
            )
        )
    }
    if (awakeList.isNotEmpty()) {
        metricList.add(
            Metric(
                segments = awakeList.map {
                    Segment(
                        startDate = it.sleepStart.toDateTimeFromSeconds(),
                        endDate = it.sleepEnd.toDateTimeFromSeconds()
                    )
                }, metric = "Awake"
            )
        )
    }
    if (remList.isNotEmpty()) {
        metricList.add(
            Metric(
                segments = remList.map {
                    Segment(
                        startDate = it.sleepStart.toDateTimeFromSeconds(),
                        endDate = it.sleepEnd.toDateTimeFromSeconds()
                    )
                }, metric = "Rem"
            )
        )
    }
    // When no stage matched, metrics is not assigned and keeps the value HealthMetric was built
    // with.
    if (metricList.isNotEmpty()) {
        healthMetric.metrics = metricList
    }
    return healthMetric
}

/**
 * Unlike the other converters, the key is taken from the caller as given, without a suffix or
 * hashing, and defaults to empty.
 */
fun SyroZoNapSleepDisplay.toHealthMetric(
    uniqueKey: String = ""
): HealthMetric {
    val sourceName = if (AppData.deviceType == DEVICE_TYPE_OPPO_WATCH) {
        "watch"
    } else {
        "ring"
    }
    val endDate = endTime.toDateTimeFromSeconds()
    val metadataSource = AppData.userBaseInfo.nickName + sourceName
    val metadataInfo = MetadataInfo(metadataSource, "android", sourceName, version = "1.0.0")
    val startDate = this.startTime.toDateTimeFromSeconds()
    // Duration in seconds, clamped at zero: start 1000 and end 2800 give 1800.0, while start 1000
    // and end 900 give 0.0.
    val value: Double = (this.endTime.toDouble() - this.startTime).coerceAtLeast(0.0)
    val healthMetric = HealthMetric(
        date = endDate,
        metadataInfo = metadataInfo,
        startDate = startDate,
        metric = "Resting",
        uniqueKey = uniqueKey,
        value = value,
    )
    // Nap stages are already a list, so no JSON parsing is needed here.
    val sleepTypeList = this.list
    val sleepTypeMap = sleepTypeList.groupBy { it.type }
    val deepList = sleepTypeMap[1] ?: listOf()
    val lightList = sleepTypeMap[2] ?: listOf()
    val awakeList = sleepTypeMap[3] ?: listOf()
    val remList = sleepTypeMap[4] ?: listOf()
    val metricList = mutableListOf<Metric>()
    if (deepList.isNotEmpty()) {
        metricList.add(
            Metric(
                segments = deepList.map {
                    Segment(
                        startDate = it.sleepStart.toDateTimeFromSeconds(),
                        endDate = it.sleepEnd.toDateTimeFromSeconds()
                    )
                }, metric = "Deep"
            )
        )
    }
    if (lightList.isNotEmpty()) {
        metricList.add(
            Metric(
                segments = lightList.map {
                    Segment(
                        startDate = it.sleepStart.toDateTimeFromSeconds(),
                        endDate = it.sleepEnd.toDateTimeFromSeconds()
                    )
                }, metric = "Light"
            )
        )
    }
    if (awakeList.isNotEmpty()) {
        metricList.add(
            Metric(
                segments = awakeList.map {
                    Segment(
                        startDate = it.sleepStart.toDateTimeFromSeconds(),
                        endDate = it.sleepEnd.toDateTimeFromSeconds()
                    )
                }, metric = "Awake"
            )
        )
    }
    if (remList.isNotEmpty()) {
        metricList.add(
            Metric(
                segments = remList.map {
                    Segment(
                        startDate = it.sleepStart.toDateTimeFromSeconds(),
                        endDate = it.sleepEnd.toDateTimeFromSeconds()
                    )
                }, metric = "Rem"
            )
        )
    }
    if (metricList.isNotEmpty()) {
        healthMetric.metrics = metricList
    }
    return healthMetric
}


/**
 * A null _list gives an empty list, so callers can group stages without a null check.
 */
fun SyroZoSleepDisplay.getSleepTypeList(): List<SleepDataType> {
    return _list?.let {
        GsonUtils.fromJson<List<SleepDataType>>(
            it,
            GsonUtils.getListType(SleepDataType::class.java)
        )
    } ?: listOf()
}

// 转换函数：用户友好版本 → 数据库版本
fun SyroZoSleepDisplay.setSleepTypeList(value: List<SleepDataType>) {
    // Replaces the whole stored JSON; it does not merge with any earlier stage list.
    _list = GsonUtils.toJson(value)
}
