/*
 * Pulls stored health history off the ring and writes it to the local database.
 * syncHistoryDataFromRing starts each download in turn. Nap and night sleep go to SleepDisplayDao,
 * while heart rate, HRV, pressure, steps and blood oxygen become SyroZoHistoryDataBean rows saved
 * through HistoryDataDao. Per-day readings are fetched by chains in the companion object: each
 * response callback stores one day and then requests the next older day, until the day offset
 * passes the limit. These chains run through callbacks and are not awaited, so the method waits a
 * fixed three seconds before reporting success on the main thread.
 */
package com.syrozo.hrv.bluetoothring.manager

import com.oudmon.ble.base.bean.SleepDisplay
import com.oudmon.ble.base.communication.CommandHandle
import com.oudmon.ble.base.communication.LargeDataHandler
import com.oudmon.ble.base.communication.file.FileHandle
import com.oudmon.ble.base.communication.req.HRVReq
import com.oudmon.ble.base.communication.req.PressureReq
import com.oudmon.ble.base.communication.req.ReadDetailSportDataReq
import com.oudmon.ble.base.communication.req.ReadHeartRateReq
import com.oudmon.ble.base.communication.rsp.HRVRsp
import com.oudmon.ble.base.communication.rsp.PressureRsp
import com.oudmon.ble.base.communication.rsp.ReadDetailSportDataRsp
import com.oudmon.ble.base.communication.rsp.ReadHeartRateRsp
import com.oudmon.ble.base.util.SleepAnalyzerUtils
import com.syrozo.hrv.bean.nap
import com.syrozo.hrv.bean.toSyroZoSleepDisplay
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.database.bean.SyroZoHistoryDataBean
import com.syrozo.hrv.database.bean.SyroZoNapSleepDisplay
import com.syrozo.hrv.database.bean.SyroZoSleepDisplay
import com.syrozo.hrv.database.bean.SleepDataType
import com.syrozo.hrv.database.dao.HistoryDataDao
import com.syrozo.hrv.database.dao.SleepDisplayDao
import com.blankj.utilcode.util.LogUtils
import com.syrozo.hrv.utils.ext.toDateTime
import com.syrozo.hrv.utils.ext.toDateTimeFromSeconds
import com.syrozo.hrv.utils.ext.toStartOfDayTimestamp
import com.syrozo.hrv.utils.ext.toTimestampInSeconds
import com.syrozo.hrv.utils.syrozo.TimeDateUtils
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Holds the sync flag, which picks how many past days are read, and the listener passed on when
 * the run finishes; both are fixed for the instance.
 */
