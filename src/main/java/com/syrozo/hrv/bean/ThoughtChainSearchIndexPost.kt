/*
 * Sends a blocking POST through the Net library's request pipeline and returns the converted
 * Response of ThoughtChainHrvBean. Steps run in a fixed order: path, method, group, tag, caller
 * block, then the global interceptor, which therefore sees the caller's settings. The target type
 * is stored on the request before building so the converter can read it back from the response.
 */
package com.syrozo.hrv.bean

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.converter
import com.drake.net.request.setKType
import com.syrozo.hrv.bean.Response
import com.syrozo.hrv.bean.ThoughtChainHrvBean
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

// Builds the POST request and executes it synchronously, converting the body to Response<ThoughtChainHrvBean>
@OptIn(ExperimentalStdlibApi::class)
suspend fun CoroutineScope.thoughtChainSearchIndexPost(
    path: String,
    tag: Any? = null,
    block: (BodyRequest.() -> Unit)? = null
): Response<ThoughtChainHrvBean> {
    // Throws right away if the scope is already cancelled, before any request is built.
    coroutineContext.ensureActive()
    val request = BodyRequest()
    request.setPath(path)
    request.method = Method.POST
    request.setGroup(coroutineContext[CoroutineExceptionHandler])
    request.tag(tag)
    block?.invoke(request)
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<Response<ThoughtChainHrvBean>>())
    val okHttpRequest = request.buildRequest()
    // execute() blocks the calling thread until the response arrives.
    val response = request.okHttpClient.newCall(okHttpRequest).execute()
    return try {
        response.request.converter().onConvert<Response<ThoughtChainHrvBean>>(
            typeOf<Response<ThoughtChainHrvBean>>().javaType, response
        ) as Response<ThoughtChainHrvBean>
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        // Cancellation and NetException pass through unchanged, and any other converter failure is
        // wrapped with the response attached.
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
