package com.syrozo.hrv.bean

/**
 * All fields default to empty strings, so no argument is required.
 */
data class CreateGroup(
    val avatar: String = "",
    val groupId: String = "",
    val groupName: String = "",
    val inviteCode: String = "",
    val commandCode: String = ""
)
