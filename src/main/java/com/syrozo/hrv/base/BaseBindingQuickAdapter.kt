/*
 * Binds each list item through a data-binding layout: onCreateViewHolder inflates the layout and
 * attaches a binding to the item view, and onBindViewHolder fetches that binding into mBinding,
 * runs onBindView, then flushes it. mBinding is shared by all items, so it refers only to the item
 * currently being bound.
 */
package com.syrozo.hrv.base

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

/**
 * A list adapter whose items are data-binding layouts: each bound item's binding is in mBinding
 * while onBindView runs.
 */
abstract class BaseBindingQuickAdapter<T : Any, VB : ViewDataBinding>(@LayoutRes private val layoutId: Int) :
    BaseQuickAdapter<T, QuickViewHolder>() {
    protected lateinit var mBinding: VB

    abstract fun onBindView(holder: QuickViewHolder, position: Int, item: T?)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        val holder = QuickViewHolder(layoutId, parent)
        DataBindingUtil.bind<VB>(holder.itemView)
        return holder
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: T?) {
        // getBinding returns the binding attached in onCreateViewHolder; the !! assumes every
        // holder was created there.
        mBinding = DataBindingUtil.getBinding(holder.itemView)!!
        onBindView(holder, position, item)
        // Applies the values set in onBindView at once rather than on the next frame.
        mBinding.executePendingBindings()
    }
}
