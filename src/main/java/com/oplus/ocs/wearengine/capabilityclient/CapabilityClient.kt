package com.oplus.ocs.wearengine.capabilityclient

import com.oplus.ocs.base.task.Task
import com.oplus.ocs.wearengine.common.Status
import com.oplus.ocs.wearengine.p2pclient.PackageInfo

/**
 * Asks the health service about the watch and the app's counterpart on it. Every call is
 * asynchronous, and its outcome arrives through the returned Task.
 */
abstract class CapabilityClient {

    /**
     * Whether the counterpart of this app (and of targetPackageName, when given) is installed on
     * the watch.
     */
    abstract fun checkInstalled(fromSdk: Boolean, targetPackageName: String = ""): Task<Status>

    abstract fun getBatteryInfo(): Task<BatteryInfo>

    abstract fun getBindDeviceList(): Task<BindDeviceList>

    abstract fun getDeviceModule(): Task<DeviceModule>

    abstract fun getPackageInfo(fromSdk: Boolean, targetPackageName: String = ""): Task<PackageInfo>

    abstract fun getSelfServiceVersion(): Task<ServiceVersion?>

    abstract fun getServiceVersion(fromSdk: Boolean): Task<ServiceVersion?>

    /**
     * Starts the counterpart on the watch through an intent with the given action and one extra.
     */
    abstract fun tryAwaken(
        action: String,
        type: Int,
        extraName: String,
        extraValue: String,
        fromSdk: Boolean,
        targetPackageName: String = ""
    ): Task<Status>

    abstract fun tryOpenUrl(url: String, fromSdk: Boolean): Task<Status>
}
