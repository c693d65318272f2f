/*
 * Turns a failed sendFile request into a SendFileInfoParcelable that wraps the error status, after
 * logging the status message at info level; the request id is ignored.
 */
package com.oplus.ocs.wearengine.internal.p2pclient

import com.oplus.ocs.wearengine.bean.SendFileInfoParcelable
import com.oplus.ocs.wearengine.common.Status
import com.oplus.ocs.wearengine.core.CapabilityLogger

private const val TAG = "P2pClientImpl"

internal object SendFileFailure : (Int, Status) -> SendFileInfoParcelable {
    override fun invoke(requestId: Int, status: Status): SendFileInfoParcelable {
        CapabilityLogger.info(TAG,
            "sendFile createFailedResult(), status=${status.statusMessage}")
        return SendFileInfoParcelable(status)
    }
}
