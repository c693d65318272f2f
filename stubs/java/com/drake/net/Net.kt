// Stands in for the Net library (com.drake.net, not served): its entry points Post/Get and NetConfig,
// on OkHttp 4. Only the members the app calls.
package com.drake.net

import android.app.Application
import android.content.Context
import com.drake.net.convert.NetConverter
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.interceptor.RequestInterceptor
import com.drake.net.internal.NetDeferred
import com.drake.net.request.BaseRequest
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.UrlRequest
import com.drake.net.request.converter
import com.drake.net.request.setKType
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import okhttp3.OkHttpClient
import java.util.concurrent.CancellationException
import kotlin.reflect.KType
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

object NetConfig {
    lateinit var app: Application
    /** Prefix of every path that has no scheme of its own. */
    var host: String = ""
    var okHttpClient: OkHttpClient = OkHttpClient()
    var converter: NetConverter = NetConverter.DEFAULT
    var requestInterceptor: RequestInterceptor? = null

    fun initialize(host: String = "", context: Context? = null, config: OkHttpClient.Builder.() -> Unit = {}) {
        this.host = host
        if (context != null) app = context.applicationContext as Application
        // Builds the client from the caller's block alone, whereas the Net library also adds its
        // own interceptors to the builder before building.
        okHttpClient = OkHttpClient.Builder().apply(config).build()
    }
}

inline fun <reified M> CoroutineScope.Post(
    path: String,
    tag: Any? = null,
    noinline block: (BodyRequest.() -> Unit)? = null
): Deferred<M> = NetDeferred(async(Dispatchers.IO + SupervisorJob()) {
    BodyRequest().execute(path, Method.POST, tag, block, typeOf<M>())
})

inline fun <reified M> CoroutineScope.Get(
    path: String,
    tag: Any? = null,
    noinline block: (UrlRequest.() -> Unit)? = null
): Deferred<M> = NetDeferred(async(Dispatchers.IO + SupervisorJob()) {
    UrlRequest().execute(path, Method.GET, tag, block, typeOf<M>())
})

/** Builds the request, lets the global interceptor see it, sends it and converts the response. */
@PublishedApi
@OptIn(ExperimentalStdlibApi::class)
@Suppress("UNCHECKED_CAST")
internal suspend fun <R : BaseRequest, M> R.execute(path: String, method: Method, tag: Any?, block: (R.() -> Unit)?, type: KType): M {
    val context = currentCoroutineContext()
    context.ensureActive()
    setPath(path)
    this.method = method
    setGroup(context[CoroutineExceptionHandler])
    tag(tag)
    block?.invoke(this)
    NetConfig.requestInterceptor?.interceptor(this)
    okHttpRequest.setKType(type)
    // Sends the call directly, whereas the Net library first records each running call so that
    // Net.cancelId or Net.cancelGroup can cancel it by id or group.
    val response = okHttpClient.newCall(buildRequest()).execute()
    try {
        return response.request.converter().onConvert<M>(type.javaType, response) as M
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
