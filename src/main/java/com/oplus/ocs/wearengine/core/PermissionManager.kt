package com.oplus.ocs.wearengine.core

import android.content.Context
import android.os.IBinder
import android.os.IInterface
import com.oplus.ocs.base.task.TaskImpl
import com.oplus.ocs.wearengine.common.Result
import com.oplus.ocs.wearengine.common.Status
import java.util.concurrent.ExecutorService

/**
 * Base of the feature proxies. It fetches the feature's manager binder from the health service
 * (through WearEngineManagerProxy), keeps it while it lives, and queues the client's requests on
 * the RequestManager, which hands the service's answers back by request id.
 */
abstract class PermissionManager<T : IInterface>(
    val context: Context,
    private val feature: Int,
    protected val TAG: String
) {

    @Volatile
    private var manager: T? = null

    abstract fun getManager(iBinder: IBinder?): T?

    /**
     * Registers the proxy's callback stubs with the service.
     */
    abstract fun addClientListener()

    /**
     * Runs once a new manager binder is in place.
     */
    open fun binderSuccess() {}

    open fun asBinder(): IBinder? = manager?.asBinder()

    fun getService(): T? = manager

    /**
     * Success when the feature manager is bound; otherwise it asks the service for the manager's
     * binder and answers the status of that.
     */
    @Synchronized
    fun checkManagerStatus(): Status {
        if (manager?.asBinder()?.isBinderAlive == true) {
            return Status.SUCCESS
        }
        manager = null
        val binderParcelable = wearEngineProxy().getBinder(this, feature) ?: return Status.unavailable()
        if (!binderParcelable.status.isSuccess) {
            CapabilityLogger.error(TAG, "getBinder feature=$feature status=${binderParcelable.status}")
            return binderParcelable.status
        }
        manager = getManager(binderParcelable.binder) ?: return Status.unavailable()
        CapabilityLogger.info(TAG, "binder of feature $feature ready")
        binderSuccess()
        return Status.SUCCESS
    }

    fun notifyStatus(requestId: Int, status: Status) {
        requestManager().notifyStatus(requestId, status)
    }

    fun notifyResult(requestId: Int, result: Result) {
        requestManager().notifyResult(requestId, result)
    }

    @Suppress("UNCHECKED_CAST")
    internal fun <R> enqueue(request: WearableRequest<*>, executor: ExecutorService?): TaskImpl<R> {
        return requestManager().sendRequest(request as WearableRequest<Result>, executor) as TaskImpl<R>
    }

    private fun requestManager(): RequestManager {
        return RequestManager.getInstance() ?: synchronized(RequestManager::class.java) {
            RequestManager.getInstance() ?: RequestManager(context.applicationContext ?: context).also {
                RequestManager.setInstance(it)
            }
        }
    }

    private fun wearEngineProxy(): WearEngineManagerProxy {
        return WearEngineManagerProxy.getInstance() ?: synchronized(WearEngineManagerProxy::class.java) {
            WearEngineManagerProxy.getInstance() ?: WearEngineManagerProxy(context.applicationContext ?: context).also {
                WearEngineManagerProxy.setInstance(it)
            }
        }
    }

    override fun toString(): String = TAG
}
