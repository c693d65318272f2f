package com.oplus.ocs.wearengine.core

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps the listeners of one kind of event and hands each event to all of them. A dispatch that
 * checks for change remembers the event, and skips the next one that isUnchanged says repeats it.
 */
abstract class BaseListenerManager<T> {

    private val listeners = CopyOnWriteArrayList<DataChangedListener<T>>()
    private var last: T? = null

    fun addListener(listener: DataChangedListener<T>) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: DataChangedListener<T>) {
        listeners.remove(listener)
    }

    fun isEmpty(): Boolean = listeners.isEmpty()

    open fun isUnchanged(last: T?, current: T?): Boolean = false

    open fun beforeNotify(last: T?, current: T?): T? = current

    /**
     * Returns whether any listener received the event.
     */
    @Synchronized
    fun dispatch(data: T?, checkChanged: Boolean): Boolean {
        if (checkChanged && isUnchanged(last, data)) {
            return false
        }
        val event = beforeNotify(last, data)
        if (checkChanged) {
            last = event
        }
        listeners.forEach { it.onChanged(event) }
        return listeners.isNotEmpty()
    }
}
