/*
 * Stores fixed recovery tips keyed by a Rating and a day label, and picks one to show.
 * recoveryRecords pairs each of four ratings with eight day labels: Monday through Sunday plus a
 * holiday label. getFlowerRecoveryTipText finds the record for the rating, resolves the day label,
 * then fills the "周末/假期" placeholder with either the weekend word or the holiday word. Missing
 * input or an unmatched key gives an empty string instead of null.
 */
package com.syrozo.hrv.bluetoothring.manager

import com.syrozo.hrv.bean.Rating

/**
 * firstOrNull uses the first record whose rating matches. Each weekdays key must exactly match the
 * date labels that callers pass.
 */
val recoveryRecords = listOf(
    RecoveryRecord(
        recoveryPerformance = Rating.EXCELLENT,
        weekdays = mutableMapOf(
            "周一" to "难道是有心结打开了？今天你的身体状况特别棒！如果你也感到充满活力，不妨把复杂的工作任务提上日程，花花相信你一定能够高效解决！",
            "周二" to "今天的身体恢复状况非常好。如果你也感到状态极佳，不妨抽空进行一些高强度运动，说不定能打破个人纪录呢。花花在这里为你打call！",
            "周三" to "现在正是处理那些高难度工作的最佳时机。如果有需要加班的任务，不妨安排在今天，花花相信你能高效地完成它们。",
            "周四" to "准备接受高强度运动了吗？如果今天工作不忙，抽空进行高强度运动也是不错选择。花花相信你能挑战自己！",
            "周五" to "你的身体今天状态绝佳！如果你也觉得能量满满，不妨利用这个好时机处理一些一直搁置的难题吧。即使有加班的压力，花花相信你今天的状态完全可以应对一切挑战！",
            "周六" to "你今天的状态似乎很好。如果确实如此，那是时候挑战一下自己了。也许高强度间歇训练（HIIT）是不错的选择，既能高效燃脂，又能快速提升心肺功能。花花期待你出色的运动。",
            "周日" to "今天你的状态特别棒。如果你也觉得精力充沛，为什么不挑战一些新的爱好或户外活动？花花相信你会在假期里收获满满的乐趣和成就感！",
            "假期" to "今天的身体各项指标表现很棒。如果你感觉精力充沛，那不妨去健身房试试力量训练，或者居家锻炼。花花相信你一定能挑战成功！"
        )
    ),
    RecoveryRecord(
        recoveryPerformance = Rating.GOOD,
        weekdays = mutableMapOf(
            "周一" to "感觉精神状态不错吧？如果确实如此，不妨用这股劲头解决几个工作上的小难题，这会帮助你更从容地应对接下来的任务，事半功倍！",
            "周二" to "今天是运动的好日子。工作之余，抽空进行一些中等强度的锻炼，比如力量训练或跑步。花花相信这会帮助你在繁忙的工作中保持活力。",
            "周三" to "当前状态很适合处理一些稍微棘手的任务，虽然不必急于完成所有的难题，但你可以尝试着推进一些工作进展。花花看好你！",
            "周四" to "抓住这个机会，让自己多动一动，即使在工作间隙，也可以进行一些简单的锻炼。花花觉得这不仅能提升你的精神状态，还能让工作更高效哦！",
            "周五" to "今天你的状态正好适合应对一些稍微复杂的任务。虽然不必一口气解决所有问题，但你可以考虑推进一些工作。花花相信你的能力，加油！",
            "周六" to "有没有觉得浑身充满了能量？你的身体指标综合表现超过往日平均水平，如果你感觉不错，那不妨把这些能量转化为运动，跑步或者做瑜伽都是不错的选择。花花为你加油！",
            "周日" to "感觉自己充满能量了吗？你的身体指标显示你今天的状态比平时更好。周末/假期正是放松身心，享受大自然的好时机，是时候带花花去户外走走了。",
            "假期" to "你今天看起来状态特别好。如果你也感觉充满了活力，那不如动起来吧？跑跑步或者做瑜伽都是不错的选择。花花看好你！"
        )
    ),
    RecoveryRecord(
        recoveryPerformance = Rating.POOR,
        weekdays = mutableMapOf(
            "周一" to "今天的恢复状态没有达到最佳，但也不差。花花建议你今天合理分配工作和休息时间，保持身心的平衡是最重要啦（趁老板不注意摸摸鱼）。",
            "周二" to "感觉状态和往常差不多？有时平稳的状态也是一种力量。花花建议你适当保持节奏，不必给自己太大压力。",
            "周三" to "今天的你轻松应对日常的事务应该不是问题。花花推荐你把复杂的任务分解成小步骤，逐一攻克。不要忘了在完成每个小任务后，给自己一个小奖励。",
            "周四" to "打算运动还是休息呢？花花建议你今天以自己的感受为主。倾听身体的声音，做出最适合自己的决定。",
            "周五" to "今天的恢复状态不是最佳，但也不用担心。数据只是参考，以自己的感受为主。花花觉得你已经做得很棒了！",
            "周六" to "今天的状态看起来很平稳，这其实也是一种不错的表现。是运动还是休息，一切都取决于你自己的感受！花花全力支持你的选择，因为无论怎样，你都在为自己的健康努力！",
            "周日" to "感觉今天的状态与往常差不多？花花觉得你已经很棒了。在周末/假期的时光里，你可以尝试一些新的活动，也可以什么都不做，静静地享受当下。",
            "假期" to "今天感觉如何？今天的恢复率虽然不是很高，但也不错。花花建议你周末/假期可以好好放松一下。睡个懒觉、泡个澡，或者什么都不做，静静地享受这难得的休闲时光。"
        )
    ),
    RecoveryRecord(
        recoveryPerformance = Rating.BAD,
        weekdays = mutableMapOf(
            "周一" to "最近工作压力大吗？花花非常理解你，但重要的是给自己一些休息时间。今天可以利用短暂的休息来积蓄能量，为下一个挑战做好准备。花花在这里为你加油。",
            "周二" to "是有什么烦心事没解决吗？今天的生理指标提示你需要多休息一下。如果你也感到有些疲惫，那就先做些轻松的事吧。工作压力大时，适当的休息有助于恢复精力。",
            "周三" to "你的生理指标表明今天的状态适合多休息，别担心，适当的休息不仅是恢复的重要环节，也是进步的关键部分。花花相信你明天会更有活力！",
            "周四" to "你的生理指标显示你可能需要稍微减缓节奏。如果你也有同样的感受，那不妨先处理一些简单的事情吧。花花理解你的工作辛苦，但是给自己一点时间休息很重要。",
            "周五" to "今天适合以休息为主，可以考虑完成一些轻松的任务。工作很辛苦，花花完全理解。给自己一些放松的时间，也可以趁机整理思路，为未来的挑战做好准备。",
            "周六" to "是时候放慢节奏了。如果你感到需要一些喘息的空间，不妨专注于简单的小任务。每一个休息的瞬间，都是为下一个挑战积蓄能量。花花看好你！",
            "周日" to "今天的恢复状态稍有些低，花花很心疼你。如果你感觉疲惫，就先休息一下吧。或者做几分钟的正念放松一下，花花相信明天你会恢复得更好！",
            "假期" to "辛苦了！今天如果没有什么重要的事情，那不妨就什么都不要想了，好好休息。花花相信明天你一定能以更充沛的精力，迎接新的挑战。"
        )
    )
)

/**
 * date should be one of the map keys, such as "周三" or "假期".
 */
fun getFlowerRecoveryTipText(recoveryPerformance: Rating?, date: String?): String {
    // A null rating, a null date or "" returns an empty tip at once.
    if (recoveryPerformance == null || date.isNullOrEmpty()) return ""
    // A rating that has no record in the list also returns "".
    val tip =  recoveryRecords.firstOrNull { it.recoveryPerformance == recoveryPerformance }?: return ""
    // 假期随机选用周六、周日或假期的文案
    val d = if(date == "假期") {
        listOf("周六", "周日", "假期").random()
    } else {
        date
    }
    // An unknown label such as "Monday" is not in the map, so the elvis operator at the end
    // returns "".
    return tip.weekdays[d]?.let {
        // This checks the original date, not d. So a holiday that randomly picked the 周日 text
        // still gets 假期 in the placeholder: GOOD on "假期" can return the Sunday text, which
        // mentions 假期.
        if(date == "假期") {
            it.replace("周末/假期", "假期")
        } else {
            // Texts that do not contain the placeholder come back unchanged.
            it.replace("周末/假期", "周末")
        }

    }?: ""
}
