/*
 * Fetches user-center info and caches it in AppData only when it is non-null, then passes it,
 * possibly null, to the callback; request errors propagate.
 */
package com.syrozo.hrv.viewmodel

import com.drake.net.Post
import com.syrozo.hrv.bean.Response
import com.syrozo.hrv.bean.UserCenterInfo
import com.syrozo.hrv.common.AppData
import kotlinx.coroutines.CoroutineScope

//获取个人中心用户信息
internal suspend fun CoroutineScope.updateUserCenterInfo(callback: ((UserCenterInfo?) -> Unit)?) {
    val response = Post<Response<UserCenterInfo?>>("/v1/memberInfo/index.do").await()
    val data = response.data
    if (data != null) {
        AppData.userCenterInfo = data
    }
    callback?.invoke(data)
}
