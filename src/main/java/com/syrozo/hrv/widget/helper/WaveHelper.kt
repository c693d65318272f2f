package com.syrozo.hrv.widget.helper

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import com.syrozo.hrv.widget.view.progressbar.WaveView

/**
 * Runs a [WaveView]'s animation: the waves flow sideways and the water rises to its level.
 */
class WaveHelper(private val waveView: WaveView?) {
    private var animatorSet: AnimatorSet? = null

    fun start() {
        val view = waveView ?: return
        view.showWave = true
        val shift = ObjectAnimator.ofFloat(view, "waveShiftRatio", 0f, 1f).apply {
            repeatCount = ValueAnimator.INFINITE
            duration = 1000
            interpolator = LinearInterpolator()
        }
        val level = ObjectAnimator.ofFloat(view, "waterLevelRatio", 0f, view.waterLevelRatio).apply {
            duration = 10000
        }
        val animators = listOf<Animator>(shift, level)
        animatorSet = AnimatorSet().apply {
            playTogether(animators)
            start()
        }
    }

    fun cancel() {
        animatorSet?.end()
        animatorSet = null
    }
}
