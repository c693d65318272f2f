/*
 * Sends a POST for the given path on the calling thread and converts the body to
 * Response<CozeToken>, in the same steps as postChatToken but without its nullability suppression.
 * The defaults are applied before the caller's block, so the block can override them. The global
 * interceptor sees the request before it is built. Errors thrown during conversion, other than
 * cancellation and NetException, become ConvertException carrying the response.
 */
package com.syrozo.hrv.viewmodel

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.BaseRequest
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.converter
import com.drake.net.request.setKType
import com.syrozo.hrv.bean.CozeToken
import com.syrozo.hrv.bean.Response

import java.util.concurrent.CancellationException

import kotlin.reflect.javaType
import kotlin.reflect.typeOf

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

@OptIn(ExperimentalStdlibApi::class)
internal suspend fun CoroutineScope.postChatTokenNormal(
    path: String,
    tag: Any? = null,
    block: (BodyRequest.() -> Unit)? = null,
): Response<CozeToken> {
    // Stops with CancellationException before sending if the scope is already cancelled.
    ensureActive()
    return BodyRequest().run {
        setPath(path)
        method = Method.POST
        setGroup(coroutineContext[CoroutineExceptionHandler.Key])
        tag(tag)
        block?.invoke(this)
        // Executes the request synchronously and converts the body to Response<CozeToken>
        with(this as BaseRequest) {
            NetConfig.requestInterceptor?.interceptor(this)
            // Stores the expected result type on the request so that converter() can resolve it.
            okHttpRequest.setKType(typeOf<Response<CozeToken>>())

            val response =
                okHttpClient.newCall(buildRequest()).execute()
            try {
                response.request.converter().onConvert<Response<CozeToken>>(typeOf<Response<CozeToken>>().javaType, response)
                        as Response<CozeToken>
            } catch (e: CancellationException) {
                throw e
            } catch (e: NetException) {
                // Network errors pass through as they are, so callers can tell them apart from
                // conversion failures.
                throw e
            } catch (e: Throwable) {
                throw ConvertException(response, "An unexpected error occurred in the converter", e)
            }
        }
    }
}
