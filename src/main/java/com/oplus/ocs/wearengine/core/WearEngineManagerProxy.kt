/*
 * Keeps one binding to a wear engine service in another app and hands out feature binders from it.
 * connect() resolves the service intent, binds, and then blocks on connectedCondition under lock
 * until WearServiceConnection stores the binder and signals, or five seconds pass.
 * WearServiceConnection does that work on its single-thread executor. When a failed attempt leaves
 * no service, a MSG_RECONNECT is posted to the handler thread, which reruns connect() on
 * BackgroundExecutor after a delay taken from retryPolicy. After each successful bind, registered
 * PermissionManager proxies get addClientListener(), and NodeManagerProxy is told of every bind or
 * loss.
 */
package com.oplus.ocs.wearengine.core

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Message
import com.oplus.ocs.wearengine.aidl.IWearEngineService
import com.oplus.ocs.wearengine.bean.BinderParcelable
import com.oplus.ocs.wearengine.common.Status
import com.oplus.ocs.wearengine.internal.nodeclient.NodeManagerProxy
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

class WearEngineManagerProxy(val context: Context) {

    /**
     * True while a connect() call owns the bind attempt; onBinderReady reads it to choose between
     * waking that caller and scheduling a reconnect itself.
     */
    private var isConnecting = false
    /**
     * Guards service and isConnecting across caller threads and the executor thread;
     * connectedCondition is signalled only from onBinderReady.
     */
    private val lock = ReentrantLock()
    private val connectedCondition = lock.newCondition()
    private val handler: Handler
    private val executor: ExecutorService

    private var service: IWearEngineService? = null
    private val retryPolicy = RetryPolicy()
    /**
     * Copy-on-write, so the background loop in onBinderReady can iterate while callers add or
     * remove proxies.
     */
    private val proxies = CopyOnWriteArrayList<PermissionManager<*>>()
    private val connection by lazy { WearServiceConnection() }
    /**
     * -1 means not yet queried, and a disconnect resets it to that value so the next
     * getServiceVersion() asks again.
     */
    private var serviceVersion = -1

    /**
     * Queries lazily: if service is null at that moment, initServiceVersion stores 0, and later
     * calls return 0 without asking until a disconnect resets the value to -1.
     */
    fun getServiceVersion(): Int {
        if (serviceVersion == -1) {
            initServiceVersion()
        }
        return serviceVersion
    }


    /**
     * Only clears service so the next connect() rebinds; it neither signals waiters nor schedules
     * a reconnect.
     */
    private val deathRecipient = object : IBinder.DeathRecipient {
        override fun binderDied() {
            CapabilityLogger.info(TAG, "binderDied")
            service?.asBinder()?.unlinkToDeath(this, 0)
            service = null
        }
    }

    /**
     * The handler thread carries only the delayed reconnect messages.
     */
    init {
        val thread = HandlerThread("WearEngineManagerProxy")
        thread.start()
        handler = Handler(thread.looper) {
            handleMessage(it)
        }
        executor = Executors.newSingleThreadExecutor()
        CapabilityLogger.debug(TAG, "init, versionName=1.0.9")
    }

    fun addProxy(proxy: PermissionManager<*>) {
        if (!proxies.contains(proxy)) {
            proxies.addIfAbsent(proxy)
        }
    }

    fun removeProxy(proxy: PermissionManager<*>) {
        if (proxies.contains(proxy)) {
            proxies.remove(proxy)
        }
    }

    /**
     * Registers the proxy so it also gets addClientListener() on later binds; may block up to five
     * seconds in connect() and returns null if service is still null afterwards.
     */
    fun getBinder(proxy: PermissionManager<*>, feature: Int): BinderParcelable? {
        if (!proxies.contains(proxy)) {
            proxies.addIfAbsent(proxy)
        }
        connect()
        return try {
            service?.getBinder(context.packageName, feature)
        } catch (e: Exception) {
            CapabilityLogger.error(TAG, "getBinder exception, $e")
            BinderParcelable(Status(8))
        }
    }

    fun connect(): Status {
        var status: Status = Status.SUCCESS
        lock.lock()
        try {
            // Already bound: succeed at once without binding or waiting.
            if (service != null) {
                return status
            }
            CapabilityLogger.info(TAG, "connect() isConnecting=$isConnecting")
            // await releases the lock, so a second caller can get here while the first is waiting;
            // it skips binding and waits on the same condition.
            if (!isConnecting) {
                isConnecting = true
                val intentResult = resolveServiceIntent()
                if (intentResult.status.isSuccess) {
                    try {
                        val bindIntent: Intent = intentResult.getResult()
                        val bindService = context.bindService(bindIntent, connection, 1)
                        CapabilityLogger.info(TAG, "connect() bindService=$bindService")
                        // A false return or a thrown exception yields Status(2001) and skips the
                        // wait below.
                        if (!bindService) {
                            status = Status(2001)
                        }
                    } catch (e: Exception) {
                        CapabilityLogger.error(TAG, "connect() bindService Exception $e")
                        status = Status(2001)
                    }
                } else {
                    status = intentResult.status
                }
            }
            // onBinderReady's signalAll ends the wait; a timeout gives Status(3015) and an
            // interrupt gives Status(3014).
            if (status.isSuccess) {
                try {
                    if (!connectedCondition.await(5, TimeUnit.SECONDS)) {
                        status = Status(3015)
                    }
                } catch (e: InterruptedException) {
                    status = Status(3014)
                }
            }
            // Woken without a service, as when the binder failed to link, the call reports
            // Status(3020) even though the wait itself succeeded.
            if (service == null) {
                if (status.isSuccess) {
                    status = Status(3020)
                }
                // No retry when resolveServiceIntent threw (Status(4)) or a retry is already
                // pending; for example, a bind returning false gives 2001 and schedules a retry
                // after nextDelay().
                if (isConnecting && status.statusCode != 4 && !handler.hasMessages(MSG_RECONNECT)) {
                    val delay = retryPolicy.nextDelay()
                    CapabilityLogger.info(TAG, "reConnect(), delay=$delay")
                    handler.sendEmptyMessageDelayed(MSG_RECONNECT, delay)
                }
            }
            CapabilityLogger.info(TAG, "connect() result=${status.statusMessage}")
            // Cleared before returning so the next call made while no service is bound starts a
            // fresh bind.
            isConnecting = false
            return status
        } finally {
            lock.unlock()
        }
    }

