/*
 * Forwards permission calls from the app to a bound IPermissionManager service and passes
 * asynchronous permission results back. Every outgoing call first runs checkManagerStatus and
 * returns its failure unchanged. It then calls the service, turning a missing service into
 * Status.unavailable() and any exception into Status(8). Results come in through one
 * IPermissionListener stub, which is registered under the app's package name from both
 * addClientListener and binderSuccess. That stub hands each result to notifyResult with its
 * requestId. getInstance returns one shared instance per process, built on the application
 * context.
 */
package com.oplus.ocs.wearengine.internal.permissionclient

import android.content.Context
import android.os.IBinder
import com.oplus.ocs.wearengine.aidl.IPermissionListener
import com.oplus.ocs.wearengine.aidl.IPermissionManager
import com.oplus.ocs.wearengine.bean.PermissionResultParcelable
import com.oplus.ocs.wearengine.common.Status
import com.oplus.ocs.wearengine.core.CapabilityLogger
import com.oplus.ocs.wearengine.core.PermissionManager

class PermissionManagerProxy(
    context: Context
) : PermissionManager<IPermissionManager>(
    context,
    4,
    "PermissionManagerProxy"
), IPermissionManager {

    /**
     * One stub object serves every registration, so each addListener call passes the service the
     * same binder.
     */
    private val permissionListener = object : IPermissionListener.Stub() {

        override fun onRequestPermission(
            requestId: Int,
            packageInfo: PermissionResultParcelable
        ) {
            CapabilityLogger.debug(
                TAG,
                "onRequestPermission requestId=$requestId grantResults size=${packageInfo.permissionInfo.size}"
            )
            packageInfo.permissionInfo.forEach {
                CapabilityLogger.debug(TAG, "onRequestPermission permission=${it.permission} isAuth=${it.isAuth}")
            }
            // The whole result, not each logged entry, goes to notifyResult, keyed by the
            // requestId the service sent back.
            notifyResult(requestId, packageInfo)
        }
    }

    override fun addClientListener() {
        CapabilityLogger.debug(TAG, "addClientListener")
        addListener(context.packageName, permissionListener)
    }

    /**
     * Failures come back as a Status rather than being thrown, so callers such as
     * addClientListener and binderSuccess may ignore the result without crashing.
     */
    override fun addListener(packageName: String?, listener: IPermissionListener): Status {
        val checkStatus = checkManagerStatus()
        if (!checkStatus.isSuccess) return checkStatus

        return try {
            getService()?.addListener(packageName, listener) ?: Status.unavailable()
        } catch (e: Exception) {
            CapabilityLogger.error(TAG, "checkPermission exception, $e")
            Status(8)
        }
    }

    /**
     * Registers again after each successful bind, so the listener is in place on the service that
     * was just bound.
     */
    override fun binderSuccess() {
        CapabilityLogger.debug(TAG, "binderSuccess addListener")
        addListener(context.packageName, permissionListener)
    }

    override fun checkPermission(packageName: String?, permissions: Array<out String>): PermissionResultParcelable {
        CapabilityLogger.debug(TAG, "checkPermission")
        val checkStatus = checkManagerStatus()
        // The return type is a result object, so a failed status is wrapped in
        // PermissionResultParcelable instead of being returned directly.
        if (!checkStatus.isSuccess) return PermissionResultParcelable(checkStatus)

        return try {
            getService()?.checkPermission(packageName, permissions)
                ?: PermissionResultParcelable(Status.unavailable())
        } catch (e: Exception) {
            CapabilityLogger.error(TAG, "checkPermission exception, $e")
            PermissionResultParcelable(Status(8))
        }
    }

    override fun requestPermission(
        packageName: String?,
        requestId: Int,
        permissions: Array<String>,
        permissionTip: String
    ): Status {
        // The returned Status covers only the call itself. Per-permission results come separately
        // through onRequestPermission, tagged with a requestId.
        CapabilityLogger.debug(TAG, "requestPermission")
        val checkStatus = checkManagerStatus()
        if (!checkStatus.isSuccess) return checkStatus

        return try {
            getService()?.requestPermission(packageName, requestId, permissions, permissionTip)
                ?: Status.unavailable()
        } catch (e: Exception) {
            CapabilityLogger.error(TAG, "requestPermission exception, $e")
            Status(8)
        }
    }

    override fun getManager(iBinder: IBinder?): IPermissionManager? {
        // AIDL's asInterface returns null for a null binder, and it returns the local object when
        // the service runs in the same process.
        return IPermissionManager.Stub.asInterface(iBinder)
    }

    companion object {

        /**
         * Volatile makes the first, unlocked read in getInstance see a fully built instance
         * published by another thread.
         */
        @Volatile
        private var INSTANCE: PermissionManagerProxy? = null

        @JvmStatic
        fun getInstance(context: Context): PermissionManagerProxy {
            return INSTANCE ?: synchronized(this) {
                // The second check inside the lock stops two threads that raced past the first
                // check from each creating an instance.
                INSTANCE ?: run {
                    // The singleton keeps the application context, not whatever Activity or
                    // Service context the caller passed in.
                    val applicationContext = context.applicationContext
                    val manager = PermissionManagerProxy(applicationContext)
                    INSTANCE = manager
                    manager
                }
            }
        }
    }
}
