/*
 * Turns a failed sendMessage request into a SendMessageResultImpl that carries both the request id
 * and the status, after logging both as an error.
 */
package com.oplus.ocs.wearengine.internal.p2pclient

import com.oplus.ocs.wearengine.common.Status
import com.oplus.ocs.wearengine.core.CapabilityLogger

private const val TAG = "P2pClientImpl"

internal object SendMessageFailure : (Int, Status) -> P2pClientImpl.SendMessageResultImpl {
    override fun invoke(requestId: Int, status: Status): P2pClientImpl.SendMessageResultImpl {
        CapabilityLogger.error(TAG, "sendMessage() createFailedResult, status=${status.statusMessage}, requestId=$requestId")

        return P2pClientImpl.SendMessageResultImpl(requestId, status)
    }
}
