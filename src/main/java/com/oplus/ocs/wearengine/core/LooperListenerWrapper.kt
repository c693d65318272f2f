package com.oplus.ocs.wearengine.core

import android.os.Handler
import android.os.Looper

/**
 * Hands each dispatched value to another DataChangedListener on the given looper. Equal listeners
 * make equal wrappers, so a new wrapper removes the one added before.
 */
internal class LooperListenerWrapper<T>(looper: Looper, private val listener: DataChangedListener<T>) :
    DataChangedListener<T> {

    private val handler = Handler(looper)

    override fun onChanged(data: T?) {
        handler.post { listener.onChanged(data) }
    }

    override fun equals(other: Any?): Boolean = other is LooperListenerWrapper<*> && listener == other.listener

    override fun hashCode(): Int = listener.hashCode()
}
