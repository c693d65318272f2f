/*
 * Sends a streaming workflow request that carries the user's text together with parameters built
 * from today's sleep and recovery data, then reads the response line by line. Event lines set the
 * view model's chatStatus. Lines holding JSON are passed to the collector, which reads chatStatus
 * to decide whether to apply them. An unsuccessful response, a missing body or any exception
 * resets chatStatus to 0. Each of these cases also publishes a fixed error message through both
 * streamResponse and streamCallBack. The request uses OkHttp's blocking execute, so invoke holds
 * its thread until the stream ends.
 */
package com.syrozo.hrv.viewmodel

import com.syrozo.hrv.bean.ChatWorkflowData
import com.syrozo.hrv.bean.CozeAiEnterWorkflow
import com.syrozo.hrv.bean.CozeRequestBodyWorkflow
import com.syrozo.hrv.bluetoothring.manager.AiChatTextHelper
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.database.dao.SleepDataDao
import com.syrozo.hrv.network.Api
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.syrozo.hrv.utils.extractJson
import com.syrozo.hrv.utils.ext.isJsonString
import com.syrozo.hrv.utils.syrozo.TimeDateUtils
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

internal class ChatFlowProducer(
    private val viewModel: AiChatViewModel,
    private val text: String,
    private val accessToken: String
) {
    suspend operator fun invoke(collector: FlowCollector<String>) {
        val today = TimeDateUtils.getTodayDate()
        val recoverData = viewModel.getRecoverData(today)
        val sleepData = SleepDataDao.querySleepDataFromDate(today)

        val aiParametersText = AiChatTextHelper.getAiParametersText(sleepData, recoverData)

        val body = GsonUtils.toJson(
            CozeRequestBodyWorkflow(
                "YOUR_WORKFLOW_ID",
                CozeAiEnterWorkflow(
                    text, aiParametersText,
                    AppData.userId,
                    AppUtils.getAppVersionName(), "android", "yyb"
                )
            )
        )!!.toRequestBody("application/json".toMediaType())

        val request = Request.Builder()
            .url(Api.COZE_CHAT_WORKFLOW)
            .addHeader("Authorization", "Bearer $accessToken")
            .addHeader("Content-Type", "application/json")
            .post(body)
            .build()

        try {
            // use closes the response and its body when the block exits, whether normally or by
            // exception.
            viewModel.okHttpClient.newCall(request).execute().use { response ->
                if (response.isSuccessful) {
                    val source = response.body?.source()
                    if (source != null) {
                        val buffer = StringBuilder()
                        while (!source.exhausted()) {
                            val line = source.readUtf8Line()
                            // An empty line ends one server-sent event, and readUtf8Line returns
                            // null at end of stream.
                            if (line.isNullOrEmpty()) {
                                if (buffer.isNotEmpty()) {
                                    buffer.clear()
                                }
                            } else {
                                // Chat status: 1 while a message streams, 2 when done, 0 otherwise
                                if (line.startsWith("event")) {
                                    viewModel._chatStatus.value = when {
                                        line.contains("Message") -> 1
                                        line.contains("Done") -> 2
                                        else -> 0
                                    }
                                }
                                // Every non-empty line goes through extraction, event lines
                                // included. Only a non-blank result that is valid JSON is emitted,
                                // after trimming.
                                val dataPart = line.orEmpty().extractJson("")
                                if (dataPart.isNotBlank() && dataPart.isJsonString()) {
                                    collector.emit(dataPart.trim())
                                }
                            }
                        }
                    } else {
                        // A successful response with no body is reported the same way as a failed
                        // request.
                        viewModel._chatStatus.value = 0
                        viewModel._streamResponse.value =
                            ChatWorkflowData("服务器繁忙，请稍后再试~")

                        viewModel.streamCallBack?.invoke(
                            ChatWorkflowData("服务器繁忙，请稍后再试~"))
                    }
                } else {
                    viewModel._chatStatus.value = 0
                    LogUtils.w("imsdk -> HTTP 请求失败: ${response.code} - ${response.message}")
                    viewModel._streamResponse.value = ChatWorkflowData("服务器繁忙，请稍后再试~")

                    viewModel.streamCallBack?.invoke(
                        ChatWorkflowData("服务器繁忙，请稍后再试~"))
                }
            }
        } catch (e: Exception) {
            // This catch covers network and read errors, and also any exception thrown by the
            // collector's emit, so one failing chunk ends the whole stream with the error message.
            viewModel._chatStatus.value = 0
            viewModel._streamResponse.value = ChatWorkflowData("服务器繁忙，请稍后再试~")
            viewModel.streamCallBack?.invoke(
                ChatWorkflowData("服务器繁忙，请稍后再试~"))

            LogUtils.e("imsdk -> 问答异常: ${e.message}")
        }
    }
}
