/*
 * Runs two AI workflows over a streamed HTTP response and exposes the result through the inherited
 * _streamResponse and _chatStatus. Each public method clears _streamResponse, gets an access token
 * (the one cached in AppData.cozeToken if it passes isValid, otherwise a fresh one from the token
 * endpoint), then posts a workflow request with OkHttp inside a cold flow that runs on
 * Dispatchers.IO. The flow reads the body line by line and emits event lines and JSON chunks in
 * arrival order. The collector turns event lines into a status through eventStatus and routes each
 * JSON chunk by its node_title. measureAiTips speaks the finished text; healthAiTips parses it
 * into a tip list for a callback.
 */
package com.syrozo.hrv.viewmodel

import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope
import com.drake.net.Post
import com.syrozo.hrv.bean.ChatWorkflowData
import com.syrozo.hrv.bean.CozeAiEnterWorkflow
import com.syrozo.hrv.bean.CozeRequestBodyWorkflow
import com.syrozo.hrv.bean.CozeToken
import com.syrozo.hrv.bean.MeasureData
import com.syrozo.hrv.bean.MemberHealthTips
import com.syrozo.hrv.bean.MetricHealthCoze
import com.syrozo.hrv.bean.Response
import com.syrozo.hrv.bean.isSuccess
import com.syrozo.hrv.bean.isValid
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.common.postPlayTTSFlow
import com.syrozo.hrv.network.Api
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.syrozo.hrv.utils.extractJson
import com.syrozo.hrv.utils.ext.isJsonString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray

/**
 * Open, and extends AiChatViewModel, whose okHttpClient, _streamResponse, _chatStatus and
 * followList fields both methods use.
 */
open class AiTextGenerateViewModel : AiChatViewModel() {

    /**
     * measureAiTips puts this id into CozeRequestBodyWorkflow; healthAiTips uses the id on the
     * next line.
     */
    val workflowId_measure: String = "YOUR_MEASURE_WORKFLOW_ID"
    val workflow_id_health_tips: String = "YOUR_HEALTH_TIPS_WORKFLOW_ID"

