/*
 * Shows a date selector for the current HRV reading. newInstance stores a type in the arguments
 * bundle under CURRENT_TYPE, and initView reads that type back to set the selector's date range.
 */
package com.syrozo.hrv.ui.fragment

import android.os.Bundle
import com.syrozo.hrv.base.BaseFragment
import com.syrozo.hrv.databinding.FragmentCurrentHrvBinding
import com.syrozo.hrv.widget.listener.IDateSelectListener

/**
 * desc：当前的HRV值
 */
class HrvCurrentFragment : BaseFragment<FragmentCurrentHrvBinding>() {

    private var mSelectType = 0

    override fun createDataBinding() = FragmentCurrentHrvBinding.inflate(layoutInflater)

    override fun initView() {
        // With no arguments the safe call yields 0, and getInt also returns 0 when the key is
        // absent, so the range type defaults to 0.
        val selectType = arguments?.getInt(CURRENT_TYPE) ?: 0
        mBinding?.tvSelectData?.setDateRange(selectType)
    }

    override fun initListener() {
        mBinding?.tvSelectData?.setDateSelectListener(object : IDateSelectListener {
            override fun selectDateType(startDateTime: String, endDataTime: String) {

            }
        })
    }

    override fun updateViews(type: Int, vararg data: Any?) {
    }

    companion object {

        /**
         * newInstance writes this key and initView reads it, so both must use the same key.
         */
        const val CURRENT_TYPE = "current_type"

        fun newInstance(type: Int) = HrvCurrentFragment().apply {
            arguments = Bundle().apply {
                putInt(CURRENT_TYPE, type)
            }
        }
    }
}
