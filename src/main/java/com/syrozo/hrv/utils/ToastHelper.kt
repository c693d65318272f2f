/*
 * Shows styled toasts through ToastUtils, with a dark background drawable, white 14-size text and
 * a chosen gravity and duration. The public helpers only pick gravity and duration, then pass to
 * one of two show overloads that build the toast the same way. The overloads differ only in how
 * the white colour is resolved: through ColorUtils, or through the given Context. Helpers that
 * take a resource id load the string first, from the application or from the passed Context.
 */
package com.syrozo.hrv.utils

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import android.content.Context
import android.view.Gravity
import androidx.core.content.ContextCompat
import com.syrozo.hrv.R

object ToastHelper {

    /**
     * Top and bottom toasts are pushed 96 dp away from the edge, and centre toasts get no offset.
     * The 96 dp is converted to pixels, so at density 2.0 the offset is 192 px. The equality test
     * matches only plain TOP or BOTTOM, so a combined value such as TOP or CENTER_HORIZONTAL gets
     * offset 0.
     */
    private fun show(msg: String, gravity: Int, isLong: Boolean) {
        val offsetDp = if (gravity == Gravity.TOP || gravity == Gravity.BOTTOM) {
            96
        } else {
            0
        }
        ToastUtils.make()
            .setBgResource(R.drawable.bg_0d0d0d_toast_8)
            .setDurationIsLong(isLong)
            .setGravity(gravity, 0, SizeUtils.dp2px(offsetDp.toFloat()))
            .setTextColor(ColorUtils.getColor(R.color.white))
            .setTextSize(14)
            .show(msg)
    }


    /**
     * Same build as the private overload, but the text colour is resolved from the caller's
     * Context instead of through ColorUtils.
     */
    fun show(context:Context,msg: String, gravity: Int, isLong: Boolean) {
        val offsetDp = if (gravity == Gravity.TOP || gravity == Gravity.BOTTOM) {
            96
        } else {
            0
        }
        ToastUtils.make()
            .setBgResource(R.drawable.bg_0d0d0d_toast_8)
            .setDurationIsLong(isLong)
            .setGravity(gravity, 0, SizeUtils.dp2px(offsetDp.toFloat()))
            .setTextColor(ContextCompat.getColor(context, R.color.white))
            .setTextSize(14)
            .show(msg)
    }

    fun topLong(msg: String) {
        show(msg, Gravity.TOP, true)
    }

    fun topShort(msg: String) {
        show(msg, Gravity.TOP, false)
    }

    fun centerLong(msg: String) {
        show(msg, Gravity.CENTER, true)
    }

    fun centerLong(resId: Int) {
        val msg = Utils.getApp().getString(resId)
        show(msg, Gravity.CENTER, true)
    }
    fun centerShort(msg: String) {
        show(msg, Gravity.CENTER, false)
    }

    fun centerShort(resId: Int) {
        val msg = Utils.getApp().getString(resId)
        show(msg, Gravity.CENTER, false)
    }
    /**
     * The only helper that routes through the public Context overload, so both the string and the
     * colour come from the given Context.
     */
    fun centerShort(context: Context,resId: Int) {
        val msg = context.getString(resId)
        show(context,msg, Gravity.CENTER, false)
    }

    fun bottomLong(msg: String) {
        show(msg, Gravity.BOTTOM, true)
    }

    fun bottomShort(msg: String) {
        show(msg, Gravity.BOTTOM, false)
    }

}
