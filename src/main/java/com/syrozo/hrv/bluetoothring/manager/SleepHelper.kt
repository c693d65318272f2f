/*
 * Builds a day's sleep summary from stored ring history points, then turns it into sleep-need and
 * sleep-bank figures. calculateSleep reads the points from HistoryDataDao and counts each point as
 * 300 seconds. It runs three passes that share one processed-index set: long night sleep first,
 * then naps between 12:00 and 15:00, then rest blocks from whatever is left. After the passes it
 * recomputes stage times and totals. The sleep-need functions combine an age- and sex-based curve,
 * the previous day's step count and an earlier stored sleep bank, and calculateNewSleepNeed also
 * reads and writes SleepNeedDao. The three-day and plan helpers fetch per-day results through
 * RingManager, write health copies to HealthSleepDao and collect per-day metrics.
 */
package com.syrozo.hrv.bluetoothring.manager

import com.syrozo.hrv.bean.SHUserSex
import com.syrozo.hrv.bean.SleepBeanForSyroZo
import com.syrozo.hrv.bean.toSleepBeanForSyroZo
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.database.bean.SyroZoHistoryDataBean
import com.syrozo.hrv.database.bean.SyroZoSleepNeedBean
import com.syrozo.hrv.database.bean.toSyroZoHealthSleepDataBean
import com.syrozo.hrv.database.dao.HealthSleepDao
import com.syrozo.hrv.database.dao.HistoryDataDao
import com.syrozo.hrv.database.dao.SleepDisplayDao
import com.syrozo.hrv.database.dao.SleepNeedDao
import com.syrozo.hrv.manager.SleepDataManager
import com.blankj.utilcode.util.LogUtils
import com.syrozo.hrv.utils.ext.calculateAge
import com.syrozo.hrv.utils.ext.generateDateTime
import com.syrozo.hrv.utils.ext.getOffsetDate
import com.syrozo.hrv.utils.ext.offsetDayTime
import com.syrozo.hrv.utils.ext.toDateOnly
import com.syrozo.hrv.utils.ext.toStartOfDayTimestamp
import com.syrozo.hrv.utils.ext.toTimestampInSeconds
import com.syrozo.hrv.utils.syrozo.TimeDateUtils
import java.util.Calendar
import java.util.Date
import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds no properties of its own; all state comes from the DAOs, AppData and RingManager calls
 * made inside each function.
 */
object SleepHelper {

