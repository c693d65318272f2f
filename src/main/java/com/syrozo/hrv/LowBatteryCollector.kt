/*
 * Raises a confirm dialog through DialogManager's shared fields whenever a reported battery level
 * falls in the warning range.
 */
package com.syrozo.hrv

import com.syrozo.hrv.R
import com.syrozo.hrv.compose.view.ConfirmDialogBean
import com.syrozo.hrv.compose.view.DialogManager
import kotlinx.coroutines.flow.FlowCollector

//低电量提醒
class LowBatteryCollector(private val activity: HomeComposeActivity) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        //电量在1%到30%之间时显示提示框
        if (value in 1..30) {
            DialogManager.confirmDialogBean =
                ConfirmDialogBean(
                    activity.getString(R.string.low_battery_content, "${value}%"),
                    activity.getString(R.string.low_battery),
                    activity.getString(R.string.ok),
                    ""
                ) {

                }
            // The bean is assigned before this flag, so its content is already in place when the
            // flag is raised.
            DialogManager.isConfirm = true
        }
    }
}
