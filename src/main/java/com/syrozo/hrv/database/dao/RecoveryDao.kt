/*
 * Stores recovery records in an ObjectBox box keyed by a uniqueKey string, and reads them back by
 * key or by device mac and date. init must be called with the BoxStore before any other method.
 * update rebuilds the key with generateUniqueKey, takes the id of a stored row with that key so
 * put replaces it, and returns false when put throws DbException.
 */
package com.syrozo.hrv.database.dao

import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.database.bean.SyroZoRecoveryBean
import com.syrozo.hrv.database.bean.SyroZoRecoveryBean_
import io.objectbox.Box
import io.objectbox.BoxStore
import io.objectbox.exception.DbException

object RecoveryDao {
    private lateinit var mBox: Box<SyroZoRecoveryBean>

    fun init(boxStore: BoxStore) {
        mBox = boxStore.boxFor(SyroZoRecoveryBean::class.java)
    }

    fun update(bean: SyroZoRecoveryBean?): Boolean {
        if (bean == null) {
            return false
        }
        getRecoveryBeanForUniqueKey(bean.generateUniqueKey())?.let {
            bean.id = it.id
        }
        return try {
            mBox.put(bean)
            true
        } catch (e: DbException) {
            return false
        }
    }

    fun getRecoveryBeanForUniqueKey(uniqueKey: String?): SyroZoRecoveryBean? {
        if (uniqueKey == null) {
            return null
        }
        val query = mBox.query(SyroZoRecoveryBean_.uniqueKey.equal(uniqueKey)).build()
        val item = query.findFirst()
        query.close()
        return item
    }

    /**
     * Builds the key as mac-date: mac "m1" and date "d1" look up "m1-d1", so only rows whose
     * stored key has this form are found. An empty mac or date gives null.
     */
    fun queryRecoverForUniqueKey(mac: String?, date: String?): SyroZoRecoveryBean? {
        if (mac.isNullOrEmpty() || date.isNullOrEmpty()) {
            return null
        }
        return getRecoveryBeanForUniqueKey("$mac-$date")
    }

    /**
     * Matches the mac and dateStr fields instead of the key; an empty date or deviceAddress gives
     * null.
     */
    fun queryRecoverAtDateFormMac(date: String?, deviceAddress: String = AppData.deviceAddress): SyroZoRecoveryBean? {
        if (date.isNullOrEmpty()) {
            return null
        }
        if (deviceAddress.isEmpty()) {
            return null
        }
        var query = mBox.query(
            SyroZoRecoveryBean_.mac.equal(deviceAddress).and(SyroZoRecoveryBean_.dateStr.equal(date))
        ).build()
        val item = query.findFirst()
        query.close()
        return item
    }

    fun queryRecoveryDataForMac(mac: String? = null): List<SyroZoRecoveryBean> {
        // A null mac falls back to AppData.deviceAddress.
        var theMac = mac ?: AppData.deviceAddress
        val query = mBox.query(SyroZoRecoveryBean_.mac.equal(theMac)).build()
        val list = query.find()
        query.close()
        return list
    }

    /**
     * With all true every row of every device is removed. Otherwise only the given mac's rows are
     * removed, or the current device's rows when mac is null, and any exception there is
     * swallowed.
     */
    fun clean(mac: String? = null, all: Boolean = false) {
        if (all) {
            mBox.removeAll()
            return
        }
        try {
            val deleteList = queryRecoveryDataForMac(mac)
            mBox.remove(deleteList)
        } catch (e: Exception) {
        }
    }
}
