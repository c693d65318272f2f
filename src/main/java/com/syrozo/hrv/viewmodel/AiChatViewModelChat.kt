/*
 * Sends one user question to the Coze chat endpoint as a streaming request. It first gets a bearer
 * token, either the cached AppData.cozeToken or a new one from the token endpoint, which is then
 * cached. It stops if no token is available, and otherwise posts the question. The conversation id
 * kept in AppData is sent as a query parameter and replaced from each successful reply, so
 * successive calls continue one conversation.
 */
package com.syrozo.hrv.viewmodel

import com.drake.net.Post
import com.syrozo.hrv.bean.CozeAiEnterMessage
import com.syrozo.hrv.bean.CozeRequestBody
import com.syrozo.hrv.bean.CozeStreamResponse
import com.syrozo.hrv.bean.CozeToken
import com.syrozo.hrv.bean.Response
import com.syrozo.hrv.bean.isSuccess
import com.syrozo.hrv.bean.isValid
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.network.Api
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.chat(question: String) {
    var cacheToken = ""
    // When the cached token is not valid, a new token is fetched over the network.
    if (AppData.cozeToken.isValid()) {
        cacheToken = AppData.cozeToken?.accessToken ?: ""
    } else {
        // No cached valid token: fetch a new one from the server
        val netParam = Post<Response<CozeToken>>("/v1/coze/token.do")
        val serverResult = netParam.await()
        // If the token request fails, cacheToken stays empty, so the check below returns without
        // sending the question.
        if (serverResult.isSuccess()) {
            AppData.cozeToken = serverResult.data!!.cozeTokenInfo
            cacheToken = serverResult.data!!.cozeTokenInfo.accessToken
        }
    }

    if (cacheToken.isEmpty()) {
        LogUtils.w("imsdk -> token为空")
        return
    }
    val netParam = Post<Response<CozeStreamResponse>>(Api.COZE_CHAT) {
        addHeader("Authorization", "Bearer $cacheToken")
        addHeader("Content-Type", "application/json")
        // When conversationId is empty the query is left out, so the request carries no
        // conversation to continue.
        if (AppData.conversationId.isNotEmpty()) {
            addQuery("conversation_id", AppData.conversationId)
        }
        val jsonString = GsonUtils.toJson(CozeRequestBody(
            bot_id = "YOUR_COZE_BOT_ID",
            user_id = AppData.userCenterInfo?.memberInfo?.uid?.toString() ?: "",
            stream = true,
            auto_save_history = true,
            null,
            additional_messages = listOf(
                CozeAiEnterMessage(
                    "user",
                    "question",
                    question,
                    "text",
                    mapOf(),
                )
            ),
        ))
        json(jsonString)
    }
    val serverResult = netParam.await()
    if (serverResult.isSuccess()) {
        val result = serverResult.data!!
        // Storing the returned id links later questions to this conversation; a failed reply keeps
        // the previous id and logs nothing.
        AppData.conversationId = result.data.conversation_id
        LogUtils.w("imsdk -> 返回数据: $result")
    }
}
