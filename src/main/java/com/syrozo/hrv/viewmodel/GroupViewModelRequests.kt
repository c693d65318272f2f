/*
 * Two suspend extensions on GroupViewModel post a request, copy the reply into the view model's
 * fields and report through an optional callback. The member-detail load refreshes the member
 * lists, the admin flag and the invite and command codes. Joining by code sends the current
 * inviteCode, which the detail load may have set.
 */
package com.syrozo.hrv.viewmodel

import com.drake.net.Post
import com.syrozo.hrv.bean.CreateGroup
import com.syrozo.hrv.bean.GroupSettingData
import com.syrozo.hrv.bean.JoinGroupData
import com.syrozo.hrv.bean.Response
import com.syrozo.hrv.bean.isSuccess
import com.syrozo.hrv.network.toJson
import kotlinx.coroutines.coroutineScope

suspend fun GroupViewModel.loadGroupMemberListDetail(
    callback: ((Boolean) -> Unit)?
) {
    val response = coroutineScope {
        Post<Response<GroupSettingData?>>("/v2/group/groupMemberListDetail") {
            param("data", listOf("groupId" to currentHealthyGroupBean.groupId).toJson())
        }.await()
    }
    if (response.isSuccess()) {
        response.data?.let {
            // A null list keeps the old contents, while an empty list clears them.
            it.groupMemberList?.let { data ->
                settingGroupMembers.clear()
                settingGroupMembers.addAll(data)
            }
            it.unReviewGroupMemberList?.let { data ->
                settingUnReviewGroupMembers.clear()
                settingUnReviewGroupMembers.addAll(data)
            }

            isAdmin = it.admin

            it.groupMemberListSetting?.let { setting ->
                currentGroupSetting = setting

                inviteCode = setting.inviteCode
                commandCode = setting.commandCode
            }
        }
    }
    // Called on failure too, in which case no field was changed.
    callback?.invoke(response.isSuccess())
}

suspend fun GroupViewModel.loadJoinGroupByCode(callback: ((Boolean,CreateGroup?) -> Unit)?) {
    val response = coroutineScope {
        Post<Response<JoinGroupData?>>("/v2/group/joinGroupByCode") {
            param("data", listOf("inviteCode" to inviteCode).toJson())
        }.await()
    }
    // The group is stored whenever it is present, even if isSuccess is false.
    if (response.data?.group != null) {
        groupBaseInfo = response.data!!.group
    }
    callback?.invoke(response.isSuccess(), response.data?.group)
}
