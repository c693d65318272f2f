/*
 * Bundles a member list, a new-applications flag and a CreateGroup value.
 */
package com.syrozo.hrv.bean

data class GroupMemberData(
    val groupMemberList: MutableList<GroupMember>,
    val hasNewUserApplications: Boolean,
    val commonGroup: CreateGroup
)
