/*
 * Posts a request for a group member list and returns the decoded Response<GroupMemberData?>.
 * postGroupMemberList awaits the Deferred from its private reified twin. That twin runs the call
 * on Dispatchers.IO, applies the caller's setting block before the global request interceptor, and
 * converts the body with the request's converter.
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
import com.syrozo.hrv.bean.GroupMemberData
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

internal suspend fun  postGroupMemberList(scope: CoroutineScope,relativePath: String, tag: Any? = null,setting: (BodyRequest.() -> Unit)? = null): Response<GroupMemberData?> {
    return scope.postGroupMemberList<Response<GroupMemberData?>>(relativePath,tag,setting).await()
}
@OptIn(ExperimentalStdlibApi::class)
@JvmName("postGroupMemberListDeferred")
private suspend inline fun <reified T> CoroutineScope.postGroupMemberList(
    relativePath: String,
    tag: Any? = null,
    noinline setting: (BodyRequest.() -> Unit)? = null
): Deferred<T> {
    return NetDeferred(
        async(Dispatchers.IO + SupervisorJob()) {
            // Throws if the coroutine was cancelled before the request is built.
            coroutineContext.ensureActive()
            val request = BodyRequest().apply {
                setPath(relativePath)
                method = Method.POST
                setGroup(coroutineContext[CoroutineExceptionHandler])
                tag(tag)
            }
            setting?.invoke(request)
            NetConfig.requestInterceptor?.interceptor(request)
            // Records the reified target type on the request before it is built, for example
            // Response<GroupMemberData?> when called from the wrapper.
            request.okHttpRequest.setKType(typeOf<T>())
            val response = request.okHttpClient.newCall(request.buildRequest()).execute()
            try {
                return@async response.request.converter().onConvert<T>(typeOf<T>().javaType, response) as T
            } catch (e: CancellationException) {
                throw e
            } catch (e: NetException) {
                throw e
            } catch (e: Throwable) {
                // Wraps any unexpected converter failure together with the response;
                // CancellationException and NetException never reach this branch.
                throw ConvertException(response, "An unexpected error occurred in the converter", e)
            }
        }
    )
}
