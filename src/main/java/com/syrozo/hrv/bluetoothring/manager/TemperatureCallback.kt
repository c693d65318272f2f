/*
 * Saves temperature readings from a device sync into the history database, on an IO coroutine in
 * the lifecycleScope that withActivity provides. mIndex selects the day, and the readings in
 * mValues are placed at mTimeSpan-minute steps from that day's base timestamp. Each value above 30
 * is written as a record keyed by user and timestamp.
 */
package com.syrozo.hrv.bluetoothring.manager

import android.content.Context

import androidx.lifecycle.lifecycleScope

import com.oudmon.ble.base.communication.dfu_temperature.TemperatureEntity
import com.syrozo.hrv.bluetoothring.YWFileHandleCallback
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.common.withActivity
import com.syrozo.hrv.database.bean.SyroZoHistoryDataBean
import com.syrozo.hrv.database.dao.HistoryDataDao
import com.blankj.utilcode.util.LogUtils
import com.syrozo.hrv.utils.ext.generateDateTime
import com.syrozo.hrv.utils.ext.getOffsetDate
import com.syrozo.hrv.utils.ext.toTimestampInSeconds
import com.syrozo.hrv.utils.syrozo.TimeDateUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TemperatureCallback(private val context: Context): YWFileHandleCallback() {
    override fun onUpdateTemperature(entity: TemperatureEntity?) {
        super.onUpdateTemperature(entity)
        context.withActivity {
            lifecycleScope.launch(Dispatchers.IO) {
                LogUtils.i("sync -> onUpdateTemperature: 数据: ${entity.toString()}")
                var index = entity?.mIndex ?: 0
                // A positive index n is passed as -n to getOffsetDate. For example, index 2
                // becomes an offset of -2 from today.
                if (index > 0) index = -index
                // A null entity falls back to 30-minute spacing.
                val timespan: Int = entity?.mTimeSpan ?: 30
                val now = (TimeDateUtils.getTodayDate()).getOffsetDate(index)
                // Base timestamp in seconds for the chosen day. Every value's time is an offset
                // from it.
                val start = now.generateDateTime(0, 0).toTimestampInSeconds()
                val tempArr = entity?.mValues ?: FloatArray(0)
                if (tempArr.isNotEmpty()) {
                    var offset = 0
                    for (value in tempArr) {
                        val temper = value
                        // With a timespan of 30, the value at offset 2 lands at start + 2 × 30 ×
                        // 60 = start + 3600 seconds.
                        val timestamp: Long = start + offset * timespan * 60
                        // The offset grows for every value, including skipped ones at 30 or below,
                        // so later readings keep their time slots.
                        offset++
                        if (temper > 30) {
                            // The key is built from user id and timestamp, so a reading synced
                            // again produces the same key.
                            val id = "${AppData.userId}-$timestamp"
                            val bean = SyroZoHistoryDataBean(
                                0L,
                                uniqueKey = id,
                                time = timestamp,
                                userId = AppData.userId,
                                mac = AppData.deviceAddress,
                                temperatureValue = temper
                            )
                            HistoryDataDao.update(bean)
                        }
                    }
                }
            }
        }
    }
}
