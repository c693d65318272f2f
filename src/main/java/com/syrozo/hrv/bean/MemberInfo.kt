package com.syrozo.hrv.bean

/**
 * @Explain Member info
 */

data class MemberInfo(
    val avatar: String,
    val expireTime: String,
    val level: Int,
    val levelIcon: String,
    /**会员等级图标*/
    val memberIcon: String,
    /**会员等级名称*/
    val memberName: String,
    val memberType: String,
    val memberTypeLevel: String,
    val nickName: String,
    val memberRight: String,
    val uid: Int,
    val valid: Boolean
) {
    /**
     * A visitor (guest) account, memberType "visitor": it sees a group's plain member list only.
     */
    fun isVisitor(): Boolean = memberType == "visitor"
}
