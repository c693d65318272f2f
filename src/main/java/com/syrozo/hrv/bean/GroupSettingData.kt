package com.syrozo.hrv.bean

//监护人
data class GroupSettingData(
    val groupMemberList: List<GroupMember>?,
    val groupMemberListSetting: GroupMemberListSetting?,
    val unReviewGroupMemberList: List<GroupMember>?,
    val admin: Boolean
)
