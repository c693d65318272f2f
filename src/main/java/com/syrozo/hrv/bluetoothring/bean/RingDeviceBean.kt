/*
 * Device entry holding name, address, rssi, raw bytes and the BluetoothDevice. It implements
 * Parcelable: writeToParcel stores the fields and the CREATOR companion rebuilds an entry through
 * the Parcel constructor.
 */
package com.syrozo.hrv.bluetoothring.bean

import android.bluetooth.BluetoothDevice
import android.os.Parcel
import android.os.Parcelable

/**
 * 描述：设备信息实体
 */
data class RingDeviceBean(val macName: String?, val macAddress: String?, val rssi: Int, val bytes: ByteArray, val device: BluetoothDevice) :
    Parcelable {


    /**
     * Reads the fields in the same order writeToParcel writes them, so changing one side alone
     * shifts every later read. The !! makes a missing byte array or device throw instead of
     * building an entry.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.createByteArray()!!,
        parcel.readParcelable(RingDeviceBean::class.java.classLoader)!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(macName)
        parcel.writeString(macAddress)
        parcel.writeInt(rssi)
        parcel.writeByteArray(bytes)
        parcel.writeParcelable(device, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RingDeviceBean> {
        override fun createFromParcel(parcel: Parcel): RingDeviceBean {
            return RingDeviceBean(parcel)
        }

        override fun newArray(size: Int): Array<RingDeviceBean?> {
            return arrayOfNulls(size)
        }
    }
}
