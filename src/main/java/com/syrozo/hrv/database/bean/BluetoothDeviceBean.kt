/*
 * Records a Bluetooth device as an ObjectBox entity, with the signal strength kept as text and
 * exposed as a number.
 */
package com.syrozo.hrv.database.bean

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.Transient

// 蓝牙记录
@Entity
data class BluetoothDeviceBean(
    @Id(assignable = true) var id: Long = 0,
    var mac: String = "",
    var name: String = "",
    var rssi: String = "",
    var type: Int = 0,
    var isHidDevice: Boolean = false,
    @Transient
    var isSync: Boolean = false,
    var time: Long = 0,
    @Transient
    var isInitSleep:Boolean = false,
) {

    @Transient
    private var rssiNum: Int = -100

    fun setRssiNum(rssiNum: Int) {
        this.rssiNum = rssiNum
    }

    /**
     * Parses the rssi text, falling back to -100 when parsing throws: "-70" gives -70, while "" or
     * "-70dBm" gives -100.
     */
    fun getRssiNum(): Int {
        return try {
            rssi.toInt()
        } catch (e: Exception) {
            -100
        }
    }
}
