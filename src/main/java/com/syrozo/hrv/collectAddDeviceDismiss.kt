/*
 * Suspends while feeding sheet dismiss events to FirstMeasureFlowCollector, returning only when
 * that flow completes.
 */
package com.syrozo.hrv

import com.syrozo.hrv.compose.sheet.onDismissEvent

//监听添加设备Sheet关闭回调
suspend fun HomeComposeActivity.collectAddDeviceDismiss() {
    onDismissEvent.collect(FirstMeasureFlowCollector)
}
