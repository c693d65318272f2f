/*
 * Builds Chinese chat text in two ways. getAiFirstText writes a greeting whose middle sentence
 * depends on the type argument: today's recovery record, today's sleep record, or otherwise the
 * latest non-zero HRV reading since midnight, each fetched through a DAO. getAiParametersText
 * turns one sleep record plus recovery data into a multi-line report with graded labels, reading
 * only its arguments and the clock.
 */
package com.syrozo.hrv.bluetoothring.manager

import com.syrozo.hrv.bean.ThoughtChainType
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.database.bean.SyroZoRecoveryBean
import com.syrozo.hrv.database.bean.SyroZoSleepBean
import com.syrozo.hrv.database.dao.HistoryDataDao
import com.syrozo.hrv.database.dao.RecoveryDao
import com.syrozo.hrv.database.dao.SleepDataDao
import com.syrozo.hrv.utils.ext.generateDateTime
import com.syrozo.hrv.utils.ext.toDateTime
import com.syrozo.hrv.utils.ext.toHoursMinutes
import com.syrozo.hrv.utils.ext.toTimestampInSeconds
import com.syrozo.hrv.utils.syrozo.TimeDateUtils

object AiChatTextHelper {

    /**
     * 首条消息
     */
    fun getAiFirstText(
        score: Int, type: String, flowerText: String = ""
    ): String {
        // Nullable because the sleep branch can assign a record's null score; the recovery branch
        // replaces it with the stored value.
        var sleepScore: Int? = score
        var hrvValue = 0

        // 第1段
        var firstText = ""
        firstText += "Hi，${AppData.userBaseInfo.nickName}\n"

        // 第2段
        var secondText = ""
        // A zero score gets the open invitation to ask, and any other score gets the shorter
        // follow-up question.
        if (score == 0) {
            secondText += "今天想了解哪些健康指标呢？如果有健康方面的疑惑，随时告诉花花哦~"
        }else {
            secondText += "你还想了解其他信息吗?"
        }

        // Recovery and sleep types return early; any other type falls through to the HRV reading
        // below.
        if (type == ThoughtChainType.RECOVER.type) {
            // 恢复数据
            val currentDate = TimeDateUtils.todayDate
            val timeStamp = currentDate.generateDateTime(18, 0)
            val recoveryData = RecoveryDao.queryRecoverAtDateFormMac(timeStamp)
            // Recovery is a fraction: 0.73 gives 73.0, then toInt truncates it, so 0.729 becomes
            // 72.
            val recoveryScore = (recoveryData?.recovery ?: 0.0) * 100
            // 有记录但恢复值为0时沿用传入的分数
            if (recoveryData?.recovery != 0.0) {
                sleepScore = (recoveryScore).toInt()
            }
            // The reply is greeting, score sentence, flowerText, newline and then the second
            // paragraph.
            val msg = firstText + (if (sleepScore == 0) {
                "花花今天还没发现您的恢复数据呢！"
            } else {
                "你今日的恢复分数为 ${sleepScore}。"
            }) + flowerText + "\n" + secondText
            return msg
        }

        if (type == ThoughtChainType.SLEEP.type) {
            // 睡眠数据
            val currentDate = TimeDateUtils.todayDate
            val sleepInfo = SleepDataDao.querySleepDataFromDate(currentDate)
            // A record scoring 0 falls back to the passed score, and a missing record yields null,
            // which gives the "no sleep data" sentence below.
            sleepScore = if (((sleepInfo?.score) != null) && (sleepInfo.score == 0)) {
                score
            } else {
                sleepInfo?.score
            }
            val msg = firstText + (if (sleepScore != null && sleepScore != 0) {
                "你昨晚的睡眠分数为${sleepScore}。"
            } else {
                "花花今天还没发现您的睡眠数据呢！"
            })+ flowerText + "\n" + secondText
            return msg
        }

        // 实时数据
        // 获取当天0点时间戳
        val todayDate = TimeDateUtils.todayDate
        val startTimeStamp = todayDate.generateDateTime(0, 0, 0).toTimestampInSeconds()
        val currentTimeStamp = TimeDateUtils.currentTime()

        // The window runs from the start of today, converted to seconds, up to
        // TimeDateUtils.currentTime().
        val hrvData = HistoryDataDao.queryHrvInTime(startTimeStamp, currentTimeStamp)
        // Takes the last non-zero entry in the order the DAO returns the list, skipping entries
        // whose HRV is zero.
        val data = hrvData.findLast { it.heartRateVariability != 0 }

        hrvValue = data?.heartRateVariability ?: 0

        val dateTime = data?.time ?: 0L
        // 第3段
        var thirdText = ""
        // Without a non-zero reading the HRV sentence is left out, so the reply becomes greeting +
        // flowerText + second paragraph.
        if (hrvValue != 0) {
            thirdText = "你" + dateTime.toDateTime("HH:mm") + "的HRV心率变异性值为${hrvValue}ms。"
        }
        return firstText + thirdText + flowerText + "\n" + secondText
    }


