/*
 * Stores and reads ring history records in a single ObjectBox box that `init` must fill before any
 * other call, since `mBox` is lateinit and any earlier use throws. Writes go through `update`,
 * which merges an incoming record into the stored row that has the same unique key, keeping stored
 * values wherever the incoming field is zero or empty. Most reads pick an account id (the
 * argument, or `AppData.userId` when it is null or empty) and return an empty result for an empty
 * id. They then filter by a time window and one positive metric, sort by `time`, and close each
 * query before returning.
 */
package com.syrozo.hrv.database.dao

import com.syrozo.hrv.bean.StepBean
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.database.bean.SyroZoHistoryDataBean
import com.syrozo.hrv.database.bean.SyroZoHistoryDataBean_
import com.blankj.utilcode.util.LogUtils
import com.syrozo.hrv.utils.ext.toStartOfDayTimestamp
import com.syrozo.hrv.utils.syrozo.TimeDateUtils
import io.objectbox.Box
import io.objectbox.BoxStore
import io.objectbox.exception.DbException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar
import kotlin.random.Random

object HistoryDataDao {
    /**
     * Set once by `init`; every method below reads or writes through this box.
     */
    private lateinit var mBox: Box<SyroZoHistoryDataBean>

    fun init(boxStore: BoxStore) {
        mBox = boxStore.boxFor(SyroZoHistoryDataBean::class.java)
    }

    fun queryMacData(mac: String? = null): List<SyroZoHistoryDataBean> {
        // Selects by device address rather than account, falling back to `AppData.deviceAddress`
        // when `mac` is null, and returns rows oldest first.
        val query = mBox.query(SyroZoHistoryDataBean_.mac.equal(mac ?: AppData.deviceAddress)).order(SyroZoHistoryDataBean_.time).build()
        val data = query.find()
        query.close()
        return data
    }

    fun generateRandomString(length: Int): String {
        val characters = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
        return (1..length)
            .map { characters[Random.nextInt(characters.length)] }
            .joinToString("")
    }

    fun queryLastItem(): SyroZoHistoryDataBean? {
        // Loads every row sorted by ascending id and keeps the last, so the highest id wins; null
        // when the box is empty.
        val query = mBox.query().order(SyroZoHistoryDataBean_.id).build()
        val data = query.find()
        val last = data.lastOrNull()
        query.close()
        return last
    }

    /**
     * Returns at once and does the writes on a new IO coroutine. The callback runs on the main
     * thread and always gets true, even if single puts failed. For a null or empty list it never
     * runs.
     */
    fun update(data: List<SyroZoHistoryDataBean>?, callback: (Boolean) -> Unit = {}) {
        LogUtils.w("objectBox: 指环数据数量-> ${data?.size}")
        if (!data.isNullOrEmpty()) {
            CoroutineScope(Dispatchers.IO).launch {
                data.forEach {
                    // The key is stored before the merge so the new row carries it;
                    // `getHistoryForUniqueKey` matches this stored field, and a row put without it
                    // would not be found by later merges.
                    it.uniqueKey = it.generateUniqueKey()
                    update(it)
                }
                // Waits 100 ms after the last put before logging the total row count of the whole
                // box, not just this batch.
                delay(100)
                LogUtils.w("objectBox: 插入数据库的数量-> ${mBox.all.size}")
                withContext(Dispatchers.Main) {
                    callback(true)
                }
            }
        }
    }

    /**
     * Suspending form of the batch write, used by callers that await completion instead of passing
     * a callback; individual put failures are only logged inside `update`.
     */
    suspend fun updateList(data: List<SyroZoHistoryDataBean>?) {
        LogUtils.w("objectBox: 指环数据数量-> ${data?.size}")
        if (!data.isNullOrEmpty()) {
            withContext(Dispatchers.IO) {
                data.forEach {
                    it.uniqueKey = it.generateUniqueKey()
                    update(it)
                }
            }
        }
    }

