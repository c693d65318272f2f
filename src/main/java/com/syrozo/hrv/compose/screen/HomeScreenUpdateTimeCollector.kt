/*
 * Collects Long emissions and, for each one, logs the container id and puts a new HomeFragment
 * into containerId in place of the current fragment. The emitted value itself is not read, and
 * nothing happens when fragmentManager is null.
 */
package com.syrozo.hrv.compose.screen

import androidx.fragment.app.FragmentManager
import com.syrozo.hrv.ui.fragment.HomeFragment
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.flow.FlowCollector

class HomeScreenUpdateTimeCollector<T>(
    private val containerId: Int,
    private val fragmentManager: FragmentManager?
) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        LogUtils.w("onResume -> HomeScreen: UpdateTime Changed Collect $containerId")
        fragmentManager?.beginTransaction()
            ?.replace(containerId, HomeFragment())
            ?.commitNowAllowingStateLoss()
    }
}
