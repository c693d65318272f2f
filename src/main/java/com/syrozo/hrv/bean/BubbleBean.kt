package com.syrozo.hrv.bean

/**
 * Every field has a default, so BubbleBean() yields an unread bubble with id and time 0.
 */
data class BubbleBean(
    var id: Long = 0,//主键
    var title: String = "幸福正念",//标题
    var content: String = "",//内容
    var ask: String = "",//提问内容
    var isRead: Boolean =false,//是否已读
    var time: Long = 0,//创建时间
)
