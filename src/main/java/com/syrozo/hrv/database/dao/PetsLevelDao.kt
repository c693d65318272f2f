/*
 * Keeps per-user pet level records in an ObjectBox box and marks the enabled pet with status 1.
 * init must be called with the BoxStore before any other method, since every call reads the
 * lateinit box. All saves end in the single-item update, which reuses the id of the stored row
 * with the same uniqueKey so that put overwrites it instead of adding a row. The list update first
 * carries over stored paths, and the stored status unless told otherwise. setPetsEnable reads the
 * list through getPetsListForMac, sets status 1 on entries whose petsId matches and 0 on the rest,
 * then writes them back through the list update.
 */
package com.syrozo.hrv.database.dao

import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.database.bean.PetsLevelBean
import com.syrozo.hrv.database.bean.PetsLevelBean_
import com.blankj.utilcode.util.LogUtils
import io.objectbox.Box
import io.objectbox.BoxStore
import io.objectbox.exception.DbException

object PetsLevelDao {
    private lateinit var mBox: Box<PetsLevelBean>

    fun init(boxStore: BoxStore) {
        mBox = boxStore.boxFor(PetsLevelBean::class.java)
    }

    /**
     * A null or empty uid falls back to the logged-in member's uid, or to "0" when there is no
     * member info.
     */
    fun update(uid: String? = null, list: List<PetsLevelBean>?, isUpdateStatus: Boolean = false): Boolean {
        val theUid = if (uid.isNullOrEmpty()) {
            (AppData.userCenterInfo?.memberInfo?.uid ?: 0).toString()
        } else {
            uid
        }
        if (theUid.isEmpty()) {
            return false
        }
        if (list.isNullOrEmpty()) {
            return false
        }
        // Each item gets theUid before generateUniqueKey, so the lookup finds the row stored for
        // this user.
        list.forEach {
            it.uid = theUid
            val key = it.generateUniqueKey()
            val dbItem = getItemForUniqueKey(key)
            // 原对象已经存在，保留原来数据库的 status 、 localeZipPath 和 localeFileDirPath
            if (dbItem != null) {
                // With isUpdateStatus false the stored status wins over the incoming one;
                // setPetsEnable passes true so its new statuses are written.
                if (!isUpdateStatus) {
                    it.status = dbItem.status
                }
                it.localeZipPath = dbItem.localeZipPath // 只要现存数据库中已存在，那么不覆盖数据库的对应字段
                it.localeFileDirPath = dbItem.localeFileDirPath
            }
            // The stored uid is the same uid used for the lookup ("0" when there is no member).
            // The key is rebuilt to match it.
            it.uid = theUid
            it.uniqueKey = it.generateUniqueKey()
            update(it)
        }
        // Returns true once the loop ends, whatever each single put returned.
        return true
    }

    fun update(bean: PetsLevelBean?): Boolean {
        if (bean == null) {
            return false
        }
        // Reusing the stored row's id makes put replace that row; with no match the bean keeps its
        // own id.
        getItemForUniqueKey(bean.uniqueKey)?.let {
            bean.id = it.id
        }
        try {
            mBox.put(bean)
        } catch (e: DbException) {
            LogUtils.d("objectBox 插入失败：${e.message}")
            return false
        }
        return true
    }

    /**
     * Returns the first row with this key, or null for a null key or no match; the query is closed
     * before returning.
     */
    fun getItemForUniqueKey(unique: String?): PetsLevelBean? {
        if (unique == null) {
            return null
        }
        val query = mBox.query(PetsLevelBean_.uniqueKey.equal(unique)).build()
        val item = query.findFirst()
        query.close()
        return item
    }

    /**
     * Returns one row of this uid with status 1, or null when none is enabled.
     */
    fun getEnablePets(uid: String?): PetsLevelBean? {
        if (uid == null) {
            return null
        }
        val query = mBox.query(
            PetsLevelBean_.uid.equal(uid).and(PetsLevelBean_.status.equal(1))
        ).build()
        val item = query.findFirst()
        query.close()
        return item
    }

    fun setPetsEnable(uid: String?, petsId: Long?) {
        if (petsId == null || uid == null) return
        val petsList = getPetsListForMac(uid)
        petsList?.forEach {
            if (it.petsId == petsId) {
                it.status = 1
            } else {
                it.status = 0
            }
        }
        // isUpdateStatus true keeps the statuses set above; a null or empty list makes the list
        // update return false and nothing is written.
        update(uid, petsList, true)
    }

    /**
     *
     * 注意，此方法会更改数据库数据
     *
     */
    fun getPetsListForMac(uid: String?): MutableList<PetsLevelBean>? {
        if (uid == null) {
            return null
        }
        val query = mBox.query(PetsLevelBean_.uid.equal(uid)).build()
        val petsList = query.find()
        query.close()

        // 如果已有启用的宠物，那么直接返回宠物列表
        if (petsList.isNotEmpty()) {
            petsList.forEach { petsLevelbean ->
                if (petsLevelbean.status == 1) {
                    return petsList
                }
            }
        }

        // 如果还没有启用的宠物，那么启用默认宠物，并且更改数据库
        petsList.find { it.type == "default" }?.let {
            // Only the first pet of type "default" is enabled and written; the returned list holds
            // that same object, so it shows status 1 too. An empty list, or one with no default
            // pet, comes back with nothing enabled.
            it.status = 1
            update(it)
        }
        return petsList
    }

}
