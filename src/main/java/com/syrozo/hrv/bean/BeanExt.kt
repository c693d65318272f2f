/*
 * Converts records from the ring SDK into the app's database and display beans, and keeps sleep
 * sub-lists as JSON strings on SyroZoSleepDisplay. A night from the device either goes straight to
 * SleepBeanForSyroZo or is first stored as a SyroZoSleepDisplay and later turned into a
 * SleepBeanForSyroZo that adds nap time. Both paths map each stage segment through
 * toSleepTypeBean. An empty or null device address falls back to AppData.deviceAddress. Beans
 * meant for storage take their user id from AppData.userId.
 */
package com.syrozo.hrv.bean

import com.lm.sdk.mode.HistoryDataBean
import com.oudmon.ble.base.bean.SleepDisplay
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.database.bean.SyroZoHistoryDataBean
import com.syrozo.hrv.database.bean.SyroZoNapSleepDisplay
import com.syrozo.hrv.database.bean.SyroZoSleepDisplay
import com.blankj.utilcode.util.GsonUtils
import com.syrozo.hrv.utils.ext.toDateString
import com.syrozo.hrv.utils.ext.toDateTime
import com.syrozo.hrv.utils.syrozo.TimeDateUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Returns null for a null receiver. currentDayDate is the wake-up date as "yyyy-MM-dd", so a night is
 * filed under the day it ends.
 */
fun SleepDisplay?.toSyroZoSleepDisplay(): SyroZoSleepDisplay? {
    if (this == null) return null

    val format = "yyyy-MM-dd"
    // Inside apply, plain this is the new SyroZoSleepDisplay, so every source field needs the
    // labeled this@toSyroZoSleepDisplay.
    return SyroZoSleepDisplay().apply {
        currentDayDate = this@toSyroZoSleepDisplay.wakeTime.toLong().toDateTime(format)
        totalSleepDuration = this@toSyroZoSleepDisplay.totalSleepDuration
        deepDuration = this@toSyroZoSleepDisplay.deepSleepDuration
        shallowDuration = this@toSyroZoSleepDisplay.shallowSleepDuration
        awakeDuration = this@toSyroZoSleepDisplay.awakeDuration
        rapidDuration = this@toSyroZoSleepDisplay.rapidDuration
        sleepTime = this@toSyroZoSleepDisplay.sleepTime
        wakeTime = this@toSyroZoSleepDisplay.wakeTime
        id = this@toSyroZoSleepDisplay.id
        address = this@toSyroZoSleepDisplay.address.let { if (it.isNullOrEmpty()) AppData.deviceAddress else it }
        wakingCount = this@toSyroZoSleepDisplay.wakingCount
        totalDays = this@toSyroZoSleepDisplay.totalDays
        userId = AppData.userId
        // Goes through the list extension setter, which stores the segments as a JSON string in
        // _list.
        list = this@toSyroZoSleepDisplay.list
        // Runs last, after every other field above has been assigned.
        uniqueKey = this.generateUniqueKey()
    }
}


