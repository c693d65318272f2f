/*
 * Renders a Compose list of three HRV readings, each stamped with the current time and carrying
 * the values 88, 96 and 86.
 */
package com.syrozo.hrv.ui.fragment

import androidx.compose.ui.platform.ComposeView
import com.syrozo.hrv.base.ComposeBaseFragment
import com.syrozo.hrv.bean.HRVBean

class RecoverCurrentFragment : ComposeBaseFragment() {

    override fun getComposeView(): ComposeView {
        // requireContext throws if the fragment is not attached, so this must run only while it is
        // attached.
        return ComposeView(requireContext()).apply {
            setContent {
                HrvReadingList(
                    dataList = arrayListOf(
                        HRVBean(System.currentTimeMillis(), 88),
                        HRVBean(System.currentTimeMillis(), 96),
                        HRVBean(System.currentTimeMillis(), 86),
                    )
                )
            }
        }
    }

}
