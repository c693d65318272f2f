/*
 * Builds the Chinese monthly report paragraphs for HRV, recovery, sleep, deep sleep and REM sleep
 * from averages computed elsewhere. Each method returns an empty string when its main value or day
 * count is zero. Otherwise it buckets the value against thresholds and picks one of four canned
 * sentences at random, so repeated calls can yield different wording. A shared note is appended
 * when only 1 to 6 days of wear were recorded. The methods are independent and need no call order.
 */
package com.syrozo.hrv.bluetoothring.manager

import com.syrozo.hrv.utils.ext.toHoursMinutes

object ReportTextHelper {

    fun getReportHRVText(
        hrvAverageOf30: Int, hrvAverageOf60: Int, minOf90: Int, maxOf90: Int, count: Int
    ): String {
        // A zero monthly average or zero day count means no data, so the whole HRV paragraph is
        // skipped and the method returns "".
        if (hrvAverageOf30 != 0 && count != 0) {
            val listHigh = listOf(
                "更高的HRV水平反映了身体处于更加放松的状态，有助于维持身心健康和应对日常压力。",
                "较高的HRV通常表示身体处于放松状态，有助于提升整体的健康和适应能力。",
                "身体的放松度通常通过较高的HRV来体现，说明身体在更佳的状态下运作。",
                "更好的HRV水平通常意味着身体处于更放松状态，有助于提高生活质量。"
            )
            val listCommon = listOf(
                "正常的HRV表明身体状态稳定且健康，反映出良好的生理功能和平衡。",
                "当HRV处于正常范围时，显示身体状态平稳且健康，是良好生理状态的体现。",
                "正常的HRV反映出身体状况的健康和平衡，表明生理功能处于良好状态。",
                "HRV处于正常范围时，表明身体健康稳定，是良好的生理平衡状态。"
            )
            val listLow = listOf(
                "HRV较低可能意味着身心压力增加，提示您可能需要通过管理和缓解压力来恢复健康状态。",
                "较低的HRV表明身体状态可能存在压力或疲劳，需要注意休息和恢复。",
                "身心压力可能导致HRV降低，学会管理压力对保持身心健康至关重要。",
                "HRV偏低可能表明身心负担加重，掌握压力管理技巧有助于应对生活挑战。"
            )
            // All three lists are sampled, but only the one matching the bucket below is used.
            val high = listHigh.random()
            val common = listCommon.random()
            val low = listLow.random()
            // The 90-day comparison needs both limits non-zero, and the last-month comparison
            // needs a non-zero 60-day average. The trend sentence appears only when the month
            // beats the 90-day low and, if present, last month. If both 90-day limits are 0, any
            // positive average exceeds maxOf90 and lands in the high bucket. trimIndent and the
            // newline removal join the pieces into one line.
            return """
        您本月HRV平均值为${hrvAverageOf30}ms${
                if (minOf90 != 0 && maxOf90 != 0) {
                    "，比前90天低限值（${minOf90}）${calculateHighLowPercentage(hrvAverageOf30, minOf90)}，"
                } else {
                    ""
                }
            }${
                if (hrvAverageOf60 == 0) "" else "比上个月平均值${
                    calculateHighLowPercentage(
                        hrvAverageOf30,
                        hrvAverageOf60
                    )
                }"
            }。${if (minOf90 != 0 && maxOf90 != 0 && hrvAverageOf30 > minOf90 && (hrvAverageOf60 == 0 || hrvAverageOf30 > hrvAverageOf60)) "HRV总体现有提高趋势。" else ""}
       ${
                if (hrvAverageOf30 > maxOf90) {
                    high
                } else if (minOf90 <= hrvAverageOf30 && hrvAverageOf30 <= maxOf90) {
                    common
                } else {
                    low
                }
            }
        ${
                if (count in 1..6) {
                    "本月仅有${count}天佩戴了指环，数据较少会导致较大的评价偏差。请尽量长期佩戴指环哦。"
                } else {
                    ""
                }
            }
    """.trimIndent().replace("\n", "")
        }
        return ""
    }

    //计算高低百分比
    fun calculateHighLowPercentage(hvrAverageOf30: Int, minOf90: Int): String {
        if (hvrAverageOf30 > minOf90) {
            val percentage = (hvrAverageOf30 - minOf90).toDouble() / minOf90 * 100
            // String.format uses the default locale, so the decimal separator follows the device
            // setting.
            val formattedPercentage = String.format("%.1f", percentage)
            return "高${formattedPercentage}%"
        }
        val percentage = (minOf90 - hvrAverageOf30).toDouble() / minOf90 * 100
        val formattedPercentage = String.format("%.1f", percentage)
        return "低${formattedPercentage}%"
    }

