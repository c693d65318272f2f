/*
 * Builds the failure result for getServiceVersion. It logs the status message and returns the
 * status wrapped in a ServiceVersionParcelable, the same type the success path produces.
 */
package com.oplus.ocs.wearengine.core

import com.oplus.ocs.wearengine.bean.ServiceVersionParcelable
import com.oplus.ocs.wearengine.common.Status

internal class ServiceVersionFailure private constructor() : Function2<Int, Status, Any> {
    override fun invoke(requestId: Int, status: Status): Any {
        CapabilityLogger.error(
            "CapabilityClientImpl", StatusLogBuilder.createLogBuilder(status, "status", "getServiceVersion() ")
                .append("createFailedResult, status=")
                .append(status.statusMessage).toString()
        )
        return ServiceVersionParcelable(status)
    }

    companion object {
        /**
         * This is the only instance, because the constructor is private, and CapabilityClientImpl
         * supplies it as the fail callback.
         */
        val instance = ServiceVersionFailure()
    }

}
