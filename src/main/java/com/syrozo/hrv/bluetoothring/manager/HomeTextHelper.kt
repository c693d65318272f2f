package com.syrozo.hrv.bluetoothring.manager

import java.util.Calendar

/**
 * 首页花花气泡文案: bubble 1 greets by the time of day, bubble 2 reads last night's sleep, bubble 3
 * is a health tip whose question the "look" button sends to the AI chat. Each returns the title
 * first.
 */
object HomeTextHelper {

    /**
     * 问候气泡 (id 1), by the hour of the day.
     */
    fun getFirstText(): Pair<String, String> {
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        return when (hour) {
            in 5..8 -> "早上好" to "新的一天开始啦，花花陪你一起迎接今天，记得吃早餐哦！"
            in 9..11 -> "上午好" to "忙碌的上午也别忘了喝水，偶尔站起来活动一下，放松一下身体。"
            in 12..13 -> "中午好" to "午饭后可以小憩一会儿，控制在30分钟以内，下午会更有精神。"
            in 14..17 -> "下午好" to "下午容易疲惫，深呼吸几次，让身体和心情都放松下来吧。"
            in 18..21 -> "晚上好" to "辛苦了一天，晚上适当放松，少看屏幕，为好睡眠做准备。"
            else -> "夜深了" to "已经很晚了，早点休息吧，充足的睡眠是最好的恢复。"
        }
    }

    /**
     * 睡眠气泡 (id 2).
     * @param level 0 无睡眠数据，1 两项以上指标（HRV、心率、血氧、恢复性睡眠）偏弱，2 睡眠表现不足0.7，
     * 3 恢复性睡眠不足0.7，4 两者都达到0.7，5 其他
     */
    fun getSecondText(level: Int): Pair<String, String> {
        val title = "昨晚睡眠"
        val content = when (level) {
            0 -> "还没有昨晚的睡眠数据，睡觉时戴上指环，花花就能帮你分析睡眠啦。"
            1 -> "昨晚有多项身体指标偏弱，身体还没有完全恢复，今天注意劳逸结合，适当放慢节奏。"
            2 -> "昨晚的睡眠表现不太理想，今天可以找时间小憩一下，晚上尽量早点入睡。"
            3 -> "昨晚的恢复性睡眠偏少，睡前少看手机、避免咖啡因，能帮助睡得更深。"
            4 -> "昨晚睡得很好，身体得到了充分的恢复，今天状态满满，继续保持！"
            else -> "昨晚的睡眠整体平稳，保持规律作息，睡眠会越来越好。"
        }
        return title to content
    }

    /**
     * 健康提示气泡 (id 3): title, content and the question sent to the AI chat.
     */
    fun getHealthTipsText(): Triple<String, String, String> {
        return Triple(
            "健康小贴士",
            "HRV（心率变异性）能反映身体的压力和恢复状态，数值越稳定，说明身体的调节能力越好。",
            "怎样才能提高我的HRV？"
        )
    }
}
