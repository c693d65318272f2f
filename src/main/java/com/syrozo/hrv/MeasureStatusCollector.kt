/*
 * Handles a boolean flow, where false is a manual stop and true a successful connection. On false
 * it reports the stop only if a measurement was active, then resets the measure manager and shared
 * sheet state to idle. On true it syncs home data, shows the device helper until first_measure is
 * set, and posts dismiss event 2 when the reset check reports a reset.
 */
package com.syrozo.hrv

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

import com.syrozo.hrv.compose.dialog.MeasureManager
import com.syrozo.hrv.compose.sheet.allMeasureStatus
import com.syrozo.hrv.compose.sheet.bloodOxygenProgress
import com.syrozo.hrv.compose.sheet.dismissMeasureSheet
import com.syrozo.hrv.compose.sheet.heartRateProgress
import com.syrozo.hrv.compose.sheet.hideMeasure
import com.syrozo.hrv.compose.sheet.hrvProgress
import com.syrozo.hrv.compose.sheet.measureTime
import com.syrozo.hrv.compose.sheet.postDismissEvent
import com.syrozo.hrv.compose.sheet.showDeviceHelperBottom
import com.syrozo.hrv.event.HeartRotaMeasureEvent
import com.syrozo.hrv.event.syncHomeDataEvent
import com.syrozo.hrv.utils.ext.Toast
import com.syrozo.hrv.utils.syrozo.SPUtils
import com.syrozo.hrv.utils.syrozo.TimeDateUtils

class MeasureStatusCollector(
    private val activity: HomeComposeActivity
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (!value) {
            when {
                // The toast and sync run only while a measurement is in progress: measureStatus 1,
                // or allMeasureStatus 1, 2 or 3.
                MeasureManager.measureStatus == 1 || allMeasureStatus == 1
                        || allMeasureStatus == 2 || allMeasureStatus == 3  -> {
                    Toast(activity, R.string.measure_stop)
                    activity.syncHomeDataEvent(HeartRotaMeasureEvent())
                }
            }
            // The resets below run for every false value, whether or not a measurement was
            // running.
            MeasureManager.measureStatus = -1//手动停止
            MeasureManager.progress = 0//手动停止
            MeasureManager.hide()
            hideMeasure()//手动停止
            //首次测量相关状态隐藏
            dismissMeasureSheet()//手动停止
            allMeasureStatus = -1//手动停止
            measureTime = 0//手动停止
            heartRateProgress = 0//手动停止
            hrvProgress = 0//手动停止
            bloodOxygenProgress = 0//手动停止



        } else {
            activity.syncHomeDataEvent(HeartRotaMeasureEvent())

            //连接成功后，判断是否首次测量
            if (!SPUtils.getInstance().getBoolean("first_measure")) {
                showDeviceHelperBottom(2)
            }

            val isReseted =
                TimeDateUtils.checkAndResetFlags(1, key = "last_reset_date_auto_measure")
            //重置自动测量次数
            if (isReseted) {
                // Launched in the activity's lifecycle scope, so it is bound to the activity's
                // lifecycle rather than to this collector's coroutine.
                activity.lifecycleScope.launch {
                    postDismissEvent(2)
                }
            }
        }

    }
}
