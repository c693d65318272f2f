/*
 * Builds the failure result for checkInstalled. It logs the status message together with the
 * request id and returns the status itself, unwrapped, which matches the Task<Status> that
 * checkInstalled returns.
 */
package com.oplus.ocs.wearengine.core

import com.oplus.ocs.wearengine.common.Status

internal class CheckInstalledFailure private constructor() : Function2<Int, Status, Any> {
    override fun invoke(requestId: Int, status: Status): Any {
        CapabilityLogger.error(
            "CapabilityClientImpl", StatusLogBuilder.createLogBuilder(status, "status", "checkInstalled ")
                .append("createFailedResult(), status=")
                .append(status.statusMessage).append(" requestId=").append(requestId).toString()
        )
        return status
    }

    companion object {
        /**
         * This is the only instance, because the constructor is private.
         */
        val instance = CheckInstalledFailure()
    }

}
