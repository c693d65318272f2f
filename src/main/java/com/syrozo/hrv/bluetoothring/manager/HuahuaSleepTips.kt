/*
 * Picks a canned Chinese sleep tip from a fixed table, keyed by three ratings and a day label,
 * then rewrites two phrases in it to fit the actual input. The top-level sleepRecords list holds
 * seven SleepRecord rows. Each row has sleepPerformance, deepSleep and rem ratings and a weekdays
 * map from 周一 through 周日 plus 假期 to a message. getFlowerSleepTipText checks its inputs, maps the
 * ratings onto one row by coarse rules, chooses a text by day label, and then narrows the stage
 * phrase and the weekend/holiday phrase. Unusable input or a missing entry yields an empty string,
 * never null.
 */
package com.syrozo.hrv.bluetoothring.manager

import com.syrozo.hrv.bean.Rating

/**
 * Rows are found by first match on their three ratings, and each row here has a distinct
 * combination, so their order does not change the result. Messages may contain the exact phrases
 * 深度睡眠和快速眼动睡眠 and 周末/假期, which getFlowerSleepTipText rewrites later. Rewording either phrase in a
 * message silently turns that rewrite off for it.
 */
val sleepRecords = listOf(
    SleepRecord(
        sleepPerformance = Rating.EXCELLENT,
        deepSleep = Rating.EXCELLENT,
        rem = Rating.EXCELLENT,
        weekdays = mapOf(
            "周一" to "昨晚的睡眠时长充足，深度睡眠和快速眼动睡眠简直无敌啊！今天起床后是不是感觉身体轻盈不少？迎接工作挑战都变得轻而易举了吧。花花为你打call！",
            "周二" to "昨晚的睡眠时长充足，深度睡眠和快速眼动睡眠简直可以打满分。在工作日里保持这样高质量的休息，真是太厉害了啊。继续保持，花花觉得你会越做越好。",
            "周三" to "今天起床后是不是觉得身体轻盈不少？充足且高质量睡眠让你在忙碌的工作日里也能保持平和的心态，把烦恼统统抛到脑后！花花为你点赞。",
            "周四" to "感觉这次睡得特别香？是因为做了什么特别有意义的事情吗？在工作日里还能这样放松，真让人羡慕。花花觉得你一定能在忙碌中找到更多的平衡和快乐，快跟花花分享你的秘诀吧！",
            "周五" to "今天醒来是不是感觉身体状态特别好？昨晚深度睡眠和快速眼动睡眠双双在线，真是工作日里的绝佳状态。花花觉得你会在今天大展拳脚，继续加油！",
            "周六" to "昨晚的睡眠时长充足，深度睡眠和快速眼动睡眠双双在线，周末/假期的睡眠果然不一般！这种状态真让花花羡慕，继续保持，花花相信你会越来越棒。",
            "周日" to "昨晚的睡眠时长充足，深度睡眠和快速眼动睡眠简直可以打满分。看来你已经掌握了周末/假期“睡饱睡好”的秘诀，今天的一切活动都不在话下。花花为你点赞！",
            "假期" to "是不是感觉昨天睡得特别香？假期有什么特别的事情让你这么放松吗？快跟花花分享一下，花花也想感受一下这种放松的感觉！"
        )
    ),
    SleepRecord(
        sleepPerformance = Rating.EXCELLENT,
        deepSleep = Rating.GOOD,
        rem = Rating.GOOD,
        weekdays = mapOf(
            "周一" to "昨晚的睡眠时长充足，深度睡眠和快速眼动睡眠简直无敌啊！今天起床后是不是感觉身体轻盈不少？迎接工作挑战都变得轻而易举了吧。花花为你打call！",
            "周二" to "昨晚的睡眠时长充足，深度睡眠和快速眼动睡眠简直可以打满分。在工作日里保持这样高质量的休息，真是太厉害了啊。继续保持，花花觉得你会越做越好。",
            "周三" to "今天起床后是不是觉得身体轻盈不少？充足且高质量睡眠让你在忙碌的工作日里也能保持平和的心态，把烦恼统统抛到脑后！花花为你点赞。",
            "周四" to "感觉这次睡得特别香？是因为做了什么特别有意义的事情吗？在工作日里还能这样放松，真让人羡慕。花花觉得你一定能在忙碌中找到更多的平衡和快乐，快跟花花分享你的秘诀吧！",
            "周五" to "今天醒来是不是感觉身体状态特别好？昨晚深度睡眠和快速眼动睡眠双双在线，真是工作日里的绝佳状态。花花觉得你会在今天大展拳脚，继续加油！",
            "周六" to "昨晚的睡眠时长充足，深度睡眠和快速眼动睡眠双双在线，周末/假期的睡眠果然不一般！这种状态真让花花羡慕，继续保持，花花相信你会越来越棒。",
            "周日" to "昨晚的睡眠时长充足，深度睡眠和快速眼动睡眠简直可以打满分。看来你已经掌握了周末/假期“睡饱睡好”的秘诀，今天的一切活动都不在话下。花花为你点赞！",
            "假期" to "是不是感觉昨天睡得特别香？假期有什么特别的事情让你这么放松吗？快跟花花分享一下，花花也想感受一下这种放松的感觉！"
        )
    ),
    SleepRecord(
        sleepPerformance = Rating.EXCELLENT,
        deepSleep = Rating.POOR,
        rem = Rating.POOR,
        weekdays = mapOf(
            "周一" to "昨晚的睡眠时长非常棒！花花注意到，你的深度睡眠占比有点低。也许是工作节奏的调整还需要一点时间。花花建议你今晚睡前试试做5分钟的拉伸，或许能帮你睡得更好哦。",
            "周二" to "昨晚的睡眠时长很充足，继续保持哦！不过，花花注意到快速眼动睡眠占比稍微低了一些。花花推荐你今晚睡前喝杯洋甘菊茶，也许会对你今晚的好睡眠有所帮助。",
            "周三" to "昨晚睡眠时长达标啦，不过，花花注意到你的深度睡眠占比稍低。花花建议你今晚不妨试试在睡前泡个热水澡，这能让你放松得更彻底，或许能帮你睡得更好哦。",
            "周四" to "昨晚的睡眠时长不错，今天起床后感觉身体状态如何？花花注意到快速眼动睡眠占比略低。花花建议你今晚不妨尝试睡前做几分钟的冥想，帮助身体更快进入放松模式，也许会对今晚的好睡眠有所帮助。",
            "周五" to "昨晚的睡眠时长不错！不过，花花发现深度睡眠占比有点低。花花建议你今晚试试关掉房间里的小灯，让房间更黑一些，或许能让你有个更好的休息。你一直在进步，花花为你点赞！",
            "周六" to "周末/假期睡了这么久，今天起床感觉身体状态怎么样？花花注意到你的快速眼动睡眠的占比有点低。昨晚有喝酒吗？虽然酒精可能会帮助你入睡，但它并不能保证高质量的睡眠哦。没关系，花花相信你会调整得更好！",
            "周日" to "周末/假期的睡眠时长果然不一般，今天起床感觉如何？花花发现你的深度睡眠稍微有点低。今晚不妨试试在睡前泡个热水澡，能让你放松得更彻底，或许能帮你睡得更好哦。花花看好你！",
            "假期" to "这次假期的睡眠时长达标啦，非常棒。不过花花发现你昨晚的深度睡眠占比有点低。昨天有在临睡前吃零食吗？消化过程中会影响到你的深度睡眠。没关系，花花相信你会调整得更好！"
        )
    ),
    SleepRecord(
        sleepPerformance = Rating.GOOD,
        deepSleep = Rating.EXCELLENT,
        rem = Rating.EXCELLENT,
        weekdays = mapOf(
            "周一" to "看来你已经掌握了在繁忙的工作日里高效睡眠的秘诀。今晚可以试着稍微早点上床睡觉，争取更多的睡眠时间，让你在接下来的工作中更加精神饱满。花花相信你没问题的！",
            "周二" to "你已经成功找到了在忙碌工作日里保持优质睡眠的方法！今晚可以试着早点休息，争取更多的睡眠时间，花花相信你明天的工作和生活都会更加游刃有余。",
            "周三" to "在工作日中还能保持这么好的睡眠，花花为你打call！为了让接下来的工作更高效，今晚可以试着早点休息，多增加一些睡眠时间。",
            "周四" to "看得出来，你已经掌握了在忙碌日子里依然保持良好睡眠的技巧！花花建议你今晚可以考虑稍微提早入睡，给自己更多的睡眠时间，这样接下来的工作会更轻松！",
            "周五" to "看来你已经有一套在繁忙工作日中保持好睡眠的方法了！不妨今晚稍微提前入睡，争取更多的睡眠时间，这会让你在接下来的假期中精力更充沛。花花觉得你会越做越棒！",
            "周六" to "看来你已经掌握了周末/假期高效睡眠的秘诀！今天感觉身体状态如何？如果可以，今晚稍微多睡一会，确保更多的休息时间，花花觉得你会更加充满活力。",
            "周日" to "周末/假期里保持好睡眠真是个好习惯！今天感觉身体状态不错吧？不过，你还可以做得更好，试着今晚早些上床休息或稍微多睡一会儿，给自己更多的休息时间，花花相信你会更加轻松和精力充沛！",
            "假期" to "你真的很懂得如何在假期好好休息。今天起床感觉身体状态如何？如果今晚再稍微提早一点休息，给自己更多的睡眠时间，你也许会更加充满活力。花花为你打call！"
        )
    ),
    SleepRecord(
        sleepPerformance = Rating.GOOD,
        deepSleep = Rating.GOOD,
        rem = Rating.GOOD,
        weekdays = mapOf(
            "周一" to "看来你已经掌握了在繁忙的工作日里高效睡眠的秘诀。今晚可以试着稍微早点上床睡觉，争取更多的睡眠时间，让你在接下来的工作中更加精神饱满。花花相信你没问题的！",
            "周二" to "你已经成功找到了在忙碌工作日里保持优质睡眠的方法！今晚可以试着早点休息，争取更多的睡眠时间，花花相信你明天的工作和生活都会更加游刃有余。",
            "周三" to "在工作日中还能保持这么好的睡眠，花花为你打call！为了让接下来的工作更高效，今晚可以试着早点休息，多增加一些睡眠时间。",
            "周四" to "看得出来，你已经掌握了在忙碌日子里依然保持良好睡眠的技巧！花花建议你今晚可以考虑稍微提早入睡，给自己更多的睡眠时间，这样接下来的工作会更轻松！",
            "周五" to "看来你已经有一套在繁忙工作日中保持好睡眠的方法了！不妨今晚稍微提前入睡，争取更多的睡眠时间，这会让你在接下来的假期中精力更充沛。花花觉得你会越做越棒！",
            "周六" to "看来你已经掌握了周末/假期高效睡眠的秘诀！今天感觉身体状态如何？如果可以，今晚稍微多睡一会，确保更多的休息时间，花花觉得你会更加充满活力。",
            "周日" to "周末/假期里保持好睡眠真是个好习惯！今天感觉身体状态不错吧？不过，你还可以做得更好，试着今晚早些上床休息或稍微多睡一会儿，给自己更多的休息时间，花花相信你会更加轻松和精力充沛！",
            "假期" to "你真的很懂得如何在假期好好休息。今天起床感觉身体状态如何？如果今晚再稍微提早一点休息，给自己更多的睡眠时间，你也许会更加充满活力。花花为你打call！"
        )
    ),
    SleepRecord(
        sleepPerformance = Rating.GOOD,
        deepSleep = Rating.POOR,
        rem = Rating.POOR,
        weekdays = mapOf(
            "周一" to "昨晚的睡眠时长还行，但深度睡眠和快速眼动睡眠占比稍低。也许是假期过后，重新适应工作节奏有些挑战。你每天的努力花花都感受得到。今天不妨在晚饭后散散步或者遛下狗，放松心情，为今晚的睡眠做好准备。",
            "周二" to "昨晚的睡眠时长还过得去，但深度睡眠和快速眼动睡眠占比稍低。今天早上感觉身体状态怎么样？工作日节奏紧凑，如果感到疲劳，不妨试试在工作间隙进行一次短暂的休息，帮助自己调整状态。花花相信你没问题的！",
            "周三" to "昨晚的睡眠时长勉强够用，不过深度睡眠和快速眼动睡眠占比有点低。今天起床后身体状态还可以吗？工作日的节奏确实很紧张。花花推荐你试试放点轻松的音乐，感受身体的状态，慢慢找到适合自己的节奏。",
            "周四" to "昨晚的睡眠时长还行，但深度睡眠和快速眼动睡眠有些不足。周中的忙碌或许让你有些疲惫感。花花感受到你每天的付出。今晚不妨喝杯洋甘菊茶，也许会对今晚的好睡眠有所帮助。",
            "周五" to "昨晚的睡眠时长还可以，但深度睡眠和快速眼动睡眠稍显不足。经过几天的辛苦工作，也许会让你感到疲劳。花花知道你在尽力平衡生活和工作。今晚不妨在睡前做几分钟的深呼吸，或许能帮你睡得更好哦。",
            "周六" to "昨晚的睡眠时长还算可以，但深度睡眠和快速眼动睡眠略低。也许是周末/假期刚开始，身体还在适应节奏。你平时的努力花花都能感受到。今天试着在晚饭后散散步或着溜溜狗，也许可以帮助你晚上更好入睡。花花陪着你一起调整。",
            "周日" to "昨晚的睡眠时长还过得去，但深度睡眠和快速眼动睡眠占比稍低。有什么事情让你心里有点牵挂吗？花花推荐你不妨尝试在睡前做几分钟的冥想，帮助身体更快进入放松模式，也许会对今晚的好睡眠有所帮助。",
            "假期" to "昨晚的睡眠时长还可以，但深度睡眠和快速眼动睡眠稍显不足。今天起床后感觉身体状态如何？如果还觉得有些疲劳，不妨通过适当的小憩来调整，花花相信你会很快恢复元气，享受美好的假期。"
        )
    ),
    SleepRecord(
        sleepPerformance = Rating.POOR,
        deepSleep = Rating.POOR,
        rem = Rating.POOR,
        weekdays = mapOf(
            "周一" to "昨日的睡眠时间稍有不足，假期后的工作可能让身体有些不适应。花花知道你在尽力平衡生活和工作，今晚不妨早点上床，并试着在睡前做几分钟的深呼吸练习，让身体和心情都平静下来，为更好的睡眠做准备。",
            "周二" to "昨晚的睡眠时间有点不足，工作日的紧张节奏确实容易让人感到疲惫。花花理解你每天的努力，今晚试试早点放下手机，给自己更多的休息时间，为明天的工作做好准备。",
            "周三" to "昨晚的睡眠时长还有提升空间，今天的工作任务多吗？如果觉得昨晚的睡眠影响了你的状态，不必强撑。利用工作间隙稍微休息一下，也能帮你恢复精力。晚上再调整作息，这样你会更有活力去应对工作。花花认为你已经很棒了，加油！",
            "周四" to "昨晚的睡眠时长有些短，周中的忙碌可能让你感到有些疲劳。花花知道你在努力平衡工作和休息。今晚试试早点上床，给自己多一点时间休息。同时，避免睡前喝酒或含咖啡因的饮料，这样能帮助你更容易入睡，提高睡眠质量哦。",
            "周五" to "昨晚的睡眠时长稍有不足。最近有什么事情让你心里有点牵挂吗？平日忙碌是难免的，但最重要的是照顾好自己的状态。花花希望你能多给自己一些时间休息。另外，睡前尽量避免使用手机，减少蓝光的干扰，这样有助于提升深度睡眠和快速眼动睡眠哦。",
            "周六" to "昨日的睡眠时间稍有不足，昨晚有在加班吗？花花知道你在努力平衡工作和休息。今晚试试早点上床，确保有足够的休息，这样你会更精神地享受假期。花花知道你一直在进步，加油！",
            "周日" to "昨晚的睡眠时长有些短，今天有特别的计划吗？如果觉得昨晚的睡眠有些影响状态，那记得提前做好准备。花花希望你今晚能多给自己一些时间休息。今晚试试早点放下手机，给自己更多的睡眠时间。花花知道你一直很努力，加油！",
            "假期" to "昨晚的睡眠时间有点不足，起床后可能感觉身体有些疲惫。如果确实是这样，那不妨在白天腾出时间小睡一会，假期就是要好好休息！花花相信你会找到调整的方法。"
        )
    )
)

