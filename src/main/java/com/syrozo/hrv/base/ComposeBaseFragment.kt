/*
 * Fragment base for Compose screens. onCreateView returns the subclass's ComposeView directly, and
 * the binding stays null.
 */
package com.syrozo.hrv.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.databinding.ViewDataBinding

abstract class ComposeBaseFragment : BaseFragment<ViewDataBinding?>() {
    /**
     * This replaces BaseFragment.onCreateView completely, so initView, initListener and initData
     * are not called from here; a null ComposeView leaves the fragment with no view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return getComposeView()
    }

    override fun createDataBinding(): ViewDataBinding? {
        return null
    }

    abstract fun getComposeView(): ComposeView?

    override fun initView() {

    }

    override fun initListener() {

    }

    override fun updateViews(type: Int, vararg data: Any?) {

    }
}