fun SleepDisplay?.toSleepBeanForSyroZo(date: String?): SleepBeanForSyroZo? {
    if (this == null) return null
    return SleepBeanForSyroZo().apply {
        // With rest and afternoon time at zero, allSleepTimestamp equals the total sleep duration,
        // and hours and minutes come out 0.
        restTimestamp = 0
        afternoonTimestamp = 0
        // Span in seconds, for example sleepTime 1000 and wakeTime 30000 give 29000, so allHours 8
        // and allMinutes 3.
        allTimestamp = (this@toSleepBeanForSyroZo.wakeTime - this@toSleepBeanForSyroZo.sleepTime).toLong()
        // Unlike the SyroZoSleepDisplay overload, awake time is not subtracted here.
        allLongSleepTimestamp = this@toSleepBeanForSyroZo.totalSleepDuration.toLong()
        highTime = this@toSleepBeanForSyroZo.deepSleepDuration.toLong()
        lowTime = this@toSleepBeanForSyroZo.shallowSleepDuration.toLong()
        qxTime = this@toSleepBeanForSyroZo.awakeDuration.toLong()
        ydTime = 0
        startTime = this@toSleepBeanForSyroZo.sleepTime.toLong()
        endTime = this@toSleepBeanForSyroZo.wakeTime.toLong()

        allSleepTimestamp = allLongSleepTimestamp + afternoonTimestamp + restTimestamp
        allHours = (allTimestamp / 3600).toInt()
        allMinutes = (allTimestamp % 3600 / 60).toInt()
        sleepHours = (allLongSleepTimestamp / 3600).toInt()
        sleepMinutes = (allLongSleepTimestamp % 3600 / 60).toInt()
        hours = (restTimestamp / 3600).toInt()
        minutes = (restTimestamp % 3600 / 60).toInt()

        mac = this@toSleepBeanForSyroZo.address.let { if (it.isNullOrEmpty()) AppData.deviceAddress else it }
        sleepTypeBeanList = this@toSleepBeanForSyroZo.list.map { it.toSleepTypeBean() }
        // A non-null date is used as given; otherwise wakeTime is taken as seconds and formatted
        // as the wake day.
        currentDayDate = date ?: (this@toSleepBeanForSyroZo.wakeTime * 1000L).toDateString("yyyy-MM-dd")
    }
}

fun SyroZoSleepDisplay?.toSleepBeanForSyroZo(date: String): SleepBeanForSyroZo? {
    if (this == null) return null
    return SleepBeanForSyroZo().apply {
        restTimestamp = 0
        afternoonTimestamp = 0
        allTimestamp = (this@toSleepBeanForSyroZo.wakeTime - this@toSleepBeanForSyroZo.sleepTime).toLong()
        // Awake time is removed, so total 28000 with awake 1000 gives 27000, which is sleepHours 7
        // and sleepMinutes 30.
        allLongSleepTimestamp = this@toSleepBeanForSyroZo.totalSleepDuration.toLong() - this@toSleepBeanForSyroZo.awakeDuration
        highTime = this@toSleepBeanForSyroZo.deepDuration.toLong()
        lowTime = this@toSleepBeanForSyroZo.shallowDuration.toLong()
        qxTime = this@toSleepBeanForSyroZo.awakeDuration.toLong()
        ydTime = 0
        startTime = this@toSleepBeanForSyroZo.sleepTime.toLong()
        endTime = this@toSleepBeanForSyroZo.wakeTime.toLong()

        allHours = (allTimestamp / 3600).toInt()
        allMinutes = (allTimestamp % 3600 / 60).toInt()
        sleepHours = (allLongSleepTimestamp / 3600).toInt()
        sleepMinutes = (allLongSleepTimestamp % 3600 / 60).toInt()
        hours = (restTimestamp / 3600).toInt()
        minutes = (restTimestamp % 3600 / 60).toInt()

        napData = this@toSleepBeanForSyroZo.nap
        // Nap end 1900 and start 100 give 1800; an end before the start is clamped to 0.
        afternoonTimestamp = (this@toSleepBeanForSyroZo.nap.endTime - this@toSleepBeanForSyroZo.nap.startTime).coerceAtLeast(0)

        mac = this@toSleepBeanForSyroZo.address.let { if (it.isNullOrEmpty()) AppData.deviceAddress else it }
        sleepTypeBeanList = this@toSleepBeanForSyroZo.list.map { it.toSleepTypeBean() }
        // Only an empty string triggers the fallback, which appends a fixed " 18:00:00" to the
        // wake day.
        currentDayDate = date.let { it.ifEmpty { (this@toSleepBeanForSyroZo.wakeTime * 1000L).toDateString("yyyy-MM-dd") + " 18:00:00" } }

        // Must stay after the afternoonTimestamp assignment so that nap time is included in the
        // sum.
        allSleepTimestamp = allLongSleepTimestamp + afternoonTimestamp + restTimestamp
    }
}