/**
 * Returns the tip for one night, or an empty string. date is expected to be one of the weekdays
 * map keys. 假期 gets special handling both when choosing the text and when rewriting it.
 */
fun getFlowerSleepTipText(
    sleepPerformance: Rating?,
    deepSleep: Rating?,
    rem: Rating?,
    date: String?,
): String {
    // Only both stages missing stops the call here. With one null stage, the other still takes
    // part, and the null one counts as neither EXCELLENT nor GOOD. For example, EXCELLENT
    // performance with deep null and rem GOOD lands on the EXCELLENT/POOR/POOR row.
    if (deepSleep == null && rem == null) return ""
    if (sleepPerformance == null) return ""
    // A null or empty day label could never match a weekdays key, so the call returns early.
    if (date.isNullOrEmpty()) return ""

    // The stage ratings collapse into two buckets. If both are EXCELLENT or GOOD, the
    // all-excellent row for that performance is picked. Any other value in either stage, including
    // null, picks the POOR/POOR row. For example, GOOD performance with deep GOOD and rem BAD
    // picks the GOOD/POOR/POOR row.
    val sleepRecord = when (sleepPerformance) {
        Rating.EXCELLENT -> {
            when {
                (deepSleep == Rating.EXCELLENT || deepSleep == Rating.GOOD) &&
                    (rem == Rating.EXCELLENT || rem == Rating.GOOD) -> {
                    sleepRecords.firstOrNull {
                        it.sleepPerformance == Rating.EXCELLENT && it.deepSleep == Rating.EXCELLENT && it.rem == Rating.EXCELLENT
                    }
                }
                else -> {
                    sleepRecords.firstOrNull {
                        it.sleepPerformance == Rating.EXCELLENT && it.deepSleep == Rating.POOR && it.rem == Rating.POOR
                    }
                }
            }
        }
        // Same split as the EXCELLENT branch, but matched against the rows with GOOD performance.
        Rating.GOOD -> {
            when {
                (deepSleep == Rating.EXCELLENT || deepSleep == Rating.GOOD) &&
                    (rem == Rating.EXCELLENT || rem == Rating.GOOD) -> {
                    sleepRecords.firstOrNull {
                        it.sleepPerformance == Rating.GOOD && it.deepSleep == Rating.EXCELLENT && it.rem == Rating.EXCELLENT
                    }
                }
                else -> {
                    sleepRecords.firstOrNull {
                        it.sleepPerformance == Rating.GOOD && it.deepSleep == Rating.POOR && it.rem == Rating.POOR
                    }
                }
            }
        }
        // Stage ratings are ignored here: the first row with POOR performance is used whatever
        // deepSleep and rem are.
        Rating.POOR, Rating.BAD -> {
            sleepRecords.firstOrNull {
                it.sleepPerformance == Rating.POOR
            }
        }
        // These two ratings have no tip. Like a firstOrNull miss in the branches above, they reach
        // the empty-string return.
        Rating.SURPLUS, Rating.LIABILITIES -> null
    } ?: return ""

    // For 假期 the text is drawn at random from the Saturday, Sunday or holiday entry. Repeated
    // calls with the same inputs can therefore return different strings.
    val weekdayKey = when (date) {
        // 处理可能是周六日或假期的情况
        "假期" -> listOf("周六", "周日", "假期").random()
        else -> date
    }

    // Any label that is not a key of the map gives an empty base text, and the replacements below
    // leave it empty.
    val baseText = sleepRecord.weekdays[weekdayKey] ?: ""
    val replacedText = baseText.let {
        // The combined phrase is rewritten to name only the stages not rated EXCELLENT or GOOD, joined
        // by 和. For example, deep GOOD with rem POOR leaves only 快速眼动睡眠. With both stages good,
        // the phrase stays whole.
        if (baseText.contains("深度睡眠和快速眼动睡眠")) {
            // Deep sleep is added before REM, so when both stages are weak the joined result is
            // the same as the original phrase.
            val sleepType = mutableListOf<String>().apply {
                if (deepSleep != Rating.EXCELLENT && deepSleep != Rating.GOOD) {
                    add("深度睡眠")
                }
                if (rem != Rating.EXCELLENT && rem != Rating.GOOD) {
                    add("快速眼动睡眠")
                }
            }.joinToString("和")
            it.replace("深度睡眠和快速眼动睡眠", sleepType.ifEmpty { "深度睡眠和快速眼动睡眠" })
        } else it
    }
    // dayType follows the caller's date, not the key drawn at random above. So a 假期 call that drew
    // the 周六 text still has its phrase rewritten to 假期, and 周一 to 周五 become 工作日.
    val replacedDayText = replacedText.let {
        if (replacedText.contains("周末/假期")) {
            val dayType = when (date) {
                "周六", "周日" -> "周末"
                "假期" -> "假期"
                else -> "工作日"
            }
            it.replace("周末/假期", dayType)
        } else it
    }
    return replacedDayText
}
