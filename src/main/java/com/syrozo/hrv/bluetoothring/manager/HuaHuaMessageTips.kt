/*
 * Builds the Chinese-language tip texts for the ring app from ratings, states and numbers. These
 * cover weekly summaries, a pre-sleep warning, HRV alerts, morning and daily HRV messages, and
 * nap, exercise, sleep and recovery advice. The object holds no fields, so each result depends
 * only on its arguments. Ratings collapse to good (GOOD, EXCELLENT, SURPLUS), not good, or
 * missing, either inline or through convertToState, whose strings generateSummaryText matches
 * branch by branch. Most functions return a title/content Pair; the summaries and exercise tips
 * return one String.
 */
package com.syrozo.hrv.bluetoothring.manager

import com.syrozo.hrv.bean.HrvAbnormalType
import com.syrozo.hrv.bean.HrvState
import com.syrozo.hrv.bean.Rating
import kotlin.random.Random

object HuaHuaMessageTips {
/**
 * Builds the weekly summary from inline good/not-good flags. A null HRV ends it early, a null
 * sleep or exercise picks a data-missing sentence, and otherwise an ordered chain of rating
 * combinations picks the sentence, where the first match wins.
 */
fun generateSummaryTextD(
    hrv: Rating?,
    recovery: Rating?,
    sleep: Rating?,
    exercise: Rating?,
    days: Int
): String {
    // Only GOOD, EXCELLENT and SURPLUS count as good; null and every other rating give false.
    val hrvGood = hrv == Rating.GOOD || hrv == Rating.EXCELLENT || hrv == Rating.SURPLUS
    val recoveryGood = recovery == Rating.GOOD || recovery == Rating.EXCELLENT || recovery == Rating.SURPLUS
    val sleepGood = sleep == Rating.GOOD || sleep == Rating.EXCELLENT || sleep == Rating.SURPLUS
    val exerciseGood = exercise == Rating.GOOD || exercise == Rating.EXCELLENT || exercise == Rating.SURPLUS
    // The builder gets the prefix before the HRV null check, so that early return discards it.
    val sb = StringBuilder("今天是本周的第${days}天。您这段时间内的")
    // Missing HRV overrides everything else, even when sleep, recovery and exercise are present.
    if (hrv == null) {
        return "近期没有记录到您的HRV数据呢。要记得正确佩戴指环呢，佩戴指环时间越多，花花就会越了解您的状态。"
    }
    // These data-missing branches never mention recovery, whatever its rating.
    if (sleep == null && exercise == null) {
        sb.append("HRV整体情况${if (hrvGood) "较好" else "较差"}，但是没有检测到您的睡眠和运动数据，记得给指环充电，并正确佩戴哦。")
    } else if (sleep == null) {
        // Sleep is missing but exercise is present, so only exercise gets a qualitative word.
        sb.append("HRV整体情况${if (hrvGood) "较好" else "较差"}，运动${if (exerciseGood) "情况较好" else "较少"}，没有检测到您的睡眠数据，记得给指环充电，并正确佩戴哦。")
    } else if (exercise == null) {
        sb.append("HRV整体情况${if (hrvGood) "较好" else "较差"}，睡眠时长${if (sleepGood) "充足" else "不足"}，但是没有检测到您的运动数据，记得给指环充电，并正确佩戴哦。")
    } else {
        // 有睡眠和运动数据时
        if (hrvGood && recoveryGood && sleepGood && exerciseGood) {
            // Both sleep and exercise are present from here on, and the all-good case is tested
            // before the single-failure cases below.
            sb.append("HRV，恢复情况，睡眠时长，运动情况都在良好的区间内。非常棒，以下是详细情况，快来看看吧！")
        } else if (!exerciseGood && listOf(hrv, recovery, sleep).all { it == Rating.GOOD||it == Rating.EXCELLENT||it == Rating.SURPLUS }) {
            // Exercise is the only flag that is not good; recovery must also be good here, unlike
            // the sentence's wording alone suggests.
            sb.append("HRV，恢复情况，睡眠时长都很好，只有运动方面不太好，是工作忙忘了吗，接下来的两天要安排一些运动哈。以下是详细情况，快来看看吧！")
        } else if (!sleepGood && listOf(hrv, recovery, exercise).all { it == Rating.GOOD||it == Rating.EXCELLENT||it == Rating.SURPLUS }) {
            sb.append("HRV，恢复情况，运动情况都很好，只有睡眠时长不足，接下来的两天要赶紧补补觉呢。以下是详细情况，快来看看吧！")
        } else if (!recoveryGood && listOf(hrv, sleep, exercise).all { it== Rating.GOOD||it == Rating.EXCELLENT||it == Rating.SURPLUS }) {
            sb.append("HRV，睡眠时长，运动情况都在良好的区间内，但是恢复情况较差，接下来的两天要放慢节奏，放松下身体哦。以下是详细情况，快来看看吧！")
        } else if (!sleepGood && !exerciseGood && hrvGood && recoveryGood) {
            // Sleep and exercise both fail while HRV and recovery are good.
            sb.append("HRV，恢复情况情况较好，睡眠时长和运动量不足。以下是详细情况，快来看看吧！")
        } else if (!recoveryGood && !exerciseGood && hrvGood && sleepGood) {
            sb.append("HRV，睡眠时长情况较好，恢复情况较差，运动量不足。以下是详细情况，快来看看吧！")
        } else if (!hrvGood && !recoveryGood && sleepGood && exerciseGood) {
            sb.append("睡眠时长，运动情况都在良好的区间内，但是整体HRV和恢复情况较差，接下来的两天要放慢节奏放松下身体哦。以下是详细情况，快来看看吧！")
        } else if (!hrvGood && !recoveryGood && !sleepGood && exerciseGood) {
            sb.append("运动情况较好，但是整体HRV，恢复情况以及睡眠时长不佳。接下来的两天要多多休息。以下是详细情况，快来看看吧！")
        } else {
            // This is the fallback listing all four flags. For example, hrv GOOD, recovery POOR,
            // sleep POOR and exercise GOOD match no branch above and give
            // "HRV较好，恢复情况欠佳，睡眠时长不足，运动量足够". The recovery failure then selects the overdraft ending.
            sb.append(
                listOf(
                    "HRV" + if (hrvGood) "较好" else "较差",
                    "恢复情况" + if (recoveryGood) "较好" else "欠佳",
                    "睡眠时长" + if (sleepGood) "充足" else "不足",
                    "运动量" + if (exerciseGood) "足够" else "不足"
                ).joinToString("，")
            )
            // This is the same test as hrvGood && recoveryGood: the calm ending needs both.
            if (listOf(hrv, recovery).all { it == Rating.GOOD||it == Rating.EXCELLENT||it == Rating.SURPLUS }) {
                sb.append("。以下是详细情况，快来看看吧！")
            } else {
                sb.append("。身体已经透支，接下来的两天赶紧给自己充电吧")
            }
        }
    }
    return sb.toString()
}

