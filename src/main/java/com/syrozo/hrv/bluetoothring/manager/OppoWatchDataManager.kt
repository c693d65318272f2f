/*
 * Imports batches of watch data into local storage. Each SendData entry is routed by its type
 * string, and its JSON value is decoded into history or sleep records. Those records are written
 * through HistoryDataDao or SleepDisplayDao, entry by entry in list order, and types not matched
 * are skipped. All of this runs on the IO dispatcher. After the whole list, the function waits
 * three seconds and then calls the listener on the main dispatcher.
 */
package com.syrozo.hrv.bluetoothring.manager

import android.util.Log
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.syrozo.hrv.bean.OppoHrvBean
import com.syrozo.hrv.bean.SendData
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.database.bean.SyroZoHistoryDataBean
import com.syrozo.hrv.database.bean.SyroZoSleepDisplay
import com.syrozo.hrv.database.dao.HistoryDataDao
import com.syrozo.hrv.database.dao.SleepDisplayDao
import com.blankj.utilcode.util.GsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun syncHistoryDataFromRing(
    all: Boolean = false,
    isProgress: Boolean = false,
    progress: (Double) -> Unit = {},
    list:List<SendData> = arrayListOf(),
    historyListener: ((List<SyroZoHistoryDataBean>) -> Unit)?,
) {
    // Decoding and database writes run on IO; the caller suspends until the listener has been
    // called.
    withContext(Dispatchers.IO) {
        list.forEach { sendData ->
            when (sendData.type) {
                "calories" ->{
                    // Gson parses the text to a tree and writes it back out before the typed
                    // decode; malformed JSON throws here and ends the whole loop.
                    val jsonObject= JsonParser.parseString(sendData.value)
                    val json = jsonObject.toString()
                    val historyBeans = GsonUtils.fromJson<List<SyroZoHistoryDataBean>?>(
                        json,
                        object : TypeToken<List<SyroZoHistoryDataBean?>?>() {
                        }.type
                    )
                    // The decoded history beans are stored as decoded, with no userId, mac or key
                    // set here.
                    HistoryDataDao.update(historyBeans)
                }
                "hrv" -> {
                    val historyBean = GsonUtils.fromJson<List<OppoHrvBean>?>(
                        sendData.value,
                        object : TypeToken<List<OppoHrvBean?>?>() {
                        }.type
                    )
                    val historyList: MutableList<SyroZoHistoryDataBean> = ArrayList<SyroZoHistoryDataBean>()
                    // A value that decodes to null fails on this assertion, and the remaining
                    // entries of the list are not processed.
                    historyBean!!.forEach {
                        // The watch timestamp fills both time and ringId (the record key), and the
                        // HRV reading goes into heartRateVariability.
                        val historyDataBean = SyroZoHistoryDataBean(
                            0L,
                            userId = AppData.userId,
                            time = it.timestamp,
                            mac = "OPPO_WATCH",
                            ringId = it.timestamp,
                            heartRateVariability = it.value,
                        )
                        // Here the result of generateUniqueKey is not assigned to uniqueKey, as it
                        // is for sleep records.
                        historyDataBean.generateUniqueKey("OPPO_WATCH")
                        historyList.add(historyDataBean)
                    }
                    HistoryDataDao.update(historyList)
                }
                "heart" -> {
                    val historyBean = GsonUtils.fromJson<List<OppoHrvBean>?>(
                        sendData.value,
                        object : TypeToken<List<OppoHrvBean?>?>() {
                        }.type
                    )
                    val historyList: MutableList<SyroZoHistoryDataBean> = ArrayList<SyroZoHistoryDataBean>()
                    historyBean!!.forEach {
                        // Heart samples carry the reading in heartRate, with heartRateVariability
                        // fixed at 0.
                        val historyDataBean = SyroZoHistoryDataBean(
                            0L,
                            uniqueKey = AppData.userId + "-" + it.timestamp,
                            userId = AppData.userId,
                            time = it.timestamp,
                            mac = "OPPO_WATCH",
                            ringId = it.timestamp,
                            heartRate = it.value,
                            heartRateVariability = 0,
                        )
                        // uniqueKey was first set in the constructor from userId and timestamp, so
                        // user "u1" with timestamp 1700 gives "u1-1700". generateUniqueKey is then
                        // called with the same source label as the hrv branch.
                        historyDataBean.generateUniqueKey("OPPO_WATCH")
                        historyList.add(historyDataBean)
                    }
                    HistoryDataDao.update(historyList)
                }
                "sleep" -> {
                    val jsonObject= JsonParser.parseString(sendData.value)
                    val json = jsonObject.toString()
                    Log.e("sleep",json)
                    // This list shadows the list parameter only inside this branch; the outer loop
                    // still iterates the parameter.
                    val list = GsonUtils.fromJson<List<SyroZoSleepDisplay>?>(
                        json,
                        object : TypeToken<List<SyroZoSleepDisplay?>?>() {
                        }.type
                    )
                    list!!.forEach {
                        // userId is set before the key is generated, so the generateUniqueKey call
                        // below runs after the record has the current user.
                        it.userId = AppData.userId
                        it.uniqueKey = it.generateUniqueKey("OPPO_WATCH")
                        // Sleep records are saved one at a time, unlike the batched history
                        // updates.
                        SleepDisplayDao.update(it)
                    }
                }
                "temperature" -> {
                    val jsonObject= JsonParser.parseString(sendData.value)
                    val json = jsonObject.toString()
                    val historyBeans = GsonUtils.fromJson<List<SyroZoHistoryDataBean>?>(
                        json,
                        object : TypeToken<List<SyroZoHistoryDataBean?>?>() {
                        }.type
                    )
                    HistoryDataDao.update(historyBeans)
                }
            }
        }
        // The three-second wait runs after every entry has been written, and only then is the
        // listener called.
        delay(3000)
        withContext(Dispatchers.Main) {
            // The listener always gets an empty list, so it serves as a completion signal rather
            // than carrying the stored records.
            historyListener?.invoke(listOf())
        }
    }
}
