/*
 * An ObservableField whose setWithCallback forces a notification when the same instance is set
 * again, unless debouncing, and reports instance changes through DiffCallback.
 */
package com.syrozo.hrv.common

import androidx.databinding.ObservableField

class State<T> @JvmOverloads constructor(value: T, private val mIsDebouncing: Boolean = false) : ObservableField<T>(
    value
) {
    @JvmOverloads
    fun setWithCallback(value: T, callback: DiffCallback<T>? = null) {
        // Identity, not equals, so an equal but distinct object still counts as a change.
        val equal: Boolean = this.get() === value
        super.set(value)
        // ObservableField skips notifying for the same instance, so force it unless debouncing
        if (!mIsDebouncing && equal) {
            notifyChange()
        }
        if (!equal && callback != null) {
            callback.onValueChanged(value)
        }
    }

    interface DiffCallback<T> {
        fun onValueChanged(value: T)
    }
}
