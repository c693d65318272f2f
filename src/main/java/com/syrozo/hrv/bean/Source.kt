/*
 * Immutable value holding an avatar, group identity, invite code and user name.
 */
package com.syrozo.hrv.bean

data class Source(val avatar: String, val groupId: String, val groupName: String, val inviteCode: String, val userName:String)
