package com.syrozo.hrv.bean

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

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
    val hasNewUserApplications: Boolean = false,
    // 最新消息时间
    val newestMsgTime: Int = 0
) {
    /**
     * The group image as Compose state; Gson does not fill it, so a loaded list seeds it per group.
     */
    @Transient
    var imageUrlBox: MutableState<String> = mutableStateOf(avatar)
}
