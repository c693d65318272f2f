/*
 * Builds a POST request from a path, an optional tag and an optional configuring block, runs it
 * synchronously on the current coroutine, and converts the reply into a Response<Any?>. The global
 * request interceptor runs after the caller's block, so it sees the finished request. Conversion
 * errors reach the caller as ConvertException, while cancellation and NetException keep their own
 * types.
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

@OptIn(ExperimentalStdlibApi::class)
internal suspend inline fun CoroutineScope.postUploadHealthMetric17(
	path: String,
	tag: Any?,
	noinline block: (BodyRequest.() -> Unit)?
): Response<Any?> {
	coroutineContext.ensureActive()
	return BodyRequest().run {
		setPath(path)
		this.method = Method.POST
		setGroup(coroutineContext[CoroutineExceptionHandler])
		this.tag(tag)
		block?.invoke(this)
		// The interceptor runs only when NetConfig has one set. Because the null-safe call skips
		// it otherwise, an unset interceptor sends the request as built.
		NetConfig.requestInterceptor?.interceptor(this)
		okHttpRequest.setKType(typeOf<Response<Any?>>())
		val response = okHttpClient.newCall(buildRequest()).execute()
		try {
			response.request.converter().onConvert<Response<Any?>>(
				typeOf<Response<Any?>>().javaType,
				response
			) as Response<Any?>
		} catch (throwable: CancellationException) {
			// Cancellation is rethrown unchanged so coroutine cancellation is not reported as a
			// conversion failure.
			throw throwable
		} catch (throwable: NetException) {
			throw throwable
		} catch (throwable: Throwable) {
			throw ConvertException(response, "An unexpected error occurred in the converter", throwable)
		}
	}
}
