/*
 * Asks the server for firmware upgrade details for a ring model and hands the result to the
 * callback on success. On failure the server message is toasted only when isTips is true.
 * Otherwise the call ends silently and the callback is not invoked.
 */
package com.syrozo.hrv.viewmodel

import com.drake.net.Post
import com.syrozo.hrv.bean.Response
import com.syrozo.hrv.bean.RingUpgrade
import com.syrozo.hrv.bean.isSuccess
import com.syrozo.hrv.network.toJson
import com.syrozo.hrv.utils.ext.Toast

import kotlinx.coroutines.coroutineScope

internal suspend inline fun BaseViewModel.firmwareUpgradeBody(model: String,
                                                              isTips: Boolean,
                                                              crossinline callback: (data: RingUpgrade?) -> Unit) {
    coroutineScope {
        val response = Post<Response<RingUpgrade>>("/v1/ring/firmwareUpgrade.do") {
            param("data", listOf("model" to model).toJson())
        }.await()
        if (response.isSuccess()) {
            callback(response.data)
        } else if (isTips) {
            Toast(response.message)
        }
    }
}