    /**
     * Returns false for null input or when the put throws; otherwise true, whether the record was
     * inserted or merged.
     */
    fun update(data: SyroZoHistoryDataBean?): Boolean {
        if (data == null) {
            return false
        }
        // Looks up by a freshly generated key, not by `data.uniqueKey`, so the merge target
        // depends only on what `generateUniqueKey` derives from the incoming fields.
        val cacheData = getHistoryForUniqueKey(data.generateUniqueKey())
        cacheData?.run {
            // Copying the stored id makes `data` point at the same row, although only `cacheData`
            // is put below.
            data.id = this.id
            // Each field is overwritten only when the incoming value is positive, so zero means
            // "not reported". Example: stored heartRate 72 and stepCount 500, incoming heartRate 0
            // and stepCount 650, gives a row with heartRate 72 and stepCount 650.
            if (data.totalNumber > 0) this.totalNumber = data.totalNumber
            if (data.indexNumber > 0) this.indexNumber = data.indexNumber
            if (data.time > 0) this.time = data.time
            if (data.stepCount > 0) this.stepCount = data.stepCount
            if (data.heartRate > 0) this.heartRate = data.heartRate
            if (data.bloodOxygen > 0) this.bloodOxygen = data.bloodOxygen
            if (data.heartRateVariability > 0) this.heartRateVariability = data.heartRateVariability
            if (data.stressIndex > 0) this.stressIndex = data.stressIndex
            if (data.temperature > 0) this.temperature = data.temperature
            if (data.exerciseIntensity > 0) this.exerciseIntensity = data.exerciseIntensity
            if (data.sleepType > 0) this.sleepType = data.sleepType
            if (data.reserve > 0) this.reserve = data.reserve
            if (data.rrCount > 0) this.rrCount = data.rrCount
            // For the byte payload, emptiness plays the role that zero plays for the numeric
            // fields.
            if (data.rrBytes.isNotEmpty()) this.rrBytes = data.rrBytes
            if (data.bloodPressure > 0) this.bloodPressure = data.bloodPressure
            if (data.pressure > 0) this.pressure = data.pressure
            // A null incoming value counts as 0f and leaves the stored value in place.
            if ((data.temperatureValue ?: 0f) > 0) this.temperatureValue = data.temperatureValue
            // `stressType` is copied only together with a positive `stress`, so the stored pair
            // stays consistent. A zero stress leaves both unchanged, even when a new type is sent.
            if ((data.stress ?: 0.0) > 0.0) {
                this.stress = data.stress
                this.stressType = data.stressType
            }
        }
        return try {
            // Puts the merged stored row when one was found; otherwise `data` is inserted as a new
            // row.
            mBox.put(cacheData ?: data)
            LogUtils.d("objectBox : 唯一ID uniqueKey -> ${data.generateUniqueKey()}")
            true
        } catch (e: Exception) {
            LogUtils.w("objectBox: 插入失败-> ${e.message}")
            false
        }
    }

    /**
     * Null key gives null; when several rows share a key, only the first match is returned.
     */
    fun getHistoryForUniqueKey(uniqueKey: String?): SyroZoHistoryDataBean? {
        if (uniqueKey == null) {
            return null
        }
        val cacheData = mBox.query(
            SyroZoHistoryDataBean_.uniqueKey.equal(uniqueKey)
        ).build()
        val cacheData2 = cacheData.findFirst()
        cacheData.close()
        return cacheData2
    }

    fun queryHistoryData(startTime: Long, endTime: Long, userId: String? = null): List<SyroZoHistoryDataBean> {
        // An empty string argument falls back to the current account, just like null.
        val safeAccountId = if (userId.isNullOrEmpty()) AppData.userId else userId
        if (safeAccountId.isEmpty()) {
            return emptyList()
        }
        // ObjectBox `between` includes both ends, so records at exactly `startTime` or `endTime`
        // are returned.
        val query = mBox.query(SyroZoHistoryDataBean_.userId.equal(safeAccountId))
            .between(SyroZoHistoryDataBean_.time, startTime, endTime)
            .order(SyroZoHistoryDataBean_.time).build()
        val data = query.find()
        query.close()
        return data
    }

