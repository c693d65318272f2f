/*
 * Supplies the execute step for getSelfServiceVersion. It reads the version from the shared
 * WearEngineManagerProxy and returns ServiceVersionParcelable(version, 0), and it ignores the
 * request id.
 */
package com.oplus.ocs.wearengine.core

import android.content.Context
import com.oplus.ocs.wearengine.WESdk
import com.oplus.ocs.wearengine.bean.ServiceVersionParcelable

internal class ServiceVersionSupplier private constructor() : Function2<Context, Int, Any> {
    override fun invoke(context: Context, requestId: Int): Any {
        // The lock is taken only when no instance exists yet. The inner recheck stops two racing
        // threads from each creating and registering a proxy.
        val proxyInstance = WearEngineManagerProxy.getInstance() ?: synchronized(WearEngineManagerProxy::class.java){
            WearEngineManagerProxy.getInstance() ?: WearEngineManagerProxy(WESdk.getApplicationContext()).apply {
                WearEngineManagerProxy.setInstance(this)
            }
        }
        return ServiceVersionParcelable(proxyInstance.getServiceVersion(), 0)
    }

    companion object {
        val instance = ServiceVersionSupplier()
    }

}
