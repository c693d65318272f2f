/*
 * Runs a three-stage ring measurement of heart rate, then HRV, then blood oxygen, and stores each
 * result as a history record. measure() starts a countdown and the heart-rate stage. When that
 * stage reaches full progress it either runs a separate HRV measurement or uses the HRV value it
 * already received, and then goes on to blood oxygen. Progress, status and the current readings
 * are written to shared top-level variables that the screens read. Error codes from every stage go
 * through onError, and finished readings are sent to measureAiTips.
 */
package com.syrozo.hrv.viewmodel

import androidx.lifecycle.viewModelScope

import com.lm.sdk.inter.IHeartListener
import com.syrozo.hrv.R
import com.syrozo.hrv.bean.BaseHealthyBean
import com.syrozo.hrv.bean.MeasureData
import com.syrozo.hrv.bluetoothring.manager.HRVHelper
import com.syrozo.hrv.bluetoothring.manager.RingManager
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.compose.dialog.MeasureManager
import com.syrozo.hrv.compose.screen.measureScreenBloodOxygenItem
import com.syrozo.hrv.compose.screen.measureScreenHeartRateItem
import com.syrozo.hrv.compose.screen.measureScreenHrvItem
import com.syrozo.hrv.compose.sheet.allMeasureStatus
import com.syrozo.hrv.compose.sheet.bloodOxygenProgress
import com.syrozo.hrv.compose.sheet.heartRateList
import com.syrozo.hrv.compose.sheet.heartRateProgress
import com.syrozo.hrv.compose.sheet.hrvProgress
import com.syrozo.hrv.compose.sheet.measureTime
import com.syrozo.hrv.database.bean.SyroZoHistoryDataBean
import com.syrozo.hrv.database.dao.HistoryDataDao
import com.syrozo.hrv.event.HeartRotaMeasureEvent
import com.syrozo.hrv.event.syncHomeDataEvent
import com.syrozo.hrv.utils.ext.Toast
import com.syrozo.hrv.utils.syrozo.TimeDateUtils

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MeasureViewModel : AiTextGenerateViewModel() {

    private var countdownJob: Job? = null

    fun measure() {
        measureTime = 120L
        // Cancelling the previous countdown keeps a repeated call from running two loops that
        // would each decrement measureTime every second.
        countdownJob?.cancel()
        countdownJob = viewModelScope.launch {
            // Starting from 120, the loop ends after about 120 seconds with measureTime at 0.
            while (measureTime > 0) {
                measureTime--
                delay(1000L)
            }
        }
        // Statuses and the heart-rate list are reset before the ring is asked to measure, so
        // callbacks from the new run start from a clean state.
        MeasureManager.measureStatus = 0
        allMeasureStatus = 1
        heartRateList.clear()
        RingManager.instance.measureHeartRate(viewModelScope) { heartRate, hrv, progress, code ->
            heartRateProgress = progress
            // onError runs on every callback, not only on failures. It acts only on the codes it
            // recognises.
            onError(code)
            heartRate?.let {
                // The new reading takes over the chart data of the item it replaces, so the
                // history shown on screen is kept.
                it.dataList = measureScreenHeartRateItem.dataList
                measureScreenHeartRateItem = it
                val item = HistoryDataDao.queryLastItem()
                // Type 1 devices key records by measurement time, others by the next sequential id
                val lastId =
                    if (AppData.deviceType == 1) it.time else if (item != null) item.id + 1L else 0L
                HistoryDataDao.update(
                    SyroZoHistoryDataBean(
                        id = lastId,
                        userId = AppData.userId,
                        mac = AppData.deviceAddress,
                        time = it.time,
                        heartRate = it.value
                    ).apply { uniqueKey = generateUniqueKey() })
            }
            if (progress >= 100) {
                // A missing or zero HRV from the heart-rate stage triggers a dedicated HRV
                // measurement with status 2. Otherwise the HRV value already received is used
                // directly with status 3.
                if (hrv == null || hrv.value == 0) {
                    allMeasureStatus = 2
                    RingManager.instance.measureHrv(viewModelScope, 0, object : IHeartListener {
                        override fun progress(progress: Int) {
                            hrvProgress = progress
                        }

                        override fun resultData(
                            heartRate: Int,
                            hrv: Int,
                            stressIndex: Int,
                            temperature: Int
                        ) {
                            insertHrv(heartRate, hrv, stressIndex, temperature)
                        }

                        // On failure the overall status becomes -1 and the HRV progress is
                        // cleared, so blood oxygen is not started.
                        override fun error(code: Int) {
                            allMeasureStatus = -1
                            hrvProgress = 0
                            onError(code)
                        }

                        // Completing the HRV stage chains into blood oxygen, the same way the else
                        // branch does.
                        override fun success() {
                            hrvProgress = 100
                            measureBloodOxygen()
                        }

                        override fun rriData(p0: Byte, p1: Byte, ppgStr: String?) {

                        }

                        override fun waveformData(p0: Byte, p1: Byte, ppgStr: String?) {

                        }
                    })

                } else {
                    allMeasureStatus = 3

                    viewModelScope.launch {
                        // Today's reference range classifies the HRV value. That class is sent to
                        // measureAiTips together with the last stored heart rate, which is 0 when
                        // none exists.
                        val (mRmean, mRstd, GVI) = HRVHelper.referenceRangeHRV(TimeDateUtils.getTodayDate())
                        val (statusCode, range) = HRVHelper.getHRVStatusAndRange(hrv.value, GVI.toMutableList())
                        val status = HRVHelper.getHrvStatusText(statusCode)
                        val bpm = (HistoryDataDao.queryLastHeartRateData() ?: 0).toInt()
                        measureAiTips(
                            listOf(
                                MeasureData(
                                    measure = "HRV",
                                    value = hrv.value,
                                    evaluate = status
                                ),
                                MeasureData(measure = "心率", value = bpm, evaluate = "")
                            )
                        )
                    }
                    // This must come before insertHrv, because on devices other than type 1
                    // insertHrv stores nothing until hrvProgress is at least 100.
                    hrvProgress = 100
                    // Stress index and temperature are passed as 0, so insertHrv leaves those
                    // fields unset on the record.
                    insertHrv(
                        heartRate?.value ?: 0,
                        hrv.value,
                        0,
                        0
                    )
                    measureBloodOxygen()
                }
            }
        }
    }

    private fun insertHrv(
        heartRate: Int,
        hrv: Int,
        stressIndex: Int,
        temperature: Int
    ) {
        // A result with all four values at 0 is ignored. For example, (0, 0, 0, 0) stores nothing
        // and leaves the screen item unchanged.
        if (heartRate != 0 || temperature != 0 || stressIndex != 0 || hrv != 0) {
            if (hrvProgress >= 100 || AppData.deviceType == 1) {
                val item = HistoryDataDao.queryLastItem()
                val now = TimeDateUtils.currentTime()
                // If the last row has id 41, the new record gets 42. An empty table gives 0, and
                // type 1 devices use the current time instead.
                val lastId =
                    if (AppData.deviceType == 1) now else if (item != null) item.id + 1L else 0L
                val bean = SyroZoHistoryDataBean(
                    id = lastId,
                    userId = AppData.userId,
                    mac = AppData.deviceAddress,
                    time = now
                ).apply {
                    uniqueKey = generateUniqueKey()
                    // Only non-zero values are assigned, so a 0 is treated as not measured and the
                    // field keeps its constructor value.
                    if (heartRate != 0) this.heartRate = heartRate
                    if (stressIndex != 0) this.stressIndex = stressIndex
                    if (hrv != 0) this.heartRateVariability = hrv
                    if (temperature != 0) this.temperature = temperature
                }
                HistoryDataDao.update(bean)
                // The HRV screen item is rebuilt from the stored record, and its existing chart
                // data is kept.
                measureScreenHrvItem =
                    BaseHealthyBean(bean.heartRateVariability, bean.time, measureScreenHrvItem.dataList)
                // The home-data sync is posted half a second later, and only when the HRV stage
                // counts as complete.
                if (hrvProgress >= 100) {
                    viewModelScope.launch {
                        delay(500L)
                        syncHomeDataEvent(HeartRotaMeasureEvent())
                    }
                }
            }
        }
    }

    private fun measureBloodOxygen() {
        addGrowths("hrv_measure") {}
        RingManager.instance.measureBloodOxygen(viewModelScope) { bloodOxygen, progress, code ->
            bloodOxygen?.let {
                it.dataList = measureScreenBloodOxygenItem.dataList
                measureScreenBloodOxygenItem = it
                val item = HistoryDataDao.queryLastItem()
                val lastId =
                    if (AppData.deviceType == 1) it.time else if (item != null) item.id + 1L else 0L
                // A zero reading is still shown on screen because of the assignment above, but it
                // is not written to history.
                if (it.value != 0) HistoryDataDao.update(
                    SyroZoHistoryDataBean(
                        id = lastId,
                        userId = AppData.userId,
                        mac = AppData.deviceAddress,
                        time = it.time,
                        bloodOxygen = it.value
                    ).apply { uniqueKey = generateUniqueKey() })
            }
            bloodOxygenProgress = progress
            onError(code)
            // At full progress the tips use the latest reading held by the screen item. If no
            // reading arrived, this is the value left from before. Status 4 marks the whole
            // sequence as finished.
            if (progress >= 100) {
                measureAiTips(listOf(MeasureData(measure = "血氧", value = measureScreenBloodOxygenItem.value, evaluate = "")))
                allMeasureStatus = 4
            }
        }
    }

    /**
     * Only codes 0, 2 and 4 trigger a home-data sync and a toast. Any other code passes through
     * without effect.
     */
    fun onError(code: Int) {
        viewModelScope.launch {
            if (code == 0 || code == 2 || code == 4) {
                syncHomeDataEvent(HeartRotaMeasureEvent())
                Toast(
                    when (code) {
                        0 -> R.string.txt_not_worn
                        2 -> R.string.txt_collection_during_charging
                        4 -> R.string.txt_busy_cancel_executing
                        else -> R.string.txt_measure_error
                    }
                )
            }
        }
    }
}