    /**
     * Returns the newest positive heart rate for the current account, or null when there is no
     * account or no such row.
     */
    fun queryLastHeartRateData(): Int? {
        if (AppData.userId.isEmpty()) {
            return null
        }
        val min = 0
        val filter1 = ArrayList<SyroZoHistoryDataBean>()
        val query = mBox.query(SyroZoHistoryDataBean_.userId.equal(AppData.userId))
            .greater(SyroZoHistoryDataBean_.heartRate, min.toLong())
            .orderDesc(SyroZoHistoryDataBean_.time).build()
        val data = query.find()
        // Repeats the database's `heartRate > 0` condition in memory. All matching rows are still
        // loaded before only the first, the newest, is taken.
        filter1.addAll(data.filter {
            it.heartRate > min
        })
        val lastData = filter1.firstOrNull()
        query.close()
        return lastData?.heartRate
    }

    /**
     * The `time` bound is strict, so a record stamped exactly `lastTime` is skipped, and the
     * newest earlier row with positive HRV is returned.
     */
    fun queryLastHrvBean(lastTime: Long = TimeDateUtils.currentTime()): SyroZoHistoryDataBean? {
        if (AppData.userId.isEmpty()) {
            return null
        }
        val min = 0
        val query = mBox.query(SyroZoHistoryDataBean_.userId.equal(AppData.userId))
            .greater(SyroZoHistoryDataBean_.heartRateVariability, min.toLong())
            .less(SyroZoHistoryDataBean_.time, lastTime)
            .orderDesc(SyroZoHistoryDataBean_.time).build()
        val data = query.findFirst()
        query.close()
        return data
    }

    fun queryLastStressBean(lastTime: Long = TimeDateUtils.currentTime()): SyroZoHistoryDataBean? {
        if (AppData.userId.isEmpty()) {
            return null
        }
        val min = 0
        // `stress` is compared as a double, so any value above 0.0 qualifies.
        val query = mBox.query(SyroZoHistoryDataBean_.userId.equal(AppData.userId))
            .greater(SyroZoHistoryDataBean_.stress, min.toDouble())
            .less(SyroZoHistoryDataBean_.time, lastTime)
            .orderDesc(SyroZoHistoryDataBean_.time).build()
        val data = query.findFirst()
        query.close()
        return data
    }

    /**
     * The default start converts the current time to milliseconds, takes the start of that day,
     * and divides back. The default window therefore runs from today's midnight to now.
     */
    fun queryStressInTime(startTime: Long = (TimeDateUtils.currentTime() * 1000).toStartOfDayTimestamp() / 1000, endTime: Long = TimeDateUtils.currentTime(), userId: String? = null, includeStartTime: Boolean = true): List<SyroZoHistoryDataBean> {
        val safeAccountId = if (userId.isNullOrEmpty()) AppData.userId else userId
        if (safeAccountId.isEmpty()) {
            return emptyList()
        }
        // `includeStartTime` picks a closed or open lower bound. Example: with startTime 1000 and
        // the flag false, a record at 1000 is excluded and one at 1001 is kept.
        val isContain = if (includeStartTime) SyroZoHistoryDataBean_.time.greaterOrEqual(
            startTime
        ) else SyroZoHistoryDataBean_.time.greater(startTime)
        // The upper bound is always inclusive, whichever lower bound was chosen.
        val and = isContain.and(SyroZoHistoryDataBean_.time.lessOrEqual(endTime))
        val query = mBox.query(SyroZoHistoryDataBean_.userId.equal(safeAccountId).and(and))
            .greater(SyroZoHistoryDataBean_.stress, 0L)
            .order(SyroZoHistoryDataBean_.time).build()
        val data = query.find()
        query.close()
        return data
    }

    //查询步姿率
    fun queryWalkingAsymmetryListInTime(startTime: Long = (TimeDateUtils.currentTime() * 1000).toStartOfDayTimestamp() / 1000, endTime: Long = TimeDateUtils.currentTime(), userId: String? = null, includeStartTime: Boolean = true): List<SyroZoHistoryDataBean> {
        val safeAccountId = if (userId.isNullOrEmpty()) AppData.userId else userId
        if (safeAccountId.isEmpty()) {
            return emptyList()
        }
        val isContain = if (includeStartTime) SyroZoHistoryDataBean_.time.greaterOrEqual(
            startTime
        ) else SyroZoHistoryDataBean_.time.greater(startTime)
        val and = isContain.and(SyroZoHistoryDataBean_.time.lessOrEqual(endTime))
        val query = mBox.query(SyroZoHistoryDataBean_.userId.equal(safeAccountId).and(and))
            .greater(SyroZoHistoryDataBean_.walkingAsymmetry, 0L)
            .order(SyroZoHistoryDataBean_.time).build()
        val data = query.find()
        query.close()
        return data
    }

