package com.syrozo.hrv.base

import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import com.kunminx.architecture.ui.scope.ViewModelScope
import com.syrozo.hrv.common.DataBindingConfig
import com.syrozo.hrv.viewmodel.BaseViewModel

/**
 * Data-binding activity with a state view model: after BaseActivity has shown the binding from
 * createDataBinding, initView binds the view model (BR id 5) and a ClickProxy (BR id 2), like
 * BaseDialog, with this activity as the lifecycle owner, and then runs init.
 */
abstract class MviBaseActivity<VB : ViewDataBinding, VM : BaseViewModel> : BaseActivity<VB>() {
    private val mViewModelScope = ViewModelScope()
    lateinit var mViewModel: VM
    protected var mClickProxy: ClickProxy? = null

    /** The binding that createDataBinding made (BaseActivity's mBinding). */
    val mDataBinding: VB
        get() = mBinding

    @LayoutRes
    abstract fun layoutId(): Int
    abstract fun getViewModel(): VM?
    abstract fun init()

    protected open fun getDataBindingConfig(): DataBindingConfig {
        // 5：ViewModel 变量的 BR id
        val config = DataBindingConfig(layoutId(), 5, mViewModel)
        mClickProxy = ClickProxy()
        // 2：点击代理变量的 BR id
        return config.addBindingParam(2, mClickProxy)
    }

    override fun initView() {
        mViewModel = requireNotNull(getViewModel())
        mDataBinding.lifecycleOwner = this
        getDataBindingConfig().bindTo(mDataBinding)
        init()
    }

    override fun initListener() {}

    /**
     * 获取Activity范围的ViewModel
     */
    protected fun <T : ViewModel> getActivityScopeViewModel(modelClass: Class<T>): T {
        return mViewModelScope.getActivityScopeViewModel(this, modelClass)
    }
}