    /**
     * With the default empty list, the measure input is the Gson text of an empty list, "[]", and
     * the request is still sent.
     */
    fun measureAiTips(measureList: List<MeasureData> = emptyList()) {
        // 先清除旧的流式数据
        _streamResponse.value = null
        // Everything below runs in this scope, so the token request is awaited before any workflow
        // call is made.
        scopeNetLife {

            var token = ""
            if (AppData.cozeToken.isValid()) {
                //判断token有效期
                token = AppData.cozeToken?.accessToken ?: ""
            } else {
                //重新获取
                val cozeToken = Post<Response<CozeToken>>("/v1/coze/token.do") {}.await()
                // If the token request is not a success, token stays empty and the check below
                // ends the call.
                if (cozeToken.isSuccess()) {
                    // Caching the token here lets later calls skip the token request while isValid
                    // accepts it.
                    AppData.cozeToken = cozeToken.data!!.cozeTokenInfo
                    token = cozeToken.data!!.cozeTokenInfo.accessToken
                }
            }
            // Without a token no request is made; the status drops to 0 and _streamResponse stays
            // null from the reset above.
            if (token.isEmpty()) {
                _chatStatus.value = 0
                LogUtils.w("imsdk -> token为空")
                return@scopeNetLife
            }

            // 1. 开始加载，更新状态
            _chatStatus.value = 1

            // The block runs on Dispatchers.IO because of flowOn below, while collect runs in the
            // scopeNetLife context, so the blocking reads never run on the collector's thread.
            flow<String> {
                // 3. 整理请求参数
                val inputParams = CozeAiEnterWorkflow(
                    "",
                    GsonUtils.toJson(measureList),
                    user_id = AppData.userId,
                    version = AppUtils.getAppVersionName(),
                    os = "android",
                    channel = "yyb",
                )
                // 4. 创建 HTTP POST 请求
                val requestBodyJsonString: String =
                    GsonUtils.toJson(CozeRequestBodyWorkflow(workflowId_measure, inputParams))

                // The JSON body carries its own media type, so OkHttp sends it as application/json
                // even apart from the explicit header.
                val requestBody =
                    requestBodyJsonString.toRequestBody(
                        contentType = "application/json".toMediaType()
                    )


                // The token goes in as a Bearer Authorization header.
                val request = Request.Builder()
                    .url(Api.COZE_CHAT_WORKFLOW)
                    .addHeader("Authorization", "Bearer $token")
                    .addHeader("Content-Type", "application/json")
                    .post(requestBody)
                    .build()

                // Network and read errors are caught here, so the flow ends normally with status 0
                // and the collector simply stops.
                try {
                    // execute blocks until headers arrive; use closes the response on every path,
                    // including the early returns.
                    okHttpClient.newCall(request).execute().use { response ->
                        if (!response.isSuccessful) {
                            _chatStatus.value = 0
                            LogUtils.w("imsdk -> HTTP 请求失败: ${response.code} - ${response.message}")
                            // Leaves only the use block; nothing was emitted, so the collector
                            // gets no data and status stays 0.
                            return@use
                        }
                        val source = response.body?.source()
                        if (source == null) {
                            _chatStatus.value = 0
                            return@use
                        }
                        // 5. 处理 SSE 流
                        val buffer = StringBuilder()
                        // Reads until the server closes the stream, so the flow lasts as long as
                        // the whole workflow run.
                        while (!source.exhausted()) {
                            val line = source.readUtf8Line()
                            if (line != null && line.isNotEmpty()) {
                                //获取状态码
                                if (line.startsWith("event")) {
                                    // The collector sets the status from this line, in order
                                    // with the data chunks read before it.
                                    emit(line)
                                }
                                // 提取JSON数据
                                val jsonData = line.extractJson("")
                                // Only event lines and lines whose extracted text is valid JSON
                                // reach the collector. Other lines are dropped.
                                if (jsonData.trim().isNotEmpty() && jsonData.isJsonString()) {
                                    // 5. 发送结果
                                    emit(jsonData.trim())
                                }
                            } else {
                                // 空行表示一个事件结束，可以处理剩余数据
                                if (buffer.isNotEmpty()) {
                                    buffer.clear()
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // 6. 异常处理
                    _chatStatus.value = 0
                    LogUtils.e("imsdk -> 问答异常: ${e.message}")
                }
            }
                .flowOn(Dispatchers.IO)
                .collect {
                    // For example "event: Message" sets status 1 and "event: Done" sets 2; the
                    // line itself is not parsed as data.
                    if (it.startsWith("event")) {
                        _chatStatus.value = eventStatus(it)
                        return@collect
                    }
                    LogUtils.d("imsdk -> 原始数据转换为JSON: $it")
                    // The null-safe access below covers a null result from Gson.
                    val data = GsonUtils.fromJson(it, ChatWorkflowData::class.java)

                    // Chunks with no content, or whose content is just two newlines, change
                    // neither the text nor the status.
                    if (data?.content.isNullOrEmpty() || data.content == "\n\n") {
                        return@collect
                    }
                    // replace removes every "\n\n", not only the leading one: "\n\nA\n\nB" becomes
                    // "AB".
                    if (data.content?.startsWith("\n\n") == true) {
                        data.content = data.content?.replace("\n\n", "")
                    }
                    LogUtils.d("imsdk -> Content内容: ${data.content}")
                    // Titles are matched by substring, and only the first matching branch runs for
                    // each chunk.
                    when {
                        // Output chunks are appended to the text held so far: "Hel" held plus "lo"
                        // gives "Hello". The reset at the start makes the first chunk start from
                        // empty text.
                        data.node_title.contains("输出提醒") -> {
                            if (!data.content.isNullOrEmpty()) {
                                LogUtils.w("imsdk ->  输出提醒: $data 状态: ${chatStatus.value}")
                                //续接上次
                                data.content = "${streamResponse.value?.content ?: ""}${data.content}"
                                _streamResponse.value = data
                            }
                        }

                        // Status chunks replace the held text instead of appending, and only while
                        // status is still 1.
                        data.node_title.contains("状态输出") -> {
                            if (chatStatus.value == 1 && !data.content.isNullOrEmpty()) {
                                // 重置输出提醒最后节点标识
                                LogUtils.w("imsdk -> 输出: $data 状态: ${chatStatus.value}")
                                // Cleared so that a receiver never treats a status chunk as the
                                // final output.
                                data.node_is_finish = false
                                _streamResponse.emit(data)
                            }
                        }

                        // At the end node the full appended text is what gets spoken, not just the
                        // last chunk.
                        data.node_title.contains("结束") || data.node_title.contains("End") -> {
                            val content = streamResponse.value?.content ?: ""
                            LogUtils.d("imsdk -> 流式结束: $content")
                            // 播报完整内容
                            if (content.isNotEmpty()) {
                                // Launched in viewModelScope so speech runs apart from the
                                // collector, which goes on reading chunks.
                                viewModelScope.launch {
                                    postPlayTTSFlow(content)
                                }
                            }
                        }
                    }
                    // Logs the held text together with the inherited followList after every data
                    // chunk.
                    LogUtils.d("imsdk -> 更新流式数据: ${streamResponse.value?.content} \n问题列表:${followList.value.joinToString(", ")}")
                }
        }
    }


    /**
     * remindType is passed through as remind_type, default 3; callback gets the parsed tips only
     * when the final output can be parsed.
     */
    fun healthAiTips(
        healthData: MetricHealthCoze,
        remindType: Int = 3,
        callback: ((healthTips: List<MemberHealthTips>) -> Unit)? = null
    ) {
        // 先清除旧的流式数据
        _streamResponse.value = null
        scopeNetLife {

            var token = ""
            // Same token steps as measureAiTips: the cached token if valid, otherwise one fetched
            // and cached.
            if (AppData.cozeToken.isValid()) {
                //判断token有效期
                token = AppData.cozeToken?.accessToken ?: ""
            } else {
                //重新获取
                val cozeToken = Post<Response<CozeToken>>("/v1/coze/token.do") {}.await()
                if (cozeToken.isSuccess()) {
                    AppData.cozeToken = cozeToken.data!!.cozeTokenInfo
                    token = cozeToken.data!!.cozeTokenInfo.accessToken
                }
            }
            // An empty token ends the call before any request, so the callback never runs.
            if (token.isEmpty()) {
                _chatStatus.value = 0
                LogUtils.w("imsdk -> token为空")
                return@scopeNetLife
            }

            // 1. 开始加载，更新状态
            _chatStatus.value = 1

            // The health metrics go in as Gson JSON, with remind_type set from the remindType
            // argument.
            flow<String> {
                // 3. 整理请求参数
                val inputParams = CozeAiEnterWorkflow(
                    "", GsonUtils.toJson(healthData), user_id = AppData.userId,
                    version = AppUtils.getAppVersionName(),
                    os = "android",
                    channel = "yyb",
                    remind_type = remindType
                )
                // 4. 创建 HTTP POST 请求
                val requestBodyJsonString: String = GsonUtils.toJson(
                    CozeRequestBodyWorkflow(
                        workflow_id_health_tips,
                        inputParams
                    )
                )

                val requestBody =
                    requestBodyJsonString.toRequestBody(
                        contentType = "application/json".toMediaType()
                    )


                val request = Request.Builder()
                    .url(Api.COZE_CHAT_WORKFLOW)
                    .addHeader("Authorization", "Bearer $token")
                    .addHeader("Content-Type", "application/json")
                    .post(requestBody)
                    .build()

                try {
                    // Same reading loop as measureAiTips: event lines and valid JSON chunks are
                    // emitted in order.
                    okHttpClient.newCall(request).execute().use { response ->
                        if (!response.isSuccessful) {
                            _chatStatus.value = 0
                            LogUtils.w("imsdk -> HTTP 请求失败: ${response.code} - ${response.message}")
                            return@use
                        }
                        val source = response.body?.source()
                        if (source == null) {
                            _chatStatus.value = 0
                            return@use
                        }
                        // 5. 处理 SSE 流
                        val buffer = StringBuilder()
                        while (!source.exhausted()) {
                            val line = source.readUtf8Line()
                            if (line != null && line.isNotEmpty()) {
                                //获取状态码
                                if (line.startsWith("event")) {
                                    // The collector sets the status from this line, in order
                                    // with the data chunks read before it.
                                    emit(line)
                                }
                                // 提取JSON数据
                                val jsonData = line.extractJson("")
                                if (jsonData.trim().isNotEmpty() && jsonData.isJsonString()) {
                                    // 5. 发送结果
                                    emit(jsonData.trim())
                                }
                            } else {
                                // 空行表示一个事件结束，可以处理剩余数据
                                if (buffer.isNotEmpty()) {
                                    buffer.clear()
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // 6. 异常处理
                    _chatStatus.value = 0
                    LogUtils.e("imsdk -> 问答异常: ${e.message}")
                    e.printStackTrace()
                }
            }
                .flowOn(Dispatchers.IO)
                .collect {
                    // Event lines set the status exactly as in measureAiTips.
                    if (it.startsWith("event")) {
                        _chatStatus.value = eventStatus(it)
                        return@collect
                    }
                    LogUtils.d("imsdk -> 原始数据转换为JSON: $it")
                    val data = GsonUtils.fromJson(it, ChatWorkflowData::class.java)

                    if (data?.content.isNullOrEmpty() || data.content == "\n\n") {
                        return@collect
                    }

                    if (data.content?.startsWith("\n\n") == true) {
                        data.content = data.content?.replace("\n\n", "")
                    }
                    LogUtils.d("imsdk -> Content内容: ${data.content}")

                    when {
                        // The output branch both appends the chunk and, on its last chunk, handles
                        // the finished result.
                        data.node_title.contains("输出提醒") -> {
                            if (!data.content.isNullOrEmpty()) {
                                LogUtils.w("imsdk ->  输出提醒: $data 状态: ${chatStatus.value}")
                                //续接上次
                                data.content = "${streamResponse.value?.content ?: ""}${data.content}"
                                _streamResponse.value = data
                            }

                            // The finishing chunk sets status 2 here itself, without waiting for a
                            // Done event.
                            if (data.node_is_finish) {
                                _chatStatus.value = 2
                                val content = streamResponse.value?.content ?: ""
                                if (content.isNotEmpty()) {
                                    LogUtils.w("imsdk -> 结束并通知: $content 状态: ${chatStatus.value}")
                                    try {
                                        val listLike: ArrayList<MemberHealthTips> = arrayListOf()
                                        // The held text must be a JSON array; anything else
                                        // throws, is caught below, and the callback is not called.
                                        val healthTips = JSONArray(content)
                                        healthTips.let {
                                            for (index in 0 until it.length()) {
                                                // getString also returns an object element as its
                                                // JSON text, which Gson then maps to
                                                // MemberHealthTips.
                                                val jsonStr = it.getString(index)
                                                val healthTip = GsonUtils.fromJson<MemberHealthTips>(
                                                    jsonStr,
                                                    MemberHealthTips::class.java
                                                )
                                                listLike.add(healthTip)
                                            }
                                        }
                                        // Runs in the collector context; an empty array "[]"
                                        // passes an empty list.
                                        callback?.invoke(listLike)
                                    } catch (e: java.lang.Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                        }

                        // Status chunks behave as in measureAiTips. This method has no end-node
                        // branch, so nothing is spoken.
                        data.node_title.contains("状态输出") -> {
                            if (chatStatus.value == 1 && !data.content.isNullOrEmpty()) {
                                // 重置输出提醒最后节点标识
                                LogUtils.w("imsdk -> 输出: $data 状态: ${chatStatus.value}")

                                data.node_is_finish = false
                                _streamResponse.emit(data)
                            }
                        }

                    }
                }
        }
    }

    /**
     * The chat status an SSE event line sets. "Message" is tested before "Done", so an event line
     * containing both gives 1. Any other event name, such as an error event, gives 0.
     */
    private fun eventStatus(line: String): Int = when {
        line.contains("Message") -> 1
        line.contains("Done") -> 2
        else -> 0
    }
}