    /**
     * Despite the name, the window is whatever the caller passes; every row in it becomes one step
     * entry, including rows whose stepCount is 0.
     */
    fun queryLastSevenDaysData(startTime: Long, endTime: Long, userId: String? = null): List<StepBean> {
        val safeAccountId = if (userId.isNullOrEmpty()) AppData.userId else userId
        if (safeAccountId.isEmpty()) {
            return emptyList()
        }
        val query = mBox.query(SyroZoHistoryDataBean_.userId.equal(safeAccountId))
            .between(SyroZoHistoryDataBean_.time, startTime, endTime)
            .order(SyroZoHistoryDataBean_.time).build()
        // Reversing twice yields the query's ascending time order again, so entries come out
        // oldest first.
        val data = query.find().asReversed().reversed()
        query.close()
        val allData = ArrayList<StepBean>()
        if (data.isNotEmpty()) {
            for (i in data.indices) {
                allData.add(
                    StepBean(
                        data[i].time,
                        data[i].stepCount
                    )
                )
            }
        }
        return allData
    }

    /**
     * Newest positive stress index for the account; 0 stands for no account or no matching row.
     */
    fun queryStressIndexData(userId: String? = null): Int {
        val safeAccountId = if (userId.isNullOrEmpty()) AppData.userId else userId
        if (safeAccountId.isEmpty()) {
            return 0
        }
        val min = 0
        val query = mBox.query(SyroZoHistoryDataBean_.userId.equal(safeAccountId))
            .greater(SyroZoHistoryDataBean_.stressIndex, min.toLong())
            .orderDesc(SyroZoHistoryDataBean_.time).build()
        val data = query.findFirst()
        query.close()
        return data?.stressIndex ?: 0
    }

    fun queryTemperatureData(userId: String? = null): Float {
        val safeAccountId = if (userId.isNullOrEmpty()) AppData.userId else userId
        if (safeAccountId.isEmpty()) {
            return 0f
        }
        val min = 0
        // Keeps only temperatures above zero and takes the newest. The result is 0f when no row
        // qualifies or its value is null.
        val query = mBox.query(SyroZoHistoryDataBean_.userId.equal(safeAccountId))
            .greater(SyroZoHistoryDataBean_.temperatureValue, min.toLong())
            .orderDesc(SyroZoHistoryDataBean_.time).build()
        val data = query.findFirst()
        query.close()
        return data?.temperatureValue ?: 0f
    }

    fun queryYesterdayTemperatureData(startTime: Long, endTime: Long, userId: String? = null): Float {
        val safeAccountId = if (userId.isNullOrEmpty()) AppData.userId else userId
        if (safeAccountId.isEmpty()) {
            return 0f
        }
        val min = 0
        // Same as the latest-temperature lookup but limited to an inclusive window, returning the
        // newest reading inside it.
        val query = mBox.query(
            SyroZoHistoryDataBean_.userId.equal(safeAccountId)
        )
            .greater(SyroZoHistoryDataBean_.temperatureValue, min.toLong())
            .between(SyroZoHistoryDataBean_.time, startTime, endTime)
            .orderDesc(SyroZoHistoryDataBean_.time).build()
        val data = query.findFirst()
        query.close()
        return data?.temperatureValue ?: 0f
    }

    fun queryLast8DaysData(): List<SyroZoHistoryDataBean> {
        // Not restricted to any account or device. The lower bound is strict at current time minus
        // 691200, and rows come back oldest first.
        val query = mBox.query().greater(
            SyroZoHistoryDataBean_.time,
            TimeDateUtils.currentTime() - 691200
        )
            .order(SyroZoHistoryDataBean_.time).build()
        val data = query.find()
        query.close()
        // The upper bound is applied in memory with a second reading of the current time, which
        // drops any rows stamped at or after now.
        return data.filter {
            it.time < TimeDateUtils.currentTime()
        }
    }

