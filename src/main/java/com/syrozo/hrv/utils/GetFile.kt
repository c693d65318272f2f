/*
 * Suspending extension that performs a GET and returns the body converted to a File. It builds a
 * UrlRequest, lets the global request interceptor adjust it, then runs the OkHttp call
 * synchronously on the current thread, so callers need a dispatcher that permits blocking network
 * work.
 */
package com.syrozo.hrv.utils

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.Method
import com.drake.net.request.UrlRequest
import com.drake.net.request.converter
import com.drake.net.request.setKType
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * 同步执行 GET 请求并将响应转换为文件
 */
@OptIn(ExperimentalStdlibApi::class)
suspend inline fun CoroutineScope.getFile(
    path: String,
    tag: Any? = null,
    noinline block: (UrlRequest.() -> Unit)? = null
): File {
    // Throws at once if the scope is already cancelled, so no request goes out.
    this.coroutineContext.ensureActive()
    val request = UrlRequest().apply {
        setPath(path)
        this.method = Method.GET
        setGroup(this@getFile.coroutineContext[CoroutineExceptionHandler])
        this.tag(tag)
        // Runs after the defaults, so the block can override path, method, group or tag.
        block?.invoke(this)
    }
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<File>())
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    try {
        return response.request.converter.onConvert<File>(typeOf<File>().javaType, response) as File
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
