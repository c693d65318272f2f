/*
 * Handles a tap on a sleep type bar: index and y are only logged, while x is converted with
 * toDateTime into a key for sleepTypeItemMapOf7.
 */
package com.syrozo.hrv.compose.screen

import com.blankj.utilcode.util.LogUtils
import com.syrozo.hrv.utils.ext.toDateTime
import com.syrozo.hrv.viewmodel.SleepBankViewModel

internal class SleepTypeBarClick(private val viewModel: SleepBankViewModel) :
    (Int, Float, Long) -> Unit {
    override fun invoke(index: Int, y: Float, x: Long) {
        LogUtils.d("index: $index, y: $y, x: $x")
        // A missing key yields null, and that null still goes to updateSleepType.
        val sleepTypeItem = viewModel.sleepTypeItemMapOf7[x.toDateTime()]
        viewModel.updateSleepType(sleepTypeItem)
    }
}
