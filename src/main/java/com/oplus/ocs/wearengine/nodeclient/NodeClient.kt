package com.oplus.ocs.wearengine.nodeclient

import com.oplus.ocs.base.task.Task
import com.oplus.ocs.wearengine.common.Status

/**
 * Tells which watch (node) is connected to the phone, and when that changes.
 */
abstract class NodeClient {

    abstract fun addListener(onNodeChangedListener: OnNodeChangedListener): Task<Status>

    abstract fun removeListener(onNodeChangedListener: OnNodeChangedListener): Task<Status>

    abstract fun getNode(): Task<NodeResult>

    /**
     * Called on the main thread when a watch connects or disconnects.
     */
    interface OnNodeChangedListener {
        fun onPeerConnected(node: Node)

        fun onPeerDisconnected(node: Node)
    }
}