    /**
     * 获取ai参数
     */
    fun getAiParametersText(sleepInfo: SyroZoSleepBean?, recoverData: SyroZoRecoveryBean): String {

        // Without a sleep record only this short string is returned and recoverData is not read.
        if (sleepInfo == null) {
            return "今日无睡眠记录"
        }
        // Used only for the date heading. Each grade below uses three ranges, and 0, negative
        // values or values above 100 fall to the lowest label; for example, recovery 0.655 gives
        // 65, which lands in the 33..65 middle band.
        val mCurrentTimestamp = System.currentTimeMillis()


        // 睡眠分数
        val sleepScoreString = if (sleepInfo.score in 1..59) {
            "欠佳"
        } else if (sleepInfo.score in 60..79) {
            "良好"
        } else if (sleepInfo.score in 80..100) {
            "优秀"
        } else {
            "欠佳"
        }
        val bankTime =  sleepInfo.sleepBank.toHoursMinutes("小时", "分钟",true, "持平")
        //睡眠银行
        val bankString = if (bankTime.startsWith("-")) {
            // Every '-' in the formatted bank time becomes the debt word, and any other text gets
            // the surplus word as a prefix.
            bankTime.replace("-", "负债")
        } else {
            "盈余$bankTime"
        }

        // 睡眠一致性
        val regularityString = if (sleepInfo.regularity in 1..79) {
            "欠佳"
        } else if (sleepInfo.regularity in 80..89) {
            "良好"
        } else if (sleepInfo.regularity in 80..100) {
            "优秀"
        } else {
            "欠佳"
        }
        // 恢复性睡眠
        val recoverSleepString = if (sleepInfo.restorePercentage in 1..34) {
            "欠佳"
        } else if (sleepInfo.restorePercentage in 35..45) {
            "良好"
        } else if (sleepInfo.restorePercentage in 46..100) {
            "优秀"
        } else {
            "欠佳"
        }
        // 深度睡眠占比
        val deepSleepString = if (sleepInfo.deepPercentage in 1..14) {
            "欠佳"
        } else if (sleepInfo.deepPercentage in 15..19) {
            "良好"
        } else if (sleepInfo.deepPercentage in 20..100) {
            "优秀"
        } else {
            "欠佳"
        }
        // 快速眼动占比
        val fastEyeTransString = if (sleepInfo.remPercentage in 1..19) {
            "欠佳"
        } else if (sleepInfo.remPercentage in 20..24) {
            "良好"
        } else if (sleepInfo.remPercentage in 25..100) {
            "优秀"
        } else {
            "欠佳"
        }
        // 恢复分数
        val recoverScoreString = if ((recoverData.recovery * 100).toInt() in 1..32) {
            "欠佳"
        } else if ((recoverData.recovery * 100).toInt() in 33..65) {
            "良好"
        } else if ((recoverData.recovery * 100).toInt() in 66..100) {
            "优秀"
        } else {
            "欠佳"
        }

        //轻度占比
        val sleepDuration = sleepInfo.sleepDuration ?: 0L
        // Integer percent with a zero guard: lowTime 12000 over duration 40000 gives 30, and a
        // null or zero duration gives 0.
        val lightPercentage = if (sleepDuration == 0L) 0L else sleepInfo.lowTime * 100 / sleepDuration

        // The light-sleep grade and the nap line are fixed text, and the recovery score is shown
        // truncated to an integer, the same value that was graded above.
        return "${mCurrentTimestamp.toDateTime("yyyy年MM月dd日")}（今天）睡眠详情：\n" +
                "- 睡眠分数：${sleepInfo.score}分（$sleepScoreString）\n" +
                "- 睡眠总时长：${sleepInfo.sleepDuration.toHoursMinutes("小时", "分钟", true, "0分钟")}\n" +
                "- 睡眠需求满足度：${sleepInfo.sleepProgress}%\n" +
                "- 所需睡眠时长：${sleepInfo.sleepNeed.toHoursMinutes("小时", "分钟", true, "0分钟")}\n" +
                "- 睡眠银行：$bankString \n" +
                "- 睡眠一致性：${sleepInfo.regularity}%（$regularityString）\n" +
                "- 恢复性睡眠（深度睡眠 + 快速眼动睡眠）：${sleepInfo.restoreTime.toHoursMinutes("小时", "分钟", true, "0分钟")},占比${sleepInfo.restorePercentage}%（$recoverSleepString）\n\n" +
                "主睡眠分析：\n" +
                "- 入睡时间：${sleepInfo.startTimestamp.toDateTime("HH:mm")}  \n" +
                "- 起床时间：${sleepInfo.endTimestamp.toDateTime("HH:mm")}  \n" +
                "- 实际睡眠时长：${(sleepInfo.endTimestamp - sleepInfo.startTimestamp).toHoursMinutes("小时", "分钟", true, "0分钟")}  \n" +
                "睡眠阶段分析：\n" +
                "- 深度睡眠：${sleepInfo.highTime.toHoursMinutes("小时", "分钟", true, "0分钟")}，占比${sleepInfo.deepPercentage}%（$deepSleepString）  \n" +
                "- 快速眼动睡眠：${sleepInfo.ydTime.toHoursMinutes("小时", "分钟", true, "0分钟")}，占比${sleepInfo.remPercentage}%（$fastEyeTransString）  \n" +
                "- 轻度睡眠：${sleepInfo.lowTime.toHoursMinutes("小时", "分钟", true, "0分钟")}，占比${lightPercentage}%（良好）  \n\n" +
                "小睡：没有小睡记录\n" +
                "恢复分数相关数据：\n" +
                "- 恢复分数：${(recoverData.recovery * 100).toInt()}分（$recoverScoreString）\n" +
                "- 睡眠心率平均：${recoverData.sleepRate} bpm（${recoverData.sleepHeartRateTip.description}）  \n" +
                "- 睡眠HRV（心率变异性）平均：${recoverData.hrvRMSSD}ms（${recoverData.sleepHRVTip.description}）  \n" +
                "- 睡眠血氧饱和度平均：${recoverData.bloodOxygen}%（${recoverData.bloodOxygenTip.description}）"



    }
}
