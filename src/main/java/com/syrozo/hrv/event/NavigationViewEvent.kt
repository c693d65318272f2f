package com.syrozo.hrv.event

/**
 * Description: 底部导航栏切换事件
 */
open class NavigationViewEvent(val id: Int)
