package com.syrozo.hrv.bean

/**
 * 上传健康数据
 */
data class UploadHealthMetric(
    val sampleType: String = "", //HeartRate,Oxygen,StepCount,Mood,WalkingAsymmetry,Temperature
    val healthMetricList: List<HealthMetric> = emptyList()
)
