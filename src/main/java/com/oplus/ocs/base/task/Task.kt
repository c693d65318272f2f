package com.oplus.ocs.base.task

/**
 * The pending result of an asynchronous wear-engine call. A failed call still completes with a
 * result, whose Status tells the failure.
 */
abstract class Task<T> {

    abstract fun addOnSuccessListener(listener: OnSuccessListener<in T & Any>): Task<T>

    abstract fun addOnFailureListener(listener: OnFailureListener): Task<T>
}
