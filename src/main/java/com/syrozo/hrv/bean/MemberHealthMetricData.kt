/*
 * Pairs one group member with two metric lists: activity metrics and vital-sign metrics.
 */
package com.syrozo.hrv.bean

data class MemberHealthMetricData(
    /**
     * 运动 能量消耗/步数/站立
     */
    val activityMetricList: List<MemberHealthMetric>,
    val groupMember: GroupMember,
    /**
     *  生命体征 体温/睡眠/心率/心情/笔记/血氧
     */
    val lifeMetricList: List<MemberHealthMetric>
)
