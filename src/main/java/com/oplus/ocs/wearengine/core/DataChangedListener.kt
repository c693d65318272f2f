package com.oplus.ocs.wearengine.core

/**
 * Receives each value a BaseListenerManager dispatches.
 */
interface DataChangedListener<in T> {
    fun onChanged(data: T?)
}
