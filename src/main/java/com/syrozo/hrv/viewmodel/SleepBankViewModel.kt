/*
 * Builds the sleep bank screen state: per-day sleep need, chart entries, sleep-stage breakdowns
 * and a list of income and spend rows. initSleepBank walks a list of dates once, in order. Each
 * day's need is calculated from that night's ring data plus the previous day's result, and the
 * totals are collected as it goes. After the loop it publishes the chart lists, hands the most
 * recent day with a positive stage total to updateSleepType, and builds the bank rows. All outputs
 * are Compose state, so they are cleared and refilled on each run rather than replaced.
 */
package com.syrozo.hrv.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope

import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.syrozo.hrv.R
import com.syrozo.hrv.bluetoothring.manager.RingManager
import com.syrozo.hrv.bluetoothring.manager.SleepHelper
import com.syrozo.hrv.database.bean.SyroZoSleepNeedBean
import com.syrozo.hrv.manager.SleepDataManager
import com.syrozo.hrv.utils.ext.StringResUtils
import com.syrozo.hrv.utils.ext.generateDateTime
import com.syrozo.hrv.utils.ext.toHoursMinutes
import com.syrozo.hrv.utils.ext.toChineseWeekday
import com.syrozo.hrv.utils.ext.toDateOnly
import com.syrozo.hrv.utils.ext.toTimestampInSeconds
import com.syrozo.hrv.utils.syrozo.TimeDateUtils

import kotlinx.coroutines.launch

/**
 * Extends SleepViewModel, which supplies currDate and updateSleepData; every field below is
 * observable Compose state for the sleep bank UI.
 */
class SleepBankViewModel: SleepViewModel() {
    // 当前睡眠银行总额
    var currSleepBank by mutableLongStateOf(0L)
    // 达标天数（睡眠时长 > 睡眠需求）
    var achievedDays by mutableIntStateOf(0)
    // 欠款天数（睡眠时长 ≤ 睡眠需求）
    var debtDays by mutableIntStateOf(0)
    // 睡眠需求数据（按日期列表逐天计算）
    val sleepNeedList = mutableStateListOf<SyroZoSleepNeedBean>()
    // 本周每天的睡眠需求数据
    val sleepNeedListOfWeek = mutableStateListOf<SyroZoSleepNeedBean>()
    // 睡眠银行详细换算行数据
    val sleepBankItemList = mutableStateListOf<SleepBankItemBean>()
    // 睡眠需求折线图Entry数据（每个点对应一天，用index作x值，sleepNeed作y值）
    val sleepNeedLineEntries = mutableStateListOf<Entry>()
    // 睡眠类型堆叠柱状图Entry数据（每个点对应一天，4个值为 [深睡, 浅睡, 清醒, REM] 时长）
    val sleepTypeBarEntries = mutableStateListOf<BarEntry>()
    // 睡眠类型时长及百分比（时长, 百分比）
    val currentSleepTypeItemMap = mutableStateMapOf<Int, Pair<Long, Float>>()
    // 睡眠类型明细数据
    val sleepTypeItemMapOf7 = mutableStateMapOf<String, Pair<Long, Map<Int, Long>>>()

    /**
     * Keys follow the stage codes used in updateSleepType: 1 is REM, 2 is awake, 3 is deep and 4
     * is light. Seeding them lets the UI read all four entries before any data arrives.
     */
    init {
        // 初始化 currentSleepTypeItemMap 四种类型的默认值
        currentSleepTypeItemMap[1] = 0L to 0f
        currentSleepTypeItemMap[2] = 0L to 0f
        currentSleepTypeItemMap[3] = 0L to 0f
        currentSleepTypeItemMap[4] = 0L to 0f
    }

