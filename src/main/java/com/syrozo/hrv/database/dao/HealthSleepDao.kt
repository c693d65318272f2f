/*
 * Stores sleep summaries per user in a box bound by init. The single-bean update inserts or
 * replaces by the key that generateUniqueKey returns, while the list update stores the beans as
 * they are, without matching keys. Reads fall back to AppData.userId when no userId is given, and
 * return nothing when both are empty.
 */
package com.syrozo.hrv.database.dao

import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.database.bean.SyroZoHealthSleepDataBean
import com.syrozo.hrv.database.bean.SyroZoHealthSleepDataBean_
import com.blankj.utilcode.util.LogUtils
import io.objectbox.Box
import io.objectbox.BoxStore
import io.objectbox.exception.DbException

object HealthSleepDao {
    private lateinit var mBox: Box<SyroZoHealthSleepDataBean>

    fun init(boxStore: BoxStore) {
        mBox = boxStore.boxFor(SyroZoHealthSleepDataBean::class.java)
    }

    /**
     * Unlike the list version, it reports nothing to the caller; a DbException is only logged.
     */
    fun update(bean: SyroZoHealthSleepDataBean?) {
        if (bean == null) {
            return
        }
        // The key comes from generateUniqueKey, but the lookup matches it against the stored
        // uniqueKey field.
        getHealthSleepDataForUniqueKey(bean.generateUniqueKey())?.let {
            bean.id = it.id
        }
        try {
            mBox.put(bean)
        } catch (e: DbException) {
            LogUtils.d("objectBox 插入失败：" + e.message)
        }
    }

    fun update(list: List<SyroZoHealthSleepDataBean>?): Boolean {
        // A null or empty list returns false without touching the store.
        if(list.isNullOrEmpty()) return false
        return try {
            // Stores the whole list in one put; ids are not matched against existing rows first.
            mBox.put(list)
            LogUtils.d("sync: SyroZoHealthSleepDataBean 插入成功")
            true
        }catch (e: DbException){
            LogUtils.d("sync: SyroZoHealthSleepDataBean 插入失败：" + e.message)
            false
        }
    }

    /**
     * 根据唯一标识查找相应的睡眠数据
     */
    fun getHealthSleepDataForUniqueKey(uniqueKey: String?): SyroZoHealthSleepDataBean? {
        if (uniqueKey == null) {
            return null
        }
        val query =  mBox.query(SyroZoHealthSleepDataBean_.uniqueKey.equal(uniqueKey)).build()
        val bean = query.findFirst()
        query.close()
        return bean
    }

    /**
     * 查询制定时间范围的睡眠数据
     */
    fun queryHealthSleepAtTime(startTime: Long, endTime: Long, userId: String? = null): List<SyroZoHealthSleepDataBean> {
        // An explicit non-empty userId wins; otherwise the current AppData.userId is used.
        val uid = if (!userId.isNullOrEmpty()) userId else AppData.userId
        if (uid.isEmpty()) return emptyList()
        // ObjectBox between includes both bounds; rows with totalSleepTime of zero or less are
        // dropped, and results come sorted by startTimestamp ascending.
        val query = mBox.query(
            SyroZoHealthSleepDataBean_.startTimestamp.between(startTime, endTime)
                .and(SyroZoHealthSleepDataBean_.totalSleepTime.greater(0))
                .and(SyroZoHealthSleepDataBean_.userId.equal(uid))
        ).order(SyroZoHealthSleepDataBean_.startTimestamp).build()
        val list =  query.find()
        query.close()
        return list
    }

    fun getHealthSleepByDate(date: String?, userId: String? = null): SyroZoHealthSleepDataBean? {
        val uid = if (!userId.isNullOrEmpty()) userId else AppData.userId
        if (uid.isEmpty()) return null
        if (date == null) {
            return null
        }
        // The key is uid, a hyphen, then date; for example uid "42" and date "d" look up "42-d".
        return getHealthSleepDataForUniqueKey(uid + "-" + date)
    }

    fun clean() {
        // Removes the rows of every user, not only the current one.
        mBox.removeAll()
    }
}
