/*
 * Builds the failure result for getBatteryInfo. It logs the status message under the
 * CapabilityClientImpl tag and returns the status wrapped in a BatteryInfoParcelable, so the
 * failed task still carries a battery-info object.
 */
package com.oplus.ocs.wearengine.core

import com.oplus.ocs.wearengine.bean.BatteryInfoParcelable
import com.oplus.ocs.wearengine.common.Status

internal class BatteryInfoFailure private constructor() : Function2<Int, Status, Any> {

    override fun invoke(requestId: Int, status: Status): Any {
        CapabilityLogger.error(
            "CapabilityClientImpl", StatusLogBuilder.createLogBuilder(status, "status", "getBatteryInfo ")
                .append("createFailedResult(), status=")
                .append(status.statusMessage).toString()
        )
        return BatteryInfoParcelable(status)
    }

    companion object {
        /**
         * This is the only instance, because the constructor is private, and CapabilityClientImpl
         * passes it as the fail callback.
         */
        val instance = BatteryInfoFailure()
    }

}