    fun initSleepBank() {
        // All recalculation happens inside the updateSleepData callback, in a coroutine on
        // viewModelScope.
        updateSleepData {
            // 计算睡眠需求
            viewModelScope.launch {
                // Each date here becomes one chart point, and its position in this list is the x
                // value on both charts.
                val dateList = TimeDateUtils.generateDateListFromSpecifiedDate(currDate, 6)
                val dateListOfWeek = TimeDateUtils.getCurrentWeekDates()
                // Every output is reset before the loop, so calling initSleepBank again rebuilds
                // the state instead of adding to it.
                sleepNeedList.clear()
                var allSleep = 0L
                var yesterdayBackSyroZoSleepNeedBean: SyroZoSleepNeedBean? = null
                sleepNeedLineEntries.clear()
                sleepTypeBarEntries.clear()
                sleepTypeItemMapOf7.clear()
                sleepBankItemList.clear()
                currSleepBank = 0L
                sleepNeedListOfWeek.clear()
                debtDays = 0
                achievedDays = 0
                // Week slots start as empty beans dated 18:00. They are later overwritten by
                // matching currentDayDate, so these dates must equal the ones produced for
                // sleepNeedList.
                dateListOfWeek.forEach {
                    sleepNeedListOfWeek.add(
                        SyroZoSleepNeedBean(
                            currentDayDate = it.generateDateTime(18,0)
                        )
                    )
                }
                // 先用临时集合存储，循环结束后一次性加入
                val entries = ArrayList<Entry>()
                val barEntries = ArrayList<BarEntry>()
                // Later days overwrite this, so it ends as the last day in dateList order whose
                // total is positive.
                var latestSleepType: Pair<Long, Map<Int, Long>>? = null
                dateList.forEachIndexed { index, date ->
                    val nightSleepBacK = RingManager.getInstance().getSleepData(date,18)
                    val sleepTime = nightSleepBacK?.allSleepTimestamp ?: 0L
                    allSleep += sleepTime
                    // Each day's need is chained from the previous day's bean, so the order of
                    // dateList affects every result after the first.
                    val healthData = SleepHelper.calculateSleepNeedNoSave(nightSleepBacK,date,yesterdayBackSyroZoSleepNeedBean).apply {
                        this.sleepTimestamp = sleepTime
                    }
                    yesterdayBackSyroZoSleepNeedBean = healthData
                    sleepNeedList.add(healthData)
                    // 将每天的 sleepNeed（为0时取 sleepNeedBase）作为 y 值，index 作为 x 值加入折线图 Entry 集合
                    val sleepNeedValue = if (healthData.sleepNeed != 0.0) healthData.sleepNeed else healthData.sleepNeedBase
                    entries.add(Entry(index.toFloat(), sleepNeedValue.toFloat()))
                    // 构建睡眠类型堆叠 BarEntry：[深睡, 浅睡, 清醒, REM] 时长
                    val typeDur = SleepDataManager.calculateSleepDurations(nightSleepBacK?.getSleepTypeList())
                    // Stage codes map as 3 deep, 4 light, 1 REM, 2 awake, but the bar stacks them
                    // in the order deep, light, awake, REM.
                    val DEEP = typeDur[3]?:0L
                    val LIGHT = typeDur[4]?:0L
                    val REM = typeDur[1]?:0L
                    val AWAKE = typeDur[2]?:0L
                    // A missing night still adds an all-zero bar, so bar x indices stay aligned
                    // with the line entries.
                    val vals = if (nightSleepBacK != null) floatArrayOf(DEEP.toFloat(),LIGHT.toFloat(), AWAKE.toFloat(),REM.toFloat()) else floatArrayOf(0f, 0f, 0f, 0f)
                    val barEntry = BarEntry(index.toFloat(), vals)
                    // Tags the bar with the timestamp in seconds of 18:00 on that date, for use by
                    // chart callbacks.
                    barEntry.data = date.generateDateTime(18,0).toTimestampInSeconds()
                    barEntries.add(barEntry)
                    // 记录当天睡眠类型明细
                    if (typeDur.isNotEmpty()) {
                        val typeItem = (nightSleepBacK?.allLongSleepTimestamp ?: 0L) to typeDur
                        sleepTypeItemMapOf7[nightSleepBacK?.currentDayDate?: ""] = typeItem
                        if (typeItem.first > 0) latestSleepType = typeItem
                    }
                    // 统计达标/欠款天数（仅当天睡眠时长 > 0 且 sleepNeed > 0 时计入）
                    if (sleepTime > 0 && sleepNeedValue > 0) {
                        // Sleep equal to the need counts as debt; for example, sleep 27000 against
                        // need 27000 adds to debtDays, while 27001 adds to achievedDays.
                        if (sleepTime > sleepNeedValue) {
                            achievedDays++
                        } else {
                            debtDays++
                        }
                    }
                }
                sleepNeedLineEntries.addAll(entries)
                sleepTypeBarEntries.addAll(barEntries)
                // 获取当前睡眠类型最新一天的睡眠类型数据（过滤掉未记录的天数）
                val lastNonEmpty = latestSleepType
                // A null argument leaves the previous stage map unchanged rather than clearing it.
                updateSleepType(lastNonEmpty)
                // 生成睡眠银行详细换算行数据
                if (sleepNeedList.isNotEmpty() && allSleep > 0) {
                    // Maps each week slot's date to its index, for the replacement step below.
                    val dateListOfWeekMap = sleepNeedListOfWeek.withIndex().associateBy({ it.value.currentDayDate },{ it.index })
                    var allSleepNeed = 0.0
                    sleepNeedList.forEach {
                        // This sums the raw sleepNeed, unlike the chart, which falls back to
                        // sleepNeedBase when sleepNeed is zero.
                        allSleepNeed += it.sleepNeed
                    }
                    val n = allSleep - allSleepNeed
                    // toLong truncates toward zero. For example, allSleep 100 and need 80.5 give
                    // 19, and allSleep 60 and need 80.5 give -20.
                    currSleepBank = n.toLong()
                    sleepBankItemList.clear()
                    // Rows are built in the reverse of dateList order.
                    sleepNeedList.asReversed().forEach { sleepNeed ->
                        // 按日期替换 sleepNeedListOfWeek 中对应的数据
                        dateListOfWeekMap[sleepNeed.currentDayDate]?.let {
                            // This runs before the skip checks, so every listed day updates its
                            // week slot even if it gets no rows; week days outside dateList keep
                            // their placeholder.
                            sleepNeedListOfWeek[it] = sleepNeed
                        }
                        // Days with a zero bank value or no recorded sleep produce no rows.
                        if (sleepNeed.sleepBank == 0.0) return@forEach
                        if (sleepNeed.sleepTimestamp == 0L) return@forEach
                        // Each remaining day adds two rows: income, showing the sleep it recorded,
                        // then spend.
                        sleepBankItemList.add(
                            SleepBankItemBean(
                                title = StringResUtils.getString(R.string.main_sleep),
                                value = "+" + sleepNeed.sleepTimestamp.toHoursMinutes(
                                    StringResUtils.getString(R.string.hours),
                                    StringResUtils.getString(R.string.minutes),
                                    true),
                                date = sleepNeed.currentDayDate.toDateOnly()+" "+sleepNeed.currentDayDate.toChineseWeekday(),
                                statusText = StringResUtils.getString(R.string.income),
                                valueColorRes = R.color.color_23b475,
                                icon = R.drawable.sleep_event_long_sleep_icon,
                                statusIcon = R.drawable.sleep_health_item_up
                            )
                        )
                        // The spend row shows sleepNeedBase plus energySecond, not sleepNeed,
                        // truncated to a Long before formatting.
                        sleepBankItemList.add(
                            SleepBankItemBean(
                                title = StringResUtils.getString(R.string.sleep_requirements),
                                value = "-"+ (sleepNeed.sleepNeedBase+sleepNeed.energySecond).toLong().toHoursMinutes(
                                    StringResUtils.getString(R.string.hours),
                                    StringResUtils.getString(R.string.minutes),
                                    true),
                                date = sleepNeed.currentDayDate.toDateOnly()+" "+sleepNeed.currentDayDate.toChineseWeekday(),
                                statusText = StringResUtils.getString(R.string.spend),
                                valueColorRes = R.color.color_f1884f,
                                icon = R.mipmap.icon_sleep_need,
                                statusIcon = R.drawable.sleep_health_item_down
                            )
                        )
                    }
                }
            }
        }
    }