    private fun initServiceVersion() {
        try {
            // A thrown exception leaves the previous value in place.
            serviceVersion = service?.getSelfServiceVersion(context.packageName) ?: 0
        } catch (e: Exception) {
            CapabilityLogger.error(TAG, "initServiceVersion exception, $e")
        }
    }

    /**
     * Used by onBinderReady when no connect() is waiting, with the same guard against stacking
     * retries.
     */
    private fun reConnect() {
        if (!handler.hasMessages(MSG_RECONNECT)) {
            val nextDelay = retryPolicy.nextDelay()
            CapabilityLogger.info(TAG, "reConnect(), delay=$nextDelay")
            handler.sendEmptyMessageDelayed(MSG_RECONNECT, nextDelay)
        }
    }

    /**
     * A disabled target app gives Status(3); a failed lookup gives Status(4), which connect()
     * treats as not worth retrying.
     */
    private fun resolveServiceIntent(): ResultHolder<Intent> {
        val packageManager: PackageManager = context.packageManager
        return try {
            val applicationInfo = packageManager.getApplicationInfo(
                "com.heytap.health",
                0
            )
            if (!applicationInfo.enabled) {
                ResultHolder(Status(3))
            } else {
                val action = Intent("com.oplus.ocs.wearengine.phone.SERVICE").apply {
                    `package` = applicationInfo.packageName
                }
                ResultHolder(action)
            }
        } catch (e: Exception) {
            CapabilityLogger.error(TAG, "Service missing when getting application info")
            ResultHolder(Status(4))
        }
    }

    private fun handleMessage(message: Message): Boolean {
        if (message.what == MSG_RECONNECT) {
            CapabilityLogger.info(TAG, "start reconnect")
            // connect() may block for five seconds, so it runs off the handler thread.
            BackgroundExecutor.execute {
                connect()
            }
        }
        return false
    }

    /**
     * Each callback is passed to the single-thread executor, so binds and losses are handled in
     * arrival order under the lock.
     */
    inner class WearServiceConnection : ServiceConnection {

        override fun onServiceConnected(name: ComponentName, binder: IBinder?) {
            CapabilityLogger.info(TAG, "onServiceConnected()")
            dispatchBinder(binder)
            // A successful bind cancels any pending retry and restarts retryPolicy from its first
            // delay.
            handler.removeMessages(MSG_RECONNECT)
            retryPolicy.reset()
        }

        override fun onServiceDisconnected(name: ComponentName) {
            CapabilityLogger.info(TAG, "onServiceDisconnected()")
            dispatchBinder(null)
        }

        private fun dispatchBinder(binder: IBinder?) {
            executor.execute {
                onBinderReady(binder)
            }
        }

        private fun onBinderReady(binder: IBinder?) {
            var needConnect = false
            lock.lock()
            try {
                if (binder != null) {
                    try {
                        service = IWearEngineService.Stub.asInterface(binder)
                        service?.asBinder()?.linkToDeath(deathRecipient, 0)
                        // Runs outside the lock: queries the version, re-adds every proxy's client
                        // listener, and reports the SDK version to the service.
                        BackgroundExecutor.execute {
                            initServiceVersion()
                            for (permissionManager in proxies) {
                                CapabilityLogger.info(
                                    TAG,
                                    "addClientListener proxy=$permissionManager"
                                )
                                permissionManager?.addClientListener()
                            }
                            try {
                                service?.setSDKVersion(
                                    context.packageName,
                                    10009
                                )
                            } catch (e: Exception) {
                                CapabilityLogger.error(TAG, "setSDKVersion exception, $e")
                            }
                        }
                    } catch (e: Exception) {
                        // linkToDeath throws if the binder is already dead, which is handled the
                        // same way as a disconnect.
                        CapabilityLogger.error(TAG, "signalAll e:$e")
                        service = null
                        serviceVersion = -1
                        needConnect = true
                    }
                } else {
                    service = null
                    serviceVersion = -1
                    needConnect = true
                }

                // A waiting connect() decides on retries itself; with none waiting, the retry is
                // scheduled here.
                if (isConnecting) {
                    connectedCondition.signalAll()
                } else {
                    if (needConnect) {
                        reConnect()
                    }
                }
            } finally {
                lock.unlock()
            }
            CapabilityLogger.info(TAG, "signalAll isConnecting=$isConnecting needConnect=$needConnect")
            BackgroundExecutor.execute {
                // Passes true when a usable binder was stored and false otherwise.
                NodeManagerProxy.getInstance(context).notifyNodeChanged(!needConnect, null)
            }
        }
    }

    companion object {
        private const val TAG = "WearEngineManagerProxy"
        private const val MSG_RECONNECT = 0

        @Volatile
        private var instance: WearEngineManagerProxy? = null

        /**
         * Returns null until setInstance has been called.
         */
        fun getInstance(): WearEngineManagerProxy? {
            return instance
        }

        fun setInstance(instance: WearEngineManagerProxy?) {
            this.instance = instance
        }
    }
}
