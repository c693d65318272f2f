/*
 * Sends a POST synchronously through the Net library's OkHttp client and converts the reply into
 * Response<Any?> with the request's configured converter.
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
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

/**
 * 发起POST请求并将响应转换为 Response<Any?>
 * @param url 请求地址
 * @param tag 请求标签
 * @param block 闭包拓展参数; 在闭包中可以编写一些不常用的参数
 */
@OptIn(ExperimentalStdlibApi::class)
suspend inline fun CoroutineScope.postFriendMemberSetting(
    url: String?, tag: Any? = null,
    noinline block: (BodyRequest.() -> Unit)? = null): Response<Any?> {
    // Stops before building anything if the coroutine is already cancelled.
    coroutineContext.ensureActive()
    val request = BodyRequest()
    request.setPath(url)
    request.method = Method.POST
    request.setGroup(coroutineContext[CoroutineExceptionHandler])
    request.tag(tag)
    // Caller options run before the global interceptor, so the interceptor sees them.
    block?.invoke(request)
    NetConfig.requestInterceptor?.interceptor(request)
    // The type is tagged before buildRequest, which builds from this builder.
    request.okHttpRequest.setKType(typeOf<Response<Any?>>())
    val newRequest = request.buildRequest()
    // execute blocks this thread, and its errors escape unwrapped, outside the try.
    val response = request.okHttpClient.newCall(newRequest).execute()
    return try {
        response.request.converter().onConvert<Response<Any?>>(
            typeOf<Response<Any?>>().javaType, response) as Response<Any?>
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        // Cancellation and Net errors keep their type; any other converter failure is wrapped in
        // ConvertException with the response.
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
