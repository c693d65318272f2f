/*
 * Comparator for device lists whose elements must all be BluetoothDeviceBean.
 */
package com.syrozo.hrv.compose.screen

import com.syrozo.hrv.database.bean.BluetoothDeviceBean

/** Orders devices by descending RSSI. */
class RssiDescendingComparator<T> : Comparator<T> {
    /**
     * Passing b before a reverses the order, so -40 sorts ahead of -70.
     */
    override fun compare(a: T, b: T): Int = compareValues((b as BluetoothDeviceBean).getRssiNum(), (a as BluetoothDeviceBean).getRssiNum())
}
