/*
 * Builds a POST for member settings, runs it on an IO coroutine and converts the body into
 * Response<MemberSettingData?> with the configured converter. The public wrapper fixes the type
 * and awaits. The private generic function does the work in order: caller settings, the global
 * interceptor, a blocking call, then conversion.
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
import com.syrozo.hrv.bean.MemberSettingData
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
@JvmName("postFriendMemberSettingDeferred")
private suspend inline fun <reified T> CoroutineScope.postFriendMemberSetting(relativePath: String, tag: Any? = null, noinline setting: (BodyRequest.() -> Unit)? = null): Deferred<T> {
    // A fresh SupervisorJob becomes the parent of this coroutine, so a failure here does not
    // propagate into the caller's scope and surfaces only through await.
    return NetDeferred(async(Dispatchers.IO + SupervisorJob()) {
        coroutineContext.ensureActive()
        val request = BodyRequest().apply {
            setPath(relativePath)
            method = Method.POST
            setGroup(coroutineContext[CoroutineExceptionHandler])
            tag(tag)
        }
        setting?.invoke(request)
        NetConfig.requestInterceptor?.interceptor(request)
        request.okHttpRequest.setKType(typeOf<T>())
        val response = request.okHttpClient.newCall(request.buildRequest()).execute()
        try {
            response.request.converter().onConvert<T>(typeOf<T>().javaType, response) as T
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, "An unexpected error occurred in the converter", e)
        }
    })
}
internal suspend fun  postFriendMemberSetting(scope: CoroutineScope,relativePath: String, tag: Any? = null,setting: (BodyRequest.() -> Unit)? = null): Response<MemberSettingData?> {
    return scope.postFriendMemberSetting<Response<MemberSettingData?>>(relativePath,tag,setting).await()
}