    /**
     * 计算指定日期的睡眠数据
     * @param date 日期字符串
     * @param userId 用户ID
     * @return SleepBeanForSyroZo? 睡眠数据对象，如果无数据则返回null
     */
    suspend fun calculateSleep(date: String?, userId: String?): SleepBeanForSyroZo? {
        // A null or blank user or date returns null before any database work is done.
        if (userId.isNullOrEmpty()) return null
        if (date.isNullOrEmpty()) return null

        // The query and the whole classification run on the IO dispatcher, and the block's last
        // expression, the filled bean, is the result.
        return withContext(Dispatchers.IO) {
            // 获取查询时间范围
            val startTime = date.offsetDayTime().toTimestampInSeconds()
            val endTime = date.toTimestampInSeconds()
            val sleepData = HistoryDataDao.queryTodaySleepData(startTime, endTime, userId)

            // 如果没有睡眠数据，返回null
            if (sleepData.isEmpty()) {
                return@withContext null
            }

            // 初始化睡眠数据对象
            val sleepBeanForSyroZo = SleepBeanForSyroZo()
            // Every list starts empty and non-null, so the later `?.add` calls always take effect.
            sleepBeanForSyroZo.longSleepDataList = ArrayList<SyroZoHistoryDataBean>()
            sleepBeanForSyroZo.afternoonNapDataList = ArrayList<SyroZoHistoryDataBean>()
            sleepBeanForSyroZo.restDataList = arrayListOf<MutableList<SyroZoHistoryDataBean>>()

            val dataSize = sleepData.size
            var i = 0

            // 已处理数据索引集合（避免重复统计）
            val processedIndices: MutableSet<Int> = LinkedHashSet()

            // 长睡眠状态标志与清醒累计时间
            var inLongSleep = false
            // qxAccum is the awake time counted toward ending the current long sleep. It resets
            // after 6 straight sleep points (6 × 300 = 1800 s) and is separate from qxTime, which
            // only grows.
            var qxAccum: Long = 0
            var continuousSleepCount = 0 // 连续睡眠时间（以每5分钟为单位）
            // 遍历全部数据
            while (i < dataSize) {
                val data = sleepData[i]
                val curSleepType = data.sleepType
                val curTime = data.time
                val cal = Calendar.getInstance()
                cal.timeInMillis = curTime * 1000
                // Calendar.getInstance() uses the default time zone, so the 12:00 and 20:00
                // windows follow local clock time.
                val hour = cal.get(Calendar.HOUR_OF_DAY)

                // 夜间窗口标记：12:00-20:00 之外视为夜间
                val inNightWindow = !(hour in 12..19)
                // 若当前不在长睡眠状态，先尝试判定是否开始长睡眠
                if (!inLongSleep) {
                    // Throughout this file, sleepType above 1 is a sleep stage (2, 3 and 4 are
                    // credited to stages), and values up to 1 are treated as awake. An index that
                    // was already marked never restarts a candidate.
                    if (inNightWindow && curSleepType > 1 && !processedIndices.contains(i)) {
                        // 开始扫描候选片段（允许短于30分钟的清醒间隙）
                        val candidate = ArrayList<SyroZoHistoryDataBean>()
                        candidate.add(data)
                        // j is the scan cursor. When the scan ends it points just past the
                        // candidate, or past the six awake points that stopped it, and it becomes
                        // the next i.
                        var j = i + 1

                        while (j < dataSize) {
                            val nd = sleepData[j]
                            val nstate = nd.sleepType
                            val nTime = nd.time
                            val ncal = Calendar.getInstance()
                            ncal.timeInMillis = nTime * 1000
                            val nhour = ncal.get(Calendar.HOUR_OF_DAY)
                            if (nstate > 1) {
                                // 睡眠点，收集并继续扫描后续（允许短间隙后再回到睡眠）
                                candidate.add(nd)
                                j++
                            } else {
                                // 当前为清醒点，向后统计至多 6 个连续清醒点
                                var localAwake = 0
                                // The awake run stops at a sleep point, at the end of the data, or
                                // at six points, and j then sits on the first point after the run.
                                while (j < dataSize && sleepData[j].sleepType <= 1 && localAwake < 6) {
                                    localAwake++
                                    j++
                                }
                                // Example: awake points at 02:00, 02:05 and 02:10 followed by
                                // sleep at 02:15 give localAwake 3, so all three are appended and
                                // scanning goes on. Six awake points in a row end the candidate
                                // without being added.
                                if (localAwake >= 6) {
                                    // 连续清醒达到30分钟，退出扫描此次候选
                                    break
                                } else {
                                    // 把这些清醒点（倒序）计入候选
                                    for (t in 0 until localAwake) candidate.add(sleepData[j - t - 1])
                                }
                            }
                        }

                        val startTs = candidate.first().time
                        val endTs = candidate.last().time
                        val span = endTs - startTs
                        // 候选中包含 01:00-12:00 的点时，认为是长睡片段
                        val startsAtOrAfterMidnight = candidate.any {
                            val c = Calendar.getInstance()
                            c.timeInMillis = it.time * 1000
                            val h = c.get(Calendar.HOUR_OF_DAY)
                            h in 1..11
                        }
                        if (startsAtOrAfterMidnight) {
                            // 标记开始长睡眠：累计 candidate 中的睡眠点
                            inLongSleep = true
                            // 将从 startTs (第一个非清醒) 及之后的睡眠点加入 longSleepDataList
                            val firstSleepIdx =
                                candidate.indexOfFirst { it.sleepType > 1 }
                            // candidate[0] is always the starting sleep point, so firstSleepIdx is
                            // 0 here and the loop below walks the whole candidate.
                            if (firstSleepIdx >= 0) sleepBeanForSyroZo.startTime = startTs
                            // 累计现有候选中从 firstSleepIdx 起的睡眠点
                            for (idx in firstSleepIdx until candidate.size) {
                                val cd = candidate[idx]
                                if (cd.sleepType > 1) {
                                    sleepBeanForSyroZo.longSleepDataList?.add(cd)
                                    // Each sleep point adds 300 s to its stage. These running
                                    // totals are replaced in the final step whenever the long list
                                    // is non-empty.
                                    accumulateSleepStageTime(sleepBeanForSyroZo, cd.sleepType, 300L)
                                }
                            }
                            // 标记处理完候选中的点
                            for (t in i until j) processedIndices.add(t)
                            i = j
                            continue
                        }
                        // 不是长睡片段时，跨度 >= 30 min 的候选归为休息
                        if (span >= 30 * 60) {
                            val restBlock = candidate.filter { it.sleepType > 1 }
                            if (restBlock.isNotEmpty()) {
                                sleepBeanForSyroZo.restDataList?.add(restBlock.toMutableList())
                                for (t in i until j) processedIndices.add(t)
                            }
                        }
                        // The index jumps to j even when nothing was recorded, so points inside a
                        // short candidate are never re-tested as the start of a long sleep.
                        i = j
                        continue
                    }
                } else {
                    // 已处于长睡眠，继续累计，直到累计清醒达到阈值或到达 12:00 后再判断是否结束
                    if (curSleepType > 1) {
                        // 睡眠点，计入
                        sleepBeanForSyroZo.longSleepDataList?.add(data)
                        // 累加睡眠类型时间
                        accumulateSleepStageTime(sleepBeanForSyroZo, curSleepType, 300L)
                        // 连续睡眠满30分钟时，清醒累计清零
                        continuousSleepCount++
                        if (continuousSleepCount * 300L >= 30 * 60) {
                            qxAccum = 0
                        }
                        // Sleep points inside a long sleep are marked here. Awake points stay
                        // unmarked, so in the rest pass they can still close a rest block.
                        processedIndices.add(i)
                    } else {
                        // 清醒，累计
                        continuousSleepCount = 0
                        // qxAccum drives the end test, while qxTime collects every awake point but
                        // is overwritten below whenever the long list is non-empty.
                        qxAccum += 300L
                        // 累计清醒时间字段
                        sleepBeanForSyroZo.qxTime = (sleepBeanForSyroZo.qxTime + 300L)

                        // 结束条件：累计清醒达到阈值（01:00-05:00 为120分钟，其余时段为60分钟）或已到 12:00
                        val isNightAbove20Until5 = (hour in 1..4)
                        // Example: between 01:00 and 04:59 the long sleep survives 24 awake points
                        // (7200 s) before the lookahead runs; at other hours 12 points (3600 s)
                        // are enough. Awake points separated by fewer than six sleep points keep
                        // adding up.
                        val threshold: Long = (if (isNightAbove20Until5) 120 * 60 else 60 * 60).toLong()

                        // 检查从当前点起到上午12点前的恢复睡状态
                        val noAwakenPoint = i

                        // 计算从现在的位置起到上午12点的分割点
                        if (qxAccum >= threshold || hour >= 12) {
                            var j = noAwakenPoint + 1
                            var sleepCountAfterAwake = 0
                            var recovered = false

                            // The lookahead stops at the first point at or after 12:00, or at the
                            // end of the data. Six consecutive sleep points before that count as
                            // recovery: for example, awake at 06:00 then sleep from 06:05 to 06:30
                            // keeps the long sleep going and clears qxAccum.
                            while (j < dataSize) {
                                val checkData = sleepData[j]
                                val checkSleepType = checkData.sleepType
                                val checkTime = checkData.time
                                val checkCal = Calendar.getInstance()
                                checkCal.timeInMillis = checkTime * 1000
                                val checkHour = checkCal.get(Calendar.HOUR_OF_DAY)

                                // 如果已经过了上午12点，停止检查
                                if (checkHour >= 12) {
                                    break
                                }

                                if (checkSleepType > 1) {
                                    sleepCountAfterAwake++
                                    // 连续睡眠满30分钟，认为恢复睡眠
                                    if (sleepCountAfterAwake * 300L >= 30 * 60) {
                                        // 恢复睡眠，保持长睡眠状态，清零qxAccum继续
                                        qxAccum = 0
                                        recovered = true
                                        break
                                    }
                                } else {
                                    sleepCountAfterAwake = 0
                                }

                                j++
                            }

                            // 如果没有恢复睡眠，才结束长睡眠
                            if (!recovered) {
                                // While inLongSleep is true the list holds at least the starting
                                // point, so endTime is the last point added to the long list, not
                                // the awake point that ended it.
                                val lastLongSleep =
                                    sleepBeanForSyroZo.longSleepDataList?.last()
                                sleepBeanForSyroZo.endTime = lastLongSleep?.time ?: curTime
                                inLongSleep = false
                                // 标记这段时间已处理
                                for (t in noAwakenPoint until j) {
                                    processedIndices.add(t)
                                }
                                i = j
                                continuousSleepCount = 0
                                continue
                            }
                        }
                    }
                }

                // 其他情况（不在长睡眠且无法开始）继续下一项
                i++
            }
            // 遍历结束时仍在长睡眠，则以最后一个长睡点收尾
            if (inLongSleep) {
                // When the data ends in the middle of a sleep, endTime is the last long point. The
                // sorted list below recomputes it in any case.
                if (!sleepBeanForSyroZo.longSleepDataList.isNullOrEmpty()) {
                    val last =
                        sleepBeanForSyroZo.longSleepDataList?.last()
                    sleepBeanForSyroZo.endTime = last?.time ?: 0L
                }
            }

            // ========== 2) 午睡识别（12:00 - 15:00） ==========
            // 策略：在 12:00-15:00 时间窗口内识别连续睡眠点进行午睡
            // 即使是短睡眠也要被识别为午睡数据
            var inNap = false
            // inNap and napBuffer carry across iterations. Every nap found in the range is
            // flattened into the single afternoonNapDataList.
            var napBuffer = ArrayList<SyroZoHistoryDataBean>()
            for (k in 0 until dataSize) {
                val d = sleepData[k]
                val sType = d.sleepType
                val t = d.time
                val c = Calendar.getInstance()
                c.timeInMillis = t * 1000
                val h = c.get(Calendar.HOUR_OF_DAY)


                // 午睡时间窗口 12:00-15:00
                if (h in 12..<15) {
                    // A point that the long pass already claimed is handled like an awake point
                    // here.
                    if (sType > 1 && !processedIndices.contains(k)) {
                        if (!inNap) {
                            inNap = true
                            napBuffer = ArrayList<SyroZoHistoryDataBean>()
                        }
                        // 追加到午睡缓冲（即使是短睡眠也记录）
                        napBuffer.add(d)
                        // This running 300 s count is replaced after the passes by the span of the
                        // nap list.
                        sleepBeanForSyroZo.afternoonTimestamp += 300L
                        processedIndices.add(k)
                    } else {
                        // 出现连续 3 个清醒点则结束
                        if (inNap) {
                            // The count runs from k onward, within 12:00–14:59, and any sleep
                            // point stops it, even one already processed. Fewer than three keeps
                            // the nap open, so a 10-minute wake between naps joins them into one
                            // buffer.
                            var awake = 0
                            var j = k
                            while (j < dataSize && awake < 3) {
                                val nd = sleepData[j]
                                val ns = nd.sleepType
                                val nc = Calendar.getInstance()
                                nc.timeInMillis = nd.time * 1000
                                val nh = nc.get(Calendar.HOUR_OF_DAY)
                                if (nh !in 12..14) break
                                if (ns > 1) break
                                awake++
                                j++
                            }
                            // After three awake points the buffer is flushed and inNap is cleared.
                            // The next sleep point starts a fresh buffer, so no point is flushed
                            // twice.
                            if (awake >= 3) {
                                if (napBuffer.isNotEmpty()) {
                                    sleepBeanForSyroZo.afternoonNapDataList?.addAll(napBuffer)
                                }
                                inNap = false
                            }
                        }
                    }
                } else {
                    // Leaving the window at 15:00 closes an open nap.
                    if (inNap) {
                        if (!napBuffer.isEmpty()) sleepBeanForSyroZo.afternoonNapDataList?.addAll(
                            napBuffer
                        )
                        inNap = false
                    }
                }
            }
            // This covers data that ends inside the window while a nap is still open.
            if (inNap && !napBuffer.isEmpty()) sleepBeanForSyroZo.afternoonNapDataList?.addAll(
                napBuffer
            )

            // ========== 3) 休息识别（全区间连续非长睡块） ==========
            var currentRest: ArrayList<SyroZoHistoryDataBean>? = null
            // Rest pass: every still-unmarked sleep point in the range joins a rest block. Marked
            // points are skipped with continue and do not close a block, so a block can straddle
            // points owned by the long sleep or a nap. Only an unmarked awake point ends it.
            for (m in 0 until dataSize) {
                val d = sleepData[m]
                val sType = d.sleepType
                if (processedIndices.contains(m)) continue

                if (sType > 1) {
                    if (currentRest == null) currentRest = ArrayList<SyroZoHistoryDataBean>()
                    currentRest.add(d)
                    // This count is replaced by the per-block spans computed after filtering.
                    sleepBeanForSyroZo.restTimestamp += 300L
                    processedIndices.add(m)
                } else {
                    // 若正在休息块，则结束当前块
                    if (currentRest != null) {
                        if (!currentRest.isEmpty()) sleepBeanForSyroZo.restDataList?.add(
                            currentRest
                        )
                        currentRest = null
                    }
                }
            }
            if (currentRest != null && !currentRest.isEmpty()) sleepBeanForSyroZo.restDataList?.add(
                currentRest
            )

            // 过滤掉restDataList中的空子列表，并去除非睡眠状态的数据（sleepType <= 1）
            val filteredRestDataList: MutableList<MutableList<SyroZoHistoryDataBean>> = mutableListOf()
            // Rest blocks from the long pass and from this pass are rebuilt together as new
            // time-sorted lists, and the original list instance is replaced.
            if (sleepBeanForSyroZo.restDataList != null) {
                for (restBlock in sleepBeanForSyroZo.restDataList!!) {
                    // 过滤掉非睡眠状态的数据（sleepType <= 1）
                    val filteredBlock = restBlock.filter { it.sleepType > 1 }
                    if (filteredBlock.isNotEmpty()) {
                        // 按时间排序
                        val sortedBlock = filteredBlock.sortedBy { it.time }
                        filteredRestDataList.add(sortedBlock.toMutableList())
                    }
                }
            }
            sleepBeanForSyroZo.restDataList = if (sleepBeanForSyroZo.restDataList != null) filteredRestDataList else null

            // 对 longSleepDataList 进行按时间排序
            val sortedLongSleepData = sleepBeanForSyroZo.longSleepDataList?.sortedBy { it.time }
            // 对 afternoonNapDataList 进行按时间排序
            val sortedAfternoonNap = sleepBeanForSyroZo.afternoonNapDataList?.sortedBy { it.time }
            sleepBeanForSyroZo.afternoonNapDataList = sortedAfternoonNap?.toMutableList()
            // 取 longSleepDataList 的最早 time,最晚 time 作为整体长睡开始与结束
            if (!sortedLongSleepData.isNullOrEmpty()) {
                sleepBeanForSyroZo.startTime = sortedLongSleepData.first().time
                val lastIndex = sortedLongSleepData.size - 1
                // 按相邻数据点的时间差累计各阶段时长
                var totalLong = 0L
                var highTime = 0L
                var ydTime = 0L
                var qx = 0L
                var lowTime = 0L
                // durationStep lives outside the loop so that the endTime branch below can read
                // its last value.
                var durationStep = 0L
                // Each point is credited with the gap to the next point, at most 300 s, and the
                // last point adds nothing. For example, points at 0, 300 and 600 s with types 2, 3, 2 give lowTime
                // 300, highTime 300 and a total of 600.
                for (k in 0 until lastIndex) {
                    val cur = sortedLongSleepData[k]
                    val nxt = sortedLongSleepData[k + 1]
                    durationStep = nxt.time - cur.time
                    val stageStep = min(durationStep, 300L)
                    if (cur.sleepType > 1) {
                        totalLong += stageStep
                        when (cur.sleepType) {
                            3 -> {
                                highTime += stageStep
                            }

                            2 -> {
                                lowTime += stageStep
                            }

                            4 -> {
                                ydTime += stageStep
                            }
                        }
                    }
                    // Only points of type > 1 enter the long list, so awake time is the part of
                    // each gap beyond the 300 s credited to the point.
                    qx += durationStep - stageStep
                }
                // 一次性赋值给SleepBeanForSkyHi对象的各个字段
                sleepBeanForSyroZo.allLongSleepTimestamp = totalLong
                sleepBeanForSyroZo.highTime = highTime
                sleepBeanForSyroZo.lowTime = lowTime
                sleepBeanForSyroZo.qxTime = qx
                sleepBeanForSyroZo.ydTime = ydTime

                sleepBeanForSyroZo.startTime = sortedLongSleepData.first().time
                // With a single point the loop never runs, so durationStep stays 0 and endTime
                // equals startTime.
                sleepBeanForSyroZo.endTime = if (sortedLongSleepData.size > 1) {
                    sortedLongSleepData.last().time
                } else {
                    // 只有一条数据时，最后一条记录时间 + 最后一次步长时间
                    sortedLongSleepData.last().time + durationStep
                }
            }
            // allTimestamp is the span from the first to the last long point, with awake gaps
            // included. When either bound is 0, it keeps the bean's previous value.
            if (sleepBeanForSyroZo.startTime > 0 && sleepBeanForSyroZo.endTime >0){
                sleepBeanForSyroZo.allTimestamp = sleepBeanForSyroZo.endTime - sleepBeanForSyroZo.startTime
            }

            // 计算午睡时间 - 根据记录数量动态计算
            sleepBeanForSyroZo.afternoonTimestamp =
                if (!sleepBeanForSyroZo.afternoonNapDataList.isNullOrEmpty()) {
                    if (sleepBeanForSyroZo.afternoonNapDataList!!.size > 1) {
                        sleepBeanForSyroZo.afternoonNapDataList!!.last().time - sleepBeanForSyroZo.afternoonNapDataList!!.first().time
                    } else {
                        // 只有一条记录时，累计时间为最后一次步长（300秒）
                        300L
                    }
                } else {
                    // 无数据时为0秒
                    0L
                }

            // 计算休息时间 - 根据记录数量动态计算
            if (!sleepBeanForSyroZo.restDataList.isNullOrEmpty()) {
                // Each rest block adds only its own span, so gaps between blocks are not counted.
                // Example: a block from 15:00 to 15:40 plus a single-point block gives 2400 + 300
                // = 2700 s.
                var totalRestTime = 0L
                val filteredRestList = sleepBeanForSyroZo.restDataList!!.filter { it.isNotEmpty() }
                for (list in filteredRestList) {
                    if (list.size > 1) {
                        totalRestTime += list.last().time - list.first().time
                    } else {
                        // 每个列表只有一条记录时，每条记录的累计时间为最后一次步长（300秒）
                        totalRestTime += 300L
                    }
                }
                sleepBeanForSyroZo.restTimestamp = totalRestTime
            } else {
                sleepBeanForSyroZo.restTimestamp = 0L
            }
            // 计算总睡眠时间 = 长睡眠时间 + 午睡时间 + 休息时间
            sleepBeanForSyroZo.allSleepTimestamp = sleepBeanForSyroZo.allLongSleepTimestamp + sleepBeanForSyroZo.afternoonTimestamp + sleepBeanForSyroZo.restTimestamp
            // 计算小时和分钟
            sleepBeanForSyroZo.allHours = (sleepBeanForSyroZo.allTimestamp / 3600).toInt()
            sleepBeanForSyroZo.allMinutes = ((sleepBeanForSyroZo.allTimestamp % 3600) / 60).toInt()
            // sleepHours and sleepMinutes come from long sleep alone. Other functions here treat
            // both being 0 as no long sleep for that day.
            sleepBeanForSyroZo.sleepHours = (sleepBeanForSyroZo.allLongSleepTimestamp / 3600).toInt()
            sleepBeanForSyroZo.sleepMinutes =
                ((sleepBeanForSyroZo.allLongSleepTimestamp % 3600) / 60).toInt()
            sleepBeanForSyroZo.hours = (sleepBeanForSyroZo.restTimestamp / 3600).toInt()
            sleepBeanForSyroZo.minutes = ((sleepBeanForSyroZo.restTimestamp % 3600) / 60).toInt()


            // 设置基本信息
            sleepBeanForSyroZo.mac = AppData.deviceAddress
            sleepBeanForSyroZo.currentDayDate = date

            sleepBeanForSyroZo
        }
    }

