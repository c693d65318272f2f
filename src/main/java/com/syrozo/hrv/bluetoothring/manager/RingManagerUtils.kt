/*
 * Holds small extensions for BLE failure counts, the BLE service and byte conversion.
 */
package com.syrozo.hrv.bluetoothring.manager

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.lm.sdk.BLEService
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.launch

fun AppCompatActivity.observeFailedCount(onFailReceived: (Int) -> Unit) {
    // Collection runs in the activity's lifecycleScope, so it ends when that scope is cancelled.
    lifecycleScope.launch {
        RingManager.getInstance().lmBleConnectionFailedCount.collect(FailedCountCollector(onFailReceived))
    }
}
/**
 * 手动停止BLEService服务
 * @return 操作是否成功
 */
fun Context.stopBleService(): Boolean {
    return stopService(Intent(this, BLEService::class.java)).also {
        if (it) {
            LogUtils.w("Device -> BLEService服务已成功停止")
        } else {
            LogUtils.w("Device -> BLEService服务未运行或无法停止")
        }
    }
}

fun ByteArray.toInt(): Int {
    // Big-endian fold: for example, [0x01, 0x02] gives (1 shl 8) or 2 = 258, and an empty array
    // gives 0.
    return (0 until size).fold(0) { acc, i ->
        // 高位在前（大端序）
        acc or ((this[i].toInt() and 0xFF) shl ((this.size - 1 - i) * 8))
    }
}

fun Byte.isNegative(): Boolean = this < 0

/**
 * Keeps only the low 8 bits: 300 becomes 44, and 200 becomes the byte -56.
 */
fun Int.toSafeByte(): Byte = (this and 0xFF).toByte()
