/*
 * Offers two mutually exclusive options, click measure and mindful measure. Tapping one marks it
 * selected, turns its text white and the other's text txt_color_50, then reports 0 or 1 to the
 * listener. The two flags are the only state, and setSelectState copies them to the views.
 */
package com.syrozo.hrv.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.syrozo.hrv.R
import com.syrozo.hrv.databinding.LayoutMeasureHrvSelectBinding
import com.blankj.utilcode.util.ColorUtils
import com.syrozo.hrv.widget.listener.IClickListener
import com.syrozo.hrv.widget.listener.IMeasureHRVSelectListener

/**
 * @des: 类型选择(主动测量/关怀测量)
 */
class MeasureHRVSelectView : LinearLayout {
    private val mBinding: LayoutMeasureHrvSelectBinding by lazy {
        val view = inflate(context, R.layout.layout_measure_hrv_select, this)
        LayoutMeasureHrvSelectBinding.bind(view)
    }
    private var mListener: IMeasureHRVSelectListener? = null
    /**
     * Both flags start false and init does not call setSelectState, so neither option shows as
     * selected until the first tap.
     */
    private var mIsClickMeasure = false
    private var mIsMindfulMeasure = false


    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrsSet: AttributeSet?) : super(context, attrsSet)

    init {
        initListener()
    }


    //点击事件
    private fun initListener() {
        mBinding.tvClickMeasure.setOnClickListener(object : IClickListener() {
            override fun onIClick(v: View) {
                // Tapping an option that is already selected sets the same state again and still
                // notifies the listener.
                mIsClickMeasure = true
                mIsMindfulMeasure = false
                setSelectState()
                if (mListener != null) {
                    mListener?.selectMeasureHrvType(0)
                }
            }
        })

        mBinding.tvMindfulMeasure.setOnClickListener(object : IClickListener() {
            override fun onIClick(v: View) {
                mIsClickMeasure = false
                mIsMindfulMeasure = true
                setSelectState()
                if (mListener != null) {
                    mListener?.selectMeasureHrvType(1)
                }
            }
        })


    }


    //设置选中状态
    private fun setSelectState() {
        // Called after every change to the flags. The views are not updated anywhere else.
        mBinding.tvClickMeasure.isSelected = mIsClickMeasure
        mBinding.tvMindfulMeasure.isSelected = mIsMindfulMeasure

        mBinding.tvClickMeasure.setTextColor(
            ColorUtils.getColor(
                if (mIsClickMeasure) R.color.white else R.color.txt_color_50
            )
        )

        mBinding.tvMindfulMeasure.setTextColor(
            ColorUtils.getColor(
                if (mIsMindfulMeasure) R.color.white else R.color.txt_color_50
            )
        )

    }

    /**
     * Only one listener is kept; a later call replaces it.
     */
    fun setMeasureHRVSelectListener(listener: IMeasureHRVSelectListener) {
        mListener = listener
    }

}
