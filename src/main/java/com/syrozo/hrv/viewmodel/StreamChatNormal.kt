/*
 * Posts a streaming chat request with the user's latest HR and HRV values and profile fields as
 * custom variables, authorised by the given bearer token. It then reads the response line by line
 * on the calling thread. Event lines set _chatStatus, and each JSON payload line is handed to the
 * collector while that status is in force. On an HTTP failure or a missing body, the status is
 * reset to 0 and an exception is thrown.
 */
package com.syrozo.hrv.viewmodel

import com.syrozo.hrv.bean.CozeAiEnterMessage
import com.syrozo.hrv.bean.CozeRequestBody
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.database.dao.HistoryDataDao
import com.syrozo.hrv.network.Api
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.syrozo.hrv.utils.extractJson
import com.syrozo.hrv.utils.ext.isJsonString

import java.net.URLEncoder

import kotlinx.coroutines.flow.FlowCollector

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 普通的流式对话
 */
internal suspend fun AiChatViewModel.streamChatNormal(
    message: String,
    token: String,
    collector: FlowCollector<String>,
) {
    // The conversation id is URL-encoded; when it is empty, no query string is added.
    val conversationPart = AppData.conversationId.takeIf { it.isNotEmpty() }?.let { "?conversation_id=${URLEncoder.encode(it, "UTF-8")}" } ?: ""
    val url = "${Api.COZE_CHAT}$conversationPart"
    // "--" is sent when no HRV record, or no heart-rate record, is stored.
    val hrvResult = HistoryDataDao.queryLastHrvBean()?.heartRateVariability?.toString() ?: "--"
    val hrResult = HistoryDataDao.queryLastHeartRateData()?.toString() ?: "--"
    val customVariables = mapOf(
        "userName" to (AppData.userCenterInfo?.memberInfo?.nickName ?: ""),
        "uid" to (AppData.userCenterInfo?.memberInfo?.uid?.toString() ?: ""),
        "HR" to hrResult,
        "HRV" to hrvResult
    )
    val uid = AppData.userCenterInfo?.memberInfo?.uid?.toString() ?: ""
    val requestBody = CozeRequestBody(
        bot_id = "YOUR_COZE_BOT_ID",
        user_id = uid,
        stream = true,
        auto_save_history = true,
        custom_variables = customVariables,
        additional_messages = listOf(
            CozeAiEnterMessage(
                role = "user",
                content_type = "text",
                type = "question",
                content = message,
                meta_data = emptyMap()
            )
        )
    )

    val json = GsonUtils.toJson(requestBody)
    val mediaType = "application/json".toMediaType()
    val body = json.toRequestBody(mediaType)
    val request = Request.Builder()
        .url(url)
        .addHeader("Authorization", "Bearer $token")
        .addHeader("Content-Type", "application/json")
        .post(body)
        .build()
    // use() closes the response on every exit, including the exceptions thrown below.
    okHttpClient.newCall(request).execute().use { response ->
        if (!response.isSuccessful) {
            // Resetting to 0 before throwing keeps the collector from appending answers, because
            // it only appends at status 1.
            _chatStatus.value = 0
            LogUtils.w("imsdk -> HTTP 请求失败: ${response.code} - ${response.message}")
            throw Exception("HTTP 请求失败: ${response.code} - ${response.message}")
        }
        val responseBody = response.body ?: run {
            _chatStatus.value = 0
            throw Exception("HTTP 响应体为空")
        }

        val source = responseBody.source()
        val buffer = StringBuilder()
        // readUtf8Line blocks until the next line arrives, so this loop holds the thread for the
        // whole stream.
        while (!source.exhausted()) {
            val line = source.readUtf8Line()
            line?.takeIf { it.isNotEmpty() }?.let {
                buffer.append(it).append("\n")  // 添加换行分隔每一行
                // The status set here applies to the data lines that follow. delta gives 1, so
                // answers are appended; completed gives 2, so the final full message is ignored by
                // the collector; any other event gives 0.
                if (it.startsWith("event")) {
                    _chatStatus.value = when {
                        it.contains("conversation.message.delta") -> 1
                        it.contains("conversation.message.completed") -> 2
                        else -> 0
                    }
                }
                val content = it.extractJson("")
                // Only non-blank results that pass isJsonString are forwarded; other lines produce
                // no emission.
                if (content.trim().isNotEmpty() && content.isJsonString()) {
                    collector.emit(content)
                }
            } ?: run { if (buffer.isNotEmpty()) buffer.clear() }
        }
    }
}