    fun queryTodaySleepData(startTime: Long, endTime: Long, userId: String? = null): List<SyroZoHistoryDataBean> {
        val safeAccountId = if (userId.isNullOrEmpty()) AppData.userId else userId
        if (safeAccountId.isEmpty()) {
            return emptyList()
        }
        val min = 0
        // Rows with any positive sleep type inside the inclusive window, oldest first.
        val query = mBox.query(
            SyroZoHistoryDataBean_.time.between(startTime, endTime)
                .and(SyroZoHistoryDataBean_.sleepType.greater(min.toLong()))
                .and(SyroZoHistoryDataBean_.userId.equal(safeAccountId))
        ).order(SyroZoHistoryDataBean_.time).build()
        val data = query.find()
        query.close()
        return data
    }

    /**
     * Uses the device's default time zone. Example: hourOfDay 20 returns (yesterday 20:00, today
     * 20:00) in epoch seconds, and the second value can still be in the future.
     */
    fun getTimestampsForYesterdayAndToday(hourOfDay: Int = 0, minute: Int = 0): Pair<Long, Long> {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
        calendar.set(Calendar.MINUTE, minute)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val currentTimeInSeconds = calendar.timeInMillis / 1000
        // Stepping back by DAY_OF_YEAR rolls over month and year ends, so the first of a month
        // gives the last day of the previous month.
        calendar.add(Calendar.DAY_OF_YEAR, -1)
        val yesterdayTimeInSeconds = calendar.timeInMillis / 1000
        return Pair(yesterdayTimeInSeconds, currentTimeInSeconds)
    }

    fun queryHrvInTime(
        startTime: Long,
        endTime: Long,
        userId: String? = null,
    ): List<SyroZoHistoryDataBean> {
        val safeAccountId = if (userId.isNullOrEmpty()) AppData.userId else userId
        if (safeAccountId.isEmpty()) {
            return emptyList()
        }
        val min = 0
        // Inclusive window, positive HRV only, oldest first.
        val query = mBox.query(
            SyroZoHistoryDataBean_.time.between(startTime, endTime)
                .and(SyroZoHistoryDataBean_.userId.equal(safeAccountId))
        ).greater(SyroZoHistoryDataBean_.heartRateVariability, min.toLong())
            .order(SyroZoHistoryDataBean_.time).build()
        val data = query.find()
        query.close()
        return data
    }

    fun queryHeartRateInTime(startTime: Long = (TimeDateUtils.currentTime() * 1000).toStartOfDayTimestamp() / 1000, endTime: Long = TimeDateUtils.currentTime(), userId: String? = null, includeStartTime: Boolean = true): List<SyroZoHistoryDataBean> {
        val safeAccountId = if (userId.isNullOrEmpty()) AppData.userId else userId
        if (safeAccountId.isEmpty()) {
            return emptyList()
        }
        val min = 0
        val isContain = if (includeStartTime) SyroZoHistoryDataBean_.time.greaterOrEqual(
            startTime
        ) else SyroZoHistoryDataBean_.time.greater(startTime)
        val and = isContain.and(SyroZoHistoryDataBean_.time.lessOrEqual(endTime))
        // The positive heart-rate condition is joined into the main condition instead of added as
        // a separate builder filter; both narrow the result the same way.
        val query = mBox.query(
            SyroZoHistoryDataBean_.userId.equal(
                safeAccountId
            ).and(and).and(SyroZoHistoryDataBean_.heartRate.greater(min.toLong()))
        )
            .order(SyroZoHistoryDataBean_.time).build()
        val data = query.find()
        query.close()
        return data
    }

