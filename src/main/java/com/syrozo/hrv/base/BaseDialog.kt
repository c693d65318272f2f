/*
 * Base for data-bound dialogs whose layout and variables come from a DataBindingConfig. The
 * constructor runs initDialog, which gets the view model from the subclass, inflates the layout,
 * and binds the view model and extra parameters. onCreate installs the binding root and sizes the
 * window to 80% width, centred, not cancelable, then calls init and handleData. dismiss unbinds
 * the binding and sets mUnbound, so onStart rebinds the same variables on the next show.
 * getViewModel and getDataBindingConfig run during construction, before subclass property
 * initializers.
 */
package com.syrozo.hrv.base

import android.content.Context
import android.os.Bundle
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.kunminx.architecture.ui.scope.ViewModelScope
import com.syrozo.hrv.R
import com.syrozo.hrv.common.DataBindingConfig
import com.blankj.utilcode.util.ScreenUtils
import com.syrozo.hrv.viewmodel.BaseViewModel

abstract class BaseDialog<VD : ViewDataBinding, VM : BaseViewModel> : AppCompatDialog {
    private var mContext: Context? = null
    protected lateinit var mBinding: VD
    private var mBindingConfig: DataBindingConfig? = null
    /**
     * This is true between a dismiss and the next onStart, and marks that the binding's variables
     * must be set again.
     */
    private var mUnbound: Boolean = false
    private val mViewModelScope = ViewModelScope()
    lateinit var mViewModel: VM
    protected var mClickProxy: ClickProxy? = null
    private fun initDialog() {
        // The view model must be assigned first, because the default getDataBindingConfig passes
        // mViewModel into the config.
        mViewModel = this.getViewModel()
        val bindingConfig: DataBindingConfig = getDataBindingConfig()
        mBindingConfig = bindingConfig
        val inflater: LayoutInflater = LayoutInflater.from(mContext)
        @LayoutRes val layout: Int = bindingConfig.getLayout()
        mBinding = DataBindingUtil.inflate(inflater, layout, null, false)
        // A lifecycle owner is set only when the context is an AppCompatActivity; other contexts
        // leave the binding without one.
        if (mContext is AppCompatActivity) {
            mBinding!!.setLifecycleOwner(mContext as AppCompatActivity?)
        }
        mBinding!!.setVariable(bindingConfig.getVmVariableId(), bindingConfig.getStateViewModel())
        val bindingParams: SparseArray<Any> = bindingConfig.getBindingParams()
        // This walks the SparseArray by index, so each extra key/value pair becomes one
        // setVariable call; an empty array adds nothing.
        var i: Int = 0
        val length: Int = bindingParams.size()
        while (i < length) {
            mBinding!!.setVariable(bindingParams.keyAt(i), bindingParams.valueAt(i))
            i++
        }
    }

    /**
     * Both constructors call initDialog during construction, so a subclass's own fields are still
     * uninitialized when its getViewModel or getDataBindingConfig runs.
     */
    constructor(context: Context) : super(context, R.style.BaseDialog) {
        this.mContext = context
        initDialog()
    }

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        this.mContext = context
        initDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding!!.getRoot())
        // The width is 80% of the screen width; for a 1080px wide screen that is (1080 *
        // 0.8).toInt() = 864px.
        getWindow()?.attributes?.width = (ScreenUtils.getScreenWidth() * 0.8).toInt()
        getWindow()?.attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
        getWindow()?.setGravity(Gravity.CENTER)
        // The back key and touches outside the dialog do not cancel it; closing needs an explicit
        // call.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        init()
        handleData()
    }

    protected open fun handleData() {}

    override fun onStart() {
        super.onStart()
        // Re-applies the variables when the dialog is shown again after dismiss.
        val config: DataBindingConfig = mBindingConfig ?: return
        if (mUnbound) {
            mUnbound = false
            mBinding.setVariable(config.getVmVariableId(), config.getStateViewModel())
            val params: SparseArray<Any> = config.getBindingParams()
            for (j in 0 until params.size()) {
                mBinding.setVariable(params.keyAt(j), params.valueAt(j))
            }
        }
    }

    @LayoutRes
    protected abstract fun getLayoutId(): Int
    protected abstract fun getViewModel(): VM
    /**
     * Each call creates a new ClickProxy and stores it in mClickProxy. An override that does not
     * call super leaves mClickProxy null unless it sets the field itself.
     */
    protected open fun getDataBindingConfig(): DataBindingConfig {
        // 5：ViewModel 变量的 BR id
        val config: DataBindingConfig = DataBindingConfig(getLayoutId(), 5, mViewModel)
        mClickProxy = ClickProxy()
        // 2：点击代理变量的 BR id
        return config.addBindingParam(2, mClickProxy)
    }

    protected abstract fun init()

    /**
     * 创建仅属于此dialog的ViewModel
     */
    protected open fun <T : ViewModel> getDialogScopeViewModel(modelClass: Class<T>): T {
        // This builds a new instance with the no-argument factory on every call, without a
        // ViewModelStore, so nothing is shared or retained across calls.
        return ViewModelProvider.NewInstanceFactory().create(modelClass)
    }

    /**
     * 获取Activity范围的ViewModel，mContext不是AppCompatActivity时返回null
     */
    protected open fun <T : ViewModel> getActivityScopeViewModel(modelClass: Class<T>): T? {
        return if (mContext is AppCompatActivity) {
            this.mViewModelScope.getActivityScopeViewModel(mContext as AppCompatActivity, modelClass)
        } else {
            null
        }
    }

    /**
     * 获取Application范围的ViewModel
     */
    protected open fun <T : ViewModel> getApplicationScopeViewModel(modelClass: Class<T>): T? {
        // Scoping is delegated to ViewModelScope, which needs no activity, unlike the
        // activity-scoped variant.
        return this.mViewModelScope.getApplicationScopeViewModel(modelClass)
    }

    override fun dismiss() {
        super.dismiss()
        // Unbinding happens after the window is dismissed; onStart uses mUnbound to restore the
        // variables if the dialog is shown again.
        mBinding!!.unbind()
        mUnbound = true
    }
}
