/*
 * Logs a failed receiveFile request's status message as an error and returns that Status
 * unchanged; the request id passed in is not used.
 */
package com.oplus.ocs.wearengine.internal.p2pclient

import com.oplus.ocs.wearengine.common.Status
import com.oplus.ocs.wearengine.core.CapabilityLogger

private const val TAG = "P2pClientImpl"

internal object ReceiveFileFailure : (Int, Status) -> Status {
    override fun invoke(requestId: Int, status: Status): Status {
        CapabilityLogger.error(TAG, "receiveFile createFailedResult(), status=${status.statusMessage}")

        return status
    }
}
