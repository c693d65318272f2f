/*
 * Hands back the activity's view model store whenever invoked, reading it fresh on each call.
 */
package com.syrozo.hrv

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class DefaultViewModelStore11(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
