/*
 * Holds group details and, for the group index, the group list and a friend-request flag.
 */
package com.syrozo.hrv.bean

data class CreateGroup(
    val avatar: String = "",
    val groupId: String = "",
    val groupName: String = "",
    val inviteCode: String = "",
    val commandCode: String = "",
    // groupIndex 返回的群组列表
    val groupList: List<HealthyGroupBean> = emptyList(),
    // 是否有新的好友申请
    val hasNewFriendApplications: Boolean = false
)
