/*
 * Collects audio chunks in memory and, on the last chunk, posts them all as one WAV body to the
 * recognition endpoint, then reports the parsed reply through the stored callback.
 * asr_sync_connect must run first, or results are dropped. The request blocks on execute, so the
 * final asr_send must run off the main thread.
 */
package com.syrozo.hrv.network

import com.google.gson.Gson
import com.syrozo.hrv.bean.AsrResponse
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.ByteArrayOutputStream
import java.io.IOException

/**
 * 录音文件识别（字节跳动 ASR）：分包发送音频，最后一包发出后回调结果。
 * 回调 status：2 识别成功（error 位置传是否最后一包），3 其他错误，4 网络错误
 */
class AsrClient private constructor() {
    private val client = OkHttpClient()
    private val audio = ByteArrayOutputStream()
    private var callback: ((result: AsrResponse?, error: Any?, status: Int) -> Unit)? = null

    fun asr_sync_connect(callback: (result: AsrResponse?, error: Any?, status: Int) -> Unit) {
        this.callback = callback
    }

    fun asr_send(data: ByteArray, isLast: Boolean) {
        audio.write(data)
        if (!isLast) return
        val request = Request.Builder().url("${Api.AI_TTS_BASE_URL}/api/v2/asr")
            .post(audio.toByteArray().toRequestBody("audio/wav".toMediaType())).build()
        try {
            client.newCall(request).execute().use { response ->
                val result = response.body?.string()?.takeIf { response.isSuccessful }
                    ?.let { runCatching { Gson().fromJson(it, AsrResponse::class.java) }.getOrNull() }
                // A failed status, an empty body or JSON that Gson cannot parse all give status 3
                // with the HTTP code as text, even for code 200.
                if (result != null) callback?.invoke(result, true, 2) else callback?.invoke(null, "HTTP ${response.code}", 3)
            }
        } catch (e: IOException) {
            callback?.invoke(null, e, 4)
        }
    }

    companion object {
        @JvmStatic
        fun build() = AsrClient()
    }
}