fun SleepDisplay.SleepDataBean.toSleepTypeBean(): SleepTypeBean {
    // Formats with the default locale and time zone, so the labels follow the phone's settings.
    val format = SimpleDateFormat("HH:mm", Locale.getDefault())
    val sStart = format.format(Date(sleepStart * 1000))
    val sEnd = format.format(Date(sleepEnd * 1000))
    // Map the device's sleep stage codes to the app's codes
    val type = when (this.type) {
        // Codes 1 and 3 swap, 2 and 4 pass through, and any other code becomes 0.
        1 -> 3
        2 -> 2
        3 -> 1
        4 -> 4
        else -> 0
    }
    // The duration is in the same seconds as sleepStart and sleepEnd.
    return SleepTypeBean(0L, type, sleepStart, sleepEnd, sStart, sEnd, sleepEnd - sleepStart, 0, 0)
}

fun CozeTokenInfo?.isValid() : Boolean {
    if (this == null) return false
    // expiresIn is compared as an absolute time against the current time. A value that fails to
    // convert becomes 0, which counts as expired for any positive current time.
    return TimeDateUtils.currentTime() < try { expiresIn.toLong() } catch (_: Exception) { 0L }
}


/**
 * A null receiver gives null. uniqueKey joins mac and id, so mac M with id 7 gives "M-7".
 */
fun HistoryDataBean?.toSyroZoHistoryDataBean(): SyroZoHistoryDataBean? {
    if (this == null) return null

    // A null id falls back to time. temperature is hundredths, so 3650 gives 36.5. rrBytes are
    // decoded as UTF-8.
    return SyroZoHistoryDataBean(
        0L,
        uniqueKey = "${this.mac}-${this.id}",
        ringId = this.time,
        userId = AppData.userId,
        mac = this.mac,
        totalNumber = this.totalNumber,
        indexNumber = this.indexNumber,
        time = this.time,
        stepCount = this.stepCount,
        heartRate = this.heartRate,
        bloodOxygen = this.bloodOxygen,
        heartRateVariability = this.heartRateVariability,
        stressIndex = this.stressIndex,
        temperature = this.temperature,
        temperatureValue = this.temperature.toFloat() / 100,
        exerciseIntensity = this.exerciseIntensity,
        sleepType = this.sleepType,
        reserve = this.reserve,
        rrCount = this.rrCount,
        rrBytes = this.rrBytes.decodeToString()
    )
}


/**
 * Each read parses _list again and returns an empty list when it is null. Changing the stored data
 * needs a new list assigned back.
 */
var SyroZoSleepDisplay.list: List<SleepDisplay.SleepDataBean>
    get() = _list?.let { GsonUtils.fromJson<List<SleepDisplay.SleepDataBean>>(it, GsonUtils.getListType(SleepDisplay.SleepDataBean::class.java)) }
            ?: listOf()
    set(value) { _list = GsonUtils.toJson(value) }


/**
 * Null reads as an empty SyroZoNapSleepDisplay.
 */
var SyroZoSleepDisplay.nap: SyroZoNapSleepDisplay
    get() = _nap?.let { GsonUtils.fromJson<SyroZoNapSleepDisplay>(it, SyroZoNapSleepDisplay::class.java)} ?: SyroZoNapSleepDisplay()
    set(value) { _nap = GsonUtils.toJson(value) }

/**
 * Like list, this parses on every read, gives an empty list for null, and saves through
 * assignment.
 */
var SyroZoSleepDisplay.restList: List<SyroZoNapSleepDisplay>
    get() = _restList?.let { GsonUtils.fromJson<List<SyroZoNapSleepDisplay>>(it, com.blankj.utilcode.util.GsonUtils.getListType(SyroZoNapSleepDisplay::class.java)) }
        ?: listOf()
    set(value) { _restList = GsonUtils.toJson(value) }
