package com.oplus.ocs.wearengine.core

/**
 * Receives each message a LooperListener hands on.
 */
interface MessageCallback<in T> {
    fun onMessage(data: T?)
}
