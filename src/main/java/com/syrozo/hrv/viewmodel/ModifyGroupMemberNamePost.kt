/*
 * Sends a POST to the given path and converts the reply into a Response with untyped data. The
 * steps run in order: cancellation check, request setup, caller block, global interceptor, type
 * tag, blocking call and conversion.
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

import kotlin.coroutines.coroutineContext
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.ensureActive

// Synchronous POST whose body is converted to the typed response.
@OptIn(ExperimentalStdlibApi::class)
internal suspend fun modifyGroupMemberNamePost(
    path: String,
    tag: Any?,
    block: (BodyRequest.() -> Unit)?,
): Response<Any?> {
  coroutineContext.ensureActive()
  val _request = BodyRequest().apply {
    setPath(path)
    this.method = Method.POST
    // Uses the coroutine's CoroutineExceptionHandler as the request group; if the context has
    // none, the lookup gives null.
    setGroup(coroutineContext[CoroutineExceptionHandler])
    this.tag(tag)
  }
  block?.invoke(_request)
  val request = _request
  NetConfig.requestInterceptor?.interceptor(request)
  val kType = typeOf<Response<Any?>>()
  request.okHttpRequest.setKType(kType)
  val okHttpRequest = request.buildRequest()
  val response = request.okHttpClient.newCall(okHttpRequest).execute()
  return try {
    response.request.converter().onConvert<Response<Any?>>(kType.javaType, response) as Response<Any?>
  } catch (e: CancellationException) {
    throw e
  } catch (e: NetException) {
    throw e
  } catch (e: Throwable) {
    // Cancellation and the library's own NetException pass through unchanged; any other converter
    // failure is wrapped so that it carries the response.
    throw ConvertException(response, "An unexpected error occurred in the converter", e)
  }
}
