/*
 * Posts a join-group request carrying the model's invite code and group id, awaits the response,
 * and after any success toast passes the success flag to the optional callback.
 */
package com.syrozo.hrv.viewmodel

import com.drake.net.Post
import com.syrozo.hrv.bean.Response
import com.syrozo.hrv.bean.isSuccess
import com.syrozo.hrv.network.toJson
import com.syrozo.hrv.utils.ext.Toast
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.toJoinGroup(model: GroupViewModel, callback: ((Boolean) -> Unit)?) {
    val response = Post<Response<Any?>>("/v2/group/toJoinGroup") {
        param("data", listOf(
            "inviteCode" to model.inviteCode,
            "groupId" to model.groupBaseInfo.groupId).toJson())
    }.await()
    // On success the server's data text, if any, is shown to the user
    if (response.isSuccess()) {
        val toast = (response.data?.toString()?.ifEmpty { "" } ?: "")
        if (toast.isNotEmpty()) Toast(toast)
    }
    // The callback runs on failure too, receiving false, so callers learn the outcome either way;
    // a null callback is skipped.
    callback?.invoke(response.isSuccess())
}
