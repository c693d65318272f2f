/** Stand-in for MPAndroidChart's ChartAnimator (not served here): runs the x/y drawing phases from 0 to 1 and redraws the chart on each step. */
package com.github.mikephil.charting.animation;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

public class ChartAnimator {
    private final ValueAnimator.AnimatorUpdateListener mListener;
    protected float mPhaseY = 1f;
    protected float mPhaseX = 1f;

    public ChartAnimator() {
        mListener = null;
    }

    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        mListener = listener;
    }

    /**
     * No interpolator is set, so each phase follows Android's default accelerate-decelerate curve;
     * MPAndroidChart's animateX and animateY without an easing argument run linearly.
     */
    private ObjectAnimator animator(int duration, String property) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, property, 0f, 1f);
        animator.setDuration(duration);
        if (mListener != null) animator.addUpdateListener(mListener);
        return animator;
    }

    public void animateX(int durationMillis) {
        animator(durationMillis, "phaseX").start();
    }

    public void animateY(int durationMillis) {
        animator(durationMillis, "phaseY").start();
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        ObjectAnimator x = animator(durationMillisX, "phaseX");
        ObjectAnimator y = animator(durationMillisY, "phaseY");
        if (durationMillisX > durationMillisY) {
            y.removeAllUpdateListeners();
        } else {
            x.removeAllUpdateListeners();
        }
        x.start();
        y.start();
    }

    public float getPhaseY() { return mPhaseY; }
    public void setPhaseY(float phase) { mPhaseY = Math.max(0f, Math.min(1f, phase)); }
    public float getPhaseX() { return mPhaseX; }
    public void setPhaseX(float phase) { mPhaseX = Math.max(0f, Math.min(1f, phase)); }
}
