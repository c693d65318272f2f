/*
 * Stores and reads SyroZoSleepDisplay records through an ObjectBox box that init must set before
 * any other call, since every method uses the lateinit box. update merges an incoming record with
 * the stored one that shares its generated unique key. It reuses that record's id so put
 * overwrites it, and keeps the old nap when the new record has none. Read methods fall back to
 * AppData.userId or AppData.deviceAddress when none is given, and each builds a query, reads the
 * results and closes it.
 */
package com.syrozo.hrv.database.dao

import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.database.bean.SyroZoSleepDisplay
import com.syrozo.hrv.database.bean.SyroZoSleepDisplay_
import com.blankj.utilcode.util.LogUtils
import com.syrozo.hrv.utils.ext.toStartOfDayTimestamp
import com.syrozo.hrv.utils.syrozo.TimeDateUtils

import io.objectbox.Box
import io.objectbox.BoxStore
import io.objectbox.exception.DbException
import io.objectbox.query.Query

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object SleepDisplayDao {
    /**
     * Accessing this before init throws UninitializedPropertyAccessException.
     */
    private lateinit var mBox: Box<SyroZoSleepDisplay>

    /**
     * 初始化
     */
    fun init(boxStore: BoxStore) {
        mBox = boxStore.boxFor(SyroZoSleepDisplay::class.java)
    }


    /**
     * 插入数据
     */
    fun update(bean: SyroZoSleepDisplay?): Boolean {
        if (bean == null) return false
        // A null bean returns false above; otherwise the stored record with the same generated
        // key, if any, decides the id and nap.
        val displayExit = getSleepDisplayForUniqueKey(bean.generateUniqueKey())
        if (displayExit != null) {
            // Copying the stored id makes put replace that row instead of inserting a duplicate
            // with the same key.
            bean.id = displayExit.id
            if (!displayExit._nap.isNullOrEmpty() && bean._nap.isNullOrEmpty()) {
                //当前插入数据没有午睡则使用以前的午睡
                bean._nap = displayExit._nap
            }
        }
        try {
            // Only DbException is caught and turned into false; other exceptions reach the caller.
            mBox.put(bean)
            return true
        } catch (e: DbException) {
            LogUtils.d("objectBox 插入失败：" + e.message)
            return false
        }

    }
    /**
     * 根据uniqueKey获取
     */
    fun getSleepDisplayForUniqueKey(uniqueKey: String?): SyroZoSleepDisplay? {
        // A null key returns null without running a query.
        if (uniqueKey == null) return null
        val all =
            mBox.query(SyroZoSleepDisplay_.uniqueKey.equal(uniqueKey))
                .build()
        val find = all.findFirst()
        // The query is closed after reading, so its native resources are released on every path
        // that reaches here.
        all.close()
        return find
    }

    /**
     * 查询当天展示
     */
    fun querySleepDisplayAtDateFormUserID(
        userId: String?, date: String?
    ): SyroZoSleepDisplay? {
        if (date.isNullOrEmpty()) return null
        // A null or empty userId falls back to the logged-in user; if that is empty too, nothing
        // is queried.
        val cUserId = if (userId.isNullOrEmpty()) {
            AppData.userId
        } else {
            userId
        }
        if (cUserId.isEmpty()) return null
        val all: Query<SyroZoSleepDisplay>
        all = mBox.query(
            SyroZoSleepDisplay_.userId.equal(cUserId).and(
                SyroZoSleepDisplay_.currentDayDate.equal(date)
            )
        ).build()
        val find = all.find()
        var showDisplay: SyroZoSleepDisplay? = null
        // When several records share the user and date, the one whose address equals the fixed
        // constant wins; otherwise the first result is used.
        if (find.size > 1) {
            showDisplay = find.firstOrNull { it.address == "OPPO_WATCH" }
            if (showDisplay == null) {
                showDisplay = find.first()
            }
        } else {
            showDisplay = find.firstOrNull()
        }
        all.close()
        return showDisplay
    }

    /**
     * 查询时间段的数据
     * @param userId String?
     * @param startTime Long
     * @param endTime Long
     * @return List<SyroZoSleepDisplay>
     */
    fun querySleepDisplayInTime(
        userId: String? = "",
        startTime: Long = (TimeDateUtils.currentTime() * 1000).toStartOfDayTimestamp() / 1000,
        endTime: Long = TimeDateUtils.currentTime(),
    ): List<SyroZoSleepDisplay> {
        val cUserId = if (userId.isNullOrEmpty()) {
            AppData.userId
        } else {
            userId
        }
        if (cUserId.isEmpty()) return listOf()
        val all: Query<SyroZoSleepDisplay>
        // Both bounds are cut to Int and between is inclusive, sorted ascending by sleepTime; with
        // the defaults the range runs from the start of today to now.
        all = mBox.query(
            SyroZoSleepDisplay_.sleepTime.between(startTime.toInt(), endTime.toInt()).and(
                SyroZoSleepDisplay_.userId.equal(cUserId)
            )
        ).order(SyroZoSleepDisplay_.sleepTime).build()
        val find = all.find()
        all.close()
        return find
    }


    /**
     * 查询某个设备的全部展示数据
     */
    fun queryDeviceSleepDisplayData(mac: String? = null): List<SyroZoSleepDisplay> {
        // Only null falls back to AppData.deviceAddress; an empty string is queried as it is.
        val findMac = mac ?: AppData.deviceAddress
        val all: Query<SyroZoSleepDisplay>
        all = mBox.query(
            SyroZoSleepDisplay_.address.equal(
                findMac
            )
        ).build()
        val find = all.find()
        all.close()
        return find
    }

    /**
     * 查询最早的睡眠历史记录
     */
    fun queryFirstYWSleepHistory(userId: String? = null): SyroZoSleepDisplay? {
        val cUserId = if (userId.isNullOrEmpty()) {
            AppData.userId
        } else {
            userId
        }
        if (cUserId.isEmpty()) return null
        val all: Query<SyroZoSleepDisplay>
        // sleepTime > 0 skips unset rows, and ascending order makes findFirst return the earliest
        // one.
        all = mBox.query(
            SyroZoSleepDisplay_.userId.equal(cUserId).and(SyroZoSleepDisplay_.sleepTime.greater(0)),
        ).order(SyroZoSleepDisplay_.sleepTime).build()
        val find = all.findFirst()
        all.close()
        return find
    }

    /**
     * Returns at once when no user is logged in; the work runs on Dispatchers.IO, and any
     * exception ends the loop silently, so earlier records may already be rewritten.
     */
    suspend fun upgradeData(){//用于升级全部数据
        if(AppData.userId.isEmpty()){
            return
        }
        withContext(Dispatchers.IO){
            try {
                val all: Query<SyroZoSleepDisplay> = mBox.query().build()
                val find = all.find()
                all.close()
                find.forEach {
                    it.userId = AppData.userId
                    // userId is assigned first so generateUniqueKey runs against the new user id.
                    it.uniqueKey = it.generateUniqueKey()
                    mBox.put(it)
                    LogUtils.w( "objectBox: 更新Display数据表字段成功-> ${it.uniqueKey}")
                }
            }catch (e:Exception){

            }

        }
    }

    /**
     * Removes every record returned for this address; errors are swallowed and nothing is
     * reported.
     */
    fun deleteData(mac:String){//删除该设备的全部展示数据
        try {
            val queryDeviceSleepDisplayData = queryDeviceSleepDisplayData(mac)
            mBox.remove(queryDeviceSleepDisplayData)
        }catch (e:Exception){

        }

    }


}