    /**
     * 按睡眠类型（2、3、4）累加对应阶段时长
     */
    fun accumulateSleepStageTime(sleepBean: SleepBeanForSyroZo, sleepType: Int, duration: Long) {
        // Types other than 2, 3 and 4 add nothing.
        when (sleepType) {
            2 -> sleepBean.lowTime += duration
            3 -> sleepBean.highTime += duration
            4 -> sleepBean.ydTime += duration
        }
    }


    /**
     * 从指定日期往前查找最近一天有长睡的睡眠数据
     * @param date 基准日期
     * @param difference 往前查找的天数（默认为7天）
     * @return SleepBeanForSyroZo? 找到的睡眠数据对象，如果没有数据则返回null
     */
    suspend fun getSleepDataFromLastWeek(
        date: String = TimeDateUtils.todayDate,
        difference: Int = 7 // 默认获取7天的数据
    ): SleepBeanForSyroZo? {
        // Walks back one day at a time, starting from the day before date and nearest first, and
        // returns the first result with non-zero long-sleep hours or minutes. A difference below 1
        // returns null at once. Each step makes one RingManager.getSleepData call, so a 30-day
        // search can make 30 calls.
        if (1 <= difference) {
            for (i in 1..difference) {
                val dateI = date.getOffsetDate(-i)
                val lastDaySleepData =
                    RingManager.instance.getSleepData(dateI, 18, 0)
                if (lastDaySleepData != null) {
                    if (lastDaySleepData.sleepHours > 0 || lastDaySleepData.sleepMinutes > 0)
                        return lastDaySleepData
                }
                if (i == difference) break
            }
        }
        return null
    }


