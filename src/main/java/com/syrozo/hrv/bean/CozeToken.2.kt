package com.syrozo.hrv.bean

import com.drake.net.Post
import com.syrozo.hrv.bean.CozeToken
import com.syrozo.hrv.bean.Response
import com.syrozo.hrv.bean.isSuccess
import com.syrozo.hrv.bean.isValid
import com.syrozo.hrv.common.AppData
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.cozeToken(callback : (String)->Unit) {
    if (isValid(AppData.cozeToken)) {
        // Cached token is still valid, no request is made
        AppData.cozeToken?.accessToken
        return
    } else {
        val response = Post<Response<CozeToken>>("/v1/coze/token.do") {}.await()
        if (isSuccess(response)) {
            val cozeTokenInfo = response.data.cozeTokenInfo
            // Cache before the callback runs, so later calls see a valid token and skip the
            // request.
            AppData.cozeToken = cozeTokenInfo
            callback(cozeTokenInfo.accessToken)
        } else {
            // Failures still invoke the callback, with an empty token.
            callback("")
        }
    }
}
