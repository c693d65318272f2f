/*
 * Leaves or disbands the model's current group and reports the result: exitgrouppost picks the
 * endpoint and posts the group id as JSON, and exitGroup awaits it, shows a toast on success and
 * passes isSuccess to the optional callback.
 */
package com.syrozo.hrv.viewmodel

import com.drake.net.Post
import com.syrozo.hrv.bean.Response
import com.syrozo.hrv.bean.isSuccess
import com.syrozo.hrv.network.toJson
import com.syrozo.hrv.utils.ext.Toast
import kotlinx.coroutines.CoroutineScope

 internal  suspend fun  exitGroup(scope: CoroutineScope,isAdmin:Boolean,callback:((Boolean) -> Unit)?,model:GroupViewModel){
   var response :Response<Any> = exitgrouppost(scope,isAdmin,model)
     response.message.let {
      response.code.let { }
     }
     if(response.isSuccess()){
         var msg:String? = when(response.data){
             null ->{""}
            else -> {
                response.data.toString()
            }
        }
        // Toast text is the string form of the data, otherwise the response message; when both are
        // null or empty, no toast appears.
        if(msg.isNullOrEmpty()) msg = response.message
        if(! msg.isNullOrEmpty() )Toast(msg)
     }
    // Also runs on failure; an exception thrown by await skips it.
    callback?.apply {this(response.isSuccess())}
}

private suspend fun exitgrouppost(scope: CoroutineScope,isAdmin:Boolean,model:GroupViewModel): Response<Any> {
    // An admin disbands the group, any other member just leaves it
    val path = if(isAdmin) "/v2/group/disbandGroupMember" else "/v2/group/quitFromGroupMember"
    return scope.Post<Response<Any>>(path){
        param("data",
            listOf(
                "groupId" to model.currentHealthyGroupBean.groupId
            ).toJson())
    }.await()
}
