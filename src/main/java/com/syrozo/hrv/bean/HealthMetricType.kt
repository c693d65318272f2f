/*
 * String constants that name each health metric kind under an UPLOAD prefix; the object holds no
 * state.
 */
package com.syrozo.hrv.bean

object HealthMetricType{
    //睡眠
    const val UPLOAD_SLEEP_METRIC_RESTING="Resting"
    /**
     * Resting and LongSleep are two sleep keys kept apart from the general Sleep key below; values
     * are exact-case strings, as the lowercase s in Bipedalsupport shows.
     */
    const val UPLOAD_SLEEP_METRIC_LONG_SLEEP="LongSleep"
    //心率
    const val UPLOAD_HEALTH_METRIC_HEART_RATE="HeartRate"
    //血氧
    const val UPLOAD_HEALTH_METRIC_OXYGEN="Oxygen"
    //体温
    const val UPLOAD_HEALTH_METRIC_TEMPERATURE="Temperature"
    //步态不对称
    const val UPLOAD_HEALTH_METRIC_WALKING_ASYMMETRY="WalkingAsymmetry"
    //单支撑平均时间
    const val UPLOAD_HEALTH_METRIC_BIPEDAL_SUPPORT="Bipedalsupport"
    //起身
    const val UPLOAD_HEALTH_METRIC_STANDUP="Standup"
    //情绪
    const val UPLOAD_HEALTH_METRIC_MOOD="Mood"
    //步数
    const val UPLOAD_HEALTH_METRIC_STEP_COUNT="StepCount"
    //睡眠
    const val UPLOAD_HEALTH_METRIC_SLEEP="Sleep"
}
