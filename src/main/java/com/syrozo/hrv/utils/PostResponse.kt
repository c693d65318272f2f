/*
 * POST counterpart that returns the response converted to Response<Any?>. The call is executed
 * synchronously after the global interceptor has run, and conversion failures other than
 * cancellation and NetException are wrapped in ConvertException carrying the raw response.
 */
package com.syrozo.hrv.utils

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
 *  封装 Post 请求
 */
@OptIn(ExperimentalStdlibApi::class)
suspend inline fun CoroutineScope.postResponse(
    path: String,
    tag: Any? = null,
    noinline block: (BodyRequest.() -> Unit)? = null
): Response<Any?> {
    this.coroutineContext.ensureActive()
    val request = BodyRequest().apply {
        setPath(path)
        this.method = Method.POST
        // Groups the request under the scope's CoroutineExceptionHandler, which is null when the
        // scope has none.
        setGroup(this@postResponse.coroutineContext[CoroutineExceptionHandler])
        this.tag(tag)
        block?.invoke(this)
    }
    NetConfig.requestInterceptor?.interceptor(request)
    // Records the target type on the request before it is built, so the type travels with the
    // built request to the converter.
    request.okHttpRequest.setKType(typeOf<Response<Any?>>())
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    try {
        return response.request.converter.onConvert<Response<Any?>>(
            typeOf<Response<Any?>>().javaType,
            response
        ) as Response<Any?>
    } catch (e: CancellationException) {
        // Cancellation is rethrown untouched so coroutine cancellation still propagates.
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
