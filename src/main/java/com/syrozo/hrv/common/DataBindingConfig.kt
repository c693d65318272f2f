package com.syrozo.hrv.common

import android.util.SparseArray
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel

/**
 * What a data-binding screen binds: its layout, the BR id and value of its state view model, and
 * further BR variables with their values.
 */
class DataBindingConfig(private val layout: Int, private val vmVariableId: Int, private val stateViewModel: ViewModel?) {
    private val bindingParams = SparseArray<Any>()

    fun getLayout(): Int = layout

    fun getVmVariableId(): Int = vmVariableId

    fun getStateViewModel(): ViewModel? = stateViewModel

    fun getBindingParams(): SparseArray<Any> = bindingParams

    fun addBindingParam(variableId: Int, obj: Any?): DataBindingConfig {
        if (bindingParams.get(variableId) == null) bindingParams.put(variableId, obj)
        return this
    }

    /** Sets the state view model and each further variable on the binding. */
    fun bindTo(binding: ViewDataBinding) {
        binding.setVariable(vmVariableId, stateViewModel)
        for (i in 0 until bindingParams.size()) {
            binding.setVariable(bindingParams.keyAt(i), bindingParams.valueAt(i))
        }
    }
}
