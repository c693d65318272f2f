/*
 * Firmware upgrade details where force reads true only when forceUpdate equals 1, so 0 or 2 gives
 * false.
 */
package com.syrozo.hrv.bean

data class RingUpgradeInfo(
    val firmwareUrl:String,
    val firmwareVersion:String,
    val model:String,
    val forceUpdate:Int
){
    // 读取时始终由 forceUpdate 决定
    var force: Boolean = false
        get() = forceUpdate == 1

}