    /**
     * Maps the four ratings to "好", "不好" or "无数据" strings and tests fixed combinations in order,
     * so the first match wins. Anything unmatched lands in the else block, which splits fully
     * present or never-bad inputs from mixed missing and bad ones.
     */
    fun generateSummaryText(
        hrv: Rating?,
        recovery: Rating?,
        sleep: Rating?,
        exercise: Rating?,
        day: Int
    ): String {
        val hrvS = convertToState(hrv)
        val recoveryS = convertToState(recovery)
        val sleepS = convertToState(sleep)
        val exerciseS = convertToState(exercise)

        // The header already ends with a comma, and each message adds a space after it through
        // "$header ".
        val header = "今天是本周的第${day}天，"

        // The no-data text needs all four inputs null. If only HRV is missing, the ratings fall
        // through to later branches.
        return when {
            // 特殊：全无数据
            hrvS == "无数据" && recoveryS == "无数据" && sleepS == "无数据" && exerciseS == "无数据" ->
                "最近没有记录到您的 HRV 数据呢，要记得正确佩戴指环并确认指环有电哦～数据越多，花花才能更好地了解您的状况。"

            // 单独运动无数据
            hrvS == "好" && recoveryS == "好" && sleepS == "好" && exerciseS == "无数据" ->
                "$header 您的 HRV、恢复情况、睡眠时长都在很好的范围内，不过暂未检测到运动数据，要不要试着戴上设备记录一下活动量呢？"
            // All four good; the \n splits the text into two lines, unlike the other branches.
            hrvS == "好" && recoveryS == "好" && sleepS == "好" && exerciseS == "好" ->
                "$header 您这段时间内的 HRV、恢复情况、睡眠时长、运动量都在好的区间，非常棒！\n以下是详细情况，快来看看吧～"

            // Exercise is the only "不好" input, and the other three must be "好".
            hrvS == "好" && recoveryS == "好" && sleepS == "好" && exerciseS == "不好" ->
                "$header 您的 HRV、恢复情况、睡眠时长都挺不错，就是最近运动量不太够，工作忙了吗？接下来两天要安排一些运动哦。"

            hrvS == "好" && recoveryS == "好" && sleepS == "不好" && exerciseS == "好" ->
                "$header 您的 HRV、恢复和运动情况都不错，但睡眠时长似乎不够，要保证休息才能保持良好状态哦。"

            hrvS == "好" && recoveryS == "不好" && sleepS == "好" && exerciseS == "好" ->
                "$header HRV 状况不错，睡眠也够，运动习惯也不错，但恢复情况欠佳，可能是压力没得到充分释放，接下来两天记得放松身心～"

            // HRV and recovery are "不好" while sleep and exercise are "好".
            hrvS == "不好" && recoveryS == "不好" && sleepS == "好" && exerciseS == "好" ->
                "$header 您的 HRV 和恢复情况都偏低，尽管睡眠、运动还不错，但整体状态仍需关注。接下来两天要多休息，注意舒缓压力和疲劳哦。"

            // Sleep is missing and exercise is good, and HRV and recovery may be either "好" or
            // "不好" but not missing.
            hrvS != "无数据" && recoveryS != "无数据" && sleepS == "无数据" && exerciseS == "好" -> {
                // Gives "都不错" only when HRV and recovery are both "好", otherwise "一般".
                val sleepPart = if (hrvS == "好" && recoveryS == "好") "都不错" else "一般"
                "$header 还没有检测到您的睡眠数据，记得正确佩戴设备并保持电量~ 目前 HRV、恢复和运动表现${sleepPart}。以下是详细情况，快来看看吧。"
            }

            // All three of HRV, recovery and sleep are "不好" and exercise is "好".
            hrvS == "不好" && recoveryS == "不好" && sleepS == "不好" && exerciseS == "好" ->
                "$header 看起来只有运动方面可圈可点，但是 HRV、恢复以及睡眠都不太理想，可能身体还在疲劳或压力状态下，要多注意哦。"


            else -> {
                // This is true when no input is missing, or when none is "不好". For example, hrv
                // null with the rest GOOD passes the second test and reaches the per-metric
                // sentence: "HRV暂无数据，恢复情况较好…".
                if ((hrvS != "无数据" && recoveryS != "无数据" && sleepS != "无数据" && exerciseS != "无数据") ||
                    (hrvS != "不好" && recoveryS != "不好" && sleepS != "不好" && exerciseS != "不好")
                ) {
                    // All four "不好" can only get here through the first clause, since no input is
                    // missing.
                    if (sleepS == "不好" && exerciseS == "不好" && hrvS == "不好" && recoveryS == "不好") {
                        "$header 这段时间似乎各方面表现都不理想，要格外注意身体和心理状态。建议先保证充足的睡眠，结合轻运动，留意放松减压。"
                    } else if ((hrvS != "好" && recoveryS != "好" && sleepS != "好") && exerciseS == "好") {
                        "$header 目前只有运动还算不错，HRV/恢复/睡眠要再多关注哦。"
                    } else {
                        "$header 您这段时间内的 HRV${statePhrase(hrvS)}，恢复情况${statePhrase(recoveryS)}，睡眠时长${statePhrase(sleepS)}，运动情况${statePhrase(exerciseS)}。以下是详细情况，快来看看吧～"
                    }
                } else {
                    "$header 有些指标检测不到（无数据），有些指标又表现不佳，要确认设备佩戴情况，并且尽量保证休息和适度运动哦。"
                }
            }
        }
    }

