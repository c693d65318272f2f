/*
 * Holds the integer codes for sleep states as constants.
 */
package com.syrozo.hrv.bean

/**
 * Has no abstract members, so only its companion constants, 0 through 4, carry meaning.
 */
interface SleepStatus {
    companion object {
        // 无效状态
        const val SLEEP_STATUS_INVALID = 0
        // 清醒状态
        const val SLEEP_STATUS_SOBER = 1
        // 浅睡眠状态
        const val SLEEP_STATUS_LIGHT_SLEEP = 2
        // 深睡眠状态
        const val SLEEP_STATUS_DEEP_SLEEP = 3
        // 眼动状态
        const val SLEEP_STATUS_EYE_MOVEMENT = 4
    }
}
