package com.syrozo.hrv.bean

/**
 * Description hrv状态
 */
enum class HrvState {
    /** 超级高 */
    EXTREME,

    /** 高于正常 */
    ABOVE_NORMAL,

    /** 处在正常 */
    NORMAL,

    /** 低于正常 */
    BELOW_NORMAL,

    /** 无数据 */
    NO_DATA

}
