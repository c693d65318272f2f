/*
 * Keeps Bluetooth device records keyed by MAC address in a box bound by init. update inserts or
 * replaces by mac, reusing the id of any stored row with the same mac. updateFlag and isInit read
 * and write the isSync flag through that lookup. getLastDevice picks the row with the highest
 * time.
 */
package com.syrozo.hrv.database.dao

import com.syrozo.hrv.database.bean.BluetoothDeviceBean
import com.syrozo.hrv.database.bean.BluetoothDeviceBean_
import com.blankj.utilcode.util.LogUtils
import io.objectbox.Box
import io.objectbox.BoxStore
import io.objectbox.exception.DbException

object DeviceDao {
    private lateinit var mBox: Box<BluetoothDeviceBean>

    fun init(boxStore: BoxStore) {
        mBox = boxStore.boxFor(BluetoothDeviceBean::class.java)
    }

    fun update(bean: BluetoothDeviceBean?): Boolean {
        if (bean == null) {
            return false
        }
        // With the existing id set, put overwrites that row; with no match the id stays as given.
        getBluetoothBeanForUniqueKey(bean.mac)?.let { bean.id = it.id }
        return try {
            mBox.put(bean)
            true
        } catch (e: DbException) {
            LogUtils.d("objectBox 插入失败：" + e.message)
            false
        }
    }

    /**
     * Returns the first row with this mac, or null for a null mac or when no row matches.
     */
    fun getBluetoothBeanForUniqueKey(mac: String?): BluetoothDeviceBean? {
        if (mac == null) {
            return null
        }
        val query =  mBox.query(BluetoothDeviceBean_.mac.equal(mac)).build()
        val bean = query.findFirst()
        query.close()
        return bean
    }

    /**
     * Loads every stored device in one call.
     */
    fun getAllBluetoothList(): List<BluetoothDeviceBean> {
        return mBox.all
    }

    /**
     * For an unknown mac the lookup gives null and update(null) returns false, so nothing is
     * stored.
     */
    fun updateFlag(mac: String?, init: Boolean) {
        if (mac == null) {
            return
        }
        val bluetoothBeanForUniqueKey = getBluetoothBeanForUniqueKey(mac)
        bluetoothBeanForUniqueKey?.isSync = init
        update(bluetoothBeanForUniqueKey)
    }

    /**
     * Returns false both for a null mac and for a device that has never been stored.
     */
    fun isInit(mac: String?): Boolean {
        if (mac == null) {
            return false
        }
        val bluetoothBeanForUniqueKey = getBluetoothBeanForUniqueKey(mac)
        if (bluetoothBeanForUniqueKey != null){
            return bluetoothBeanForUniqueKey.isSync
        }
        return false
    }

    /**
     * Descending order by time puts the newest row first; an empty box gives null.
     */
    fun getLastDevice(): BluetoothDeviceBean? {
        val query =  mBox.query()
            .orderDesc(BluetoothDeviceBean_.time)
            .build()
        val bean = query.findFirst()
        query.close()
        return bean
    }
}
