/*
 * Collects integers from a flow; when 2 arrives while the ring SDK is connected, it opens a
 * measurement sheet and stores the first_measure flag.
 */
package com.syrozo.hrv

import kotlinx.coroutines.flow.FlowCollector

import com.syrozo.hrv.bluetoothring.manager.RingManager
import com.syrozo.hrv.compose.sheet.measureDays
import com.syrozo.hrv.compose.sheet.showFirstMeasure
import com.syrozo.hrv.compose.sheet.showMeasureBottom
import com.syrozo.hrv.utils.syrozo.SPUtils

object FirstMeasureFlowCollector : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (value == 2 && RingManager.instance.isSdkConnected.value == true) {
            // Measure days up to 7 get the first-measure sheet, and later days get the regular
            // measure sheet.
            if (measureDays <= 7) {
                showFirstMeasure(true)
            } else {
                showMeasureBottom(true)
            }
            SPUtils.getInstance().put("first_measure",true)

        }

    }
}