    // 睡前行为分析

    fun analyzePreSleepBehavior(
        sleepRegularity: Rating,
        sleepHRVRating: Rating,
        sleepHeartRateRating: Rating,
        bloodOxygenRating: Rating
    ): Pair<String, String> {
        // Counts only inputs equal to POOR. Other not-good ratings do not add to the count.
        val badCount = listOf(
            sleepRegularity == Rating.POOR,
            sleepHRVRating == Rating.POOR,
            sleepHeartRateRating == Rating.POOR,
            bloodOxygenRating == Rating.POOR
        ).count { it }

        // Two or more POOR ratings trigger the tip, for example regularity and blood oxygen both
        // POOR.
        return if (badCount >= 2) {
            // The text names heart rate, HRV and blood oxygen no matter which two ratings were
            // POOR.
            val messages = listOf(
                Pair("昨晚喝咖啡了？", "您昨天晚上的睡眠心率较高，HRV较低，而且血氧也较低，是睡前喝咖啡了或者吃零食了，是吗？这种行为会严重影响睡眠，要慢慢改掉这种不良习惯哦。")
            )
            // With a single entry the random index is always 0; adding pairs to the list makes the
            // pick vary.
            messages[Random.nextInt(messages.size)]
        } else {
            // An empty title and content mean there is no tip.
            Pair("", "")
        }
    }

