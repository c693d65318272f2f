package com.syrozo.hrv.database.dao

import android.content.Context

object AppObjectBox {
    fun init(context: Context) {
        // BaseObjectBox must build the store first because SleepDisplayDao binds to its boxStore.
        BaseObjectBox.init(context)
        SleepDisplayDao.init(BaseObjectBox.boxStore)
    }
}
