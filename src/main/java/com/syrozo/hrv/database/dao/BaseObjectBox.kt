/*
 * Opens the app's single ObjectBox store and passes it to the init of each DAO listed, so those
 * DAOs only work after init has built the store. A schema mismatch wipes the database files and
 * ends the process. A plain or corrupt-file build failure is kept in dbExceptionMessage, and
 * callers must check it before touching boxStore. Also writes a gzip copy of the data file once
 * the store is closed.
 */
package com.syrozo.hrv.database.dao

import android.content.Context
import com.syrozo.hrv.database.bean.MyObjectBox
import com.blankj.utilcode.util.LogUtils
import io.objectbox.BoxStore
import io.objectbox.exception.DbException
import io.objectbox.exception.DbSchemaException
import io.objectbox.exception.FileCorruptException
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.GZIPOutputStream
import kotlin.system.exitProcess

object BaseObjectBox {
    const val MAX_READERS = 300
    lateinit var boxStore: BoxStore
        private set

    var TAG = "ObjectBox"

    var dbExceptionMessage: String = ""
        private set

    fun init(context: Context) {
        try {
            boxStore = MyObjectBox.builder()
                .maxReaders(MAX_READERS)
                .name("com.syrozo.hrv_db")
                .androidContext(context.applicationContext)
                .build()
        } catch (e: DbSchemaException) {
            // The next launch then builds an empty store with the current schema.
            BoxStore.deleteAllFiles(context.applicationContext, "com.syrozo.hrv_db") // 删除旧数据库文件夹
            exitProcess(0)
        } catch (e: DbException) {
            // The exact-class check records only a base DbException or a FileCorruptException; any
            // other DbException subclass is rethrown.
            if (e.javaClass == DbException::class.java || e is FileCorruptException) {
                dbExceptionMessage = e.toString()
            } else {
                throw e
            }
            // Returning here skips every DAO init, so their boxes stay unbound and boxStore stays
            // uninitialized.
            return
        }
        CommonDao.init(boxStore)
        HistoryDataDao.init(boxStore)
        SleepDataDao.init(boxStore)
        HealthSleepDao.init(boxStore)
        SleepNeedDao.init(boxStore)
        RecoveryDao.init(boxStore)
        DeviceDao.init(boxStore)
        PetsLevelDao.init(boxStore)
        AiMessageDao.init(boxStore)
    }


    @Throws(IOException::class)
    fun copyAndGzipDatabaseFileTo(target: File, context: Context): Boolean {
        // Returns false while the store is open, so the caller must close it first.
        if (BoxStore.isDatabaseOpen(context, "com.syrozo.hrv_db")) {
            LogUtils.e(TAG, "Database file is still in use, can not copy.")
            return false
        }
        // The path assumes ObjectBox's default folder under filesDir for this store name.
        val dbFile = File(context.filesDir, "objectbox/com.syrozo.hrv_db/data.mdb")
        FileInputStream(dbFile).use { fis ->
            target.parentFile?.mkdirs()
            // Both streams are closed by use even when copying throws; the IOException still
            // reaches the caller.
            GZIPOutputStream(FileOutputStream(target)).use { fos ->
                fis.copyTo(fos, 1024 * 8)
            }
        }
        return true
    }
}
