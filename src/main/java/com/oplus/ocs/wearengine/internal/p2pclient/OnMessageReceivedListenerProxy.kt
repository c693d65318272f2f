/*
 * Adapts a P2pClient.OnMessageReceivedListener to MessageCallback by handing each non-null payload
 * to the listener as a message event. Equality and hash come only from the wrapped listener, so
 * two proxies around one listener are equal and hash alike.
 */
package com.oplus.ocs.wearengine.internal.p2pclient

import com.oplus.ocs.wearengine.bean.MessageEventParcelable
import com.oplus.ocs.wearengine.core.MessageCallback
import com.oplus.ocs.wearengine.p2pclient.P2pClient

internal class OnMessageReceivedListenerProxy(
    private val listener: P2pClient.OnMessageReceivedListener
) : MessageCallback<Any> {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnMessageReceivedListenerProxy) return false

        if (listener != other.listener) return false

        return true
    }

    override fun hashCode(): Int {
        return listener.hashCode()
    }

    override fun onMessage(data: Any?) {
        // A null payload returns without calling the listener; a non-null payload of another type
        // makes the cast throw ClassCastException.
        val messageEvent = data as MessageEventParcelable? ?: return
        listener.onMessageReceived(messageEvent)
    }

    override fun toString(): String {
        return "OnMessageReceivedListenerProxy(listener=$listener)"
    }
}
