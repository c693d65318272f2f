/*
 * Computes display fields on each SleepMetricBean before binding it: an up or down icon from new
 * versus old value, texts for both values, a status label and a matching background. These fields
 * are written onto the item itself, so they are recomputed and overwritten on every bind. The
 * status thresholds depend on the row's position, not on the item id, which makes the list order
 * significant. Null items are skipped entirely.
 */
package com.syrozo.hrv.ui.adapter

import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.syrozo.hrv.R
import com.syrozo.hrv.base.BaseBindingQuickAdapter
import com.syrozo.hrv.bean.SleepMetricBean
import com.syrozo.hrv.databinding.ItemSleepMetricBinding
import com.syrozo.hrv.utils.ext.toHoursMinutes

class SleepMetricAdapter :
    BaseBindingQuickAdapter<SleepMetricBean, ItemSleepMetricBinding>(R.layout.item_sleep_metric) {
    override fun onBindView(holder: QuickViewHolder, position: Int, item: SleepMetricBean?) {
        item?.let{
            // The comparison uses truncated Long values, so 7.9 against 7.1 compares 7 with 7.
            // Equal values, including these, get the down icon.
            it.upIcon = if (it.newValue.toLong() > it.oldValue.toLong()) {
                R.drawable.sleep_health_item_up
            } else {
                R.drawable.sleep_health_item_down
            }
            // Id 3 is formatted as a duration through toHoursMinutes with hour and minute unit
            // labels, where 0 shows the minute label with "0". Every other id is formatted as a
            // truncated percentage, so 85.6 shows "85%" and 0 shows "--".
            it.newText = if (it.id == 3) {
                if (it.newValue == 0.0) "0分钟" else (it.newValue.toLong()).toHoursMinutes(
                    "小时",
                    "分钟"
                )
            } else {
                if (it.newValue == 0.0) "--" else "${it.newValue.toLong()}%"
            }

            it.oldText = if (it.id == 3) {
                if (it.oldValue == 0.0) "0分钟" else (it.oldValue.toLong()).toHoursMinutes(
                    "小时",
                    "分钟"
                )
            } else {
                if (it.oldValue == 0.0) "--" else "${it.oldValue.toLong()}%"
            }

            // At position 0, a value above 90 is "优秀", 80 to 90 inclusive is "良好" and below 80 is
            // "欠佳". Position 1 uses 50 and 35 as the cut-offs, so 90.0 at position 0 gives "良好".
            // At position 2 only the sign counts. The trailing else branches are reached only by
            // values that fail every comparison, such as NaN.
            it.sleepMetricStatus = when (position) {
                0 -> {
                    if (it.newValue > 90) {
                        "优秀"
                    } else if (80 <= it.newValue && it.newValue <= 90) {
                        "良好"
                    } else if (it.newValue < 80) {
                        "欠佳"
                    } else "良好"
                }
                1 -> {
                    if (it.newValue > 50) "优秀"
                    else if (35 <= it.newValue && it.newValue <= 50) "良好"
                    else if (it.newValue < 35) "欠佳"
                    else "良好"
                }
                2 -> {
                    if (it.newValue < 0) "债务"
                    else if (it.newValue == 0.0) "正常"
                    else "盈余"
                }
                else -> "良好"
            }
            // Each status string maps to one of three gradients, and any unlisted status falls
            // back to the "良好" background.
            val bg = when (it.sleepMetricStatus) {
                "优秀" -> R.drawable.excellent_gradient_background
                "良好" -> R.drawable.good_gradient_background
                "正常" -> R.drawable.good_gradient_background
                "欠佳" -> R.drawable.poor_gradient_background
                "债务" -> R.drawable.poor_gradient_background
                "盈余" -> R.drawable.excellent_gradient_background
                else -> R.drawable.good_gradient_background
            }
            it.statusBg = bg
            // Binding happens last, so the layout sees the derived texts, icon and background
            // rather than the values from a previous bind.
            mBinding.setVariable(3,it)
        }
    }
}
