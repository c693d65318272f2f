/*
 * Sends a POST and converts its body to Response<T>. The request gets its path, method and tag
 * first, then the caller's block, then the global interceptor, so the interceptor sees the
 * caller's parameters. Cancellation and network exceptions pass through unchanged, while any other
 * converter error is wrapped in ConvertException with the response.
 */
package com.syrozo.hrv.viewmodel

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.converter
import com.drake.net.request.setKType
import com.syrozo.hrv.bean.Response
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * 同步执行POST请求并将结果转换为Response<T>
 */
@OptIn(ExperimentalStdlibApi::class)
suspend inline fun <reified T> CoroutineScope.postThoughtChain(
    path: String,
    tag: Any? = null,
    noinline block: (BodyRequest.() -> Unit)? = null
): Response<T> {
    // Stops before any network work if the coroutine is already cancelled.
    coroutineContext.ensureActive()
    val request = BodyRequest()
    request.setPath(path)
    request.method = Method.POST
    request.group = coroutineContext[CoroutineExceptionHandler]
    request.tag(tag)
    block?.invoke(request)
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<Response<T>>())
    val newRequest = request.buildRequest()
    // execute() blocks the current thread, so this call belongs on an IO dispatcher, as in
    // getThoughtChain.
    val response = request.okHttpClient.newCall(newRequest).execute()
    try {
        @Suppress("UNCHECKED_CAST")
        return response.request.converter()
            .onConvert<Any>(typeOf<Response<T>>().javaType, response) as Response<T>
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
