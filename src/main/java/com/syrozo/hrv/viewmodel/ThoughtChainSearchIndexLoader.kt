/*
 * Posts questionId, type hrv and the session id to the thought chain index endpoint. It waits for
 * the reply, then passes data to callback on success and null otherwise.
 */
package com.syrozo.hrv.viewmodel

import com.drake.net.Post
import com.syrozo.hrv.bean.Response
import com.syrozo.hrv.bean.ThoughtChainHrvBean
import com.syrozo.hrv.bean.isSuccess
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.network.toJson
import kotlinx.coroutines.CoroutineScope

/**
 * 请求思维链索引；请求成功时回调 data，否则回调 null。
 */
internal suspend fun CoroutineScope.loadThoughtChainSearchIndex(
    questionId: Int,
    callback: (ThoughtChainHrvBean?) -> Unit
) {
    val response = Post<Response<ThoughtChainHrvBean>>("/v1/thoughtChain/index.do") {
        param("sessionId", AppData.sessionId)
        // The data parameter is one JSON string built from both pairs, not two separate fields.
        param(
            "data",
            listOf(
                Pair("questionId", questionId),
                Pair("type", "hrv")
            ).toJson()
        )
    }.await()
    callback(if (response.isSuccess()) response.data else null)
}
