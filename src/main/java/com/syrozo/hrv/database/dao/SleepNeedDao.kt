/*
 * Keeps SyroZoSleepNeedBean records in an ObjectBox box that init must assign first. update
 * upserts by generated unique key, reusing the stored id. Lookups go by device mac, by unique key,
 * or by a user's startTimestamp window. removeForAddress and clean delete one device's records or
 * all of them.
 */
package com.syrozo.hrv.database.dao

import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.database.bean.SyroZoSleepNeedBean
import com.syrozo.hrv.database.bean.SyroZoSleepNeedBean_
import com.blankj.utilcode.util.LogUtils

import io.objectbox.Box
import io.objectbox.BoxStore
import io.objectbox.exception.DbException
import io.objectbox.query.Query

object SleepNeedDao {
    private lateinit var mBox: Box<SyroZoSleepNeedBean>


    /**
     * 初始化
     */
    fun init(boxStore: BoxStore) {
        mBox = boxStore.boxFor(SyroZoSleepNeedBean::class.java)
    }


    /**
     * 删除数据
     */
    fun removeForAddress(mac: String = AppData.deviceAddress) {
        // The default mac is read from AppData each call; DbException is ignored, so a failed
        // delete leaves the records in place.
        try {
            val listNeedBean = getSleepNeedForAddress(mac)
            if (listNeedBean.isNotEmpty()) {
                mBox.remove(listNeedBean)
            }
        } catch (e: DbException) {
        }

    }
    /**
     * 插入数据
     */
    fun update(bean: SyroZoSleepNeedBean?) {
        if (bean == null) return
        // Reusing the stored id makes put overwrite the record with the same key; failures are
        // only logged.
        getSleepNeedForUniqueKey(bean.generateUniqueKey())?.let {
            bean.id = it.id
        }
        try {
            mBox.put(bean)
        } catch (e: DbException) {
            LogUtils.d("objectBox 插入失败：" + e.message)
        }

    }

    /**
     * 获取带某个mac的所有睡眠需求
     */
    fun getSleepNeedForAddress(mac: String = AppData.deviceAddress): List<SyroZoSleepNeedBean> {
        // An empty mac returns an empty list without querying.
        if (mac.isEmpty()) return listOf()
        val all =
            mBox.query(SyroZoSleepNeedBean_.mac.equal(mac)).build()
        val find = all.find()
        all.close()
        return find
    }

    /**
     * 根据uniqueKey获取睡眠需求
     */
    fun getSleepNeedForUniqueKey(uniqueKey: String?): SyroZoSleepNeedBean? {
        if (uniqueKey == null) return null
        val all =
            mBox.query(SyroZoSleepNeedBean_.uniqueKey.equal(uniqueKey)).build()
        val find = all.findFirst()
        all.close()
        return find
    }
    /**
     * 查询时间段内最新的睡眠需求
     */
    fun querySleepNeedAtTime(
        startTime:Long,
        endTime:Long,
        userId: String = AppData.userId
    ): SyroZoSleepNeedBean? {
        if (userId.isEmpty()) return null
        val all: Query<SyroZoSleepNeedBean>
        // between includes both ends; descending order makes findFirst the newest start within the
        // window.
        all = mBox.query(
            SyroZoSleepNeedBean_.startTimestamp.between(startTime,endTime).and(
                SyroZoSleepNeedBean_.userId.equal(userId)
            )
        ).orderDesc(SyroZoSleepNeedBean_.startTimestamp).build()
        val find = all.findFirst()
        all.close()
        return find
    }

    /**
     * 查询某个时间以前睡眠需求
     */
    fun querySleepNeedBeforeTime(
        endTime: Long,
        userId: String = AppData.userId
    ): SyroZoSleepNeedBean? {
        //跳过sleepBank为0的数据，取下一个
        if (userId.isEmpty()) return null
        val all: Query<SyroZoSleepNeedBean>
        all = mBox.query(
            SyroZoSleepNeedBean_.startTimestamp.less(endTime).and(
                SyroZoSleepNeedBean_.userId.equal(userId)
            )
        ).orderDesc(SyroZoSleepNeedBean_.startTimestamp).build()
        // Loads all records strictly before endTime, newest first, and returns the first nonzero
        // sleepBank: with starts 100 (bank 0) and 90 (bank 2.5) and endTime 120, the one at 90 is
        // returned; null if none qualify.
        val find = all.find()
        all.close()
        return find.firstOrNull { it.sleepBank != 0.0 }
    }
    /**
     * 查询当天睡眠需求
     */
    fun querySleepNeedAtDateFormMac(
        userId: String = AppData.userId, date: String?
    ): SyroZoSleepNeedBean? {
        if (userId.isEmpty() || date.isNullOrEmpty()) return null
        // For user u1 the key is u1, a hyphen, then the date, so a match needs generateUniqueKey
        // to use that same form.
        return getSleepNeedForUniqueKey("$userId-$date")
    }

    /**
     * Deletes the records of every user and device, not just the current one.
     */
    fun clean() {
        mBox.removeAll()
    }
}
