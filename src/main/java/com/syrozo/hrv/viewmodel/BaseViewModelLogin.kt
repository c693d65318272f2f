/*
 * Logs in by phone by showing a loading dialog, then posting the identity token, mobile and type
 * as one JSON "data" parameter. After the reply it hides the dialog, stores the session id in
 * AppData, shows a success or failure toast and reports the outcome to the callback.
 */
package com.syrozo.hrv.viewmodel

import com.drake.net.Post
import com.syrozo.hrv.R
import com.syrozo.hrv.bean.LoginSession
import com.syrozo.hrv.bean.Response
import com.syrozo.hrv.bean.isSuccess
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.compose.view.DialogManager
import com.syrozo.hrv.network.toJson
import com.syrozo.hrv.utils.ext.StringResUtils
import com.syrozo.hrv.utils.ext.Toast
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * 登录相关
 */
internal suspend fun CoroutineScope.loginByPhone(
    type: String,
    callback: ((Boolean) -> Unit)?,
    identityToken: String,
    mobile: String,
) {
    DialogManager.showLoading("正在登录")
    val response = try {
        Post<Response<LoginSession>>("/sso/loginByPhone.do") {
            param(
                "data",
                listOf(
                    Pair("identityToken", identityToken),
                    Pair("mobile", mobile),
                    Pair("type", type)
                ).toJson()
            )
        }.await()
    } catch (e: Exception) {
        DialogManager.hideLoading()
        // A cancelled coroutine skips the callback but still rethrows, so the cancellation reaches
        // the caller's scope.
        if (e !is CancellationException) callback?.invoke(false)
        throw e
    }
    DialogManager.hideLoading()
    // The session id is overwritten even on failure, and becomes empty when the response has no
    // data.
    AppData.sessionId = response.data?.sessionId.orEmpty()
    val isLeoginSuccess = response.isSuccess() && !response.data?.sessionId.isNullOrEmpty()
    if (isLeoginSuccess) {
        AppData.loginType = type
        Toast(R.string.login_success)
    } else {
        Toast(
            response.message.ifEmpty {
                StringResUtils.getString(R.string.login_failed)
            }
        )
    }
    callback?.invoke(isLeoginSuccess)
}
