/*
 * Posts a keyword search for thought chains with the current session id, and passes the returned
 * list to the callback only when isSuccess() holds, so failed responses produce no callback.
 */
package com.syrozo.hrv.bean

import com.drake.net.Post
import com.syrozo.hrv.bean.Response
import com.syrozo.hrv.bean.ThoughtChainBean
import com.syrozo.hrv.bean.ThoughtChainData
import com.syrozo.hrv.bean.isSuccess
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.network.toJson
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.thoughtChainSearch(
    callback: (List<ThoughtChainBean>) -> Unit,
    searchContent: String
) {
    val response = Post<Response<ThoughtChainData>>("/v1/thoughtChain/search.do") {
        param("sessionId", AppData.sessionId)
        // The search text is sent as a single keywords pair converted to JSON in the data field.
        param("data", listOf("keywords" to searchContent).toJson())
    }.await()
    if (response.isSuccess()) {
        callback(response.data!!.thoughtChainList)
    }
}
