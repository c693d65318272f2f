/*
 * Top-level compile-time constants, inlined at each use: a platform tag, integer wearable type
 * codes, service ids, an upload version and string keys for health metrics, most of them paired
 * with a key that starts with yesterday_.
 */
package com.syrozo.hrv.constant

const val KEY_PLATFORM = "android"

const val DEVICE_TYPE_YONGXIN = 0 //永鑫
const val DEVICE_TYPE_YAWEI = 1 //雅威
/**
 * This code is a String while the neighbouring device codes are Int, so it can never equal any of
 * them in a comparison.
 */
const val DEVICE_TYPE_OPPO = "OPPO_WATCH" //oppo手表
const val DEVICE_TYPE_OPPO_WATCH = 2 //oppo手表

const val COZE_BOT_ID = "YOUR_COZE_BOT_ID" //coze机器人id

const val COZE_WORKFLOW_ID = "YOUR_COZE_WORKFLOW_ID" //coze工作流id

const val WECHAT_APP_ID = "YOUR_WECHAT_APP_ID" //微信id

const val WECHAT_COMPANY_ID = "YOUR_WECHAT_COMPANY_ID" //微信企业id

const val UPLOAD_HEALTH_METRIC_VERSION = "1.0.0"

const val HEALTHY_TEMPERATURE_VALUE = "temperature" // 体温

const val HEALTHY_YESTERDAY_TEMPERATURE_VALUE = "yesterday_temperature" // 昨日体温

const val HEALTHY_STEP_COUNT_VALUE = "step_count" // 步数

const val HEALTHY_YESTERDAY_STEP_COUNT_VALUE = "yesterday_step_count" // 昨日步数

/**
 * Here the S is capital but the yesterday key is all lower case; keys match case-sensitively, so
 * keep both exactly as written.
 */
const val HEALTHY_WALKING_SYMMETRY = "walking_Symmetry" // 步道对称度
const val HEALTHY_YESTERDAY_WALKING_SYMMETRY = "yesterday_walking_symmetry" // 昨日步道对称度

const val HEALTHY_HEART_RATE_VALUE = "heart_rate" // 心跳

const val HEALTHY_YESTERDAY_HEART_RATE_VALUE = "yesterday_heart_rate" // 昨日心跳

const val HEALTHY_BLOOD_OXYGEN_VALUE = "blood_Oxygen" // 血氧

const val HEALTHY_YESTERDAY_BLOOD_OXYGEN_VALUE = "yesterday_blood_Oxygen" // 昨日血氧

const val HEALTHY_CALORIE_VALUE = "calorie" // 卡路里

const val HEALTHY_YESTERDAY_CALORIE_VALUE = "yesterday_calorie" // 昨日卡路里

const val HEALTHY_STRESS_INDEX_VALUE = "stress_index" // 压力指数

const val HEALTHY_SLEEP_TIMES = "sleep_timestamp" // 今日的睡眠时长

const val HEALTHY_YESTERDAY_SLEEP_TIMES = "yesterday_sleep_timestamp" // 昨日的睡眠时长

const val HEALTHY_DATA_LIST = "healthy_list" // 今天健康数据
