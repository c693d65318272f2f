/*
 * Sends device check and bind/unbind requests as POST calls, each launched in scopeNetLife and
 * awaited before an optional callback gets the result. Both put key-value pairs, converted by
 * toJson, into one "data" parameter and judge the reply with isSuccess.
 */
package com.syrozo.hrv.viewmodel

import androidx.lifecycle.scopeNetLife
import com.drake.net.Post
import com.syrozo.hrv.bean.Response
import com.syrozo.hrv.bean.isSuccess
import com.syrozo.hrv.network.toJson

open class RingManagerViewModel : BaseViewModel() {

    fun deviceCheck(
        model: String,
        deviceAddress: String,
        callback: ((isSuccess: Boolean) -> Unit)? = null
    ) {
        scopeNetLife {
            // The address goes under the key deviceName here, while deviceBindOrNot sends it as
            // deviceId.
            val response = Post<Response<Any?>>("/v2/device/check") {
                param(
                    "data", listOf(
                        "model" to model, "deviceName" to deviceAddress
                    ).toJson()
                )
            }.await()
            callback?.invoke(response.isSuccess())
        }
    }

    fun deviceBindOrNot(
        model: String,
        deviceAddress: String,
        bind: Boolean = true,
        callback: ((isSuccess: Boolean, msg: String) -> Unit)? = null
    ) {
        // An empty model or address returns before any request, so the callback is never invoked.
        if (model.isEmpty()) return
        if (deviceAddress.isEmpty()) return

        scopeNetLife {
            val response = Post<Response<Any?>>("/v2/device/toBindOrNot") {
                // bind is encoded as the string "1" or "0", so bind = false sends "bind" to "0".
                param(
                    "data",
                    listOf("model" to model, "deviceId" to deviceAddress, "bind" to if (bind)"1" else "0").toJson()
                )
            }.await()
            callback?.invoke(response.isSuccess(), response.message)
        }
    }

}
