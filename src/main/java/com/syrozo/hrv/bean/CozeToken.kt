/*
 * Hands a Coze access token to a callback, reusing the cached AppData token when valid, else
 * fetching and caching a new one.
 */
package com.syrozo.hrv.bean

import com.drake.net.Post
import com.syrozo.hrv.common.AppData
import kotlinx.coroutines.CoroutineScope

//coze的token响应
data class CozeToken(
    val cozeTokenInfo: CozeTokenInfo
)

suspend fun CoroutineScope.cozeToken(callback : (String)->Unit) {
    if (AppData.cozeToken.isValid()) {
        // Cached token is still valid, no request is made
        callback(AppData.cozeToken?.accessToken ?: "")
        return
    } else {
        val response = Post<Response<CozeToken>>("/v1/coze/token.do") {}.await()
        if (response.isSuccess()) {
            val cozeTokenInfo = response.data!!.cozeTokenInfo
            AppData.cozeToken = cozeTokenInfo
            callback(cozeTokenInfo.accessToken)
        } else {
            // A failed request yields an empty string, which callers must treat as no token.
            callback("")
        }
    }
}