    /**
     * 计算睡眠需求（不保存）
     *
     * @param currentSleepBean 当前日期的睡眠数据
     * @param date 指定日期（格式：年-月-日），默认空,表示当前日期
     * @param lastSleepNeed 上一次的睡眠模型  可选
     * @return SyroZoSleepNeedBean 包含完整睡眠分析的新bean类
     */
    suspend fun calculateSleepNeedNoSave(
        currentSleepBean: SleepBeanForSyroZo?,
        date: String? = null,
        lastSleepNeed: SyroZoSleepNeedBean? = null,
    ): SyroZoSleepNeedBean {
        // 获取年龄和性别
        val (age, sex) = getHRVUserAgeAndSex()


        // 计算目标年-月-日，当前日期改为 晚上6点
        val targetDateTime = date?.generateDateTime(18, 0)
        val currentDate = TimeDateUtils.todayDate
        val currentDateTime = currentDate.generateDateTime(18, 0)

        // 辅助方法：往前推一天
        fun previousDate(dateStr: String): String {
            return dateStr.getOffsetDate(-1)
        }


        //步数记录

        val calorie = if (date != null) {
            //昨天走路记录
            val tomorrowTime = previousDate(date)
            // 计算目标日期的开始和结束时间戳（秒）
            val dateStartTimestamp = tomorrowTime.generateDateTime(0, 0, 0).toTimestampInSeconds()
            val dateEndTimestamp = tomorrowTime.generateDateTime(23, 59, 59).toTimestampInSeconds()
            var steps = 0
            // This sums the steps from the whole day before date (00:00:00–23:59:59) and scales
            // them by 1/1000 into 1.0–59.99. For example, 8500 steps give 8.5 and 0 steps give
            // 1.0. Without a date the value is 0.0. It is later multiplied by 60 and added to the
            // need.
            HistoryDataDao.queryStepCountInTime(dateStartTimestamp, dateEndTimestamp).forEach {
                steps += it.stepCount
            }
            (steps / 1000.0).coerceIn(1.0, 59.99)
        } else {
            0.0
        }


        //睡眠数据
        val sleepDateTim =
            currentSleepBean?.currentDayDate ?: targetDateTime ?: currentDateTime


        // Picks the base need curve, which the later ×60 turns into seconds: the lower curve when
        // any of the previous 30 days has long sleep, the higher one otherwise. At age 30 a male
        // gets 135·e^(−30/16.5)+441 ≈ 462.9 with history and 146·e^(−30/16.5)+474 ≈ 497.7 without.
        // A female gets ≈ 451.1 and ≈ 484.6.
        suspend fun cal(): Double {
            val lastWeekSleepBean = sleepDateTim.toDateOnly().let { getSleepDataFromLastWeek(it, 30)}
            return if (lastWeekSleepBean != null) {
                // 如果有睡眠数据
                when (sex) {
                    SHUserSex.FEMALE -> 91 * exp(-age / 16.1) + 437
                    else -> 135 * exp(-age / 16.5) + 441
                }
            } else {
                // 没有数据取基础值
                when (sex) {
                    SHUserSex.FEMALE -> 103 * exp(-age / 14.8) + 471
                    else -> 146 * exp(-age / 16.5) + 474
                }
            }
        }

        val sleepNeed = cal()

        // The long-sleep branch needs non-zero sleepHours or sleepMinutes. Otherwise the last
        // return carries only the base need.
        if (currentSleepBean != null && (currentSleepBean.sleepHours > 0 || currentSleepBean.sleepMinutes > 0)) {

            //收到睡眠数据
            val nightTimeInSeconds = if (AppData.deviceType == 1) {
                currentSleepBean.allSleepTimestamp.toDouble()
            } else {
                if (currentSleepBean.allSleepTimestamp > 0) {
                    currentSleepBean.allSleepTimestamp
                } else {
                    TimeDateUtils.hourAndMinutesToSeconds(currentSleepBean.sleepHours, currentSleepBean.sleepMinutes).toLong()
                }
            }.toDouble() // 睡眠总时间 秒
            // With energy fixed at 0.0, step3 is −1.56, step4 ≈ −3.796 and step5 ≈ −0.038, which
            // clamps to 0, so the load term adds nothing to needTime.
            val energyKilocalorie = 0.0
            val step1 = energyKilocalorie * 0.6
            val step2 = step1 * 0.006
            val step3 = step2 - 1.56
            val step4 = step3.pow(3.0)
            val step5 = step4 * 0.01
            val sleepLoadIndex = step5.coerceIn(0.0, 21.0)
            val sleepLoadIndexSecond = sleepLoadIndex * 60

            if (lastSleepNeed != null){
                // Stored banks are in seconds, so dividing by 60 works in minutes. Only a negative
                // (owed) bank raises the need.
                val sleepBank = lastSleepNeed.sleepBank / 60
                // Example: need 462.9 truncates to 462, load is 0, a bank of −30 min adds 30, and
                // a step value of 8.5 adds 510 s: (462 + 0 + 30) × 60 + 510 = 30030 s.
                val needTime = (sleepNeed.toInt() + sleepLoadIndexSecond.toInt() + abs(min(sleepBank, 0.0)).toInt()) * 60 + (calorie * 60)
                // A zero previous bank restarts from night minus need, unclamped. Otherwise a
                // positive bank carries over and 55% of the shortfall, clamped to ±7620 s, is
                // subtracted. With 27000 s slept against 30030 s and an owed bank, that gives 0 −
                // 1666.5 = −1666.5.
                val newSleepBank = if (sleepBank == 0.0) {
                    if (nightTimeInSeconds == 0.0) 0.0 else {
                        nightTimeInSeconds - (needTime)
                    }
                } else {
                    val rawBank =  max(sleepBank * 60, 0.0) - (((needTime - nightTimeInSeconds) * 0.55 ).coerceIn(-254 * 30.0, 254 * 30.0))
                    rawBank
                }
                // The constructor receives needTime, the base need in seconds, step3 (−1.56 with
                // zero energy), the load term, the step value × 60, the new bank and the previous
                // bank in seconds.
                return SyroZoSleepNeedBean(
                    0L,
                    AppData.userId,
                    currentSleepBean.mac,
                    sleepDateTim.toTimestampInSeconds(),
                    sleepDateTim,
                    "",
                    needTime,
                    sleepNeed * 60,
                    step3,
                    sleepLoadIndexSecond,
                    calorie * 60,
                    newSleepBank,
                    sleepBank * 60
                ).apply {
                    // Each returned bean gets its key from generateUniqueKey after it is
                    // constructed.
                    uniqueKey = generateUniqueKey()
                }
            }
            // With no stored previous need, the base need plus the step value, both ×60 and not
            // truncated, form the need. The bank is night minus need, with no 0.55 factor and no
            // clamp.
            val needTime = (sleepNeed * 60 + (calorie * 60))
            val newSleepBank = if (nightTimeInSeconds == 0.0) 0.0 else {
                nightTimeInSeconds - (needTime)
            } // Sleep Bank

            return SyroZoSleepNeedBean(
                0L,
                AppData.userId,
                currentSleepBean.mac,
                currentSleepBean.currentDayDate.toTimestampInSeconds(),
                currentSleepBean.currentDayDate,
                "",
                needTime,
                sleepNeed * 60,
                0.0,
                0.0,
                calorie * 60,
                newSleepBank
            ).apply {
                uniqueKey = generateUniqueKey()
            }
        }

        //没有睡眠数据 保存到第一天的 包含能量消耗记录
        return SyroZoSleepNeedBean(
            0L,
            AppData.userId,
            currentSleepBean?.mac ?: AppData.deviceAddress,
            currentSleepBean?.currentDayDate?.toTimestampInSeconds() ?: TimeDateUtils.currentTime(),
            currentSleepBean?.currentDayDate ?: sleepDateTim,
            sleepNeed = sleepNeed * 60
        ).apply {
            // This bean sets only the base need by name, with mac and timestamp falling back to
            // AppData.deviceAddress and the current time.
            uniqueKey = generateUniqueKey()
        }
    }

