/*
 * Turns each capability request into a queued task. Each request pairs an execute lambda with a
 * shared failure singleton and passes both to enqueueTask. The execute lambda calls the matching
 * CapabilityManagerProxy method with the caller's package name and the request id. enqueueTask
 * wraps the two callbacks, the awake flag and the timeout in a PendingRequest and queues it on the
 * same proxy, seen as a PermissionManager, which returns the TaskImpl. Requests that take fromSdk
 * pass awake = true whatever its value. The others keep the CapabilityTaskRunner defaults.
 */
package com.oplus.ocs.wearengine.core

import android.content.Context
import com.oplus.ocs.base.task.Task
import com.oplus.ocs.base.task.TaskImpl
import com.oplus.ocs.wearengine.bean.PackageInfoParcelable
import com.oplus.ocs.wearengine.bean.ServiceVersionParcelable
import com.oplus.ocs.wearengine.capabilityclient.BatteryInfo
import com.oplus.ocs.wearengine.capabilityclient.BindDeviceList
import com.oplus.ocs.wearengine.capabilityclient.CapabilityClient
import com.oplus.ocs.wearengine.capabilityclient.DeviceModule
import com.oplus.ocs.wearengine.capabilityclient.ServiceVersion
import com.oplus.ocs.wearengine.common.Status
import com.oplus.ocs.wearengine.internal.capabilityclient.CapabilityManagerProxy
import com.oplus.ocs.wearengine.p2pclient.PackageInfo
import java.util.concurrent.ExecutorService

/**
 * proxy is both the target of every remote call and the queue that runs them, through
 * getServiceProxy.
 */
internal class CapabilityClientImpl(context: Context, private val proxy: CapabilityManagerProxy) :
    CapabilityClient(), CapabilityTaskRunner {

    override fun <T> enqueueTask(
        execute: Function2<Context, Int, Any>,
        fail: Function2<Int, Status, Any>,
        awake: Boolean,
        timeout: Long,
        executor: ExecutorService?
    ): TaskImpl<T> {
        // timeout and executor arrive here with the interface defaults (15000L, null) unless a
        // caller overrides them; none of the requests below does.
        return getServiceProxy().enqueue(PendingRequest(execute, fail, awake, timeout), executor)
    }

    fun getProxy() = this.proxy

    override fun checkInstalled(fromSdk: Boolean, targetPackageName: String): Task<Status> {
        return enqueueTask(
            { context, requestId ->
                CapabilityLogger.debug("CapabilityClientImpl", "checkInstalled awake=$fromSdk requestId=$requestId")
                val pkg = context.packageName
                // The caller's own package always comes first. For example, package "com.a" with
                // target "com.b" gives "com.a,com.b", and an empty target gives just "com.a".
                val targetPackages = if (targetPackageName.isNotEmpty()) "$pkg,$targetPackageName" else pkg
                proxy.checkInstalled(targetPackages, requestId, fromSdk)
            }, CheckInstalledFailure.instance, true
        )
    }

    override fun getBatteryInfo(): Task<BatteryInfo> {
        return enqueueTask(
            { context, requestId ->
                CapabilityLogger.debug("CapabilityClientImpl", "getBatteryInfo")
                proxy.getBatteryInfo(context.packageName, requestId)
            }, BatteryInfoFailure.instance
        )
    }

    override fun getBindDeviceList(): Task<BindDeviceList> {
        return enqueueTask(
            { context, requestId ->
                CapabilityLogger.debug("CapabilityClientImpl", "getBindDeviceList")
                proxy.getBindDeviceList(context.packageName, requestId)
            }, BindDeviceListFailure.instance
        )
    }

    override fun getDeviceModule(): Task<DeviceModule> {
        return enqueueTask(
            { context, requestId ->
                CapabilityLogger.debug("CapabilityClientImpl", "getDeviceModule")
                proxy.getDeviceModule(context.packageName, requestId)
            }, DeviceModuleFailure.instance
        )
    }

    override fun getPackageInfo(fromSdk: Boolean, targetPackageName: String): Task<PackageInfo> {
        return enqueueTask(
            { context, requestId ->
                CapabilityLogger.debug("CapabilityClientImpl", "getPackageInfo awake=$fromSdk requestId=$requestId")
                val pkg = context.packageName
                // The package list is joined the same way as in checkInstalled.
                val targetPackages = if (targetPackageName.isNotEmpty()) "$pkg,$targetPackageName" else pkg
                val result = proxy.getPackageInfo(targetPackages, requestId, fromSdk)
                // On success, the lambda returns PackageInfoParcelable(0, "") built from
                // constants, not from result. Otherwise result itself is wrapped, so the failure
                // reaches the task.
                if (result.isSuccess) {
                    PackageInfoParcelable(0, "")
                }else {
                    PackageInfoParcelable(result)
                }
            }, PackageInfoFailure.instance, true
        )
    }

    override fun getSelfServiceVersion(): Task<ServiceVersion?> {
        // The execute step is ServiceVersionSupplier, which reads the version through
        // WearEngineManagerProxy instead of proxy. awake stays false.
        return enqueueTask(ServiceVersionSupplier.instance, SelfServiceVersionFailure.instance)
    }

    override fun getServiceVersion(fromSdk: Boolean): Task<ServiceVersion?> {
        return enqueueTask(
            { context, requestId ->
                val result = proxy.getServiceVersion(context.packageName, requestId, fromSdk)
                // As in getPackageInfo, success yields a constant ServiceVersionParcelable(0, 0).
                // Only a failed result is wrapped and passed on.
                if (result.isSuccess) {
                    ServiceVersionParcelable(0, 0)
                }else{
                    ServiceVersionParcelable(result)
                }
            }, ServiceVersionFailure.instance, true
        )
    }

    override fun tryAwaken(
        action: String,
        type: Int,
        extraName: String,
        extraValue: String,
        fromSdk: Boolean,
        targetPackageName: String
    ): Task<Status> {
        return enqueueTask(
            { context, requestId ->
                CapabilityLogger.debug("CapabilityClientImpl", "tryAwaken awake=$fromSdk requestId=$requestId")
                val pkg = context.packageName
                // The package list is joined the same way as in checkInstalled. action, type and
                // the single extra name/value pair are passed through unchanged.
                val targetPackages = if (targetPackageName.isNotEmpty()) "$pkg,$targetPackageName" else pkg
                proxy.tryAwaken(targetPackages, requestId, action, type, extraName, extraValue, fromSdk)
            }, TryAwakenFailure.instance, true
        )
    }

    override fun tryOpenUrl(url: String, fromSdk: Boolean): Task<Status> {

        return enqueueTask(
            { context, requestId ->
                CapabilityLogger.debug("CapabilityClientImpl", "tryOpenUrl awake=$fromSdk requestId=$requestId")
                // Only the caller's package is sent here; there is no target package joining.
                proxy.tryOpenUrl(context.packageName, requestId, url, fromSdk)
            }, TryOpenUrlFailure.instance, true
        )
    }

    /**
     * enqueueTask depends on this cast view of proxy to queue every request.
     */
    fun getServiceProxy(): PermissionManager<*> = proxy

}
