/*
 * Builds the failure result for tryAwaken. It logs the status message and request id, then returns
 * the status itself, unwrapped, to match the Task<Status> that tryAwaken returns.
 */
package com.oplus.ocs.wearengine.core

import com.oplus.ocs.wearengine.common.Status

internal class TryAwakenFailure private constructor() : Function2<Int, Status, Any> {
    override fun invoke(requestId: Int, status: Status): Any {
        CapabilityLogger.error(
            "CapabilityClientImpl", StatusLogBuilder.createLogBuilder(status, "status", "tryAwaken ")
                .append("createFailedResult(), status=")
                .append(status.statusMessage)
                .append(" requestId=").append(requestId).toString()
        )
        return status
    }

    companion object {
        /**
         * This is the only instance, because the constructor is private.
         */
        val instance = TryAwakenFailure()
    }

}
