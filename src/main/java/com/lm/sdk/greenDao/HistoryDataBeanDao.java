/*
 * Maps HistoryDataBean objects to rows of HISTORY_DATA_BEAN for greenDAO. One column order, with
 * _id first and RR_BYTES last, is shared by the Property ordinals, the CREATE TABLE statement, the
 * 1-based statement bindings and the 0-based cursor offsets. A column that is added or moved has
 * to change in every one of them. bindValues writes a bean into an insert or update statement, and
 * readEntity builds or refreshes a bean from a cursor row. updateKeyAfterInsert hands the
 * generated row id back to the bean.
 */
package com.lm.sdk.greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.lm.sdk.mode.HistoryDataBean;

/**
 * DAO for table "HISTORY_DATA_BEAN". Each insert assigns the row id to the bean.
 */
public class HistoryDataBeanDao extends AbstractDao<HistoryDataBean, Long> {

    public static final String TABLENAME = "HISTORY_DATA_BEAN";

    public static class Properties {
        /**
         * There are sixteen properties, ordinals 0 to 15. Ordinal n is read at cursor offset n and
         * bound at statement index n + 1, so RrBytes, ordinal 15, binds at index 16.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mac = new Property(1, String.class, "mac", false, "MAC");
        /**
         * TotalNumber, IndexNumber and Time are long in the bean and read with getLong; the
         * numeric fields after them are int.
         */
        public final static Property TotalNumber = new Property(2, long.class, "totalNumber", false, "TOTAL_NUMBER");
        public final static Property IndexNumber = new Property(3, long.class, "indexNumber", false, "INDEX_NUMBER");
        public final static Property Time = new Property(4, long.class, "time", false, "TIME");
        public final static Property StepCount = new Property(5, int.class, "stepCount", false, "STEP_COUNT");
        public final static Property HeartRate = new Property(6, int.class, "heartRate", false, "HEART_RATE");
        public final static Property BloodOxygen = new Property(7, int.class, "bloodOxygen", false, "BLOOD_OXYGEN");
        public final static Property HeartRateVariability = new Property(8, int.class, "heartRateVariability", false, "HEART_RATE_VARIABILITY");
        public final static Property StressIndex = new Property(9, int.class, "stressIndex", false, "STRESS_INDEX");
        public final static Property Temperature = new Property(10, int.class, "temperature", false, "TEMPERATURE");
        public final static Property ExerciseIntensity = new Property(11, int.class, "exerciseIntensity", false, "EXERCISE_INTENSITY");
        public final static Property SleepType = new Property(12, int.class, "sleepType", false, "SLEEP_TYPE");
        public final static Property Reserve = new Property(13, int.class, "reserve", false, "RESERVE");
        public final static Property RrCount = new Property(14, int.class, "rrCount", false, "RR_COUNT");
        /**
         * The only BLOB column, stored from and read into the bean's byte array.
         */
        public final static Property RrBytes = new Property(15, byte[].class, "rrBytes", false, "RR_BYTES");
    }

    public HistoryDataBeanDao(DaoConfig config) {
        super(config);
    }

