/*
 * Forwards each call to the given owner producer without caching its result.
 */
package com.syrozo.hrv.ui.fragment

import androidx.lifecycle.ViewModelStoreOwner

internal class HomeViewModelOwnerProvider(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
