package com.syrozo.hrv.utils.ext

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.databinding.BindingAdapter

var View.visibleOrGoneAnimate: Boolean
    get() = visibility == View.VISIBLE
    @BindingAdapter("visibleOrGoneAnimate")
    set(value) {
        if (value) {
            // Starting at alpha 0 only from a non-visible state avoids restarting on repeated true
            // values; the fade-in also runs on a view still fading out, and setListener(null)
            // drops that fade-out's listener so it cannot hide the view afterwards.
            if (visibility != View.VISIBLE) {
                alpha = 0f
                visibility = View.VISIBLE
            }
            animate()
                .alpha(1f)
                .setDuration(300) // 动画时长
                .setListener(null)
        } else {
            // The view stays VISIBLE during the fade, so the getter still reads true until the 300
            // ms end.
            if (visibility == View.VISIBLE) {
                animate()
                    .alpha(0f)
                    .setDuration(300)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            visibility = View.GONE
                        }
                    })
            }
        }
    }


var View.visibleOrGone: Boolean
    get() = visibility == View.VISIBLE
    @BindingAdapter("visibleOrGone")
    set(value) {
        visibility = if (value) View.VISIBLE else View.GONE
    }

var View.visible: Boolean
    get() = visibility == View.VISIBLE
    @BindingAdapter("visible")
    set(value) {
        // INVISIBLE keeps the view's layout space, unlike GONE.
        visibility = if (value) View.VISIBLE else View.INVISIBLE
    }

var View.invisible: Boolean
    get() = visibility == View.INVISIBLE
    @BindingAdapter("invisible")
    set(value) {
        visibility = if (value) View.INVISIBLE else View.VISIBLE
    }

var View.gone: Boolean
    get() = visibility == View.GONE
    @BindingAdapter("gone")
    set(value) {
        visibility = if (value) View.GONE else View.VISIBLE
    }
