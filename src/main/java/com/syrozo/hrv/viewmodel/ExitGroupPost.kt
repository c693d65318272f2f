/*
 * Sends a POST to the given path, passing the tag and optional body block through, and returns the
 * parsed Response.
 */
package com.syrozo.hrv.viewmodel

import com.drake.net.Post
import com.drake.net.request.BodyRequest
import com.syrozo.hrv.bean.Response
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.exitGroupPost(
    path: String, tag: Any? = null, block: (BodyRequest.() -> Unit)? = null
): Response<Any?> = Post<Response<Any?>>(path, tag, block).await()