    /**
     * Fixed text with no inputs, used when the month has too few HRV records.
     */
    fun getReportHrvReferenceChangeText(): String {

        return "您本月的 HRV 数据记录较少，日参考范围的变化没有太大的参考价值。建议您之后尽量坚持长期佩戴指环，以便于为您提供更加精准的健康分析和建议。"
    }

    fun getReportRecoveryText(recovery: Int, size: Int): String {
        // A zero recovery or zero day count yields "".
        if (recovery != 0 && size != 0) {
            val listLow = listOf(
                "恢复是确保一天状态良好的关键，可以通过改善睡眠质量和进行恢复练习来进一步提高。",
                "恢复是维持良好日常状态的重要因素，通过改善睡眠质量和进行恢复练习，可以显著提升身体状态。",
                "保持良好的恢复是保证日常状态的重要环节，通过提升睡眠质量和进行恢复训练，您可以增强身体的恢复能力。",
                "日常状态的良好表现依赖于有效的恢复，通过提高睡眠质量和增加恢复练习，可以显著促进健康。"
            )
            val listCommon = listOf(
                "良好的恢复对您的健康生活至关重要，能够有效提高您的身体状况和整体健康水平。",
                "有效的恢复是维持健康生活的重要保障，有助于提升身体的自我修复能力和应对能力。",
                "充足的恢复对促进健康生活至关重要，有助于保持身心的平衡和活力。",
                "良好的恢复是维持健康生活的关键因素，它不仅提升您的身体机能，还增强了您的整体健康。"
            )
            val listHigh = listOf(
                "恢复情况非常理想，这为保持健康的生活方式提供了强有力的支持，帮助您更好地应对日常挑战。",
                "恢复效果极佳，这为您健康生活奠定了坚实的基础，使身体更能适应日常活动。",
                "优秀的恢复状态显著提升了整体健康水平，为您的日常生活提供了更好的支持。",
                "恢复状况优秀，为日常健康生活提供了强有力的支持，帮助您更好地维持身心健康。"
            )
            // Above 67 is high, 33 to 67 is common, and below 33 is low. Example: 50 gives a
            // common sentence and 20 gives a low one. A count of 1 to 6 days appends the
            // sparse-data note.
            return "您本月平均恢复率为${recovery}%，${
                if (recovery > 67) {
                    listHigh.random()
                } else if (33 <= recovery && recovery < 68) {
                    listCommon.random()
                } else {
                    listLow.random()
                }
            }${
                if (size in 1..6) {
                    "本月仅有${size}天佩戴了指环，数据较少会导致较大的评价偏差。请尽量长期佩戴指环哦。"
                } else {
                    ""
                }
            }"
        }
        return ""
    }

    fun getReportSleepText(time: Long, score: Int, size: Int): String {
        // Only a zero score or zero day count suppresses the text; a zero duration alone still
        // produces it.
        if (score != 0 && size != 0) {
            val listHigh = listOf(
                "充足的睡眠时长可以为健康生活打下坚实的基础，确保身体有足够的时间进行自我修复和恢复。",
                "良好的睡眠能够有效保驾护航，为身体和心理的健康提供重要支持，帮助维持整体平衡。",
                "优质的睡眠是维持身心健康的关键因素，确保睡眠充足，有助于保持良好的身体状态。",
                "优秀的睡眠不仅可以提升整体健康水平，还能显著改善日常表现，增强生活幸福感。",
            )
            val listCommon = listOf(
                "为了保持身体健康，请确保每天都有足够的睡眠时间，避免长期睡眠不足带来的健康风险。",
                "为了身体健康，请保证充足的睡眠时间，这将有助于提升您的日常生活质量和活力。",
                "充足的睡眠对身体健康至关重要，建议尽量保证良好的睡眠质量，以提升整体健康水平。",
                "确保充足的睡眠是维护身体健康的关键，请合理安排作息时间，保证良好的睡眠质量和持续性。"
            )
            // Sleep has just two buckets: a score of 85 or more takes listHigh, and anything lower
            // takes listCommon.
            val high = if (score >= 85) {
                listHigh.random()
            } else {
                listCommon.random()
            }
            // The average duration is formatted by toHoursMinutes with the hour and minute unit
            // words.
            return "您本月睡眠时长平均值为${time.toHoursMinutes("小时", "分钟", true)}，平均睡眠分数为$score%。${high}${
                if (size in 1..6) {
                    "本月仅有${size}天佩戴了指环，数据较少会导致较大的评价偏差。请尽量长期佩戴指环哦。"
                } else {
                    ""
                }
            }"
        }
        return ""
    }

    fun getReportDeepSleepText(percentage: Int, size: Int): String {
        // A zero percentage or zero day count yields "".
        if (percentage != 0 && size != 0) {
            val listHigh = listOf(
                "深度睡眠时间非常充足，这为保持健康的生活方式提供了强有力的支持，帮助您更好地应对日常挑战。",
                "深度睡眠效果极佳，这为您的健康生活奠定了坚实的基础，使身体更能适应日常活动。",
                "充足的深度睡眠显著提升了整体健康水平，为您的日常生活提供了更好的支持。",
                "优秀的深度睡眠状况，为日常健康生活提供了强有力的保障，帮助您更好地维持身心健康。"
            )
            val listCommon = listOf(
                "您本月的深度睡眠状况良好，对您的健康生活至关重要，能够有效提高您的身体状况和整体健康水平。",
                "良好的深度睡眠是维持健康生活的重要保障，有助于提升身体的自我修复能力和应对能力。",
                "充足的深度睡眠对促进健康生活至关重要，有助于保持身心的平衡和活力。",
                "良好的深度睡眠是维持健康生活的关键因素，它不仅提升您的身体机能，还增强了您的整体健康。"
            )
            val listLow = listOf(
                "深度睡眠时间不足可能影响身体恢复，请重视睡眠管理，合理安排作息时间，提升深度睡眠的质量和时长，以确保整体健康。",
                "不足的深度睡眠可能对您的身体恢复产生不利影响，请尽量改善睡眠质量，以更好应对日常生活。",
                "深度睡眠不足可能对身心健康造成负面影响，建议通过合理作息和恢复练习来增强深度睡眠。",
                "深度睡眠时间不足，可能影响到您的健康状态，建议进一步关注睡眠管理，合理安排作息时间。"
            )
            // Because 20 and above is caught first, the middle branch covers only 15 to 19.
            // Example: 18 gives a common sentence, and 12 gives a low one.
            val high = if (percentage >= 20) {
                listHigh.random()
            } else if (15 <= percentage && percentage < 21) {
                listCommon.random()
            } else {
                listLow.random()
            }
            return "您本月深度睡眠占比平均为${percentage}%。$high${
                if (size in 1..6) {
                    "本月仅有${size}天佩戴了指环，数据较少会导致较大的评价偏差。请尽量长期佩戴指环哦。"
                } else {
                    ""
                }
            }"
        }
        return ""
    }

    fun getReportREMSleepText(percentage: Int, size: Int): String {
        // A zero percentage or zero day count yields "".
        if (percentage != 0 && size != 0) {
            val listHigh = listOf(
                "快速眼动睡眠时间非常充足，这为保持健康的生活方式提供了强有力的支持，帮助您更好地应对日常精神和情绪的挑战。",
                "快速眼动睡眠效果极佳，这为您的心理健康奠定了坚实的基础，使您的大脑更能有效处理日常信息。",
                "充足的快速眼动睡眠显著提升了整体心理健康水平，为您的日常情绪稳定提供了更好的支持。",
                "优秀的快速眼动睡眠状态，为日常精神健康提供了强有力的保障，帮助您更好地维持情绪平衡和认知功能。"
            )
            val listCommon = listOf(
                "良好的快速眼动睡眠状况，对您的心理健康至关重要，能够有效提高您的情绪稳定性和认知表现。",
                "良好的快速眼动睡眠是维持心理健康的重要保障，有助于提升大脑的自我修复能力和应对能力。",
                "充足的快速眼动睡眠对促进心理健康至关重要，有助于保持情绪平衡和认知活力。",
                "良好的快速眼动睡眠是维持心理健康的关键因素，它不仅提升您的情绪管理能力，还增强了您的整体认知表现。"
            )
            val listLow = listOf(
                "快速眼动睡眠时间不足，可能影响到您的心理健康状态，建议进一步关注睡眠管理，合理安排作息时间。",
                "不足的快速眼动睡眠可能对您的大脑恢复产生不利影响，请尽量改善睡眠质量，以更好应对日常心理和情绪挑战。",
                "充足的快速眼动睡眠对维持良好心理状态至关重要，建议通过调整作息和提升睡眠质量来改善认知和情绪状况。",
                "快速眼动睡眠不足可能对心理健康和认知功能造成负面影响，建议通过合理作息和恢复练习来增强快速眼动睡眠的时长和质量。"
            )
            // Because 25 and above is caught first, the middle branch covers only 15 to 24. Below
            // 15 takes listLow. Example: 20 gives a common sentence.
            val high = if (percentage >= 25) {
                listHigh.random()
            } else if (15 <= percentage && percentage < 26) {
                listCommon.random()
            } else {
                listLow.random()
            }
            // Same sparse-data note as the other reports, for 1 to 6 days of wear.
            return "您本月快速眼动睡眠占比平均为${percentage}%。${high}${
                if (size in 1..6) {
                    "本月仅有${size}天佩戴了指环，数据较少会导致较大的评价偏差。请尽量长期佩戴指环哦。"
                } else {
                    ""
                }
            }"
        }
        return ""
    }
}
