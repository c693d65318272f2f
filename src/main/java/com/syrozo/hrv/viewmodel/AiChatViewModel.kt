/*
 * Backs an AI chat screen: it fetches reasoning-chain entries and a chat access token, streams
 * chat replies into state flows, turns message text into cached MP3 files, and feeds a recorded
 * audio file to a speech-recognition client. Both streaming methods follow the same order: reuse
 * or fetch the token held in AppData, set _chatStatus to 1, clear _followList, then read the
 * response line by line and push each decoded "data:" event into _streamResponse. Screens observe
 * streamResponse, chatStatus and followList, or set streamCallBack to receive each event.
 * ttsGenerate uses ttsGenerateStatus as a busy flag that turns away new requests while one is
 * running. ttsVolToTxt registers its result handler on the speech-recognition client before
 * setData sends the file's bytes.
 */
package com.syrozo.hrv.viewmodel

import android.content.Context
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope
import com.drake.net.Get
import com.drake.net.Post
import com.syrozo.hrv.bean.AsrResponse
import com.syrozo.hrv.bean.ChatContentData
import com.syrozo.hrv.bean.ChatWorkflowData
import com.syrozo.hrv.bean.CozeToken
import com.syrozo.hrv.bean.Response
import com.syrozo.hrv.bean.TTSAppRequest
import com.syrozo.hrv.bean.TTSAudioRequest
import com.syrozo.hrv.bean.TTSFrontend
import com.syrozo.hrv.bean.TTSRequest
import com.syrozo.hrv.bean.TTSRequestBody
import com.syrozo.hrv.bean.TTSResponse
import com.syrozo.hrv.bean.TTSUserBody
import com.syrozo.hrv.bean.ThoughtChainBean
import com.syrozo.hrv.bean.ThoughtChainHrvBean
import com.syrozo.hrv.bean.ThoughtChainType
import com.syrozo.hrv.bean.isSuccess
import com.syrozo.hrv.bean.isValid
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.database.bean.AiMessageBean
import com.syrozo.hrv.network.Api
import com.syrozo.hrv.network.AsrClient
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.syrozo.hrv.utils.ext.decodeFromBase64
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.concurrent.TimeUnit

/**
 * AI 对话 ViewModel：负责 AI 对话、流式输出、知识检索、TTS 和语音转写流程。
 */
open class AiChatViewModel : UploadHealthMetricViewModel() {

    // 流式返回值
    var streamCallBack: ((ChatWorkflowData) -> Unit)? = null

