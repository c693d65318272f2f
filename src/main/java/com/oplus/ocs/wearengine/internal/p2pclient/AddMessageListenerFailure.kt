/*
 * Logs a failed addMessageListener request's status message as an error and returns that Status
 * unchanged, so the failed task reports the same status.
 */
package com.oplus.ocs.wearengine.internal.p2pclient

import com.oplus.ocs.wearengine.common.Status
import com.oplus.ocs.wearengine.core.CapabilityLogger

private const val TAG = "P2pClientImpl"

internal object AddMessageListenerFailure : (Int, Status) -> Status {
    override fun invoke(requestId: Int, status: Status): Status {
        CapabilityLogger.error(TAG, "addMessageListener() createFailedResult, status=${status.statusMessage}")

        return status
    }
}