internal class SyncHistoryDataFromRing(
    private val sync: Boolean,
    private val historyListener: ((List<SyroZoHistoryDataBean>) -> Unit)?
) {



    /**
     * Nap, long-sit, heart rate, HRV, pressure, night sleep, steps, blood oxygen and temperature
     * are requested in that order. Their results arrive in callbacks at their own pace, and only
     * the delay below separates them from the success notice.
     */
    suspend fun syncHistoryDataFromRing() {



        // Inclusive day-offset limit: 0 reads only today, and 6 reads today plus the six days
        // before. Each per-day chain below therefore sends 1 or 7 requests.
        var index = if (sync) 0 else 6

        //小睡数据
        LargeDataHandler.getInstance().syncSleepList(
            255,
            { sleepDisplay -> syncSleepData(sleepDisplay) },
            { response ->
                response?.let {
                    LogUtils.w(
                        "sync -> 小睡数据: ${it.toString()} " +
                                "\n开始时间: ${it.lunchSt}" +
                                "\n结束时间: ${it.lunchEt}"
                    )

                    // The nap's stage segments are rebuilt here as absolute time ranges in
                    // seconds.
                    val sleepTypeList = ArrayList<SleepDataType>()
                    var previousTime = it.lunchSt.toLong()
                    val date =
                        previousTime.toDateTime(
                            "yyyy-MM-dd")

                    it.list.forEach {

                        // Segments are laid end to end. The first starts at lunchSt and each later
                        // one at the previous segment's end. d is in minutes, so d = 20 adds 1200
                        // seconds.
                        val start = sleepTypeList.lastOrNull()?.sleepEnd ?: previousTime
                        val end = start + it.d * 60
                        // Maps the ring's stage codes to the app's codes: 1 and 3 swap, 2 and 4
                        // stay, and any other code becomes 0.
                        val type = when (it.t) {
                            1 -> 3
                            2 -> 2
                            3 -> 1
                            4 -> 4
                            else -> 0
                        }
                        sleepTypeList.add(SleepDataType(type, start, end))
                    }

                    // The nap is attached to the sleep record for the user and the nap's start
                    // date. A record already stored for that date keeps its other fields, because
                    // the fetched bean is updated in place.
                    var sleepDisplayBean =
                        SleepDisplayDao.getSleepDisplayForUniqueKey(
                            "${AppData.userId}-${date}"
                        )

                    if (sleepDisplayBean == null) {

                        // With no record for that date, an empty one is created, and its uniqueKey
                        // is filled from generateUniqueKey.
                        sleepDisplayBean =
                            SyroZoSleepDisplay(
                                0,
                                userId = AppData.userId,
                                currentDayDate = previousTime.toDateTime("yyyy-MM-dd"),
                                address = AppData.deviceAddress
                            ).also {
                                it.uniqueKey = it.generateUniqueKey()
                            }
                    }

                    // Replaces any nap set earlier on this record. Start and end are the ring's
                    // lunchSt and lunchEt.
                    sleepDisplayBean.nap =
                        SyroZoNapSleepDisplay(
                            previousTime,
                            it.lunchEt.toLong(),
                            sleepTypeList
                        )

                    SleepDisplayDao.update(sleepDisplayBean)
                }
            })
        //雅为久坐数据
        LargeDataHandler.getInstance().syncLongSitList(0) {
            // Long-sit data is only logged; nothing is stored.
            if (it != null) {
                LogUtils.i(
                    "sync -> ${it.index} 雅为久坐数据: ${
                        it.list.joinToString { item ->
                            "${item.d} :  ${item.t}"
                        }
                    }"
                )
            }

        }

        //心率
        syncHeartRateData(index, 0)
        // The heart rate, HRV and pressure chains are started back to back without waiting. Each
        // one continues from its own response callbacks.
        syncHrvData(index, 0)
        //压力
        syncPressureData(index, 0)

        //夜间数据
        if (index >= 0) {
            (0..index).forEach {
                //index 0=今天,1=昨天,2=前天,3=大前天...
                SleepAnalyzerUtils.getInstance()
                    .syncSleepReturnSleepDisplay(
                        AppData.deviceAddress, it
                    ) { sleepDisplayBean ->
                        syncSleepData(sleepDisplayBean)
                    }
                // Each day is read from two sources. Both feed syncSleepData, which writes only
                // records with a positive total sleep duration.
                LargeDataHandler.getInstance()
                    .syncSleepListIndianDemand(it) { sleepDisplayBean ->
                        syncSleepData(sleepDisplayBean)
                    }
            }
        }

        //运动
        syncSportData(index, 0)

        //血氧
        syncBloodOxygen()

        //体温
        FileHandle.getInstance().startObtainTemperatureSeries(6)
        // Fixed wait for outstanding callbacks. Data arriving later is still stored by its
        // callback, but only after notifySyncSuccess has run.
        delay(3000L)

        //查完常规数据后同步处理数据
        withContext(Dispatchers.Main) {
            // notifySyncSuccess runs on the main dispatcher with the listener given to the
            // constructor.
            notifySyncSuccess(historyListener)
        }



    }

    /**
     * Helpers with no state of their own; every row they build takes its user id and device
     * address from AppData. syncBloodOxygen is internal and takes an optional time window, while
     * the rest are private.
     */
    companion object {
        /**
         * 血氧: the ring's hourly readings of the last days, kept when their hour lies in
         * startTime..endTime (unix seconds).
         */
        internal fun syncBloodOxygen(startTime: Long = 0L, endTime: Long = Long.MAX_VALUE) {
            // One callback delivers every day the ring returns. Rows are collected across all days
            // and written in a single update call, which also runs when nothing passed the filter.
            LargeDataHandler.getInstance().syncBloodOxygenWithCallback { list ->
                val beanList: MutableList<SyroZoHistoryDataBean> = mutableListOf()
                list?.forEach { bloodOxygenData ->

                    for (i in 0..23) {
                        val min = bloodOxygenData.minArray.getOrNull(i) ?: 0
                        val max = bloodOxygenData.maxArray.getOrNull(i) ?: 0

                        // The hourly value is the mean of min and max when both are positive,
                        // otherwise whichever one is positive. Example: min 95 and max 98 give 193
                        // / 2 = 96 after integer division.
                        val hourlyValue = when {
                            min > 0 && max > 0 -> (min + max) / 2
                            min > 0 -> min
                            max > 0 -> max
                            else -> 0
                        }

                        // Hour i of the record's day is unix_time plus i hours; for example, i =
                        // 13 adds 46800 seconds.
                        val timestamp = bloodOxygenData.unix_time + i * 3600

                        // Zero hours, hours after now and hours outside startTime..endTime
                        // (inclusive) are dropped. The defaults keep every past hour.
                        if (hourlyValue > 0 && timestamp <= TimeDateUtils.currentTime() && timestamp in startTime..endTime) {
                            // The key is user id plus timestamp. Heart rate, pressure and steps
                            // build keys the same way, so rows of different kinds at one timestamp
                            // share a key, and HistoryDataDao.update decides how they meet.
                            beanList.add(
                                SyroZoHistoryDataBean(
                                    uniqueKey = "${AppData.userId}-${timestamp}",
                                    time = timestamp,
                                    userId = AppData.userId,
                                    mac = AppData.deviceAddress,
                                    bloodOxygen = hourlyValue
                                )
                            )
                        }
                    }
                }
                HistoryDataDao.update(beanList)
            }
        }

        private fun syncSleepData(sleepDisplayBean: SleepDisplay?) {
            if (sleepDisplayBean !== null) {
                LogUtils.i(
                    "sync -> ${
                        sleepDisplayBean.wakeTime.toLong().toDateTime("yyyy-MM-dd")
                    } 雅为睡眠数据: $sleepDisplayBean \n" +
                            "睡眠类型列表: ${sleepDisplayBean.list.joinToString { "${it.type}:${it.sleepStart}:${it.sleepEnd}" }}"
                )
                // Only records with a positive total sleep duration are converted and written, so
                // an empty day is not stored.
                if (sleepDisplayBean.totalSleepDuration > 0) {
                    val bean = sleepDisplayBean.toSyroZoSleepDisplay()
                    SleepDisplayDao.update(bean)
                }
            }
        }

        /**
         * Spreads the day's samples evenly over 1440 minutes, starting from endAt.
         * syncHeartRateData passes the start of the day in seconds as endAt.
         */
        private fun parseReadHeartRateRsp(endAt: Long, rsp: ReadHeartRateRsp) {
            val list: MutableList<SyroZoHistoryDataBean> = mutableListOf()
            val size = rsp.getmHeartRateArray()?.size ?: 0
            // Minutes per sample: 288 samples give 5 and 48 give 30. The fallback of 5 applies
            // only to an empty array, where nothing is iterated.
            val secs = if (size > 0) 1440 / size else 5
            rsp.getmHeartRateArray()?.forEachIndexed { index, item ->
                var heartRate = item.toInt()
                // secs holds minutes, so it is multiplied by 60. With 5-minute spacing, index 12
                // lands 3600 seconds after endAt.
                val timestamp = endAt + index * secs * 60
                // Byte.toInt() sign-extends, so bytes flagged by isNegative are converted again
                // through byteArrayOf(item).toInt() instead of being kept as negative Ints.
                if (item.isNegative()) {
                    heartRate = byteArrayOf(item).toInt()
                }
                LogUtils.w(
                    "upload ->  雅为心率数据时间: ${
                        timestamp.toDateTimeFromSeconds()
                    } 数值: $heartRate",
                )

                val bean = SyroZoHistoryDataBean(
                    uniqueKey = "${AppData.userId}-${timestamp}",
                    userId = AppData.userId,
                    mac = AppData.deviceAddress,
                    time = timestamp,
                    heartRate = heartRate
                )

                // Zero readings and slots later than now, such as the rest of today, are not
                // stored.
                if (
                    heartRate > 0 //有效心率数据
                    && timestamp <= TimeDateUtils.currentTime()  //时间戳合理
                ) {
                    list.add(bean)
                }

            }
            HistoryDataDao.update(list)
        }

        /**
         * Reads the day that lies currentDays days before today, then calls itself from the
         * response callback for the next older day, stopping once currentDays exceeds index. The
         * step forward happens even when the response is not a ReadHeartRateRsp, so one day
         * without data does not end the chain.
         */
        private fun syncHeartRateData(
            index: Int = 3,
            currentDays: Int = 0,
        ) {
            if (currentDays > index) return
            // Local-time day bounds are 00:00:00.000 and 23:59:59.999, both converted to epoch
            // seconds.
            val calendar = Calendar.getInstance().apply {
                add(Calendar.DAY_OF_YEAR, -currentDays)
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)

            }
            val startAt = calendar.timeInMillis / 1000L
            calendar.apply {

                set(Calendar.HOUR_OF_DAY, 23)
                set(Calendar.MINUTE, 59)
                set(Calendar.SECOND, 59)
                set(Calendar.MILLISECOND, 999)
            }
            val endAt = calendar.timeInMillis / 1000L
            // The request carries the end of the day, while parsing counts from its start.
            CommandHandle.getInstance().executeReqCmd(
                ReadHeartRateReq(endAt)
            ) { baseRspCmd ->
                if (baseRspCmd is ReadHeartRateRsp) parseReadHeartRateRsp(startAt, baseRspCmd)
                syncHeartRateData(index, currentDays + 1)
            }

        }

        private fun syncHrvData(
            index: Int = 6,
            currentDays: Int = 0,
        ) {
            if (currentDays > index) return
            val idx = currentDays.toSafeByte()
            CommandHandle.getInstance().executeReqCmd(HRVReq(idx)) { baseRspCmd ->
                if (baseRspCmd is HRVRsp) {
                    val list: MutableList<SyroZoHistoryDataBean> = mutableListOf()
                    baseRspCmd.hrvArray?.forEachIndexed { index, item ->
                        val startTimeStamp = baseRspCmd.today.getTimestamp().toStartOfDayTimestamp() / 1000
                        var hrv = item.toInt()
                        // Slot length in minutes comes from the response's range, or 30 when range
                        // is zero or negative. With 30-minute slots, index 4 is 7200 seconds after
                        // midnight.
                        val steps = if (baseRspCmd.range <= 0) 30 else baseRspCmd.range
                        val timestamp = startTimeStamp + (index * (steps * 60))
                        LogUtils.w(
                            "sync -> HRV数据时间:${
                                timestamp.toDateTime()
                            } 开始时间戳：${startTimeStamp}，index：${index}，item：${item}"
                        )
                        if (item.isNegative()) {
                            hrv = byteArrayOf(item).toInt()
                        }
                        val previousHrvBean = HistoryDataDao.queryHrvInTime(
                            timestamp - 10 * 60,timestamp - 1
                        ).firstOrNull()

                            LogUtils.d("device", "参与计算的HRV值: ${previousHrvBean?.heartRateVariability}")

                        // A value is kept only when it is positive and its slot is not later than
                        // now.
                        if (hrv > 0 //有效心率数据
                            && timestamp <= TimeDateUtils.currentTime()  //时间戳合理
                        ) {
                            val bean = SyroZoHistoryDataBean(
                                userId = AppData.userId,
                                mac = AppData.deviceAddress,
                                time = timestamp,
                                heartRateVariability = hrv
                            ).also {
                                it.generateUniqueKey()
                            }
                            list.add(bean)
                        }
                    }
                    HistoryDataDao.update(list)
                }
                syncHrvData(index, currentDays + 1)
            }
        }

        /**
         * Uses the same one-day-per-call chain as syncHrvData, sending the day offset as a plain
         * byte.
         */
        private fun syncPressureData(
            index: Int = 6,
            currentDays: Int = 0,
        ) {
            if (currentDays > index) return
            CommandHandle.getInstance().executeReqCmd(PressureReq(currentDays.toByte())) {baseRspCmd ->

                if (baseRspCmd is PressureRsp) {
                    val list: MutableList<SyroZoHistoryDataBean> = mutableListOf()
                    baseRspCmd.pressureArray?.forEachIndexed { index, item ->
                        val startTimeStamp = baseRspCmd.today.getTimestamp().toStartOfDayTimestamp() / 1000
                        var pressure = item.toInt()
                        val pSize = baseRspCmd.pressureArray?.size ?: 65

                        // Minutes per slot equal 1440 divided by the number of samples. For
                        // example, 48 samples give 30 minutes, which puts index 3 at 5400 seconds
                        // after midnight.
                        val secs = 1440 / pSize
                        val timestamp = startTimeStamp + (index * (secs * 60))
                        if (item.isNegative()) {
                            pressure = byteArrayOf(item).toInt()
                        }

                        // Only a positive value decides whether a row is stored; the slot time is
                        // not compared with now here.
                        if (pressure > 0) {
                            val bean = SyroZoHistoryDataBean(
                                uniqueKey = "${AppData.userId}-${timestamp}",
                                userId = AppData.userId,
                                mac = AppData.deviceAddress,
                                time = timestamp,
                                pressure = pressure
                            )

                            list.add(bean)
                        }
                    }
                    HistoryDataDao.update(list)
                }
                syncPressureData(index, currentDays + 1)
            }
        }

        /**
         * Uses the same one-day-per-call chain for the ring's step details, moving on after every
         * response.
         */
        private fun syncSportData(index: Int = 6, currentDays: Int = 0) {
            if (currentDays > index) return
            CommandHandle.getInstance().executeReqCmd(
                ReadDetailSportDataReq(currentDays, 0, 0x005f)
            ) { baseRspCmd ->
                if (baseRspCmd is ReadDetailSportDataRsp) {
                    val list: MutableList<SyroZoHistoryDataBean> = mutableListOf()
                    baseRspCmd.bleStepDetailses?.forEach { details ->
                        val dateStr =
                            "${details.year}-${details.month}-${details.day} 00:00:00"
                        // Each detail covers a 15-minute slot of its own day. timeIndex 34 gives
                        // 34 * 900 = 30600 seconds after midnight, which is 08:30.
                        val timestamp = dateStr.toTimestampInSeconds() + details.timeIndex * 15 * 60

                        // Walk steps are used when positive, otherwise run steps; the two are
                        // never added together.
                        val stepValue =
                            if (details.walkSteps <= 0) {
                                details.runSteps
                            } else {
                                details.walkSteps
                            }
                        if (stepValue > 0) {
                            val bean = SyroZoHistoryDataBean(
                                uniqueKey = "${AppData.userId}-${timestamp}",
                                userId = AppData.userId,
                                mac = AppData.deviceAddress,
                                stepCount = stepValue,
                                time = timestamp
                            )
                            list.add(bean)
                        }
                    }

                    HistoryDataDao.update(list)
                }
                syncSportData(index, currentDays + 1)

            }
        }

    }

}
