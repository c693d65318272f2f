/*
 * Holds one member's profile, role and activity data; every field has a default value.
 */
package com.syrozo.hrv.bean

data class GroupMember(
    val avatar: String = "",
    val groupId: String = "",
    val memberId: String = "",
    val nickName: String? = "",
    val joinTime: String = "",
    val userName: String? = "",
    val role: String = "admin",
    val uid: Int = 0,
    val warnMessage: WarnMessage? = WarnMessage(),
    val myself: Boolean = false,
    val interactionList:MutableList<Interaction>? = null,
    // 最新消息时间
    val newestMsgTime: Int = 0,
) {
    /**
     * Exact, case-sensitive match; the default role makes a member built without arguments an
     * admin.
     */
    fun isAdmin(): Boolean {
        return role == "admin"
    }
}
