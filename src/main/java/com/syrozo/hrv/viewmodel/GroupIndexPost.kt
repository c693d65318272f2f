/*
 * Uses the same request pipeline as the generic helpers, but the result type is fixed to
 * Response<GroupData?> rather than a reified parameter. The Deferred is returned without being
 * awaited, so the caller must call await.
 */
package com.syrozo.hrv.viewmodel

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.internal.NetDeferred
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.converter
import com.drake.net.request.setKType
import com.syrozo.hrv.bean.GroupData
import com.syrozo.hrv.bean.Response
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive

@OptIn(ExperimentalStdlibApi::class)
internal suspend fun CoroutineScope.postGroupIndex(
    relativePath: String,
    tag: Any? = null,
    setting: (BodyRequest.() -> Unit)? = null
): Deferred<Response<GroupData?>> {
    return NetDeferred(
        async(Dispatchers.IO + SupervisorJob()) {
            coroutineContext.ensureActive()
            val request = BodyRequest().apply {
                setPath(relativePath)
                method = Method.POST
                // Passes the calling coroutine's CoroutineExceptionHandler to setGroup, or null if
                // the context has none.
                setGroup(coroutineContext[CoroutineExceptionHandler])
                tag(tag)
            }
            setting?.invoke(request)
            // Runs after the caller's setting block, so the global interceptor sees the caller's
            // parameters and may change them.
            NetConfig.requestInterceptor?.interceptor(request)
            request.okHttpRequest.setKType(typeOf<Response<GroupData?>>())
            // execute blocks the thread, which is why this block runs on Dispatchers.IO.
            val response = request.okHttpClient.newCall(request.buildRequest()).execute()
            try {
                return@async response.request.converter()
                    .onConvert<Response<GroupData?>>(typeOf<Response<GroupData?>>().javaType, response) as Response<GroupData?>
            } catch (e: CancellationException) {
                // Cancellation and NetException are rethrown as they are; any other Throwable from
                // conversion becomes a ConvertException that carries the response.
                throw e
            } catch (e: NetException) {
                throw e
            } catch (e: Throwable) {
                throw ConvertException(response, "An unexpected error occurred in the converter", e)
            }
        }
    )
}
