/*
 * Stores AI message records in an ObjectBox box that init binds, so init must run before any other
 * call because the box is lateinit. update inserts or replaces a record by its uniqueKey: it first
 * looks the key up through getAiMessageForUniqueKey and reuses the stored id. Each lookup builds a
 * query, runs it and closes it within the same call.
 */
package com.syrozo.hrv.database.dao

import com.syrozo.hrv.database.bean.AiMessageBean
import com.syrozo.hrv.database.bean.AiMessageBean_
import com.blankj.utilcode.util.LogUtils
import io.objectbox.Box
import io.objectbox.BoxStore
import io.objectbox.exception.DbException

object AiMessageDao {
    private lateinit var mBox: Box<AiMessageBean>

    fun init(boxStore: BoxStore) {
        mBox = boxStore.boxFor(AiMessageBean::class.java)
    }

    /**
     * Returns false for a null bean, or when put throws DbException, which is logged and not
     * rethrown.
     */
    fun update(bean: AiMessageBean?): Boolean {
        if (bean == null) {
            return false
        }
        getAiMessageForUniqueKey(bean.uniqueKey)?.let { bean.id = it.id }
        return try {
            mBox.put(bean)
            true
        } catch (e: DbException) {
            LogUtils.d("objectBox 插入失败：" + e.message)
            false
        }
    }

    /**
     * 根据唯一标识查找相应数据
     */
    fun getAiMessageForUniqueKey(uniqueKey: String?): AiMessageBean? {
        if (uniqueKey == null) {
            return null
        }
        val query = mBox.query(AiMessageBean_.uniqueKey.equal(uniqueKey)).build()
        val bean = query.findFirst() // 这个bean是一个游离在ObjectBox外的实体对象，若后续对它进行update操作没有创建新数据，
        query.close() // 所以对于update操作，如果原来存在数据，一定要对bean对象的id赋值，否则就是一个增删操作的过程。
        return bean
    }

    /**
     * 根据用户id查询所有的数据
     */
    fun getAiMessagesForUserId(userId: String?): List<AiMessageBean> {
        // A null or empty userId returns an empty list without querying the box.
        if (!userId.isNullOrEmpty()) {
            val query = mBox.query(AiMessageBean_.userId.equal(userId)).build()
            val messages = query.find()
            query.close()
            return messages
        }
        return emptyList()
    }
}