    /**
     * The returned strings are matched literally by generateSummaryText and statePhrase, so
     * changing them means changing those comparisons too.
     */
    fun convertToState(rating: Rating?): String {
        return when (rating) {
            null -> "无数据"
            Rating.GOOD,Rating.EXCELLENT,Rating.SURPLUS -> "好"
            else -> "不好"
        }
    }

    /**
     * Any state other than "好" or "不好", including "无数据", maps to "暂无数据".
     */
    private fun statePhrase(state: String): String = when (state) {
        "好" -> "较好"
        "不好" -> "欠佳"
        else -> "暂无数据"
    }


    /**
     * The title and content start empty and stay empty for any HrvAbnormalType without a branch,
     * so callers receive an empty pair.
     */
    fun getHrvAbnormalMessage(type: HrvAbnormalType, hrvValue: Int? = null): Pair<String, String> {
        var title = ""
        var content = ""

        when (type) {
            HrvAbnormalType.FATIGUE_ALERT -> {
                title = "疲劳提醒"
                // trimIndent strips the shared indentation but keeps the line breaks, unlike the
                // sleep and recovery texts that remove them.
                content = """
                检测到HRV连续12小时内的HRV个数≥3且全部低于参考范围。
                检测到您这段时间内HRV持续偏低，工作太累了是吗？，或者是工作压力较大，
                不妨停下来稍作休息，深呼吸放松一下，给身体一个恢复的机会。
                调整好状态，接下来的事情会更加顺利！
            """.trimIndent()
            }

            HrvAbnormalType.STRESS_WARNING -> {
                title = "压力预警"
                content = """
                检测到HRV连续32小时内非睡眠时间的HRV个数≥5且全部低于参考范围。
                检测到您这两天的HRV持续偏低，是感冒了或者身体有其他不适吗？不妨多关注自己的状态，适当休息，
                照顾好自己，让身体慢慢恢复哦。
            """.trimIndent()
            }

            HrvAbnormalType.ABNORMAL_HRV -> {
                title = "异常HRV"
                // hrvValue goes into the text only for ABNORMAL_HRV.
                content = """
                本次HRV为${hrvValue}ms，远高于同龄人的正常范围，心率变化情况如下，
                可能出现了早搏现象，如果有感觉得不适要尽快到医院检查下。
                没有不舒服的感觉，也最好有空到医院看看。
            """.trimIndent()
            }

            else -> {}
        }

        return title to content
    }

