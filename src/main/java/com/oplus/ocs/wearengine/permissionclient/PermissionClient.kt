package com.oplus.ocs.wearengine.permissionclient

import com.oplus.ocs.base.task.Task

/**
 * Checks and requests the wear-engine permissions the health app grants to this app.
 */
abstract class PermissionClient {

    abstract fun checkPermission(permissions: Array<String>): Task<PermissionResult?>

    /**
     * Opens the health app's permission screen, which shows permissionTip.
     */
    abstract fun requestPermission(permissionTip: String, permissions: Array<String>): Task<PermissionResult?>
}
