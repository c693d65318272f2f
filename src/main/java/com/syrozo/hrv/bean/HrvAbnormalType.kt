/*
 * Lists kinds of abnormal HRV alerts, each with a fixed title string.
 */
package com.syrozo.hrv.bean

enum class HrvAbnormalType(val title:String) {

    /**疲劳提醒 */
    FATIGUE_ALERT("\u75b2\u52b3\u63d0\u9192"),

    /** 压力预警*/
    STRESS_WARNING("\u538b\u529b\u9884\u8b66"),

    /** 异常HRV */
    ABNORMAL_HRV("\u5f02\u5e38HRV"),

}
