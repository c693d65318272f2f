/*
 * Builds the failure result for getBindDeviceList. It logs the status message under the
 * CapabilityClientImpl tag and returns the status wrapped in a DeviceListParcelable rather than
 * the bare status.
 */
package com.oplus.ocs.wearengine.core

import com.oplus.ocs.wearengine.bean.DeviceListParcelable
import com.oplus.ocs.wearengine.common.Status

internal class BindDeviceListFailure private constructor() : Function2<Int, Status, Any> {
    override fun invoke(requestId: Int, status: Status): Any {
        CapabilityLogger.error(
            "CapabilityClientImpl", StatusLogBuilder.createLogBuilder(status, "status", "getBindDeviceList ")
                .append("createFailedResult(), status=")
                .append(status.statusMessage).toString()
        )
        return DeviceListParcelable(status)
    }

    companion object {
        /**
         * This is the only instance, because the constructor is private, and CapabilityClientImpl
         * supplies it as the fail callback.
         */
        val instance = BindDeviceListFailure()
    }

}
