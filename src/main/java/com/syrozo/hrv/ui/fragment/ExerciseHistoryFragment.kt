/*
 * Builds a fragment whose factory stores an int type in its arguments bundle; initView reads that
 * int back and sets a fixed range on the date view of its inflated binding.
 */
package com.syrozo.hrv.ui.fragment

import android.os.Bundle
import com.syrozo.hrv.base.BaseFragment
import com.syrozo.hrv.databinding.FragmentExerciseHistoryBinding

class ExerciseHistoryFragment : BaseFragment<FragmentExerciseHistoryBinding>() {
    override fun createDataBinding(): FragmentExerciseHistoryBinding {
        return FragmentExerciseHistoryBinding.inflate(layoutInflater)
    }

    override fun initView() {
        arguments?.let {
            it.getInt(ARG_DATA_TYPE)
        }
        mBinding?.tvHistoryDate?.setDateRange(2)
    }

    override fun initListener() {
    }


    override fun updateViews(type: Int, vararg data: Any?) {

    }

    companion object {
        /**
         * The key is private, so the type reaches the arguments only through getNewInstance, and
         * initView must read it under this same key.
         */
        private const val ARG_DATA_TYPE = "history_type"
        fun getNewInstance(type: Int): ExerciseHistoryFragment {
            val fragment = ExerciseHistoryFragment()
            val bundle = Bundle()
            bundle.putInt(ARG_DATA_TYPE, type)
            fragment.arguments = bundle
            return fragment
        }
    }
}
