package com.oplus.ocs.wearengine.p2pclient

import com.oplus.ocs.wearengine.common.Result

/**
 * The result of P2pClient.sendMessage: the request id, with the status of the send.
 */
interface SendMessageResult : Result {
    fun getRequestId(): Int
}
