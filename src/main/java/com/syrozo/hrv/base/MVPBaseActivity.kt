package com.syrozo.hrv.base

import android.os.Bundle
import androidx.viewbinding.ViewBinding

/**
 * An activity whose logic lives in a presenter, attached to the activity for its lifetime.
 */
abstract class MVPBaseActivity<V : BaseIView, VB : ViewBinding?, P : BasePresenter<V>> : BaseActivity<VB>() {
    private var presenter: P? = null

    abstract fun createPresenter(): P

    fun getPresenter(): P? = presenter

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        presenter = createPresenter().also { it.attachView(this as V) }
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        presenter?.detachView()
        super.onDestroy()
    }
}