    fun queryDataInTime(startTime: Long = (TimeDateUtils.currentTime() * 1000).toStartOfDayTimestamp() / 1000, endTime: Long = TimeDateUtils.currentTime(), userId: String? = null): List<SyroZoHistoryDataBean> {
        val safeAccountId = if (userId.isNullOrEmpty()) AppData.userId else userId
        if (safeAccountId.isEmpty()) {
            return emptyList()
        }
        // Returns every row in the inclusive window regardless of which metrics it holds.
        val query = mBox.query(SyroZoHistoryDataBean_.userId.equal(safeAccountId).and(SyroZoHistoryDataBean_.time.between(startTime, endTime)))
            .order(SyroZoHistoryDataBean_.time).build()
        val data = query.find()
        query.close()
        return data
    }

    fun queryHRorHRVInTime(
        startTime: Long = (TimeDateUtils.currentTime() * 1000).toStartOfDayTimestamp() / 1000,
        endTime: Long = TimeDateUtils.currentTime(),
        lowLimit: Int = 40,
        upLimit: Int = 140,
        userId: String? = null
    ): List<SyroZoHistoryDataBean> {
        val safeAccountId = if (userId.isNullOrEmpty()) AppData.userId else userId
        if (safeAccountId.isEmpty()) {
            return emptyList()
        }
        val min = 0
        // A row qualifies when HRV is positive or heart rate lies strictly between the limits.
        // With the defaults 40 and 140, a row with heart rate 40 and no HRV is dropped, and one
        // with 139 is kept.
        val query = mBox.query(
            SyroZoHistoryDataBean_.userId.equal(safeAccountId).and(SyroZoHistoryDataBean_.time.between(startTime, endTime))
                .and(
                    SyroZoHistoryDataBean_.heartRateVariability.greater(min.toLong())
                        .or(
                            SyroZoHistoryDataBean_.heartRate.greater(lowLimit.toLong()).and(SyroZoHistoryDataBean_.heartRate.less(upLimit.toLong()))
                        )
                )
        ).order(SyroZoHistoryDataBean_.time).build()
        val data = query.find()
        query.close()
        return data
    }

    fun queryBloodOxygenInTime(startTime: Long, endTime: Long, userId: String? = null, includeStartTime: Boolean = true): List<SyroZoHistoryDataBean> {
        val safeAccountId = if (userId.isNullOrEmpty()) AppData.userId else userId
        if (safeAccountId.isEmpty()) {
            return emptyList()
        }
        val min = 0
        val isContain = if (includeStartTime) SyroZoHistoryDataBean_.time.greaterOrEqual(
            startTime
        ) else SyroZoHistoryDataBean_.time.greater(startTime)
        val and = isContain.and(SyroZoHistoryDataBean_.time.lessOrEqual(endTime))
        // Rows with a positive blood oxygen value in the chosen window, oldest first.
        val query = mBox.query(SyroZoHistoryDataBean_.userId.equal(safeAccountId).and(and))
            .greater(SyroZoHistoryDataBean_.bloodOxygen, min.toLong())
            .order(SyroZoHistoryDataBean_.time).build()
        val data = query.find()
        query.close()
        return data
    }

    fun queryStepCountInTime(startTime: Long, endTime: Long, userId: String? = null, includeStartTime: Boolean = true): List<SyroZoHistoryDataBean> {
        val safeAccountId = if (userId.isNullOrEmpty()) AppData.userId else userId
        if (safeAccountId.isEmpty()) {
            return emptyList()
        }
        val min = 0
        val isContain = if (includeStartTime) SyroZoHistoryDataBean_.time.greaterOrEqual(
            startTime
        ) else SyroZoHistoryDataBean_.time.greater(startTime)
        val and = isContain.and(SyroZoHistoryDataBean_.time.lessOrEqual(endTime))
        // Rows with a positive step count in the chosen window. Unlike the step list query above,
        // zero-step rows are left out.
        val query = mBox.query(SyroZoHistoryDataBean_.userId.equal(safeAccountId).and(and))
            .greater(SyroZoHistoryDataBean_.stepCount, min.toLong())
            .order(SyroZoHistoryDataBean_.time).build()
        val data = query.find()
        query.close()
        return data
    }

