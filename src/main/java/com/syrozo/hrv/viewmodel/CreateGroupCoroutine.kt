/*
 * Sends a new group's name and avatar as one JSON "data" parameter and suspends for the reply; on
 * success the returned invite and command codes are stored on the given GroupViewModel.
 */
package com.syrozo.hrv.viewmodel

import com.drake.net.Post
import com.syrozo.hrv.bean.CreateGroup
import com.syrozo.hrv.bean.Response
import com.syrozo.hrv.bean.isSuccess
import com.syrozo.hrv.network.toJson
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.createGroupCoroutine(
    callback: ((Boolean, CreateGroup?) -> Unit)?, groupName: String,
    avatar: String, model: GroupViewModel
) {
    val response = Post<Response<CreateGroup>>("/v2/group/createGroup") {
        param(
            "data",
            listOf("groupName" to groupName, "avatar" to avatar).toJson()
        )
    }.await()
    if (response.isSuccess()) {
        val createGroup = response.data
        model.inviteCode = createGroup!!.inviteCode
        model.commandCode = createGroup.commandCode
    }
    // Runs on failure too, passing the reply's possibly null data so the caller can react.
    callback?.invoke(response.isSuccess(), response.data)
}
