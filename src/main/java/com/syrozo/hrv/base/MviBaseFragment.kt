package com.syrozo.hrv.base

import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrozo.hrv.common.DataBindingConfig
import com.syrozo.hrv.viewmodel.BaseViewModel

/**
 * Data-binding fragment with a state view model: initView (called by BaseFragment.onCreateView)
 * binds the view model (BR id 5), a ClickProxy (BR id 2) and whatever a subclass adds in
 * getDataBindingConfig, with this fragment as the lifecycle owner, and then runs init; the
 * listeners follow in initListener.
 */
abstract class MviBaseFragment<VB : ViewDataBinding, VM : BaseViewModel> : BaseFragment<VB>() {
    lateinit var mViewModel: VM
    protected var mClickProxy: ClickProxy? = null

    /** The binding that createDataBinding made (BaseFragment's mBinding). */
    val mDataBinding: VB
        get() = mBinding!!

    @LayoutRes
    abstract fun layoutId(): Int
    abstract fun getViewModel(): VM
    abstract fun init()

    protected open fun getDataBindingConfig(): DataBindingConfig {
        // 5：ViewModel 变量的 BR id
        val config = DataBindingConfig(layoutId(), 5, mViewModel)
        mClickProxy = ClickProxy()
        // 2：点击代理变量的 BR id
        return config.addBindingParam(2, mClickProxy)
    }

    override fun initView() {
        mViewModel = getViewModel()
        mDataBinding.lifecycleOwner = this
        getDataBindingConfig().bindTo(mDataBinding)
        init()
    }

    override fun initListener() {}

    /**
     * 获取Fragment范围的ViewModel
     */
    protected fun <T : ViewModel> getFragmentScopeViewModel(modelClass: Class<T>): T {
        return ViewModelProvider(this).get(modelClass)
    }
}
