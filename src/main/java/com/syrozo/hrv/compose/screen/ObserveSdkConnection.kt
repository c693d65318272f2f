/*
 * Feeds every value of the ring SDK's connection flow into one BatteryCallbackCollector built from
 * the home view model, scope and context.
 */
package com.syrozo.hrv.compose.screen

import android.content.Context
import com.syrozo.hrv.bluetoothring.manager.RingManager
import com.syrozo.hrv.viewmodel.HomeViewModel
import kotlinx.coroutines.CoroutineScope

suspend fun observeSdkConnection(
    homeViewModel: HomeViewModel,
    coroutineScope: CoroutineScope,
    mContext: Context
) {
    // collect suspends the caller for as long as the flow keeps emitting.
    RingManager.getInstance().isSdkConnected
        .collect(
            BatteryCallbackCollector(
                homeViewModel,
                coroutineScope,
                mContext
            )
        )
}
