/*
 * Asks the server to remove one member from the group currently held by GroupViewModel and
 * suspends for the reply. On success any non-empty reply text is toasted, then the optional
 * callback gets the result.
 */
package com.syrozo.hrv.viewmodel

import com.drake.net.Post
import com.syrozo.hrv.bean.Response
import com.syrozo.hrv.bean.isSuccess
import com.syrozo.hrv.network.toJson
import com.syrozo.hrv.utils.ext.Toast
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.deleteGroupMemberCoroutine(
    callback: ((Boolean) -> Unit)?, memberId: String,
    model: GroupViewModel
) {
    val response = Post<Response<Any?>>("/v2/group/deleteGroupMember") {
        param(
            "data",
            listOf("memberId" to memberId, "groupId" to model.currentHealthyGroupBean.groupId)
                .toJson()
        )
    }.await()
    if (response.isSuccess()) {
        // Show the server's reply text, if there is any
        if (response.data?.toString().isNullOrEmpty().not()) {
            response.data?.toString()?.let { Toast(it) }
        }
    }
    callback?.invoke(response.isSuccess())
}
