/*
 * Plain holder for one sleep record of a user and device: sleep and in-bed begin and end dates,
 * total sleep time, an event type, seven separately kept sleep-time durations and a restore value.
 * The seven durations are private, so callers read and write them only through their explicit
 * get/set pairs. generateUniqueKey returns a key built from userId and currentDayDate but does not
 * write it into uniqueKey.
 */
package com.syrozo.hrv.database.bean

import com.syrozo.hrv.bean.SleepStyle
import com.syrozo.hrv.utils.syrozo.TimeDateUtils

class SyroZoHealthSleepDataBean {
    var id: Long = 0
    var userId: String? = ""
    var mac = ""

    var uniqueKey = ""
    /**
     * Set when the object is built, not taken from any sleep data, so it holds creation time until
     * overwritten.
     */
    var startTimestamp = TimeDateUtils.currentTime()
    var currentDayDate = ""  //当前日期  13:00 01:00 id：exampleuser-20230118
    var beginDate  = ""                 //睡眠开始日期
    var endDate  = ""                   //睡眠结束日期
    var inBedBeginDate  = ""            //睡眠开始 带 12 点以前
    var inBedEndDate  = ""              //睡眠结束时间 带 12 点以前
    var totalSleepTime: Long = 0        //总睡眠时长
    /**
     * New records default to the long-sleep type's numeric value.
     */
    var sleepEventType: Int = SleepStyle.LONG_SLEEP.value
    private var SDSleepTime: Long = 0
    private var HXSleepTime: Long = 0
    private var KSSleepTime: Long= 0
    private var QXSleepTime: Long = 0
    private var BFSleepTime: Long = 0
    private var WCSleepTime: Long = 0
    private var SZLSleepTime: Long = 0

    var restoreSleep :Double= 0.0


    fun getSDSleepTime(): Long {
        return SDSleepTime
    }

    fun setSDSleepTime(SDSleepTime: Long) {
        this.SDSleepTime = SDSleepTime
    }

    fun getHXSleepTime(): Long {
        return HXSleepTime
    }

    fun setHXSleepTime(HXSleepTime: Long) {
        this.HXSleepTime = HXSleepTime
    }

    fun getKSSleepTime(): Long {
        return KSSleepTime
    }

    fun setKSSleepTime(KSSleepTime: Long) {
        this.KSSleepTime = KSSleepTime
    }

    fun getQXSleepTime(): Long {
        return QXSleepTime
    }

    fun setQXSleepTime(QXSleepTime: Long) {
        this.QXSleepTime = QXSleepTime
    }

    fun getBFSleepTime(): Long {
        return BFSleepTime
    }

    fun setBFSleepTime(BFSleepTime: Long) {
        this.BFSleepTime = BFSleepTime
    }

    fun getWCSleepTime(): Long {
        return WCSleepTime
    }

    fun setWCSleepTime(WCSleepTime: Long) {
        this.WCSleepTime = WCSleepTime
    }

    fun getSZLSleepTime(): Long {
        return SZLSleepTime
    }

    fun setSZLSleepTime(SZLSleepTime: Long) {
        this.SZLSleepTime = SZLSleepTime
    }

    //id：exampleuser-20230118  用户 后 带天数
    fun generateUniqueKey(): String {
        // For userId "u1" and currentDayDate "20230118" this gives "u1-20230118"; a null userId
        // yields "null-20230118".
        return userId + "-" + currentDayDate
    }
}
