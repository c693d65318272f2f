package com.syrozo.hrv.bean

/**
 * It declares no members and only carries constants.
 */
interface HRVStatus{
    /**
     * Codes 1 to 7 are HRV states; 8 is a timeout reminder.
     */
    companion object{
        //HRV 元力觉醒
        const val HRV_STATUS_YUAN_LI_AWAKENING=1
        //HRV 神清气爽
        const val HRV_STATUS_FEEL_FRESH=2
        //HRV 无忧悠然
        const val HRV_STATUS_CAREFREE_CONTENT=3
        //HRV 轻松漫步
        const val HRV_STATUS_WALKING_LEISURELY=4
        //HRV 清明
        const val HRV_STATUS_CLEAR=5
        //HRV 微有困乏
        const val HRV_STATUS_SLIGHTLY_STRUGGLING=6
        //HRV 耗竭乏力
        const val HRV_STATUS_EXHAUSTED_EXHAUSTED=7
        //超时提醒
        const val HRV_STATUS_OVER_LIMIT_REMINDER=8
    }
}
