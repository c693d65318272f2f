/*
 * Holds one mutable Int per health metric; each defaults to 0 until assigned.
 */
package com.syrozo.hrv.bean

data class MemberSettingSwitch(
    var heartRate: Int = 0,
    var mood: Int = 0,
    var oxygen: Int = 0,
    var sleep: Int = 0,
    var standup: Int = 0,
    var stepCount: Int = 0,
    var temperature: Int = 0,
    var walkingAsymmetry: Int = 0
)
