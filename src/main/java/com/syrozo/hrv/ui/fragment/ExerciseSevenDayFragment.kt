/*
 * Builds a fragment whose factory puts an int type into its arguments bundle; initView reads that
 * int back under the same key and sets a fixed range on the date view in its inflated binding.
 */
package com.syrozo.hrv.ui.fragment

import android.os.Bundle
import com.syrozo.hrv.base.BaseFragment
import com.syrozo.hrv.databinding.FragmentExerciseSevendayBinding

class ExerciseSevenDayFragment : BaseFragment<FragmentExerciseSevendayBinding>() {
    override fun createDataBinding(): FragmentExerciseSevendayBinding {
        return FragmentExerciseSevendayBinding.inflate(layoutInflater)
    }

    override fun initView() {
        arguments?.let {
            it.getInt(ARG_DATA_TYPE)
        }
        // The safe call skips setting the range when mBinding is null.
        mBinding?.tvSevenDays?.setDateRange(1)
    }

    override fun initListener() {
    }

    override fun updateViews(type: Int, vararg data: Any?) {

    }

    companion object {
        private const val ARG_DATA_TYPE = "seven_day_type"
        fun getNewInstance(type: Int): ExerciseSevenDayFragment {
            val fragment = ExerciseSevenDayFragment()
            val bundle = Bundle()
            bundle.putInt(ARG_DATA_TYPE, type)
            fragment.arguments = bundle
            return fragment
        }
    }
}
