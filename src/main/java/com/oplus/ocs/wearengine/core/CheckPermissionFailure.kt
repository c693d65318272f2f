/*
 * Failure callback for checkPermission requests. Given a request id and a failed Status, it logs
 * an error that includes the status message and wraps the same status in a
 * PermissionResultParcelable.
 */
package com.oplus.ocs.wearengine.core

import com.oplus.ocs.wearengine.bean.PermissionResultParcelable
import com.oplus.ocs.wearengine.common.Status

internal object CheckPermissionFailure : (Int, Status) -> PermissionResultParcelable {
    override fun invoke(requestId: Int, status: Status): PermissionResultParcelable {
        CapabilityLogger.error(
            "PermissionClientImpl",
            StatusLogBuilder
                .createLogBuilder(status, "status", "checkPermission() createFailedResult, status=")
                .append(status.statusMessage)
                .toString()
        )
        return PermissionResultParcelable(status)
    }
}