    /**
     * The when has no else, so it handles every HrvState case; a new case needs a branch here and
     * in getHrvSummary. hrvValue feeds the three average-level texts, and extremeCount only
     * EXTREME.
     */
    fun getMorningHrvMessage(state: HrvState, hrvValue: Int = 0, extremeCount: Int = 0): Pair<String, String> {
        val title = "上午HRV"
        val content = when (state) {
            HrvState.NO_DATA -> "上午还没有记录到您的HRV数据，快来测量下吧。"
            HrvState.ABOVE_NORMAL -> "上午的平均HRV为${hrvValue}ms，状态非常好！这个数值表明你的身体处于较好的恢复状态，能量充沛，心情愉快。继续保持这样的状态，迎接接下来的挑战！"
            HrvState.NORMAL -> "上午的平均HRV为${hrvValue}ms，状态稳定。虽然目前处于平稳状态，但可以留意一下接下来的调整，确保继续保持健康水平。"
            HrvState.BELOW_NORMAL -> "上午的平均HRV为${hrvValue}ms，整体状态较差。建议中午适当休息，给身体充分的恢复时间，帮助改善状态，迎接下午的挑战。"
            HrvState.EXTREME -> "上午出现了${extremeCount}次HRV超限状态。如果感到不适，建议及时抽空去医院检查，确保身体健康。如有任何异常，早期发现和处理会有助于恢复。"
        }
        return title to content
    }
    /**
     * Percentages below 70 get the strong nap advice, and 70 or more get the duration caution; for
     * example 65 falls in the first case and 70 in the second.
     */
    fun getNapSuggestion(sleepPercentage: Int): Pair<String, String> {
        val title = "睡个午觉吧"
        val content = when {
            sleepPercentage < 70 -> "昨天的睡眠严重不足，身体还没有完全恢复，今天中午建议抽出一点时间小憩一下，哪怕只是10~20分钟的短暂休息，也能有效缓解疲劳，为下午的工作和学习注入新的能量！"
            sleepPercentage >= 70 -> "不过需要注意，午睡时间不宜过长，最好控制在30分钟以内。如果时间太久，可能会干扰夜间的入睡时间以及睡眠质量。选择一个安静、舒适的环境，放松身心，尽情享受这段恢复能量的“小憩时光”吧！"
            else -> "中午可以适当小憩，帮助身体维持活力，注意午睡时间要控制在30分钟以内。过长的午睡可能让你进入深度睡眠，醒来时容易感到头晕或困倦，甚至可能影响晚上的睡眠质量。找一个安静舒适的环境，放松身心，享受短暂却充实的休息，让自己精力充沛地迎接下午的挑战！"
        }
        return title to content
    }
    /**
     * count appears in every state except NO_DATA. For EXTREME it is reported as the number of
     * abnormal readings, not the total number of readings.
     */
    fun getHrvSummary(
        state: HrvState,
        count: Int,//使用指环检测到的次数
        hrvValueAvg: Int = 0,//全天平均
    ): Pair<String, String> {
        val title = "今日总结"
        val content = when (state) {
            HrvState.NO_DATA -> "今日还没有记录到您的HRV数据。看看是否有正确佩戴指环，或者现在来测量下看看吧。"
            HrvState.ABOVE_NORMAL -> "今日共检测到${count}次HRV。平均HRV为${hrvValueAvg}ms，说明您的整体状态不错，或者外部压力较小。"
            HrvState.NORMAL -> "今日共检测到${count}次HRV。平均HRV为${hrvValueAvg}ms，状态处于正常范围内。"
            HrvState.BELOW_NORMAL -> "今日共检测到${count}次HRV。平均HRV为${hrvValueAvg}ms，状态比较低迷，今晚要早点休息哦。"
            HrvState.EXTREME -> "今天检测到了${count}次状态异常的HRV，如果有感到不舒服，要抽空到医院检查下哦。"
        }
        return title to content
    }

