/*
 * Base fragment that creates its ViewBinding in onCreate through createDataBinding and returns its
 * root from onCreateView. For non-MVP subclasses, onCreateView first runs initView, initListener
 * and initData, in that order. Loading, hiding and error calls are forwarded to the hosting
 * BaseActivity. When the context is not a BaseActivity, they are dropped without effect.
 * isFastClick defers to BaseActivity.
 */
package com.syrozo.hrv.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.LogUtils

/**
 * @Description:所有Fragment的基类
 */
abstract class BaseFragment<B : ViewBinding?> : Fragment(), BaseIView {
    /**
     * 使用 ViewBinding 进行数据绑定
     *
     */
    var mBinding: B? = null
        protected set

    /**
     * 创建DataBinding
     */
    abstract fun createDataBinding(): B?
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding exists before onCreateView; if createDataBinding returns null, onCreateView
        // returns null and the fragment has no view.
        mBinding = createDataBinding()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // MVPBaseFragment subclasses get only the root here; the init callbacks are skipped for
        // them.
        if (this is MVPBaseFragment<*, *, *>) return mBinding?.getRoot()
        //所有view是创建后调用
        initView()
        //所有事件都是在initView调用完成之后调用
        initListener()
        //所有事件都是在initListener调用完成之后调用
        initData(savedInstanceState)
        return mBinding?.getRoot()
    }

    override fun initData(savedInstanceState: Bundle?) {}

    /**
     * init ui data
     */
    abstract fun initView()

    /**
     * set listener
     */
    abstract fun initListener()
    override fun showLoading() {
        if (getBaseActivity() != null) {
            getBaseActivity()!!.showLoading()
        }
    }

    override fun hideLoading() {
        if (getBaseActivity() != null) {
            getBaseActivity()!!.hideLoading()
        }
    }

    override fun showError(errorMsg: String?) {
        if (getBaseActivity() != null) {
            getBaseActivity()!!.showError(errorMsg)
        }
    }

    /**
     * This returns null before attach, when getContext is null, and when the host is some other
     * activity type.
     */
    override fun getBaseActivity(): BaseActivity<*>? {
        return if (getContext() != null && getContext() is BaseActivity<*>) {
            getContext() as BaseActivity<*>?
        } else null
    }

    /**
     * Returns a {@link BasePresenter} object associated with the Activity.
     */
    fun getActivityPresenter(): BasePresenter<*>? {
        // It stays null unless the host is an MVPBaseActivity.
        var basePresenter: BasePresenter<*>? = null
        if (getBaseActivity() is MVPBaseActivity<*, *, *>) {
            basePresenter = (getBaseActivity() as MVPBaseActivity<*, *, *>?)!!.getPresenter()
        }
        return basePresenter
    }

    fun isFastClick(): Boolean {
        return BaseActivity.isFastClick()
    }

    override fun onResume() {
        super.onResume()
        // Each resume logs the concrete subclass's simple class name at warning level.
        LogUtils.w("onResume", "界面类名：" + javaClass.getSimpleName())
    }
}
