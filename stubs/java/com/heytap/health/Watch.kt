/*
 * Stand-in for the OPPO watch paired with the OPPO Health app, and for this app's counterpart on
 * it: whether it is connected, and a small set of samples (heart rate, HRV, temperature, calories,
 * one night's sleep) that it sends back when the phone app asks for its data.
 */
package com.heytap.health

import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class Watch(private val now: Long = System.currentTimeMillis() / 1000) {

    val nodeId = "F0:0D:00:00:0E:01"

    @Volatile
    var connected = true

    /**
     * Samples by kind, each as (time in seconds, its JSON as the phone app reads it). A record's
     * ringId is its time, which keys it in the app's history table.
     */
    private val samples: Map<String, List<Pair<Long, JSONObject>>> = mapOf(
        "heart" to listOf(3, 2, 1).map { h -> rate(now - h * HOUR, 60 + 4 * h) },
        "hrv" to listOf(3, 2, 1).map { h -> rate(now - h * HOUR, 40 + 5 * h) },
        "temperature" to listOf(2 to 36.4, 1 to 36.6).map { (h, value) ->
            val t = now - h * HOUR
            t to JSONObject().put("ringId", t).put("time", t).put("temperature", 36).put("temperatureValue", value)
        },
        "calories" to listOf(2 to 90.0, 1 to 80.0).map { (h, value) ->
            val t = now - h * HOUR
            t to JSONObject().put("ringId", t).put("time", t).put("calorie", value)
        },
        "sleep" to listOf(now - 4 * HOUR).map { wake ->
            wake to JSONObject()
                .put("currentDayDate", SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(wake * 1000)))
                .put("totalSleepDuration", 25200).put("deepDuration", 5400).put("shallowDuration", 14400)
                .put("rapidDuration", 3600).put("awakeDuration", 1800).put("wakingCount", 2)
                .put("sleepTime", wake - 27000).put("wakeTime", wake)
        }
    )

    /**
     * Answers a request of the phone app ({isSend:true,startTime:…,endTime:…}, times in seconds)
     * with its data messages: for each kind, one message with the samples inside the window (when
     * there are any), then an end marker that carries endTime.
     */
    fun answer(request: String): List<String> {
        val json = runCatching { JSONObject(request) }.getOrNull() ?: return emptyList()
        if (!json.optBoolean("isSend")) return emptyList()
        val start = json.optLong("startTime", 0)
        val end = json.optLong("endTime", now)
        return samples.flatMap { (type, list) ->
            val inWindow = list.filter { it.first in start..end }.map { it.second }
            val data = if (inWindow.isEmpty()) emptyList() else listOf(sendData(false, type, JSONArray(inWindow).toString(), 0))
            data + sendData(true, type, "", end)
        }
    }

    private fun rate(time: Long, value: Int) = time to JSONObject().put("timestamp", time).put("value", value)

    private fun sendData(isEnd: Boolean, type: String, value: String, endTime: Long) =
        JSONObject().put("isEnd", isEnd).put("type", type).put("value", value).put("endTime", endTime).toString()

    private companion object {
        const val HOUR = 3600L
    }
}