    fun generateHRVExerciseTips(
        currentWeekAvg: Int,
        lastWeekAvg: Int,
        calorie: Int,
        age: Int?=null,
        gender: Int = 0
    ): String {
        // A null age falls back to 35, which lands in the 30 to 39 reference band.
        val ageValue = age ?: 35
        // For example, age 35 with gender 0 gives a reference of 40.
        val standardHrv = getReferenceValue(ageValue, gender)

        // 判断本周HRV与参考值对比
        val currentLevel = when {
            // The weekly average is compared to the age and gender reference; equality gives "相等",
            // which adds no lines in the when below.
            currentWeekAvg > standardHrv -> "高"
            currentWeekAvg < standardHrv -> "低"
            else -> "相等"
        }

        // 判断与上周对比
        val compareLevel = when {
            currentWeekAvg > lastWeekAvg -> "增加"
            currentWeekAvg < lastWeekAvg -> "减少"
            else -> "相同"
        }

        // Trace: current 45, last 40, reference 40 gives "高", then the 5ms increase line, then
        // another "高", then the high-exercise sentence.
        val sb = StringBuilder()
        sb.append("平均每天运动消耗（${calorie}Kcal)").append("\n")

        when (currentLevel) {
            "高" -> {
                sb.append("高").append("\n")
                // Equal weekly averages skip the comparison line altogether.
                if (currentWeekAvg != lastWeekAvg) {
                    if (currentWeekAvg > lastWeekAvg)
                        sb.append("而且比上周平均值增加了（${currentWeekAvg - lastWeekAvg}ms)，").append("\n")
                    else
                        sb.append("虽然比上周运动平均减少了（${lastWeekAvg - currentWeekAvg}ms)，但是").append("\n")
                }
            }
            "低" -> {
                sb.append("低").append("\n")
                if (currentWeekAvg != lastWeekAvg) {
                    if (currentWeekAvg < lastWeekAvg)
                        sb.append("而且比上周平均值低了（${lastWeekAvg - currentWeekAvg}ms)，").append("\n")
                    else
                        sb.append("虽然比上周均值高了（${currentWeekAvg - lastWeekAvg}ms)，但是").append("\n")
                }
            }
        }

        // The extra marker is added only when the level and the weekly trend point the same way; a
        // newline follows in every case.
        if (currentLevel == "高" && compareLevel == "增加") sb.append("高")
        else if (currentLevel == "低" && compareLevel == "减少") sb.append("低")
        sb.append("\n")

        // The closing sentence depends only on the level against the reference, not on the weekly
        // change.
        if (currentLevel == "高") {
            sb.append("运动非常充足。高于您这个年龄段的建议值。说明您非常热爱运动，花花给您点赞！")
        } else if (currentLevel == "低") {
            sb.append("运动量较少哦，生命在于运动，建议您每天抽出30分钟进行适度锻炼，改善心肺能力，改善细胞线粒体功能。促进身心健康发展。")
        } else {
            sb.append("运动量与您这个年龄段的建议值持平，要继续保持健康的运动习惯哦。并坚持佩戴指环哦。")
        }

        return sb.toString()
    }

    /**
     * Gender 1 uses the first table and any other value uses the second. Negative ages clamp to 0,
     * and ages of 50 and over take the last value.
     */
    private fun getReferenceValue(age: Int, gender: Int): Int =
        if (gender == 1) {
            when (age.coerceAtLeast(0)) {
                in 0..29 -> 47
                in 30..39 -> 39
                in 40..49 -> 30
                else -> 27
            }
        } else {
            when (age.coerceAtLeast(0)) {
                in 0..29 -> 52
                in 30..39 -> 40
                in 40..49 -> 34
                else -> 29
            }
        }


