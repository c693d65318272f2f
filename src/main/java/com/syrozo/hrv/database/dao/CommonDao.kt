package com.syrozo.hrv.database.dao

import com.syrozo.hrv.database.bean.SyroZoDayLastBean
import io.objectbox.Box
import io.objectbox.BoxStore

/**
 * Binds the SyroZoDayLastBean box. init must run before mBox is used.
 */
object CommonDao {
    private lateinit var mBox: Box<SyroZoDayLastBean>

    fun init(boxStore: BoxStore) {
        mBox = boxStore.boxFor(SyroZoDayLastBean::class.java)
    }

    private const val MAX_ADDRESS = 10
}
