/*
 * Shows a centred, wrap-content tip dialog whose title and content go through a DialogViewModel
 * rather than straight into views. Tapping the close icon dismisses it. Cancelling runs the base
 * cancel and then downAnimator. When isAnimation is on, downAnimator shrinks and fades the root
 * over 200 ms and dismisses when that ends; otherwise it cancels again without animation.
 * upAnimator builds the matching grow-and-fade-in set under the same flag. setAnimator switches
 * both animations on or off.
 */
package com.syrozo.hrv.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import com.syrozo.hrv.R
import com.syrozo.hrv.base.BaseDialog
import com.syrozo.hrv.databinding.DialogTipCommonBinding
import com.syrozo.hrv.viewmodel.DialogViewModel

class CommTextTipDialog(context: Context) : BaseDialog<DialogTipCommonBinding, DialogViewModel>(context) {
    /**
     * Defaults to true, so both animations run unless setAnimator(false) is called.
     */
    private var isAnimation = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clearing the decor padding lets the layout alone decide the dialog's size.
        window?.decorView?.setPadding(0, 0, 0, 0)
        val windowParams = window?.attributes
        windowParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
        windowParams?.width = WindowManager.LayoutParams.WRAP_CONTENT
        windowParams?.gravity = Gravity.CENTER
        // The edited attributes only reach the window when they are assigned back.
        window?.attributes = windowParams
    }

    override fun getLayoutId(): Int = R.layout.dialog_tip_common


    override fun getViewModel(): DialogViewModel {
        // setTitle and setContent write into this view model instead of into the binding.
        return getDialogScopeViewModel(DialogViewModel::class.java)
    }

    override fun init() {
        // Only iv_close is handled; clicks from any other id fall through and do nothing.
        mClickProxy?.setOnClickListener {
            when (it?.id) {
                R.id.iv_close -> {
                    dismiss()
                }
            }
        }
    }

    fun setAnimator(animation: Boolean) {
        isAnimation = animation
    }

    protected fun upAnimator() {
        if (isAnimation) {
            // Passing true shares one interpolator, so the AccelerateInterpolator set below drives
            // both the alpha and the scale.
            val animationSet = AnimationSet(true)
            val alphaAnimation = AlphaAnimation(0f, 1f)
            animationSet.addAnimation(alphaAnimation)
            // Scales from 0 to full size around the view's centre (pivot 0.5, 0.5 relative to
            // itself) while the alpha goes from 0 to 1.
            val scaleAnimation = ScaleAnimation(
                0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
            animationSet.addAnimation(scaleAnimation)
            animationSet.interpolator = AccelerateInterpolator()
            animationSet.duration = 200
            // fillAfter keeps the final state after the 200 ms run, so the view does not snap
            // back.
            animationSet.fillAfter = true
            mBinding.root.animation = animationSet
        }
    }

    protected fun downAnimator() {
        if (isAnimation) {
            val animationSet = AnimationSet(true)
            val alphaAnimation = AlphaAnimation(1f, 0f)
            animationSet.addAnimation(alphaAnimation)
            // This is the reverse of upAnimator: it shrinks from full size to 0 around the centre
            // while fading out.
            val scaleAnimation = ScaleAnimation(
                1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
            animationSet.addAnimation(scaleAnimation)
            animationSet.interpolator = AccelerateInterpolator()
            animationSet.duration = 200
            animationSet.fillAfter = true
            animationSet.setAnimationListener(object : Animation.AnimationListener {
               override fun onAnimationStart(animation: Animation) {

               }

               // Dismissal waits for the shrink to finish, so the exit animation is visible first.
               override fun onAnimationEnd(animation: Animation) {
                    this@CommTextTipDialog.dismiss()
               }

               override fun onAnimationRepeat(animation: Animation) {

               }


            })
            mBinding.root.animation = animationSet
            setContentView(mBinding.root)
        } else {
            // With animation off, this falls straight back to the base cancel.
            super.cancel()
        }
    }

    override fun cancel() {
        // The base cancel runs before downAnimator builds the exit animation.
        super.cancel()
        downAnimator()
    }

    fun setTitle(title: String?) {
        // A null title is stored as an empty string, so the field never holds null.
        mViewModel.titleLeft.set(title ?: "")
    }

    fun setContent(content: String?) {
        mViewModel.content.set(content ?: "")
    }

}
