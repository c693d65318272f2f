/*
 * Immutable holder of two boolean flags and two string codes, all defaulted.
 */
package com.syrozo.hrv.bean

data class GroupMemberListSetting(
    val defaultGroup: Boolean=false,
    val inviteCode: String="",
    val commandCode: String="",
    val warnSetting: Boolean=false
)
