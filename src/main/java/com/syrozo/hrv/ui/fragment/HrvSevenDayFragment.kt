/*
 * Shows a date selector for seven-day HRV data. newInstance stores a type in the arguments under
 * SEVEN_DAY_TYPE, and initView reads it back to show it as text and to set the selector's date
 * range.
 */
package com.syrozo.hrv.ui.fragment

import android.os.Bundle
import com.syrozo.hrv.base.BaseFragment
import com.syrozo.hrv.databinding.FragmentSevenDayHrvBinding
import com.syrozo.hrv.widget.listener.IDateSelectListener

class HrvSevenDayFragment : BaseFragment<FragmentSevenDayHrvBinding>() {

    override fun createDataBinding() = FragmentSevenDayHrvBinding.inflate(layoutInflater)

    override fun initView() {
        // Missing arguments or a missing key both give 0.
        val selectType = arguments?.getInt(SEVEN_DAY_TYPE) ?: 0
        // For example, a type of 1 is shown as the text "1".
        mBinding?.tvSevenDay?.text = selectType.toString()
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
        const val SEVEN_DAY_TYPE = "seven_day_type"

        fun newInstance(type: Int) = HrvSevenDayFragment().apply {
            arguments = Bundle().apply {
                putInt(SEVEN_DAY_TYPE, type)
            }
        }
    }
}