    /**
     * Computes and persists the sleep need for one day. For any day other than today at 18:00, a
     * stored result is returned unchanged. Otherwise the need is rebuilt from the 30-day history,
     * the stored need before this day and the previous day's steps, then saved through
     * SleepNeedDao.update and returned. Without long sleep it returns a base model that carries
     * forward the earlier bank and writes nothing.
     */
    suspend fun calculateNewSleepNeed(currentSleepBean: SleepBeanForSyroZo?, date: String? = null): SyroZoSleepNeedBean {

        // 计算目标年-月-日，当前日期改为 晚上6点
        val targetDateTime = date?.generateDateTime(18, 0)
        // 固定时间如果已存在 直接返回已存在的睡眠需求数据

        val currentDate = TimeDateUtils.todayDate
        val currentDateTime = currentDate.generateDateTime(18, 0)

        //步数记录
        val calorie = if (date != null) {
            //昨天走路记录
            val tomorrowTime = date.getOffsetDate(-1)
            // 计算目标日期的开始和结束时间戳（秒）
            val dateStartTimestamp = tomorrowTime.generateDateTime(0, 0, 0).toTimestampInSeconds()
            val dateEndTimestamp = tomorrowTime.generateDateTime(23, 59, 59).toTimestampInSeconds()
            var steps = 0
            HistoryDataDao.queryStepCountInTime(dateStartTimestamp, dateEndTimestamp).forEach {
                steps += it.stepCount
            }
            (steps / 1000.0).coerceIn(1.0, 59.99)
        } else {
            0.0
        }

        val sleepDateTim =
            currentSleepBean?.currentDayDate ?: targetDateTime ?: currentDateTime


        if (currentSleepBean != null && (currentSleepBean.sleepHours > 0 || currentSleepBean.sleepMinutes > 0)) {
            //当前一天有睡眠数据  根据睡眠数据 计算
            //先查找是否有该日期的数据
            val existingSleepNeed = SleepNeedDao.querySleepNeedAtDateFormMac(AppData.deviceAddress, sleepDateTim)
            // currentDateTime and sleepDateTim are compared as strings, so only the record
            // matching today's 18:00 string is recalculated. Past days are computed once.
            if (currentDateTime != sleepDateTim && existingSleepNeed != null) {
                //已经存在并且不是当前日期 里面有数据
                return existingSleepNeed
            }

            //计算  但计算之前要确定 今天的长睡有没有记录到
            val sleepDate = sleepDateTim.toDateOnly()
            // Used twice: whether earlier long sleep exists decides if the bank moves, and that
            // day's rest time is subtracted from the need.
            val lastWeekSleepBean = getSleepDataFromLastWeek(sleepDate, 30)
            val (age, sex) = getHRVUserAgeAndSex()

            //最近没有睡眠数据时为0
            val lastWeekLongSleepSecond = if (lastWeekSleepBean == null) 0.0 else {
                val dur = if (AppData.deviceType == 1) {
                    lastWeekSleepBean.allSleepTimestamp.toDouble()
                } else {
                    if (lastWeekSleepBean.allSleepTimestamp > 0) {
                        lastWeekSleepBean.allSleepTimestamp
                    } else {
                        TimeDateUtils.hourAndMinutesToSeconds(lastWeekSleepBean.sleepHours, lastWeekSleepBean.sleepMinutes).toLong()
                    }
                }.toDouble() // 睡眠总时间 秒
                dur
            }
            val lastWeekRestTime = lastWeekSleepBean?.restTimestamp?.toDouble() ?: 0.0 // 休息总时间 秒
            val nightTimeInSeconds = if (AppData.deviceType == 1) {
                currentSleepBean.allSleepTimestamp.toDouble()
            } else {
                if (currentSleepBean.allSleepTimestamp > 0) {
                    currentSleepBean.allSleepTimestamp
                } else {
                    TimeDateUtils.hourAndMinutesToSeconds(currentSleepBean.sleepHours, currentSleepBean.sleepMinutes).toLong()
                }
            }.toDouble() // 睡眠总时间 秒
            // This always uses the with-history curve, even when lastWeekSleepBean is null.
            // getBaseSleepNeedModel uses the other curve.
            val sleepNeed = when (sex) {
                SHUserSex.FEMALE -> 91 * exp(-age / 16.1) + 437
                else -> 135 * exp(-age / 16.5) + 441
            }

            // The bank of the need stored before this date's offsetDayTime point, plus one second,
            // is the starting point for this day's bank.
            val lastNight = SleepNeedDao.querySleepNeedBeforeTime(sleepDateTim.offsetDayTime().toTimestampInSeconds() + 1)


            fun cal(energyB:Double):SyroZoSleepNeedBean{

                val energyKilocalorie =  energyB
                val step1 = energyKilocalorie * 0.6
                val step2 = step1 * 0.006
                val step3 = step2 - 1.56
                val step4 = step3.pow(3.0)
                val step5 = step4 * 0.01
                val sleepLoadIndex = step5.coerceIn(0.0, 21.0)
                val sleepLoadIndexSecond = sleepLoadIndex * 60


                if (lastNight != null){

                    val sleepBank = lastNight.sleepBank / 60
                    // Example: 462 + 0 + 30 owed − 20 rest minutes (1200 s), × 60, plus 510 gives
                    // 28830 s.
                    val needTime = (sleepNeed.toInt() + sleepLoadIndexSecond.toInt() + abs(min(sleepBank, 0.0)).toInt() - (lastWeekRestTime / 60).toInt()) * 60 + (calorie * 60)
                    // With earlier long sleep, the bank moves by the clamped 55% shortfall even
                    // when the previous bank was 0, unlike in calculateSleepNeedNoSave. With none,
                    // the previous bank is carried over unchanged.
                    val newSleepBank: Double = if (lastWeekLongSleepSecond>0.0){
                        val rawBank =  (max(sleepBank * 60, 0.0) - (((needTime - nightTimeInSeconds) * 0.55).coerceIn(-254 * 30.0, 254 * 30.0)))
                        rawBank
                    }else{
                        sleepBank * 60
                    }
                    return SyroZoSleepNeedBean(
                        0L,
                        AppData.userId,
                        currentSleepBean.mac,
                        sleepDateTim.toTimestampInSeconds(),
                        sleepDateTim,
                        "",
                        needTime,
                        sleepNeed * 60,
                        step3,
                        sleepLoadIndexSecond,
                        calorie * 60,
                        newSleepBank,
                        sleepBank * 60
                    ).apply {
                        uniqueKey = generateUniqueKey()
                    }
                }

                // On this first-day path, the bank is the 0.55-scaled difference clamped to ±7620
                // s; for example, 25000 s slept against 30000 s gives −2750. needTime is only
                // logged, and the returned model recomputes the need with the base curve.
                val needTime = sleepNeed * 60 + (calorie * 60)

                val newSleepBank = if (nightTimeInSeconds == 0.0) 0.0 else {
                    val rawBank = (nightTimeInSeconds - (needTime)) * 0.55
                    val clampedBank = rawBank.coerceIn(
                        -254 * 30.0, // 下限：-254 * 30 = -7620
                        254 * 30.0    // 上限：254 * 30 = 7620
                    )
                    clampedBank
                } // Sleep Bank

                LogUtils.w("sync-> 计算第一天的睡眠银行: ${needTime}  睡眠银行:${newSleepBank}" +
                        " 睡眠时间: ${nightTimeInSeconds}")

                return getBaseSleepNeedModel(sleepDateTim, currentSleepBean, newSleepBank, calorie * 60)
            }

            // The energy input is fixed at 0.0, so the load term is 0, as in
            // calculateSleepNeedNoSave.
            val eB = 0.0

            val ret = cal(eB)

            // Only this path writes. The cached return above and the no-long-sleep path below do
            // not.
            SleepNeedDao.update(ret)

            return ret
        }

        //当前没有长睡数据  取之前的睡眠需求数据
        val lastNightNeed = SleepNeedDao.querySleepNeedBeforeTime(sleepDateTim.offsetDayTime().toTimestampInSeconds() + 1)
        // This carries the earlier bank forward unchanged, or 0 when none is stored.
        return getBaseSleepNeedModel(sleepDateTim, null, lastNightNeed?.sleepBank ?: 0.0, calorie * 60)
    }

