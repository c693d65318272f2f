/*
 * Failure callback for requestPermission requests. Given a request id and a failed Status, it logs
 * an error containing the status message and returns a PermissionResultParcelable built from that
 * same status.
 */
package com.oplus.ocs.wearengine.core

import com.oplus.ocs.wearengine.bean.PermissionResultParcelable
import com.oplus.ocs.wearengine.common.Status

internal object RequestPermissionFailure : (Int, Status) -> PermissionResultParcelable {
    override fun invoke(requestId: Int, status: Status): PermissionResultParcelable {
        CapabilityLogger.error(
            "PermissionClientImpl",
            StatusLogBuilder
                .createLogBuilder(
                    status,
                    "status",
                    "requestPermission() createFailedResult, status="
                )
                .append(status.statusMessage)
                .toString()
        )
        return PermissionResultParcelable(status)
    }
}
