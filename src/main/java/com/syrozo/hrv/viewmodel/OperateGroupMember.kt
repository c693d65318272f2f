/*
 * Posts a member operation for the view model's current group, toasting the server text on success
 * and passing the success flag to an optional callback.
 */
package com.syrozo.hrv.viewmodel

import com.drake.net.Post
import com.syrozo.hrv.bean.Response
import com.syrozo.hrv.bean.isSuccess
import com.syrozo.hrv.network.toJson
import com.syrozo.hrv.utils.ext.Toast
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.operateGroupMember(memberId: String, model: GroupViewModel, type : Int, callback : ((Boolean)->Unit)?) {
    var result = Post<Response<Any?>>("/v2/group/operateGroupMember") {
        param("data", listOf(
            "memberId" to memberId,
            "groupId" to model.currentHealthyGroupBean.groupId,
            "type" to type).toJson())
    }.await()
    var msg = result.message
    var code = result.code
    if(result.isSuccess()){
        // Data text wins over the message: null data gives "", so the message is used, and if that
        // is empty too no toast appears.
        var toastStr = result.data?.toString() ?: ""
        if(toastStr.isNullOrEmpty()){
            toastStr = msg
        }
        if(toastStr.isNotEmpty()){
            Toast(toastStr)
        }
    }
    if(null != callback){
        callback(result.isSuccess())
    }
}