    public HistoryDataBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _id, MAC and RR_BYTES allow NULL. Every other column is NOT NULL, which the bean's
        // primitive fields, 0 by default, always satisfy.
        db.execSQL("CREATE TABLE " + constraint + "\"HISTORY_DATA_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"MAC\" TEXT," +
                "\"TOTAL_NUMBER\" INTEGER NOT NULL," +
                "\"INDEX_NUMBER\" INTEGER NOT NULL," +
                "\"TIME\" INTEGER NOT NULL," +
                "\"STEP_COUNT\" INTEGER NOT NULL," +
                "\"HEART_RATE\" INTEGER NOT NULL," +
                "\"BLOOD_OXYGEN\" INTEGER NOT NULL," +
                "\"HEART_RATE_VARIABILITY\" INTEGER NOT NULL," +
                "\"STRESS_INDEX\" INTEGER NOT NULL," +
                "\"TEMPERATURE\" INTEGER NOT NULL," +
                "\"EXERCISE_INTENSITY\" INTEGER NOT NULL," +
                "\"SLEEP_TYPE\" INTEGER NOT NULL," +
                "\"RESERVE\" INTEGER NOT NULL," +
                "\"RR_COUNT\" INTEGER NOT NULL," +
                "\"RR_BYTES\" BLOB" + ");");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HISTORY_DATA_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HistoryDataBean entity) {
        // Clearing first resets slots left from the previous bean, because a null id, mac or
        // rrBytes is skipped below and would otherwise reuse the old value rather than store NULL.
        stmt.clearBindings();
        Long v1 = entity.getId();
        if (v1 != null) {
            // Leaving _id unbound on insert lets AUTOINCREMENT assign it.
            stmt.bindLong(1, v1);
        }
        String v2 = entity.getMac();
        if (v2 != null) {
            stmt.bindString(2, v2);
        }
        // The three long fields bind as they are; bindLong widens the int fields that follow to
        // long.
        stmt.bindLong(3, entity.getTotalNumber());
        stmt.bindLong(4, entity.getIndexNumber());
        stmt.bindLong(5, entity.getTime());
        stmt.bindLong(6, entity.getStepCount());
        stmt.bindLong(7, entity.getHeartRate());
        stmt.bindLong(8, entity.getBloodOxygen());
        stmt.bindLong(9, entity.getHeartRateVariability());
        stmt.bindLong(10, entity.getStressIndex());
        stmt.bindLong(11, entity.getTemperature());
        stmt.bindLong(12, entity.getExerciseIntensity());
        stmt.bindLong(13, entity.getSleepType());
        stmt.bindLong(14, entity.getReserve());
        stmt.bindLong(15, entity.getRrCount());
        byte[] v16 = entity.getRrBytes();
        // Bound as given; a null array leaves RR_BYTES NULL.
        if (v16 != null) {
            stmt.bindBlob(16, v16);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HistoryDataBean entity) {
        // Same bindings for the raw SQLiteStatement path; the two overloads have to be kept
        // identical.
        stmt.clearBindings();
        Long v1 = entity.getId();
        if (v1 != null) {
            stmt.bindLong(1, v1);
        }
        String v2 = entity.getMac();
        if (v2 != null) {
            stmt.bindString(2, v2);
        }
        stmt.bindLong(3, entity.getTotalNumber());
        stmt.bindLong(4, entity.getIndexNumber());
        stmt.bindLong(5, entity.getTime());
        stmt.bindLong(6, entity.getStepCount());
        stmt.bindLong(7, entity.getHeartRate());
        stmt.bindLong(8, entity.getBloodOxygen());
        stmt.bindLong(9, entity.getHeartRateVariability());
        stmt.bindLong(10, entity.getStressIndex());
        stmt.bindLong(11, entity.getTemperature());
        stmt.bindLong(12, entity.getExerciseIntensity());
        stmt.bindLong(13, entity.getSleepType());
        stmt.bindLong(14, entity.getReserve());
        stmt.bindLong(15, entity.getRrCount());
        byte[] v16 = entity.getRrBytes();
        if (v16 != null) {
            stmt.bindBlob(16, v16);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id at the start of this entity's columns; NULL gives a null key, as for an
        // unsaved bean.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public HistoryDataBean readEntity(Cursor cursor, int offset) {
        // The offset is where this entity's sixteen columns begin in the row: with offset 0, MAC
        // is at 1, TIME at 4 and RR_BYTES at 15. Only the nullable columns are checked for NULL;
        // the rest are NOT NULL and are read directly.
        return new HistoryDataBean(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.getLong(offset + 2),
                cursor.getLong(offset + 3),
                cursor.getLong(offset + 4),
                cursor.getInt(offset + 5),
                cursor.getInt(offset + 6),
                cursor.getInt(offset + 7),
                cursor.getInt(offset + 8),
                cursor.getInt(offset + 9),
                cursor.getInt(offset + 10),
                cursor.getInt(offset + 11),
                cursor.getInt(offset + 12),
                cursor.getInt(offset + 13),
                cursor.getInt(offset + 14),
                cursor.isNull(offset + 15) ? null : cursor.getBlob(offset + 15));
    }

    @Override
    public void readEntity(Cursor cursor, HistoryDataBean entity, int offset) {
        // Refreshes a bean in place, column by column, in the same order the constructor path
        // reads them.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setMac(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTotalNumber(cursor.getLong(offset + 2));
        entity.setIndexNumber(cursor.getLong(offset + 3));
        entity.setTime(cursor.getLong(offset + 4));
        entity.setStepCount(cursor.getInt(offset + 5));
        entity.setHeartRate(cursor.getInt(offset + 6));
        entity.setBloodOxygen(cursor.getInt(offset + 7));
        entity.setHeartRateVariability(cursor.getInt(offset + 8));
        entity.setStressIndex(cursor.getInt(offset + 9));
        entity.setTemperature(cursor.getInt(offset + 10));
        entity.setExerciseIntensity(cursor.getInt(offset + 11));
        entity.setSleepType(cursor.getInt(offset + 12));
        entity.setReserve(cursor.getInt(offset + 13));
        entity.setRrCount(cursor.getInt(offset + 14));
        entity.setRrBytes(cursor.isNull(offset + 15) ? null : cursor.getBlob(offset + 15));
    }

    @Override
    protected final Long updateKeyAfterInsert(HistoryDataBean entity, long rowId) {
        // Runs after an insert so the bean holds its new key, which later updates and deletes use
        // to find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HistoryDataBean entity) {
        // A null entity gives a null key rather than an exception.
        return entity == null ? null : entity.getId();
    }

    @Override
    public boolean hasKey(HistoryDataBean entity) {
        // Needs a non-null entity; a bean that has never been inserted has a null id and reports
        // no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Beans of this table may be updated as well as inserted.
        return true;
    }
}
