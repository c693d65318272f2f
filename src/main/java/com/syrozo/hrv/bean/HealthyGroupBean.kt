package com.syrozo.hrv.bean

/**
 * 团队信息bean类
 */
data class HealthyGroupBean(
    var avatar: String = "",
    var groupId: String = "",
    var groupName: String = "",
    var joinerAvatarList: List<String> = emptyList(),
    var joinerNums: Int = 0,
    val message: String = "有新用户申请加入！",
    val hasNewUserApplications: Boolean = false
)
