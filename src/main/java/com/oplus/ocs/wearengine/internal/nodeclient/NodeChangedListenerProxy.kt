/*
 * Adapts a NodeClient.OnNodeChangedListener to the generic DataChangedListener for node updates,
 * turning each non-null NodeParcelable into a connect or disconnect callback chosen by its status.
 */
package com.oplus.ocs.wearengine.internal.nodeclient

import com.oplus.ocs.wearengine.bean.NodeParcelable
import com.oplus.ocs.wearengine.core.DataChangedListener
import com.oplus.ocs.wearengine.nodeclient.NodeClient

internal class NodeChangedListenerProxy(
    private val listener: NodeClient.OnNodeChangedListener
) : DataChangedListener<NodeParcelable> {
    /**
     * Null updates are dropped; a successful status means connected, and any other status means
     * disconnected.
     */
    override fun onChanged(parcelable: NodeParcelable?){
        if (parcelable == null) {
            return
        }
        if (parcelable.status.isSuccess) {
            listener.onPeerConnected(parcelable)
            return
        }
        listener.onPeerDisconnected(parcelable)
    }

    /**
     * Equality and hash use only the wrapped listener, so two proxies around one listener match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NodeChangedListenerProxy) return false
        if (listener != other.listener) return false
        return true
    }

    override fun hashCode(): Int {
        return listener.hashCode()
    }
    override fun toString(): String {
        return "OnNodeChangedListenerProxy(listener=$listener)"
    }


}
