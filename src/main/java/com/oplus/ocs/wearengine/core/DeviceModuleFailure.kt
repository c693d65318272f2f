/*
 * Builds the failure result for getDeviceModule. It logs the status message under the
 * CapabilityClientImpl tag and returns the status wrapped in a DeviceModuleParcelable rather than
 * the bare status.
 */
package com.oplus.ocs.wearengine.core

import com.oplus.ocs.wearengine.bean.DeviceModuleParcelable
import com.oplus.ocs.wearengine.common.Status

internal class DeviceModuleFailure private constructor() : Function2<Int, Status, Any> {
    override fun invoke(requestId: Int, status: Status): Any {
        CapabilityLogger.error(
            "CapabilityClientImpl", StatusLogBuilder.createLogBuilder(status, "status", "getDeviceModule ")
                .append("createFailedResult(), status=")
                .append(status.statusMessage).toString()
        )
        return DeviceModuleParcelable(status)
    }

    companion object {
        /**
         * This is the only instance, because the constructor is private, and CapabilityClientImpl
         * supplies it as the fail callback.
         */
        val instance = DeviceModuleFailure()
    }

}
