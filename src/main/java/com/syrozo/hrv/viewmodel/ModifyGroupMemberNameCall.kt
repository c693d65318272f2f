/*
 * Posts a member id, the view model's current group id and a nickname as one JSON "data"
 * parameter, then waits for the reply. On success it shows any returned data as a toast, and it
 * always passes the success flag to the optional callback.
 */
package com.syrozo.hrv.viewmodel

import com.drake.net.internal.NetDeferred
import com.syrozo.hrv.bean.isSuccess
import com.syrozo.hrv.network.toJson
import com.syrozo.hrv.utils.ext.Toast

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.modifyGroupMemberNameCall(
    callback: ((Boolean) -> Unit)?,
    memberId: String,
    model: GroupViewModel,
    nickname: String,
) {
  // The extra SupervisorJob becomes the request's parent instead of this scope's job, while a
  // failure still surfaces from await().
  val deferredResponse = NetDeferred(async(Dispatchers.IO + SupervisorJob()) {
    modifyGroupMemberNamePost(
        "/v2/group/modifyGroupMemberName",
        null,
    ) {
      param(
          "data", toJson(
              listOf(
                  "memberId" to memberId,
                  "groupId" to model.currentHealthyGroupBean.groupId,
                  "nickName" to nickname,
              )
          )
      )
    }
  }).await()

  val message = deferredResponse.message
  val code = deferredResponse.code
  if (deferredResponse.isSuccess()) {
    deferredResponse.data.let {
      // Null data, or data whose string form is empty, gives "" and no toast; data "saved" shows
      // "saved".
      val msg = it?.toString() ?: ""
      if (msg.isNotEmpty()) {
        Toast(msg)
      }
    }
  }
  callback?.invoke(deferredResponse.isSuccess())
}
