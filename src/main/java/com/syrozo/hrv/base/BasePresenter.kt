package com.syrozo.hrv.base

/**
 * Holds the view of an MVP screen while it is attached.
 */
open class BasePresenter<V : BaseIView> {
    var view: V? = null
        private set

    fun attachView(view: V) {
        this.view = view
    }

    fun detachView() {
        view = null
    }
}
