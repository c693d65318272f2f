/*
 * Function object that triggers RequestManager.reconnect when invoked.
 */
package com.oplus.ocs.wearengine.core

internal class ReconnectAction(private val requestManager: RequestManager) : () -> Unit {
    override fun invoke() {
        RequestManager.reconnect(this.requestManager)
    }
}
