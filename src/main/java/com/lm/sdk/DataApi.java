/*
 * Opens a greenDAO session on a writable SQLite database and runs queries over stored day and
 * history records. The shared instance needs init called first, because every query reads the
 * session set there. History queries keep only rows from one device MAC whose time falls in an
 * inclusive range.
 */
package com.lm.sdk;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.lm.sdk.greenDao.DaoMaster;
import com.lm.sdk.greenDao.DaoSession;
import com.lm.sdk.greenDao.HistoryDataBeanDao;
import com.lm.sdk.mode.DayLastBean;
import com.lm.sdk.mode.HistoryDataBean;

import java.util.List;

public class DataApi {
    public static final DataApi instance = new DataApi();
    public DaoSession daoSession;

    public void init(Application application) {
        // DevOpenHelper drops and recreates all tables when the schema version changes, so stored
        // rows do not survive that upgrade.
        SQLiteDatabase db = new DaoMaster.DevOpenHelper(application, "demo.db").getWritableDatabase();
        daoSession = new DaoMaster(db).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public List<DayLastBean> queryDayLastData() {
        return daoSession.getDayLastBeanDao().queryBuilder().list();
    }

    public List<HistoryDataBean> queryHistoryData(long startTime, long endTime, String deviceMac) {
        // Both conditions must hold; with startTime 100 and endTime 200, rows at exactly 100 and
        // 200 match.
        return daoSession.getHistoryDataBeanDao().queryBuilder().where(HistoryDataBeanDao.Properties.Time.between(startTime, endTime), HistoryDataBeanDao.Properties.Mac.eq(deviceMac)).list();
    }


    public List<HistoryDataBean> queryHistoryDataOrderByStepCountDesc(long startTime, long endTime, String deviceMac) {
        return daoSession.getHistoryDataBeanDao().queryBuilder()
                .orderDesc(HistoryDataBeanDao.Properties.StepCount)
                .where(HistoryDataBeanDao.Properties.Time.between(startTime, endTime), HistoryDataBeanDao.Properties.Mac.eq(deviceMac)).list();
    }


    public List<HistoryDataBean> queryHistoryDataOrderByTimeAsc(long startTime, long endTime, String deviceMac) {
        return daoSession.getHistoryDataBeanDao().queryBuilder()
                .orderAsc(HistoryDataBeanDao.Properties.Time)
                .where(HistoryDataBeanDao.Properties.Time.between(startTime, endTime), HistoryDataBeanDao.Properties.Mac.eq(deviceMac)).list();
    }

    public void deleteHistoryData() {
        // Clears history rows for every device, not one MAC.
        daoSession.getHistoryDataBeanDao().deleteAll();
    }
}
