/*
 * Builds the failure result for getPackageInfo. It logs the status message together with the
 * request id and returns the status wrapped in a PackageInfoParcelable. The success path in
 * CapabilityClientImpl wraps a failed result in the same type.
 */
package com.oplus.ocs.wearengine.core

import com.oplus.ocs.wearengine.bean.PackageInfoParcelable
import com.oplus.ocs.wearengine.common.Status

internal class PackageInfoFailure private constructor() : Function2<Int, Status, Any> {

    override fun invoke(requestId: Int, status: Status): Any {
        CapabilityLogger.error(
            "CapabilityClientImpl", StatusLogBuilder.createLogBuilder(status, "status", "getPackageInfo ")
                .append("createFailedResult(), status=")
                .append(status.statusMessage).append(" requestId=").append(requestId).toString()
        )
        return PackageInfoParcelable(status)
    }

    companion object {
        /**
         * This is the only instance, because the constructor is private.
         */
        val instance = PackageInfoFailure()
    }

}
