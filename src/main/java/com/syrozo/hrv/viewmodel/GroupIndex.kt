/*
 * Fetches the group index, replaces the model's group list with its common groups, then reports
 * success to the optional callback.
 */
package com.syrozo.hrv.viewmodel

import com.syrozo.hrv.bean.GroupData
import com.syrozo.hrv.bean.HealthyGroupBean
import com.syrozo.hrv.bean.Response
import com.syrozo.hrv.bean.isSuccess
import kotlinx.coroutines.CoroutineScope

internal suspend fun  groupIndex(scope: CoroutineScope, callback:((Boolean) -> Unit)?, model:GroupViewModel){
    var response :Response<GroupData?> = groupIndex(scope)
    response.message.let {
        response.code.let {  }
    }
    if(response.isSuccess()){
        var norgroup:List<HealthyGroupBean>? = response.data?.commonGroupList
        // A failed response or a null list leaves the current groupList untouched, while an empty
        // list clears it.
        if(norgroup != null){
          model.groupList.clear()
            model.groupList.addAll(norgroup)
        }
    }
    callback?.apply {this(response.isSuccess())}
}
private suspend fun groupIndex(scope: CoroutineScope): Response<GroupData?> {
    return scope.postGroupIndex("/v2/group/groupIndex"){
    }.await()
}
