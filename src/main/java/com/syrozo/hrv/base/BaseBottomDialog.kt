/*
 * Shows a dialog pinned to the bottom of the screen, with a slide-and-fade animation on show and
 * on cancel. onCreate runs after BaseDialog has set its binding root as content. It then clears
 * the decor padding, makes the window full width with wrap-content height and bottom gravity, and
 * replaces the content with the subclass's getView result before calling initView. The animation
 * methods act only after onCreate has stored that view and while isAnimation is true; otherwise
 * cancel falls back to the plain dialog cancel.
 */
package com.syrozo.hrv.base

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import androidx.databinding.ViewDataBinding
import com.syrozo.hrv.viewmodel.BaseViewModel

abstract class BaseBottomDialog(context: Context) : BaseDialog<ViewDataBinding, BaseViewModel>(context) {
    /**
     * Set only in onCreate, and only when getView returns non-null; both animators skip their work
     * while it is null.
     */
    private var view: View? = null
    private var isAnimation = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //提前设置dialog的window属性
        val window = getWindow()
        if (null != window) {
            val view = window.decorView
            view?.setPadding(0, 0, 0, 0)
        }
        // The window is forced full width, so the 80% width that BaseDialog.onCreate set just
        // before is overridden for bottom dialogs.
        val params = getWindow()!!.attributes
        params!!.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        if (null != getWindow()) {
            getWindow()!!.attributes = params
        }
        // With no view, the method returns early: the binding root from BaseDialog stays as
        // content and initView is never called.
        if (null == getView()) {
            return
        }
        view = getView()
        view?.let { setContentView(it) }
        //initView必须在setContentView后面，
        initView(view)
    }

    /**
     * @param animation 设置是否加载动画
     */
    fun setAnimation(animation: Boolean) {
        isAnimation = animation
    }

    /**
     * 加载弹起动画
     */
    protected fun upAnimator() {
        // The view starts one full own-height below its place and at alpha 0, then moves to its
        // place at alpha 1. For a 300px tall view, it rises 300px over 200 ms, and fillAfter keeps
        // the final state.
        if (view != null && isAnimation) {
            val animation = AnimationSet(true)
            val alphaA: AlphaAnimation = AlphaAnimation(0.0F, 1.0F)
            val translateA = TranslateAnimation(
                    Animation.RELATIVE_TO_SELF,
                    0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f)
            animation.addAnimation(alphaA)
            animation.addAnimation(translateA)
            animation.interpolator = AccelerateInterpolator()
            animation.duration = 200
            animation.fillAfter = true
            view?.setAnimation(animation)
        }
    }

    /**
     * 加载收回动画
     */
    protected fun downAnimator() {
        if (view != null && isAnimation) {
            val animation = AnimationSet(true)
            val alphaA: AlphaAnimation = AlphaAnimation(1.0F, 0.0F)
            // This mirrors upAnimator: from its place at alpha 1 to one own-height lower at alpha
            // 0, so a 300px view drops 300px while fading over 200 ms.
            val translateA = TranslateAnimation(
                    Animation.RELATIVE_TO_SELF,
                    0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f)
            animation.addAnimation(alphaA)
            animation.addAnimation(translateA)
            animation.interpolator = AccelerateInterpolator()
            animation.duration = 200
            animation.fillAfter = true
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                }

                // The dialog is dismissed only when the exit animation finishes, so it stays on
                // screen for those 200 ms.
                override fun onAnimationEnd(animation: Animation) {
                    dismiss()
                }

                override fun onAnimationRepeat(animation: Animation) {
                }
            })
            view?.setAnimation(animation)
            view?.let { setContentView(it) }
        } else {
            // This calls the parent cancel directly, because calling this class's cancel would
            // re-enter downAnimator.
            super.cancel()
        }
    }

    override fun show() {
        upAnimator()
        super.show()
    }

    /**
     * 取消时先播放收回动画
     */
    override fun cancel() {
        // On the animated path the dialog ends through dismiss() from the animation listener, not
        // through the parent cancel.
        downAnimator()
    }

    /**
     * 获取dialog的contentView
     */
    abstract fun getView(): View?
    abstract fun initView(view: View?)
}
