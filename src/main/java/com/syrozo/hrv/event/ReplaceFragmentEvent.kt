package com.syrozo.hrv.event

/**
 * Description: 替换Fragment切换事件
 */
open class ReplaceFragmentEvent(val index: Int)