    // 更新当前睡眠类型时长及百分比
    fun updateSleepType(currentSleepTypeItem: Pair<Long, Map<Int, Long>>?) {
        if (currentSleepTypeItem == null) return
        // The total comes from allLongSleepTimestamp as paired in initSleepBank, so the four
        // percentages need not add up to 100.
        val (allMillisecond, typeDurations) = currentSleepTypeItem
        val deepSleepValue = typeDurations[3]?:0L
        val lightSleepValue = typeDurations[4]?:0L
        val remSleepValue = typeDurations[1]?:0L
        val awakeSleepValue = typeDurations[2]?:0L
        // Each percentage is the stage duration over the total times 100. For example, REM 90 of
        // 480 gives 18.75; a zero total yields 0 for every stage.
        currentSleepTypeItemMap[1] = remSleepValue to (if(allMillisecond != 0L) remSleepValue.toFloat()/allMillisecond* 100 else 0f)
        currentSleepTypeItemMap[2] = awakeSleepValue to (if(allMillisecond != 0L) awakeSleepValue.toFloat()/allMillisecond* 100  else 0f)
        currentSleepTypeItemMap[3] = deepSleepValue to (if(allMillisecond != 0L) deepSleepValue.toFloat()/allMillisecond* 100  else 0f)
        currentSleepTypeItemMap[4] = lightSleepValue to (if(allMillisecond != 0L) lightSleepValue.toFloat()/allMillisecond* 100  else 0f)
    }
}
