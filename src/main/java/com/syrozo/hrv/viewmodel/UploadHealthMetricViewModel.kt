/*
 * Uploads locally stored health history to the server and sends a once-per-day interaction sync.
 * The upload first asks the server for the last sync time of each metric type. For each type with
 * a nonzero time, it queries the local records from that time up to now and posts them: most types
 * go in batches of 200, and sleep goes one record per request. A single success flag is shared by
 * every request, and the optional callback receives it exactly once. The interaction sync is
 * skipped when a stored flag for today's date, group and member is already set.
 */
package com.syrozo.hrv.viewmodel

import com.drake.net.Post
import com.syrozo.hrv.bean.HealthMetric
import com.syrozo.hrv.bean.QuantitySyncTime
import com.syrozo.hrv.bean.Response
import com.syrozo.hrv.bean.isSuccess
import com.syrozo.hrv.bean.nap
import com.syrozo.hrv.bean.toHealthMetric
import com.syrozo.hrv.bean.UploadHealthMetric
import com.syrozo.hrv.database.bean.SyroZoHistoryDataBean
import com.syrozo.hrv.database.dao.HistoryDataDao
import com.syrozo.hrv.database.dao.SleepDisplayDao
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.syrozo.hrv.utils.ext.compressToBase64
import com.syrozo.hrv.utils.ext.md5
import com.syrozo.hrv.utils.ext.toTimestampInSeconds
import com.syrozo.hrv.utils.syrozo.TimeDateUtils
import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.scopeNetLife
import com.syrozo.hrv.network.toJson
import com.syrozo.hrv.utils.syrozo.SPUtils

open class UploadHealthMetricViewModel : MeViewModel() {

    fun uploadHealthMetric(callback: ((isOk: Boolean) -> Unit)? = null) {
        // The network-lifecycle scope is passed into the upload so that every request it makes
        // runs in that scope.
        scopeNetLife { uploadHealthMetric(this, callback) }
    }

    fun interactionSync(groupId: String = "0", memberId: String = "0") {
        // The flag key contains today's date, so a sync that succeeded yesterday does not block
        // today's sync.
        if (isInteractionSync(groupId, memberId)) return
        scopeNetLife {
            val response = Post<Response<Any?>>("/v2/interaction/sync") {
                param("data", listOf("groupId" to groupId, "memberId" to memberId).toJson())
            }.await()
            response.message
            response.code
            // Mark today's sync for this group/member as uploaded
            if (response.isSuccess()) setIsUploadInteraction(groupId, memberId)
        }
    }

    fun isInteractionSync(groupId: String = "0", memberId: String = "0"): Boolean {
        // The key is today's date string, group and member joined by dashes, so the defaults
        // produce "<today>-0-0".
        return SPUtils.getInstance().getBoolean("${TimeDateUtils.getTodayDate()}-$groupId-$memberId", false)
    }

    fun setIsUploadInteraction(groupId: String = "0", memberId: String = "0", isUpload: Boolean = true) {
        // Passing isUpload = false clears today's flag, which lets the next interactionSync call
        // send again.
        SPUtils.getInstance().put("${TimeDateUtils.getTodayDate()}-$groupId-$memberId", isUpload);
    }

}

/**
 * 上传健康数据
 *
 * 同步时间 --> 当前时间
 *
 * [QuantitySyncTime] [HealthMetric] [UploadHealthMetric]
 */

