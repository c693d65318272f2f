package com.oplus.ocs.wearengine.core

import android.os.Handler
import android.os.Looper

/**
 * Hands each dispatched value to a MessageCallback on the given looper. Equal callbacks make
 * equal listeners, so a new wrapper removes the one added before.
 */
internal class LooperListener<T>(looper: Looper, private val callback: MessageCallback<T>) :
    DataChangedListener<T> {

    private val handler = Handler(looper)

    override fun onChanged(data: T?) {
        handler.post { callback.onMessage(data) }
    }

    override fun equals(other: Any?): Boolean = other is LooperListener<*> && callback == other.callback

    override fun hashCode(): Int = callback.hashCode()
}
