package com.syrozo.hrv.ui.fragment

import androidx.compose.ui.platform.ComposeView
import com.syrozo.hrv.base.ComposeBaseFragment
import com.syrozo.hrv.bean.HRVBean

class RecoverCurrentFragment : ComposeBaseFragment() {

    override fun getComposeView(): ComposeView {
        return ComposeView(requireContext()).apply {
            setContent {
                // Three fixed beans. Their timestamps are read when this content runs, so each
                // recomposition produces new times.
                R1(
                    dataList = arrayListOf(
                        HRVBean("1", 88, System.currentTimeMillis()),
                        HRVBean("2", 96, System.currentTimeMillis()),
                        HRVBean("3", 86, System.currentTimeMillis()),
                    )
                )
            }
        }
    }

}
