/*
 * Shows a date selector for historical HRV data. newInstance stores a type in the arguments under
 * HISTORY_TYPE, and initView reads it back to show it as text and to set the selector's date
 * range.
 */
package com.syrozo.hrv.ui.fragment

import android.os.Bundle
import com.syrozo.hrv.base.BaseFragment
import com.syrozo.hrv.databinding.FragmentHistoryHrvBinding
import com.syrozo.hrv.widget.listener.IDateSelectListener

class HrvHistoryFragment : BaseFragment<FragmentHistoryHrvBinding>() {

    private var mSelectType = 0

    override fun createDataBinding() = FragmentHistoryHrvBinding.inflate(layoutInflater)

    override fun initView() {
        // Missing arguments or a missing key both give 0.
        val selectType = arguments?.getInt(HISTORY_TYPE) ?: 0
        // For example, a type of 2 is shown as the text "2".
        mBinding?.tvSelectNum?.text = selectType.toString()
        mBinding?.tvDataSelect?.setDateRange(selectType)
    }

    override fun initListener() {
        mBinding?.tvDataSelect?.setDateSelectListener(object : IDateSelectListener {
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
        const val HISTORY_TYPE = "history_type"

        fun newInstance(type: Int) = HrvHistoryFragment().apply {
            arguments = Bundle().apply {
                putInt(HISTORY_TYPE, type)
            }
        }
    }
}
