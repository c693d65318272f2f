package com.syrozo.hrv.base

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * A fragment whose logic lives in a presenter. BaseFragment only hands it the binding's root, so
 * initView, initListener and initData run here once the view exists.
 */
abstract class MVPBaseFragment<V : BaseIView, VB : ViewBinding?, P : BasePresenter<V>> : BaseFragment<VB>() {
    private var presenter: P? = null

    abstract fun createPresenter(): P

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        presenter = createPresenter().also { it.attachView(this as V) }
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListener()
        initData(savedInstanceState)
    }

    override fun onDestroy() {
        presenter?.detachView()
        super.onDestroy()
    }
}
