/*
 * Sends form POSTs on one shared OkHttp client and parses the JSON reply into the type the
 * callback declares. Success or a NetException reaches the callback on the main thread through a
 * Handler, and getInstance hands out one lazily built instance.
 */
package com.syrozo.hrv.network

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.syrozo.hrv.network.common_bean.callback.ResponseCallback
import com.syrozo.hrv.network.common_bean.exception.NetException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * 不经过 Net 的原始请求：参数原样作为表单提交，结果在主线程回调
 */
class NetworkUtil private constructor() {
    private val client = OkHttpClient()
    private val gson = Gson()
    private val main = Handler(Looper.getMainLooper())

    /**
     * POST 表单，参数全部原样提交，返回的 JSON 按回调的泛型解析
     */
    fun <T> executePostAllRaw(url: String, params: Map<String, Any?>, callback: ResponseCallback<T>) {
        val form = FormBody.Builder()
        // Null values are left out of the form, not sent as the text null.
        params.forEach { (k, v) -> if (v != null) form.add(k, v.toString()) }
        // Relative paths are joined to Api.SERVER with its trailing slash trimmed, so a base
        // ending in / plus /login yields a single slash.
        val full = if (url.startsWith("http")) url else Api.SERVER.trimEnd('/') + url
        client.newCall(Request.Builder().url(full).post(form.build()).build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                main.post { callback.onError(NetException(e.message, cause = e)) }
            }

            override fun onResponse(call: Call, response: Response) {
                val result = response.use {
                    runCatching {
                        // This exception keeps its HTTP code through fold; Gson and other errors
                        // are wrapped with code -1.
                        if (!it.isSuccessful) throw NetException("HTTP ${it.code}", it.code)
                        gson.fromJson<T>(it.body!!.string(), callback.type)
                    }
                }
                main.post {
                    result.fold({ callback.onSuccess(it) },
                        { callback.onError(it as? NetException ?: NetException(it.message, cause = it)) })
                }
            }
        })
    }

    companion object {
        private val INSTANCE by lazy { NetworkUtil() }

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