    /**
     * Builds a need bean from the base curve alone, with no history and no load. The need goes
     * into both need fields in seconds and sleepBank into both bank fields, and energySecond is
     * stored as passed. Without a sleep bean, mac, timestamp and date fall back to the device
     * address, the current time and date or an empty string.
     */
    private fun getBaseSleepNeedModel(date: String?, sleepBean: SleepBeanForSyroZo? = null, sleepBank: Double = 0.0, energySecond: Double = 0.0): SyroZoSleepNeedBean  {
        val (age, sex) = getHRVUserAgeAndSex()
        val sleepNeed = when (sex) {
            SHUserSex.FEMALE -> 103 * exp(-age / 14.8) + 471
            else -> 146 * exp(-age / 16.5) + 474
        }



        val syroZoSleepNeedBean=SyroZoSleepNeedBean(
            0L,
            AppData.userId,
            sleepBean?.mac ?: AppData.deviceAddress,
            sleepBean?.currentDayDate?.toTimestampInSeconds() ?: TimeDateUtils.currentTime(),
            sleepBean?.currentDayDate ?: date.orEmpty(),
            "",
            sleepNeed  * 60,
            sleepNeed  * 60,
            0.0,
            0.0,
            energySecond, // 总长睡能量
            sleepBank,
            sleepBank
        ).apply {
            uniqueKey=generateUniqueKey()
        }
        return syroZoSleepNeedBean
    }