    fun queryTemperatureInTime(startTime: Long, endTime: Long, userId: String? = null, includeStartTime: Boolean = true): List<SyroZoHistoryDataBean> {
        val safeAccountId = if (userId.isNullOrEmpty()) AppData.userId else userId
        if (safeAccountId.isEmpty()) {
            return emptyList()
        }
        val min = 0
        val isContain = if (includeStartTime) SyroZoHistoryDataBean_.time.greaterOrEqual(
            startTime
        ) else SyroZoHistoryDataBean_.time.greater(startTime)
        val and = isContain.and(SyroZoHistoryDataBean_.time.lessOrEqual(endTime))
        // Rows with a positive temperature value in the chosen window, oldest first.
        val query = mBox.query(SyroZoHistoryDataBean_.userId.equal(safeAccountId).and(and))
            .greater(SyroZoHistoryDataBean_.temperatureValue, min.toLong())
            .order(SyroZoHistoryDataBean_.time).build()
        val data = query.find()
        query.close()
        return data
    }

    fun queryDeviceData(mac: String? = null): List<SyroZoHistoryDataBean> {
        // Same selection as `queryMacData`, by device address with the `AppData.deviceAddress`
        // fallback. It also backs the delete by address below.
        val query = mBox.query(SyroZoHistoryDataBean_.mac.equal(mac ?: AppData.deviceAddress)).order(SyroZoHistoryDataBean_.time).build()
        val data = query.find()
        query.close()
        return data
    }

    fun queryFirstSleepHistory(userId: String? = null): SyroZoHistoryDataBean? {
        val safeAccountId = if (userId.isNullOrEmpty()) AppData.userId else userId
        if (safeAccountId.isEmpty()) {
            return null
        }
        val min = 0
        // Oldest row with a positive sleep type, or null when there is no account or no sleep
        // data.
        val query = mBox.query(SyroZoHistoryDataBean_.userId.equal(safeAccountId).and(SyroZoHistoryDataBean_.sleepType.greater(min.toLong())))
            .order(SyroZoHistoryDataBean_.time).build()
        val data = query.findFirst()
        query.close()
        return data
    }

    fun queryFirstHistory(userId: String? = null): SyroZoHistoryDataBean? {
        val safeAccountId = if (userId.isNullOrEmpty()) AppData.userId else userId
        if (safeAccountId.isEmpty()) {
            return null
        }
        // Oldest row of any kind for the account.
        val query = mBox.query(SyroZoHistoryDataBean_.userId.equal(safeAccountId)).order(SyroZoHistoryDataBean_.time).build()
        val data = query.findFirst()
        query.close()
        return data
    }

    /**
     * 升级数据
     */
    suspend fun upgradeData() {
        // Does nothing while no account is set. Otherwise every row in the box, from any account,
        // is reassigned to the current account.
        if (AppData.userId.isNotEmpty()) {
            withContext(Dispatchers.IO) {
                try {
                    val query = mBox.query().build()
                    val data = query.find()
                    query.close()
                    data.forEach {
                        it.userId = AppData.userId
                        // The user id is set before the key is regenerated, so the key is computed
                        // from the updated record.
                        it.uniqueKey = it.generateUniqueKey()
                        // Each row is put on its own. An exception ends the loop and is swallowed,
                        // so some rows may already be rewritten while the rest keep their old
                        // values.
                        mBox.put(it)
                        LogUtils.w("objectBox: 更新His数据表-> ${it.uniqueKey}")
                    }
                } catch (_: Exception) {
                }
            }
        }
    }

    fun deleteData(data: List<SyroZoHistoryDataBean>?) {
        // Null or empty input is a no-op; rows are removed by the ids carried in the given
        // objects.
        if (!data.isNullOrEmpty()) {
            mBox.remove(data)
        }
    }

    /**
     * Removes every row recorded for this address and ignores any failure. No fallback to the
     * current device applies here, because `mac` is non-null.
     */
    fun deleteData(mac: String) {
        try {
            mBox.remove(queryDeviceData(mac))
        } catch (_: Exception) {
        }
    }

    fun clearAllData(): Boolean {
        try {
            // Returns true once the box is emptied. Only DbException is turned into false; any
            // other exception reaches the caller.
            mBox.removeAll()
            LogUtils.d("HistoryDataDao清空成功")
            return true
        } catch (e: DbException) {
            LogUtils.d("HistoryDataDao清空失败：${e.message}")
        }
        return false
    }

}
