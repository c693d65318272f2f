/*
 * Activity base for Compose screens: createDataBinding returns null, and the view, listener and
 * update hooks are empty, so subclasses supply all their UI themselves.
 */
package com.syrozo.hrv.base

import androidx.databinding.ViewDataBinding

abstract class ComposeBaseActivity : BaseActivity<ViewDataBinding?>() {
    override fun createDataBinding(): ViewDataBinding? {
        return null
    }

    override fun initView() {

    }

    override fun initListener() {

    }

    override fun updateViews(type: Int, vararg data: Any?) {

    }
}