    /**
     * 获取HRV用户年龄和性别
     * @return Pair<Int, SHUserSex> 用户年龄和性别（FEMALE/MALE）
     */
    fun getHRVUserAgeAndSex(): Pair<Int, SHUserSex> {
        val userBaseInfo = AppData.userBaseInfo
        val v = userBaseInfo.birthdate.calculateAge(30)
        // Only gender 1 gives FEMALE. 2 and any other value give MALE, which selects the male
        // curves in every need calculation above.
        return Pair(v,
            when (userBaseInfo.gender) {
                1 -> SHUserSex.FEMALE
                2 -> SHUserSex.MALE
                else -> SHUserSex.MALE
            }
        )
    }
    /**
     * 获取SkyHi睡眠显示数据
     * @param date 日期字符串
     * @param hour 时间小时
     * @return SleepBeanForSyroZo? 睡眠显示数据对象
     */
    suspend fun getSyroZoSleepDisplay(
        date: String?,
        hour: Int = 18,
        userId: String?
    ): SleepBeanForSyroZo? {
        if (userId.isNullOrEmpty()) return null
        if (date.isNullOrEmpty()) return null

        return withContext(Dispatchers.IO) {
            // Reads the stored display record for this user and date, then converts it using date
            // at hour:00 from generateDateTime.
            val sleepBean = SleepDisplayDao.querySleepDisplayAtDateFormUserID(userId, date)
            sleepBean.toSleepBeanForSyroZo(date.generateDateTime(hour, 0))
        }
    }

