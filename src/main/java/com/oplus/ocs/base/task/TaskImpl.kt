package com.oplus.ocs.base.task

/**
 * A task completed once through setResult. Success listeners run on the thread that completes it,
 * or at once on the adding thread when it is already complete. This SDK completes a failed call
 * with a result whose Status tells the failure, so failure listeners are never called.
 */
class TaskImpl<T> : Task<T>() {

    private var complete = false
    private var result: T? = null
    private val successListeners = mutableListOf<OnSuccessListener<in T & Any>>()

    override fun addOnSuccessListener(listener: OnSuccessListener<in T & Any>): Task<T> {
        val done = synchronized(this) {
            if (!complete) successListeners.add(listener)
            complete
        }
        if (done) notifySuccess(listener)
        return this
    }

    override fun addOnFailureListener(listener: OnFailureListener): Task<T> = this

    fun setResult(result: T) {
        val listeners = synchronized(this) {
            if (complete) return
            this.result = result
            complete = true
            successListeners.toList().also { successListeners.clear() }
        }
        listeners.forEach { notifySuccess(it) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun notifySuccess(listener: OnSuccessListener<in T & Any>) {
        (listener as OnSuccessListener<T?>).onSuccess(result)
    }
}
