/*
 * Measures heart rate and HRV by adding each heart reading to a list the caller owns and showing
 * toasts for errors and success. One second after success, it computes two variability values from
 * the non-zero readings and passes them to the callback.
 */
package com.syrozo.hrv.bluetoothring.manager

import com.lm.sdk.inter.IHeartListener
import com.syrozo.hrv.bean.BaseHealthyBean
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.syrozo.hrv.utils.ToastHelper
import com.syrozo.hrv.utils.syrozo.TimeDateUtils
import com.syrozo.hrv.utils.sykUtils.BluAlgorithmUtils

import kotlin.math.roundToInt

/**
 * 测量心率和HRV
 * */
class HeartRateListener(
    private val measureHeartRota: MutableList<Double>,
    private val callback: ((BaseHealthyBean?, BaseHealthyBean?, Int, Int) -> Unit)?
) : IHeartListener {
    /**
     * Codes 0, 1 and 2 show not-worn, charging and busy toasts; any other code is ignored.
     */
    override fun error(code: Int) {
        when (code) {
            0 -> ToastHelper.centerShort("未佩戴")
            1 -> ToastHelper.centerShort("充电中不允许采集")
            2 -> ToastHelper.centerShort("繁忙，不执行")
        }

    }

    override fun resultData(heart: Int, heartRota: Int, yaLi: Int, temp: Int) {
        // Only heart is stored. The list is never cleared in this class, so earlier readings stay
        // unless the caller resets it.
        measureHeartRota.add(heart.toDouble())
        LogUtils.e("RingManger=====测量HRV值======：", heart, heartRota, yaLi, temp)
    }

    override fun success() {
        ToastHelper.centerShort("测量成功")
        val list = measureHeartRota
        val function = callback
        // Runs on the UI thread after 1000 ms, using the same list and callback references.
        ThreadUtils.runOnUiThreadDelayed({
            val heartList = list.filter { it != 0.0 } //过滤心率为0的值
            val triple = BluAlgorithmUtils.calculateRMSSDAndSDNN(heartList)
            val currentTime = TimeDateUtils.currentTime()
            // The rounded first value goes into a bean stamped with the current time, for example
            // 42.6 becomes 43. The rounded second value is the third argument, and the last
            // argument is -1.
            function?.invoke(BaseHealthyBean(triple.first.roundToInt(), currentTime), null ,triple.second.roundToInt(), -1)
        },1000)
    }

    override fun progress(progress: Int) {

    }

    override fun rriData(entity: Byte, data0: Byte, rri: String) {
    }

    override fun waveformData(eeg: Byte, ppg: Byte, ppg2: String) {
    }


}
