/*
 * Hands out four feature clients. Each is built on first request from the application context that
 * WESdk holds and that feature's proxy, then returned unchanged on every later call.
 */
package com.oplus.ocs.wearengine

import com.oplus.ocs.wearengine.capabilityclient.CapabilityClient
import com.oplus.ocs.wearengine.core.CapabilityClientImpl
import com.oplus.ocs.wearengine.core.PermissionClientImpl
import com.oplus.ocs.wearengine.internal.capabilityclient.CapabilityManagerProxy
import com.oplus.ocs.wearengine.internal.nodeclient.NodeClientImpl
import com.oplus.ocs.wearengine.internal.nodeclient.NodeManagerProxy
import com.oplus.ocs.wearengine.internal.p2pclient.P2pClientImpl
import com.oplus.ocs.wearengine.internal.p2pclient.P2pManagerProxy
import com.oplus.ocs.wearengine.internal.permissionclient.PermissionManagerProxy
import com.oplus.ocs.wearengine.nodeclient.NodeClient
import com.oplus.ocs.wearengine.p2pclient.P2pClient
import com.oplus.ocs.wearengine.permissionclient.PermissionClient

/**
 * The SDK's entry point: one client per feature, each over its process-wide proxy.
 */
object WearableUnit {

    /**
     * Kotlin's lazy is synchronized by default, so concurrent first calls still build a single
     * client. If WESdk has not been initialised, the first call throws IllegalStateException and
     * the next access runs the initializer again.
     */
    private val p2pClient by lazy {
        val context = WESdk.getApplicationContext()
        P2pClientImpl(context, P2pManagerProxy.getInstance(context))
    }
    private val nodeClient by lazy {
        val context = WESdk.getApplicationContext()
        NodeClientImpl(context, NodeManagerProxy.getInstance(context))
    }
    private val permissionClient by lazy {
        val context = WESdk.getApplicationContext()
        PermissionClientImpl(context, PermissionManagerProxy.getInstance(context))
    }
    private val capabilityClient by lazy {
        val context = WESdk.getApplicationContext()
        CapabilityClientImpl(context, CapabilityManagerProxy.getInstance(context))
    }

    /**
     * Exposed as a static method for Java callers. The first call of a getter here is what
     * constructs that client.
     */
    @JvmStatic
    fun getP2pClient(): P2pClient = p2pClient

    @JvmStatic
    fun getNodeClient(): NodeClient = nodeClient

    @JvmStatic
    fun getPermissionClient(): PermissionClient = permissionClient

    @JvmStatic
    fun getCapabilityClient(): CapabilityClient = capabilityClient
}
