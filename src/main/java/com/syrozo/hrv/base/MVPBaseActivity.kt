package com.syrozo.hrv.base

import android.os.Bundle
import androidx.viewbinding.ViewBinding

/**
 * An activity whose logic lives in a presenter, attached to the activity for its lifetime. It is
 * the presenter's view (BaseIView) itself.
 */
abstract class MVPBaseActivity<V : BaseIView, VB : ViewBinding?, P : BasePresenter<V>> : BaseActivity<VB>(), BaseIView {
    private var presenter: P? = null

    // The view side its presenter sees: loading and errors come from BaseActivity, like
    // BaseFragment does for fragments.
    override fun initData(savedInstanceState: Bundle?) {}

    override fun getBaseActivity(): BaseActivity<*> = this

    override fun updateViews(type: Int, vararg data: Any?) {}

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
