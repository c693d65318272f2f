/*
 * Caches sleep history records in an ObjectBox box, saved by uniqueKey and read back per user by
 * date or time range. init must be called with the BoxStore before any other method. update takes
 * the id of a stored row with the same uniqueKey so put replaces it. Like clear, update logs any
 * exception and returns false instead of throwing.
 */
package com.syrozo.hrv.database.dao

import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.database.bean.SyroZoSleepBean
import com.syrozo.hrv.database.bean.SyroZoSleepBean_
import com.blankj.utilcode.util.LogUtils
import io.objectbox.Box
import io.objectbox.BoxStore

/**
 * 睡眠历史数据缓存表
 */
object SleepDataDao {
    private lateinit var mBox: Box<SyroZoSleepBean>

    fun init(boxStore: BoxStore) {
        mBox = boxStore.boxFor(SyroZoSleepBean::class.java)
    }

    fun update(bean: SyroZoSleepBean): Boolean {
        return try {
            getSleepBeanForUniqueKey(bean.uniqueKey)?.let {
                bean.id = it.id
            }
            mBox.put(bean)
            LogUtils.d("SleepHistoryDataDao插入成功")
            true
        } catch (e: Exception) {
            LogUtils.d("SleepHistoryDataDao插入失败：${e.message}")
            false
        }
    }

    fun getSleepBeanForUniqueKey(uniqueKey: String?): SyroZoSleepBean? {
        // A null or empty key returns null without running a query.
        if (uniqueKey.isNullOrEmpty()) {
            return null
        }
        val query = mBox.query(SyroZoSleepBean_.uniqueKey.equal(uniqueKey)).build()
        val item = query.findFirst()
        query.close()
        return item
    }

    fun clear(): Boolean {
        return try {
            mBox.removeAll()
            LogUtils.d("SleepHistoryDataDao清空成功")
            true
        } catch (e: Exception) {
            LogUtils.d("SleepHistoryDataDao清空失败：${e.message}")
            false
        }
    }

    /**
     * Returns the rows of every user, not only the current one.
     */
    fun queryAllSleepData(): List<SyroZoSleepBean> {
        return mBox.all
    }

    /**
     * An empty userId returns null; date must equal the stored date string exactly.
     */
    fun querySleepDataFromDate(date: String, userId: String = AppData.userId): SyroZoSleepBean? {
        if (userId.isEmpty()) return null
        val query = mBox.query(
            SyroZoSleepBean_.userId.equal(userId).and(SyroZoSleepBean_.date.equal(date))
        ).build()
        val item = query.findFirst()
        query.close()
        return item
    }

    /**
     * ObjectBox between includes both bounds, so rows at startTime or endTime are returned; an
     * empty userId gives an empty list.
     */
    fun querySleepData(startTime: Long, endTime: Long, userId: String = AppData.userId): List<SyroZoSleepBean> {
        if (userId.isEmpty()) return emptyList()
        val query = mBox.query(SyroZoSleepBean_.userId.equal(userId))
            .between(SyroZoSleepBean_.time, startTime, endTime)
            .build()
        val list = query.find()
        query.close()
        return list
    }

}
