/*
 * Wraps the view-based DateFrameSelectView for Compose and forwards its date selections to two
 * callbacks. AndroidView runs the factory once, and that is where the view gets its date type and
 * a listener. The update block is empty, so the view keeps the dateType and callbacks from its
 * first composition.
 */
package com.syrozo.hrv.compose.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.syrozo.hrv.compose.base.dpx
import com.blankj.utilcode.util.LogUtils
import com.syrozo.hrv.utils.ext.convertDateString
import com.syrozo.hrv.widget.listener.IDateSelectListener
import com.syrozo.hrv.widget.view.DateFrameSelectView

@Composable
fun DateFrameViewCompose(
    dateType: Int = 0,
    modifier: Modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(0.dpx),
    date: String = "",
    onTimePeriod: (String, String) -> Unit = { _, _ -> },
    onDateSelect: ((String) -> Unit) = { _ -> }
) {
    AndroidView(factory = { ctx ->
        DateFrameSelectView(ctx).apply {
            setDateRange(dateType)
            setDateSelectListener(object : IDateSelectListener {
                // Both dates pass through convertDateString before they reach the callbacks;
                // onDateSelect receives only the start, while onTimePeriod receives both start and
                // end.
                override fun selectDateType(startDateTime: String, endDataTime: String) {
                    LogUtils.i("sync:-> 选择日期$startDateTime")
                    onDateSelect.invoke(startDateTime.convertDateString())
                    onTimePeriod.invoke(
                        startDateTime.convertDateString(), endDataTime.convertDateString()
                    )
                }
            })
        }
    }, modifier = modifier, update = {

    })
}
