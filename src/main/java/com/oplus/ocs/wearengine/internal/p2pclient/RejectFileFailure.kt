/*
 * Logs a failed rejectFile request's status message at info level and returns the same Status
 * unchanged, leaving the request id it receives unused.
 */
package com.oplus.ocs.wearengine.internal.p2pclient

import com.oplus.ocs.wearengine.common.Status
import com.oplus.ocs.wearengine.core.CapabilityLogger

private const val TAG = "P2pClientImpl"

internal object RejectFileFailure : (Int, Status) -> Status {
    override fun invoke(requestId: Int, status: Status): Status {
        CapabilityLogger.info(
            TAG, "rejectFile createFailedResult(), status=${status.statusMessage}"
        )

        return status
    }
}
