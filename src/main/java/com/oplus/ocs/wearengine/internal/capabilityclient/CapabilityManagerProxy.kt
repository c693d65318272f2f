/*
 * Forwards capability requests (package info, service version, install checks, bound devices,
 * battery, device module, wake-up and URL opening) to a remote ICapabilityManager binder, and
 * implements that interface itself. Every call first asks the inherited checkManagerStatus and
 * returns any non-success Status unchanged. It then calls the service from getService inside a
 * try, and any exception becomes a logged Status(8). Asynchronous replies come back through one
 * ICapabilityListener stub registered under the app's package name. That stub passes each reply,
 * with its requestId, to the inherited notifyResult or notifyStatus, so the id is what pairs a
 * reply with its request.
 */
package com.oplus.ocs.wearengine.internal.capabilityclient

import android.content.Context
import android.os.IBinder
import com.oplus.ocs.wearengine.aidl.ICapabilityListener
import com.oplus.ocs.wearengine.aidl.ICapabilityManager
import com.oplus.ocs.wearengine.bean.BatteryInfoParcelable
import com.oplus.ocs.wearengine.bean.DeviceListParcelable
import com.oplus.ocs.wearengine.bean.DeviceModuleParcelable
import com.oplus.ocs.wearengine.bean.PackageInfoParcelable
import com.oplus.ocs.wearengine.bean.ServiceVersionParcelable
import com.oplus.ocs.wearengine.common.Status
import com.oplus.ocs.wearengine.core.CapabilityLogger
import com.oplus.ocs.wearengine.core.PermissionManager