internal suspend fun UploadHealthMetricViewModel.uploadHealthMetric(scope: CoroutineScope, callback: ((Boolean) -> Unit)? = null) {

    // 是否上传成功
    var isUploadSuccess = true

    /**
     * 按批上传数据，每批一次请求
     */
    suspend fun uploadChunk(chunks: List<List<SyroZoHistoryDataBean>>, type: String, beforeUpload: () -> Unit = {}) {
        // Chunks go out one after another, because await suspends until each response arrives
        // before the next request is built.
        chunks.forEach { list ->
            val healthMetric = UploadHealthMetric(type, list.map {
                it.toHealthMetric(type)
            })
            // The hook runs before every chunk, so the heart-rate log line is printed once per
            // batch.
            beforeUpload()
            val response = scope.Post<Response<Any>>("/v2/data/quantity") {
                param("data", GsonUtils.toJson(healthMetric)!!.compressToBase64())
            }.await()
            // Only the first failure is kept, and later successes cannot reset it. The loop still
            // sends the remaining chunks after a failure.
            if (isUploadSuccess) {
                isUploadSuccess = response.isSuccess()
            }
        }
    }

    try {
    // 最新数据时间
    val quantitySyncTimeResponse = scope.Post<Response<QuantitySyncTime>>("/v2/sync/quantitySyncTime").await()
    // If the sync-time query fails, nothing is uploaded and the callback receives false.
    if (!quantitySyncTimeResponse.isSuccess()) {
        isUploadSuccess = false
    } else {
        // 参数配置
        val quantitySyncTime: QuantitySyncTime? = quantitySyncTimeResponse.data
        // If the response succeeds but carries no data, no metric is sent and the result stays
        // true.
        if (quantitySyncTime != null) {

            // 当前时间
            val currentTime = TimeDateUtils.currentTime()

            // 心率
            val heartRateStartTime = quantitySyncTime.heartRateTime.toTimestampInSeconds()
            // A start time of zero skips this type entirely. The same check guards each type
            // below.
            if (heartRateStartTime != 0L) {
                // asReversed flips the order the query returns. chunked(200) then splits, for
                // example, 450 records into batches of 200, 200 and 50, which means three POSTs.
                val heartRateTime = HistoryDataDao.queryHeartRateInTime(heartRateStartTime, currentTime).asReversed()
                heartRateTime.chunked(200).apply {
                    uploadChunk(this, "HeartRate") {
                        LogUtils.d("upload -> 上传心率数据, 开始时间:${quantitySyncTime.heartRateTime}")
                    }
                }
            }

            // 体温
            val temperatureStartTime = quantitySyncTime.temperatureTime.toTimestampInSeconds()
            if (temperatureStartTime != 0L) {
                val temperatureTime = HistoryDataDao.queryTemperatureInTime(temperatureStartTime, currentTime).asReversed()
                temperatureTime.chunked(200).apply {
                    uploadChunk(this, "Temperature")
                }
            }

            // 血氧
            val oxygenStartTime = quantitySyncTime.oxygenTime.toTimestampInSeconds()
            if (oxygenStartTime != 0L) {
                val oxygenTime = HistoryDataDao.queryBloodOxygenInTime(oxygenStartTime, currentTime).asReversed()
                oxygenTime.chunked(200).apply {
                    uploadChunk(this, "Oxygen")
                }
            }

            // 步数
            val stepCountStartTime = quantitySyncTime.stepCountTime.toTimestampInSeconds()
            if (stepCountStartTime != 0L) {
                val stepCountTime = HistoryDataDao.queryStepCountInTime(stepCountStartTime, currentTime).asReversed()
                stepCountTime.chunked(200).apply {
                    uploadChunk(this, "StepCount")
                }
            }

            // 情绪
            val moodStartTime = quantitySyncTime.moodTime.toTimestampInSeconds()
            if (moodStartTime != 0L) {
                val moodTime = HistoryDataDao.queryStressInTime(moodStartTime, currentTime).asReversed()
                moodTime.chunked(200).apply {
                    uploadChunk(this, "Mood")
                }
            }

            // 走路步态不对称
            val walkingAsymmetryStartTime = quantitySyncTime.walkingAsymmetryTime.toTimestampInSeconds()
            if (walkingAsymmetryStartTime != 0L) {
                val walkingAsymmetryTime = HistoryDataDao.queryWalkingAsymmetryListInTime(walkingAsymmetryStartTime, currentTime).asReversed()
                walkingAsymmetryTime.chunked(200).apply {
                    uploadChunk(this, "WalkingAsymmetry")
                }
            }

            // 睡眠处理
            val sleepStartTime = quantitySyncTime.sleepTime.toTimestampInSeconds()
            if (sleepStartTime != 0L) {
                // Sleep records are not batched: each record, together with its optional nap
                // entry, becomes its own request.
                val sleepTime = SleepDisplayDao.querySleepDisplayInTime(startTime = sleepStartTime, endTime = currentTime)
                sleepTime.forEach {
                    val healthMetricList = mutableListOf(it.toHealthMetric())
                    // The nap entry is added only when _nap has content. Its id is the MD5 of
                    // uniqueKey plus "-nap", so it differs from the id of the main sleep entry.
                    if (!it._nap.isNullOrEmpty()) {
                        healthMetricList.add(it.nap.toHealthMetric((it.uniqueKey + "-nap").md5()))
                    }
                    val healthMetric = UploadHealthMetric("Sleep", healthMetricList)
                    val response = scope.Post<Response<Any>>("/v2/data/quantity") {
                        param("data", GsonUtils.toJson(healthMetric)!!.compressToBase64())
                    }.await()
                    if (isUploadSuccess) {
                        isUploadSuccess = response.isSuccess()
                    }
                }
            }
        }
    }
    } catch (e: Exception) {
        // Any exception reports false to the callback and is then rethrown. Because of this, the
        // final callback line is not reached, and the callback is never invoked twice.
        callback?.invoke(false)
        throw e
    }

    // This reports the combined result of every request made above. It is true when every request
    // succeeded or when there was nothing to send.
    callback?.invoke(isUploadSuccess)
}
