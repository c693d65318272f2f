package com.syrozo.hrv.database.dao

import android.content.Context

object AppObjectBox {
    fun init(context: Context) {
        // BaseObjectBox must build the store first because SleepDisplayDao binds to its boxStore.
        // A build failure that BaseObjectBox records leaves no store to bind to.
        BaseObjectBox.init(context)
        if (BaseObjectBox.dbExceptionMessage.isEmpty()) SleepDisplayDao.init(BaseObjectBox.boxStore)
    }
}