class CapabilityManagerProxy(context: Context) :
    PermissionManager<ICapabilityManager>(context, 0, "CapabilityManagerProxy"),
    ICapabilityManager {

    /**
     * Process-wide singleton, so all callers share one proxy and the single listener stub it
     * registers.
     */
    companion object {
        @Volatile
        private var instance: CapabilityManagerProxy? = null

        @JvmStatic
        fun getInstance(context: Context): CapabilityManagerProxy {
            // Double-checked locking: the unlocked read is cheap once the instance exists, and the
            // second check inside synchronized stops two threads that both saw null from building
            // two proxies; @Volatile makes the stored instance visible to every thread.
            return instance ?: synchronized(this) {
                // The application context is kept instead of the caller's, so the long-lived
                // singleton never holds a short-lived context such as an Activity; later calls
                // ignore their context argument.
                instance ?: CapabilityManagerProxy(context.applicationContext).also {
                    instance = it
                }
            }
        }
    }

    /**
     * Callback object the remote side invokes with replies; it lives as long as the proxy, so
     * every registration below hands the service the same binder object.
     */
    private val iCapabilityListener = object : ICapabilityListener.Stub() {
        override fun onGetServiceVersion(requestId: Int, serviceVersion: ServiceVersionParcelable) {
            CapabilityLogger.info(
                TAG,
                "onGetServiceVersion(), requestId=${requestId}," +
                        " result=${serviceVersion.status.getStatusMessage()}"
            )
            // The requestId is the one given to the earlier getServiceVersion call, which is how
            // notifyResult can tell concurrent replies apart.
            notifyResult(requestId, serviceVersion)
        }

        override fun onGetPackageInfo(requestId: Int, packageInfo: PackageInfoParcelable) {
            CapabilityLogger.info(
                TAG,
                "onGetPackageInfo(), requestId=${requestId}," +
                        " result=${packageInfo.status.getStatusMessage()}"
            )
            notifyResult(requestId, packageInfo)
        }

        // Acknowledgements carry only a Status, so they go to notifyStatus rather than
        // notifyResult.
        override fun onAck(requestId: Int, status: Status) {
            notifyStatus(requestId, status)
        }
    }

    /**
     * The Status returned by addListener is discarded, so a rejected registration goes unreported
     * here and an exception shows only in the log.
     */
    override fun addClientListener() {
        val packageName = context.packageName
        this.addListener(packageName, iCapabilityListener)
    }


    /**
     * Turns the raw binder from the connection into the typed interface; asInterface yields null
     * when the binder is null.
     */
    override fun getManager(iBinder: IBinder?): ICapabilityManager? {
        return ICapabilityManager.Stub.asInterface(iBinder)
    }

    /**
     * Makes the same registration as addClientListener, under the same package name, and also
     * drops the returned Status.
     */
    override fun binderSuccess() {
        val packageName = context.packageName
        this.addListener(packageName, iCapabilityListener)
    }

    /**
     * Pattern shared by every forwarding method below: a failed status check is returned without
     * touching the service, and an exception from the remote call, such as a RemoteException from
     * a dead binder, is logged and reported as Status(8).
     */
    override fun addListener(packageName: String, listener: ICapabilityListener?): Status {
        var isSuccess = checkManagerStatus()
        if (!isSuccess.isSuccess) {
            return isSuccess
        }
        try {
            val service = getService()
            return service?.addListener(packageName, listener) ?: Status.SUCCESS
        } catch (e: Exception) {
            CapabilityLogger.error(TAG, "addListener exception, $e")
        }
        return Status(8)
    }

    /**
     * The returned Status covers only this call; the PackageInfoParcelable arrives later in
     * onGetPackageInfo carrying the same requestId.
     */
    override fun getPackageInfo(
        packageName: String?,
        requestId: Int,
        awake: Boolean
    ): Status {
        var isSuccess = checkManagerStatus()
        if (!isSuccess.isSuccess) {
            return isSuccess
        }
        try {
            val service = getService()
            return service?.getPackageInfo(packageName, requestId, awake) ?: Status.SUCCESS
        } catch (e: Exception) {
            CapabilityLogger.error(TAG, "getPackageInfo exception, $e")
        }
        return Status(8)
    }

    /**
     * The version itself arrives later through onGetServiceVersion, matched by requestId.
     */
    override fun getServiceVersion(
        packageName: String,
        requestId: Int,
        awake: Boolean
    ): Status {
        var isSuccess = checkManagerStatus()
        if (!isSuccess.isSuccess) {
            return isSuccess
        }
        try {
            val service = getService()
            return service?.getServiceVersion(packageName, requestId, awake) ?: Status.SUCCESS
        } catch (e: Exception) {
            CapabilityLogger.error(TAG, "getServiceVersion exception, $e")
        }
        return Status(8)
    }

    override fun removeListener(packageName: String, listener: ICapabilityListener?): Status {
        var isSuccess = checkManagerStatus()
        if (!isSuccess.isSuccess) {
            return isSuccess
        }
        try {
            val service = getService()
            return service?.removeListener(packageName, listener) ?: Status.SUCCESS
        } catch (e: Exception) {
            CapabilityLogger.error(TAG, "removeListener exception, $e")
        }
        return Status(8)
    }

    /**
     * Returns data directly instead of a Status, so failures are wrapped in a DeviceListParcelable
     * holding the Status; callers must check that status before reading the list.
     */
    override fun getBindDeviceList(
        packageName: String?,
        requestId: Int
    ): DeviceListParcelable {
        var isSuccess = checkManagerStatus()
        if (!isSuccess.isSuccess) {
            return DeviceListParcelable(isSuccess)
        }
        try {
            val service = getService()
            return service?.getBindDeviceList(packageName, requestId)
                ?: DeviceListParcelable(Status.SUCCESS)
        } catch (e: Exception) {
            CapabilityLogger.error(TAG, "getBindDeviceList exception, $e")
        }
        return DeviceListParcelable(Status(8))
    }

    override fun checkInstalled(
        packageName: String?,
        requestId: Int,
        awake: Boolean
    ): Status {
        var isSuccess = checkManagerStatus()
        if (!isSuccess.isSuccess) {
            return isSuccess
        }
        try {
            val service = getService()
            return service?.checkInstalled(packageName, requestId, awake) ?: Status.SUCCESS
        } catch (e: Exception) {
            CapabilityLogger.error(TAG, "checkInstalled exception, $e")
        }
        return Status(8)
    }

    /**
     * Same wrapping as getBindDeviceList: a failure comes back as a BatteryInfoParcelable holding
     * the Status.
     */
    override fun getBatteryInfo(packageName: String?, requestId: Int): BatteryInfoParcelable {
        var isSuccess = checkManagerStatus()
        if (!isSuccess.isSuccess) {
            return BatteryInfoParcelable(isSuccess)
        }
        try {
            val service = getService()
            return service?.getBatteryInfo(packageName, requestId)
                ?: BatteryInfoParcelable(Status.SUCCESS)
        } catch (e: Exception) {
            CapabilityLogger.error(TAG, "getBatteryInfo exception, $e")
        }
        return BatteryInfoParcelable(Status(8))
    }

    override fun getDeviceModule(packageName: String?, requestId: Int): DeviceModuleParcelable {
        var isSuccess = checkManagerStatus()
        if (!isSuccess.isSuccess) {
            return DeviceModuleParcelable(isSuccess)
        }
        try {
            val service = getService()
            return service?.getDeviceModule(packageName, requestId)
                ?: DeviceModuleParcelable(Status.SUCCESS)
        } catch (e: Exception) {
            CapabilityLogger.error(TAG, "getBindDeviceList exception, $e")
        }
        return DeviceModuleParcelable(Status(8))
    }

    /**
     * All seven arguments are passed through unchanged; awakenType and the extra name and value
     * are not checked on this side.
     */
    override fun tryAwaken(
        packageName: String?,
        requestId: Int,
        action: String?,
        awakenType: Int,
        extraName: String,
        extraValue: String,
        awake: Boolean
    ): Status {
        var isSuccess = checkManagerStatus()
        if (!isSuccess.isSuccess) {
            return isSuccess
        }
        try {
            val service = getService()
            return service?.tryAwaken(
                packageName, requestId, action, awakenType, extraName, extraValue, awake
            ) ?: Status.SUCCESS
        } catch (e: Exception) {
            CapabilityLogger.error(TAG, "tryAwaken exception, $e")
        }
        return Status(8)
    }

    /**
     * The url goes to the service exactly as given; nothing here parses or validates it.
     */
    override fun tryOpenUrl(
        packageName: String,
        requestId: Int,
        url: String,
        awake: Boolean
    ): Status {
        var isSuccess = checkManagerStatus()
        if (!isSuccess.isSuccess) {
            return isSuccess
        }
        try {
            val service = getService()
            return service?.tryOpenUrl(packageName, requestId, url, awake) ?: Status.SUCCESS
        } catch (e: Exception) {
            CapabilityLogger.error(TAG, "tryOpenUrl exception, $e")
        }
        return Status(8)
    }
}
