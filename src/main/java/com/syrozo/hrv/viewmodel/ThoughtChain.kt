/*
 * Fetches the thought chain list for a type with a POST run on the IO dispatcher, then hands the
 * list to the callback. A response that is not successful gives the callback an empty list
 * instead.
 */
package com.syrozo.hrv.viewmodel

import com.drake.net.internal.NetDeferred
import com.syrozo.hrv.bean.ThoughtChainBean
import com.syrozo.hrv.bean.ThoughtChainData
import com.syrozo.hrv.bean.isSuccess
import com.syrozo.hrv.network.toJson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

/**
 * 获取思维链
 */
suspend fun CoroutineScope.getThoughtChain(
    type: String,     // 类型
    callback: ((List<ThoughtChainBean>) -> Unit)?,
) {
    // The separate SupervisorJob keeps this request's failure from cancelling the caller's scope,
    // though await still rethrows it.
    val ret = NetDeferred(async(Dispatchers.IO + SupervisorJob()) {
        postThoughtChain<ThoughtChainData>("/v1/thoughtChain/init.do") {
            param("data", listOf("type" to type).toJson())
        }
    }).await()
    if (ret.isSuccess()) {
        val list = ret.data!!.thoughtChainList
        callback?.invoke(list)
    } else {
        callback?.invoke(ArrayList())
    }
}