    fun getSleepAnalysis(
        sleepScore: Int,
        totalSleepDuration: String,
        deepSleepDuration: String,
        remSleepDuration: String,
        sleepConsistency: Int,
        wakeUpTime: String
    ): Pair<String, String> {
        // Order matters: 80 and up, then 60 to 79, then exactly 0, and everything else, including
        // 1 to 59 and negatives, gets the poor-sleep text.
        return when {
            // trimIndent followed by replace("\n", "") joins the multi-line literal into one
            // paragraph, without spaces at the joins.
            sleepScore >= 80 -> Pair(
                "睡眠优秀",
                """
            昨晚的睡眠表现很棒，可以打${sleepScore}分！你睡了${totalSleepDuration}，其中深度睡眠达${deepSleepDuration}，
            快速眼动睡眠也有${remSleepDuration}，睡眠一致性高达${sleepConsistency}%，
            清醒时间为${wakeUpTime}。今天状态满分，适合安排一些具有挑战性的运动或工作，充分利用这股精力吧！
            """.trimIndent().replace("\n", "")
            )
            sleepScore in 60..79 -> Pair(
                "正常的睡眠",
                """
            昨晚的睡眠分数为${sleepScore}分，总时长${totalSleepDuration}，其中深度睡眠${deepSleepDuration}，
            快速眼动睡眠${remSleepDuration}，睡眠一致性达${sleepConsistency}%，
            清醒时间为${wakeUpTime}。虽然表现不错，但如果感到疲惫，可以适当补充睡眠。
            若有重要工作，不妨鼓足干劲完成，相信自己可以做到！
            """.trimIndent().replace("\n", "")
            )
            // A zero score means no main sleep record, and the title is left empty.
            sleepScore == 0 -> Pair(
                "",
                "花花没有检测到您的主睡眠数据哦，可能是睡眠数据还未生成，可以稍等下再看，或者检查下是否有正确佩戴您的健康设备。"
            )
            else -> Pair(
                "睡眠欠佳",
                """
            昨晚的睡眠得分较低，仅为${sleepScore}分，睡眠总时长${totalSleepDuration}，
            其中深度睡眠${deepSleepDuration}，快速眼动睡眠${remSleepDuration}，
            睡眠一致性${sleepConsistency}%，清醒时间为${wakeUpTime}。
            今天可以抽空小憩一会儿，哪怕是短短的15-30分钟，也能帮助弥补睡眠不足，恢复精力！
            """.trimIndent().replace("\n", "")
            )
        }
    }


    // 恢复情况建议
    fun getRecoverySuggestion(
        recoveryRate: Int,
        hrv: Int,
        heartRate: Int,
        sleepPerformance: Int,
        bloodOxygen: Int
    ): Pair<String, String> {
        // Rates of 67 and above are excellent and 33 to 66 are good; all lower rates, including
        // negatives, take the poor branch. For example, 50 gives "恢复良好".
        return when {
            recoveryRate >= 67 -> Pair(
                "恢复优秀",
                """
                昨晚的恢复非常棒！恢复率达到了${recoveryRate}%，睡眠HRV为${hrv}ms，睡眠心率为${heartRate}bpm，
                睡眠表现为${sleepPerformance}%，血氧水平稳定在${bloodOxygen}%。今天是精力充沛的一天，适合安排一些具有挑战性的运动或工作任务。
                不负韶华，从行动开始，让今天更精彩！
            """.trimIndent().replace("\n", "")
            )
            recoveryRate in 33..66 -> Pair(
                "恢复良好",
                """
                昨晚的恢复率为${recoveryRate}%，睡眠HRV为${hrv}ms，睡眠心率为${heartRate}bpm，
                睡眠表现为${sleepPerformance}%，睡眠血氧为${bloodOxygen}%。偷得浮生半日闲，
                今天可以适当躺平一下，也可以尝试着做一些富有挑战的事项，都是不错的选择。
            """.trimIndent().replace("\n", "")
            )
            else -> Pair(
                "恢复欠佳",
                """
                昨晚的恢复状况不佳，恢复率仅为${recoveryRate}%，睡眠HRV为${hrv}ms，睡眠心率为${heartRate}bpm，
                睡眠表现为${sleepPerformance}%，血氧水平为${bloodOxygen}%。今天请避免安排大强度的工作或高负荷的运动，
                给自己更多时间休息调整。学会养精蓄锐，才能为接下来的挑战打下坚实基础！
            """.trimIndent().replace("\n", "")
            )
        }
    }






}