    /**
     * Built on first use and shared by both streaming methods and ttsGenerate. OkHttp applies the
     * 60-second read timeout to each read, so a streamed reply can run longer than 60 seconds in
     * total, but a pause longer than that between pushed lines ends the stream with an exception.
     */
    internal val okHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)//设置连接超时
            .readTimeout(60, TimeUnit.SECONDS)//设置读取超时
            .writeTimeout(15, TimeUnit.SECONDS)//设置写入超时
            .build()
    }

    internal val _streamResponseD = MutableStateFlow<ChatContentData?>(null)
    val streamResponseD = _streamResponseD.asStateFlow()

    /**
     * Holds the latest stream event. In chatFlow its content is the whole reply so far; in
     * chatFlowNormal it is each raw event as received. Both methods set it to null before starting
     * a new request.
     */
    internal val _streamResponse = MutableStateFlow<ChatWorkflowData?>(null)
    val streamResponse = _streamResponse.asStateFlow()


    /**
     * Emptied at the start of every streaming request that obtained a token.
     */
    internal val _followList = MutableStateFlow<List<String>>(emptyList())
    val followList = _followList.asStateFlow()

    // 0 = 空闲, 1 = 回答中
    internal val _chatStatus = MutableStateFlow(0)
    /**
     * Besides 0 and 1, chatFlow writes 2 once a stream has been fully read, and both streaming
     * methods write 0 when no token could be obtained.
     */
    val chatStatus = _chatStatus.asStateFlow()

    /**
     * The default of 0 returns the screen to the idle state.
     */
    fun putChatStatus(status: Int = 0) {
        _chatStatus.value = status
    }

    //TTS 生成状态
    var ttsGenerateStatus by mutableIntStateOf(0)

    //1.标准医研对话
    var type by mutableStateOf(ThoughtChainType.HRV.type)

    //2.五行
    var value by mutableIntStateOf(0)

    /**
     * On success, bean.data is passed on as it is and may be null. On failure, the callback gets
     * an empty ThoughtChainHrvBean instead of null.
     */
    fun getThoughtChainSearchIndex(questionId: Int, callback: (ThoughtChainHrvBean?) -> Unit = {}) {
        scopeNetLife {
            val url = "/v1/coze/thoughtChain/index.do"
            Get<Response<ThoughtChainHrvBean>>(url) {
                param("id", questionId)
            }.await().let { bean ->
                if (bean.isSuccess()) {
                    // 原始数据
                    callback(bean.data)
                } else {
                    callback(ThoughtChainHrvBean())
                }
            }
        }
    }

    /**
     * 搜索思维链
     * @param searchContent 搜索内容
     */
    fun getThoughtChainSearch(searchContent: String?, callback: (List<ThoughtChainBean>) -> Unit = {}) {
        // Null or empty search text sends no request and yields an empty list at once, so the
        // callback never receives null.
        if (!searchContent.isNullOrEmpty()) {
            scopeNetLife {
                val url = "/v1/coze/thoughtChain/search.do"
                Get<Response<List<ThoughtChainBean>>>(url) {
                    param("name", searchContent)
                }.await().let { bean ->
                    if (bean.isSuccess()) {
                        // 原始数据
                        callback(bean.data.orEmpty())
                    } else {
                        callback(ArrayList())
                    }
                }
            }
        } else {
            callback(ArrayList())
        }

    }

    /**
     * The token is read through bean.data!!, so a success response with null data throws. A failed
     * response gives an empty string. Unlike chatFlow, this method does not store the token in
     * AppData.
     */
    fun cozeToken(callback: (String) -> Unit) {
        scopeNetLife {
            val url = "/v1/coze/token.do"
            Post<Response<CozeToken>>(url).await().let { bean ->
                if (bean.isSuccess()) {
                    callback(bean.data!!.cozeTokenInfo.accessToken)
                } else {
                    callback("")
                }
            }
        }
    }

    /**
     * Non-streaming send: on success the reply is only logged, and nothing is stored or returned
     * to the caller. Null or empty text sends nothing.
     */
    fun chat(text: String?) {
        if (!text.isNullOrEmpty()) scopeNetLife {
            val url = "/v1/coze/chat.do"
            Get<Response<ChatContentData>>(url) {
                param("message", text)
            }.await().let { bean ->
                if (bean.isSuccess()) {
                    LogUtils.d("imsdk -> 发送消息成功")
                }
            }
        }
    }


    //========================流式对话========================

    /**
     * 与 HRV 流式对话
     * @param text 消息
     */

    fun chatFlow(text: String?) {
        // Empty input returns without touching any state.
        if (!text.isNullOrEmpty()) {
            // 清空上一次流式返回的数据
            _streamResponse.value = null

            scopeNetLife {
                //获取token
                val token = let {
                    // Reuses the cached token while AppData.cozeToken.isValid() holds. Otherwise
                    // it requests a new one and stores it in AppData, so later calls skip that
                    // request. An empty string means no token and leads to the error branch below.
                    if (AppData.cozeToken.isValid()) {
                        AppData.cozeToken?.accessToken ?: ""
                    } else {
                        val url = "/v1/coze/token.do"
                        val r = Post<Response<CozeToken>>(url).await() // 获取响应
                        if (r.isSuccess()) {
                            AppData.cozeToken = r.data!!.cozeTokenInfo
                            r.data!!.cozeTokenInfo.accessToken
                        } else {
                            ""
                        }
                    }
                }

                // Status 1 is set before the request starts, so the screen already counts as
                // answering while the connection is being made.
                if (token.isNotEmpty()) {
                    _chatStatus.value = 1
                    _followList.value = emptyList()
                    // The flow is cold, so the HTTP call only starts when collect runs.
                    // flowOn(Dispatchers.IO) moves the blocking execute and line reads off the
                    // collector's dispatcher, while the collect block updates state on the scope's
                    // own dispatcher.
                    flow<ChatWorkflowData> {
                        // 使用 token 发起流式请求，逐条发送服务端推送的数据
                        val json = GsonUtils.toJson(
                            mapOf(
                                "workflow_id" to "YOUR_WORKFLOW_ID",
                                "additional_messages" to listOf(
                                    mapOf("role" to "user", "content" to text, "content_type" to "text")
                                )
                            )
                        )!!
                        // The JSON body names the workflow and sends the text as a single user
                        // message.
                        val request = Request.Builder()
                            .url("${Api.COZE_AI_BASE_URL}/v1/workflows/chat")
                            .addHeader("Authorization", "Bearer $token")
                            .addHeader("Content-Type", "application/json")
                            .post(json.toRequestBody("application/json".toMediaType()))
                            .build()
                        // use closes the response when the loop ends or throws. A response with no
                        // body ends the flow without emitting anything.
                        okHttpClient.newCall(request).execute().use { response ->
                            val source = response.body?.source() ?: return@use
                            while (!source.exhausted()) {
                                // Only lines that start with "data:" carry a payload, so
                                // event-name lines and blank separator lines are skipped. For
                                // example, the line data: {"content":"Hi"} is parsed as the JSON
                                // after the prefix is removed and the text trimmed.
                                val line = source.readUtf8Line() ?: break
                                if (line.startsWith("data:")) {
                                    emit(GsonUtils.fromJson(line.removePrefix("data:").trim(), ChatWorkflowData::class.java))
                                }
                            }
                        }
                    }
                        .flowOn(Dispatchers.IO)
                        .collect { data ->
                            // The Done event carries no content, as ChatFlowCollector drops it.
                            if (data.content.isNullOrEmpty()) return@collect
                            // Each event carries the next piece of the reply; the screen shows
                            // the reply so far.
                            data.content = (_streamResponse.value?.content ?: "") + data.content.orEmpty()
                            // Worked example: if the stored content is "Hel" and the event brings
                            // "lo", the event object is changed to hold "Hello" before it is
                            // stored. That same changed object is what streamCallBack receives.
                            _streamResponse.value = data
                            streamCallBack?.invoke(data)
                        }
                    // The reply has ended, as ChatFlowProducer's Done event marks it, so the screen takes questions again.
                    _chatStatus.value = 2
                } else {
                    // Without a token, status returns to idle and a busy message is sent both to
                    // the state flow and to the callback, so the screen shows it in place of a
                    // reply.
                    LogUtils.w("imsdk -> token为空")
                    _chatStatus.value = 0
                    _streamResponse.value = ChatWorkflowData("服务器繁忙，请稍后再试~")
                    streamCallBack?.invoke(
                        ChatWorkflowData(
                            "服务器繁忙，请稍后再试~"
                        )
                    )
                }
            }
        }
    }


    /**
     * Uses the same token and streaming steps as chatFlow, but calls the chat endpoint with a bot
     * id, the user id and stream set to true. Events are stored as they arrive, with no
     * accumulation. It does not invoke streamCallBack and does not change chatStatus after the
     * stream ends.
     */
    fun chatFlowNormal(text: String?) {
        if (!text.isNullOrEmpty()) {
            // 清空上一次流式返回的数据
            _streamResponse.value = null

            scopeNetLife {
                //获取token
                val token = if (AppData.cozeToken.isValid()) {
                    AppData.cozeToken?.accessToken ?: ""
                } else {
                    val url = "/v1/coze/token.do"
                    val r = Post<Response<CozeToken>>(url).await() // 获取响应
                    if (r.isSuccess()) {
                        AppData.cozeToken = r.data!!.cozeTokenInfo
                        r.data!!.cozeTokenInfo.accessToken
                    } else {
                        ""
                    }
                }

                if (token.isNotEmpty()) {
                    _chatStatus.value = 1
                    _followList.value = emptyList()
                    flow<ChatWorkflowData> {
                        // 使用 token 发起流式请求，逐条发送服务端推送的数据
                        val json = GsonUtils.toJson(
                            mapOf(
                                "bot_id" to "YOUR_BOT_ID",
                                "user_id" to AppData.userId,
                                "stream" to true,
                                "additional_messages" to listOf(
                                    mapOf("role" to "user", "content" to text, "content_type" to "text")
                                )
                            )
                        )!!
                        val request = Request.Builder()
                            .url(Api.COZE_CHAT)
                            .addHeader("Authorization", "Bearer $token")
                            .addHeader("Content-Type", "application/json")
                            .post(json.toRequestBody("application/json".toMediaType()))
                            .build()
                        okHttpClient.newCall(request).execute().use { response ->
                            val source = response.body?.source() ?: return@use
                            while (!source.exhausted()) {
                                val line = source.readUtf8Line() ?: break
                                if (line.startsWith("data:")) {
                                    // Every data line, including one with no content, replaces
                                    // _streamResponse, so observers see each event's own content
                                    // rather than the running text.
                                    emit(GsonUtils.fromJson(line.removePrefix("data:").trim(), ChatWorkflowData::class.java))
                                }
                            }
                        }
                    }.flowOn(Dispatchers.IO)
                        .collect { data ->
                            _streamResponse.value = data
                        }
                } else {
                    // Unlike chatFlow, this branch resets the status but posts no message.
                    LogUtils.w("imsdk -> token为空")
                    _chatStatus.value = 0
                }
            }
        }
    }

    //初始化首条消息
    fun initFirstMessage(
        questionId: Int,
        type: String,
        value: Int,
        flowerText: String = "",
        callback: (AiMessageBean) -> Unit
    ) {
        // The parameters shadow the properties of the same names, so this@ is needed to store type
        // and value into the Compose state. Both are set before buildFirstMessage receives this
        // view model.
        viewModelScope.launch {
            // 记录当前对话类型与数值，生成首条消息
            this@AiChatViewModel.type = type
            this@AiChatViewModel.value = value
            buildFirstMessage(value, type, flowerText, this@AiChatViewModel, questionId, callback)
        }
    }


    // ===================== TTS =====================

    // 文件上传
    fun uploadFile(file: File): RequestBody {
        // 获取文件的 MIME 类型
        val mediaType = "audio/mp3".toMediaTypeOrNull()
        file.asRequestBody(mediaType)
        //上传文件需要的 RequestBody，这个方法所要传递的参数没有名称，而且该 RequestBody 必须包含文件的 MIME 类型（如 "image/jpeg" 或 "audio/mp3"）
        return RequestBody.create(mediaType, file)
    }


    /**
     * 语音生成方法（使用协程 + 本地缓存）
     * @param msgId       消息ID（唯一标识）
     * @param text        待生成语音的文本内容
     * @param context     Android Context
     * @param callback    生成完成后的回调，返回音频文件路径
     */
    fun ttsGenerate(msgId: String, text: String, context: Context, callback: (String) -> Unit) {
        // One cache file per message id: msgId "42" maps to tts_audio_42.mp3 in cacheDir. An
        // existing file is returned at once, with no request and no check of the busy flag.
        val audioFileName = "tts_audio_${msgId}.mp3"
        val audioFile = File(context.cacheDir, audioFileName)

        if (audioFile.exists()) {
            callback(audioFile.absolutePath)
            return
        }
        // While a synthesis is running, a request for an uncached message gets "" immediately
        // instead of waiting in a queue, so callers must treat "" as meaning no audio.
        if (ttsGenerateStatus == 1) {
            callback("")
            return
        } else {
            // The flag is set before the coroutine launches, so a second call made right after
            // this one already sees 1.
            ttsGenerateStatus = 1
            // 启动协程
            viewModelScope.launch(Dispatchers.IO) {
                // reqid is made unique for each attempt: msgId "42" becomes "42-" followed by the
                // current time in milliseconds.
                try {
                    //构建 TTS 请求体
                    val requestBody = TTSRequestBody(
                        reqid = "${msgId}-${System.currentTimeMillis()}", text = text
                    )

                    // 创建完整的 TTS 请求
                    val ttsRequest = TTSRequest(
                        app = TTSAppRequest(),
                        audio = TTSAudioRequest(),
                        request = requestBody,
                        user = TTSUserBody(uid = AppData.userId)
                    )

                    // 序列化为 JSON 字符串
                    val jsonString = GsonUtils.toJson(ttsRequest)

                    // 创建请求体
                    val mediaType = "application/json".toMediaType()
                    val body = jsonString!!.toRequestBody(mediaType)

                    // 创建 HTTP 请求
                    val request =
                        Request.Builder().url(Api.BYTE_DANCE_TTS).addHeader("Authorization", "Bearer;YOUR_TTS_TOKEN").addHeader("Content-Type", "application/json").post(body).build()

                    // execute blocks the calling thread, which is acceptable here because the
                    // coroutine runs on Dispatchers.IO.
                    okHttpClient.newCall(request).execute().use { response ->
                        if (!response.isSuccessful) {
                            LogUtils.w("imsdk -> HTTP 请求失败: ${response.code} - ${response.message}")
                            // On a non-2xx status, the flag reset and the callback run on the main
                            // thread.
                            withContext(Dispatchers.Main) {
                                ttsGenerateStatus = 0
                                callback("")
                            }
                            // Returning from inside use still closes the response, because use
                            // closes it in a finally block.
                            return@launch
                        }

                        val responseBody = response.body?.string()

                        // An empty body resets the flag and calls the callback with "" directly on
                        // the IO thread.
                        if (responseBody.isNullOrEmpty()) {
                            ttsGenerateStatus=0
                            callback("")
                            return@launch
                        }

                        // 解析响应JSON
                        val response = GsonUtils.fromJson(responseBody, TTSResponse::class.java)

                        //需要二次解析前端数据
                        if (!response.addition.frontend.isNullOrEmpty()) {
                            // When addition.frontend is present, the whole response body is parsed
                            // a second time as TTSFrontend.
                            response.frontend = GsonUtils.fromJson(responseBody, TTSFrontend::class.java)
                        }

                        //音频内容不为空时保存
                        if (!response.data.isNullOrEmpty()) {

                            // Base64解码音频数据
                            val audioBytes = response.data.decodeFromBase64()
                            // 保存为MP3文件
                            audioFile.outputStream().use { outputStream ->
                                outputStream.write(audioBytes)
                            }
                            // The decoded audio is written to the cache file before the callback
                            // runs, so later calls for the same msgId hit the cache check above.
                            val audioPath = audioFile.absolutePath
                            LogUtils.d("imsdk -> TTS 语音已保存: $audioPath")

                            withContext(Dispatchers.Main) {
                                ttsGenerateStatus = 0
                                callback(audioPath)
                            }
                        } else {
                            // A response without audio data resets the flag and reports "" on the
                            // IO thread.
                            ttsGenerateStatus = 0
                            callback("")
                        }
                    }
                } catch (e: Exception) {
                    // Any exception from the request, parsing, Base64 decoding or file writing
                    // resets the flag, so the next call is accepted, and reports "" on the main
                    // thread.
                    ttsGenerateStatus=0
                    LogUtils.e("imsdk -> 语音生成异常: ${e.message}")
                    e.printStackTrace()
                    withContext(Dispatchers.Main) {
                        callback("")
                    }
                }
            }
        }
    }


    /**
     * 语音转文字
     */
    @Throws(IOException::class, InterruptedException::class, InvalidKeyException::class, NoSuchAlgorithmException::class)
    fun ttsVolToTxt(file: File, callback: (AsrResponse?, Boolean?) -> Unit) {
        // The handler is registered before setData sends any audio. setData then runs
        // synchronously on the caller's thread and may block on file and network I/O.
        val asr = AsrClient.build()
        asr.asr_sync_connect { result, error, status ->
            when (status) {
                1 -> {

                }

                // Here the second argument is cast to Boolean and used as the final-result flag.
                // Results marked false are ignored, and only the final one deletes the file and
                // reaches the callback.
                2 -> { // 识别成功 录音结束
                    val last = error as Boolean
                    if (last) {
                        file.delete()
                        callback.invoke(result, true)
                    }
                }

                // Both error statuses delete the recording and report null with true, so the
                // caller can stop waiting.
                3 -> { // 其他错误
                    file.delete()
                    callback.invoke(null, true)
                }

                4 -> { // 网络错误
                    file.delete()
                    callback.invoke(null, true)
                }
            }
        }

        setData(file, asr)
    }

    @Throws(IOException::class, InterruptedException::class)
    fun setData(file: File, client: AsrClient) {
        // Reads the file in chunks of up to 16000 bytes. Each chunk is copied to an array of the
        // exact length read, so no stale bytes from an earlier read are sent. A 40000-byte file
        // goes out as 16000, 16000 and 8000 bytes, with the last flag set when available() reports
        // 0. An empty file sends no chunk at all.
        val fileInputStream = FileInputStream(file)
        try {
        val bufferSize = 160 * 100
        val buffer = ByteArray(bufferSize)

        while (true) {
            val readBytes = fileInputStream.read(buffer)
            if (readBytes <= 0) break

            val file_end =
                buffer.copyOfRange(0, readBytes)//复制一个新数组作为对源数组的多次调用中包含指定范围的缓冲区
            val isLastPackage = fileInputStream.available() == 0

            client.asr_send(file_end, isLastPackage)
        }
        } finally {
            // The stream is closed in finally, even if asr_send throws.
            fileInputStream.close()
        }
    }
}
