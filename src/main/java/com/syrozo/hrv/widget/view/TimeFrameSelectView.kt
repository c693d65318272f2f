/*
 * Offers three mutually exclusive tabs: current, seven days and history. A tap sets its own flag
 * and clears the other two, redraws all three through setSelectState, and reports 0, 1 or 2 to the
 * listener. The three flags are the only state. Unlike the measure selector, init paints the state
 * once, so current appears selected from the start without a listener call.
 */
package com.syrozo.hrv.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.syrozo.hrv.R
import com.syrozo.hrv.databinding.LayoutCommonTimeSelectBinding
import com.blankj.utilcode.util.ColorUtils
import com.syrozo.hrv.widget.listener.IClickListener
import com.syrozo.hrv.widget.listener.ITimeSelectListener

/**
 * @des: 时间段选择(当前，七天，历史)
 */
class TimeFrameSelectView : LinearLayout {
    private val mBinding: LayoutCommonTimeSelectBinding by lazy {
        val view = inflate(context, R.layout.layout_common_time_select, this)
        LayoutCommonTimeSelectBinding.bind(view)
    }

    private var mListener: ITimeSelectListener? = null
    //当前
    private var mIsCurrent = true

    //七日
    private var mIsSevenDays = false

    //历史
    private var mIsHistory = false


    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrsSet: AttributeSet?) : super(context, attrsSet)

    /**
     * Shows the default selection before any tap. No callback is made for it, so type 0 is in
     * effect without being reported.
     */
    init {
        setSelectState()
        initListener()
    }

    //点击事件
    private fun initListener() {
        // Indices sent to selectTimeType are 0 for current, 1 for seven days and 2 for history.
        // Repeated taps on the same tab notify again.
        mBinding.tvCurrent.setOnClickListener(object : IClickListener() {
            override fun onIClick(v: View) {
                mIsCurrent = true
                mIsSevenDays = false
                mIsHistory = false
                setSelectState()
                if (mListener != null) {
                    mListener?.selectTimeType(0)
                }
            }
        })

        mBinding.tvSevenDays.setOnClickListener(object : IClickListener() {
            override fun onIClick(v: View) {
                mIsCurrent = false
                mIsSevenDays = true
                mIsHistory = false
                setSelectState()
                if (mListener != null) {
                    mListener?.selectTimeType(1)
                }
            }
        })

        mBinding.tvHistory.setOnClickListener(object : IClickListener() {
            override fun onIClick(v: View) {
                mIsCurrent = false
                mIsSevenDays = false
                mIsHistory = true
                setSelectState()
                if (mListener != null) {
                    mListener?.selectTimeType(2)
                }
            }
        })
    }

    fun setSelectDate() {
        return
    }

    //设置选中状态
    private fun setSelectState() {
        // Writes each flag to both the selected state and the text color of its tab, with white
        // marking the chosen tab and txt_color_50 the others.
        mBinding.tvCurrent.isSelected = mIsCurrent
        mBinding.tvSevenDays.isSelected = mIsSevenDays
        mBinding.tvHistory.isSelected = mIsHistory

        mBinding.tvCurrent.setTextColor(
            ColorUtils.getColor(
                if (mIsCurrent) R.color.white else R.color.txt_color_50
            )
        )
        mBinding.tvSevenDays.setTextColor(
            ColorUtils.getColor(
                if (mIsSevenDays) R.color.white else R.color.txt_color_50
            )
        )
        mBinding.tvHistory.setTextColor(
            ColorUtils.getColor(
                if (mIsHistory) R.color.white else R.color.txt_color_50
            )
        )

    }

    /**
     * Only one listener is kept; a later call replaces it.
     */
    fun setTimeSelectListener(listener: ITimeSelectListener) {
        mListener = listener
    }

}
