package com.oplus.ocs.wearengine.permissionclient

import com.oplus.ocs.wearengine.common.Result

/**
 * Whether each asked permission is granted, with the status of the call.
 */
interface PermissionResult : Result {
    val permissionInfo: List<PermissionInfo>
}