    /**
     * 计算三日智能健康数据
     * @param date 日期字符串
     * @return Pair<Long, Long> 开始时间和结束时间的时间戳（秒）
     */
    suspend fun calculateThreeDateHealthData(date: String?): Pair<Long, Long> {
        // A null or empty date falls back to today.
        val currentDateTime = if (date.isNullOrEmpty()) TimeDateUtils.todayDate else date
        
        // 获取三个日期的睡眠数据，获取数据昨天下午18点的
        val sleepBean1 = RingManager.instance.getSleepData(currentDateTime.getOffsetDate(-1), 18, 0)
        val healthSleepDataBean = sleepBean1.toSyroZoHealthSleepDataBean()
        val sleepBean2 = RingManager.instance.getSleepData(currentDateTime.getOffsetDate(-2), 18, 0)
        val healthSleepDataBeanTwo = sleepBean2.toSyroZoHealthSleepDataBean()
        val sleepBean3 = RingManager.instance.getSleepData(currentDateTime.getOffsetDate(-3), 18, 0)
        val healthSleepDataBeanThree = sleepBean3.toSyroZoHealthSleepDataBean()
        //更新数据ID
        healthSleepDataBean?.id = 0
        HealthSleepDao.update(healthSleepDataBean)
        healthSleepDataBeanTwo?.id = 0
        HealthSleepDao.update(healthSleepDataBeanTwo)
        healthSleepDataBeanThree?.id = 0
        HealthSleepDao.update(healthSleepDataBeanThree)

        // The range runs from the offsetDayTime point of day −3 to day −1's date, in seconds. A
        // missing day −3 gives 0, and a missing day −1 gives the current time.
        val startTime = sleepBean3?.currentDayDate?.offsetDayTime()?.toTimestampInSeconds() ?: 0L
        val endTime = sleepBean1?.currentDayDate?.toTimestampInSeconds()
            ?: TimeDateUtils.currentTime()

        return Pair(startTime, endTime)
    }




    suspend fun getThreeDateSleepData(date: String?): List<SleepBeanForSyroZo> {
        // A null or empty date returns an empty list without any lookups or writes.
        if (date.isNullOrEmpty()) return ArrayList()

        val sleepList = ArrayList<SleepBeanForSyroZo>()
        
        // 获取三个日期的睡眠数据，获取数据昨天下午18点的
        val sleepBean1 = RingManager.instance.getSleepData(date.getOffsetDate(-1), 18, 0)
        val healthSleepDataBean = sleepBean1.toSyroZoHealthSleepDataBean()
        val sleepBean2 = RingManager.instance.getSleepData(date.getOffsetDate(-2), 18, 0)
        val healthSleepDataBeanTwo = sleepBean2.toSyroZoHealthSleepDataBean()
        val sleepBean3 = RingManager.instance.getSleepData(date.getOffsetDate(-3), 18, 0)
        val healthSleepDataBeanThree = sleepBean3.toSyroZoHealthSleepDataBean()
        
        //更新数据ID
        healthSleepDataBean?.id = 0
        HealthSleepDao.update(healthSleepDataBean)
        healthSleepDataBeanTwo?.id = 0
        HealthSleepDao.update(healthSleepDataBeanTwo)
        healthSleepDataBeanThree?.id = 0
        HealthSleepDao.update(healthSleepDataBeanThree)

        // The list is ordered newest first (−1, −2, −3) and skips missing days, so positions do
        // not map to fixed offsets.
        sleepBean1?.let { sleepList.add(it) }
        sleepBean2?.let { sleepList.add(it) }
        sleepBean3?.let { sleepList.add(it) }
        
        return sleepList
    }


    /**
     * 计算睡眠计划数据
     * @param dates 日期列表，日期为yyyy-MM-dd，取首尾日期生成日期范围
     * @return Pair 第一个Triple为（结束时刻距当天零点秒数、清醒占比、睡眠时长/睡眠需求），第二个Triple为（开始时间、结束时间、总睡眠时长）
     */
    suspend fun getSleepPlanMetrics(
        dates: List<String>
    ): Pair<Triple<List<Long>, List<Double>, List<Double>>, Triple<List<Long>, List<Long>, List<Long>>> {
        // 依次累加变量
        var durationWakeCycle: Double
        val totalDurationMap = ArrayList<Double>()
        val dayqNumberList = ArrayList<Long>()
        val durationList = ArrayList<Double>()
        val startTimes = ArrayList<Long>()
        val endTimes = ArrayList<Long>()
        val totalTimes = ArrayList<Long>()
        
        // Fewer than two dates produce six empty lists.
        if (dates.size > 1) {
            val months = TimeDateUtils.generateDateRanges(
                dates.first(),
                dates.last()
            )

            for (date in months) {
                // Days without a RingManager result are skipped entirely.
                val it = RingManager.instance.getSleepData(date.first, 18, 0)
                    ?: continue
                if (it.allSleepTimestamp > 0) {
                    startTimes.add(it.startTime)
                    endTimes.add(it.endTime)
                    totalTimes.add(it.allSleepTimestamp)
                    // Wake share is the duration that calculateSleepDurations reports under key 1,
                    // divided by total sleep seconds; for example, 1800 of 27000 gives about
                    // 0.067.
                    durationWakeCycle = SleepDataManager.calculateSleepDurations(it.getSleepTypeList())
                        .getOrDefault(1, 0L).toDouble()
                    totalDurationMap.add(durationWakeCycle / it.allSleepTimestamp)
                    // calculateNewSleepNeed can write to SleepNeedDao for today's entry, so this
                    // metric call has a side effect.
                    val sleep = calculateNewSleepNeed( it,date.first)

                    if (sleep.sleepNeed != 0.0) {
                        // This is skipped when sleepNeed is 0, so durationList can be shorter than
                        // startTimes.
                        durationList.add(it.allSleepTimestamp / sleep.sleepNeed )
                    }
                }
                // This is collected even when total sleep is 0, so dayqNumberList is indexed
                // independently of the other lists. endTime is turned into milliseconds for
                // toStartOfDayTimestamp and the result back into seconds; with that day start, an
                // end at 07:30 gives 27000.
                if (it.endTime > 0){
                    val dayInt = it.endTime - (it.endTime * 1000).toStartOfDayTimestamp() / 1000
                    dayqNumberList.add(dayInt)
                }

            }
        }
        return Triple(dayqNumberList, totalDurationMap, durationList) to Triple(startTimes, endTimes, totalTimes)
    }




    /**
     * 根据指定日期获取基础睡眠能量 Basal Energy Burned
     * @param currentDate 日期
     * @return Double 固定返回 0.0
     */
    fun getBasalEnergyBurnedDataWithDay(
        currentDate: Date
    ): Double {
        return 0.0
    }

    /**
     * 根据指定日期获取总睡眠能量 Energy Burned
     * @param currentDate 日期
     * @return Double 固定返回 0.0
     */
    fun getEnergyBurnedDataWithDay(currentDate: Date): Double {
        return 0.0
    }

}
