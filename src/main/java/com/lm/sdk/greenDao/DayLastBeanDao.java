/*
 * Maps DayLastBean objects to rows of DAY_LAST_BEAN for greenDAO. The Property ordinals, the
 * CREATE TABLE column order, the 1-based statement bindings and the cursor offsets all follow one
 * order, from _id to STEP_COUNT. A new column therefore has to take the same position in each of
 * them. bindValues writes a bean for insert or update, readEntity builds or refreshes one from a
 * cursor row, and updateKeyAfterInsert puts the new row id back into the bean.
 */
package com.lm.sdk.greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.lm.sdk.mode.DayLastBean;

/**
 * DAO for table "DAY_LAST_BEAN". Each insert assigns the row id to the bean.
 */
public class DayLastBeanDao extends AbstractDao<DayLastBean, Long> {

    public static final String TABLENAME = "DAY_LAST_BEAN";

    public static class Properties {
        /**
         * Ordinal n is read at cursor offset n and bound at statement index n + 1; Id is the
         * primary key, mapped to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Date = new Property(1, String.class, "date", false, "DATE");
        public final static Property Mac = new Property(2, String.class, "mac", false, "MAC");
        public final static Property HighBloodOxygen = new Property(3, int.class, "highBloodOxygen", false, "HIGH_BLOOD_OXYGEN");
        public final static Property LowBloodOxygen = new Property(4, int.class, "lowBloodOxygen", false, "LOW_BLOOD_OXYGEN");
        public final static Property HighHeartRate = new Property(5, int.class, "highHeartRate", false, "HIGH_HEART_RATE");
        public final static Property LowHeartRate = new Property(6, int.class, "lowHeartRate", false, "LOW_HEART_RATE");
        public final static Property StepCount = new Property(7, int.class, "stepCount", false, "STEP_COUNT");
    }

    public DayLastBeanDao(DaoConfig config) {
        super(config);
    }

    public DayLastBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // DATE and MAC may hold NULL, while the five count columns are NOT NULL, which the bean's
        // int fields, 0 by default, always satisfy.
        db.execSQL("CREATE TABLE " + constraint + "\"DAY_LAST_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"DATE\" TEXT," +
                "\"MAC\" TEXT," +
                "\"HIGH_BLOOD_OXYGEN\" INTEGER NOT NULL," +
                "\"LOW_BLOOD_OXYGEN\" INTEGER NOT NULL," +
                "\"HIGH_HEART_RATE\" INTEGER NOT NULL," +
                "\"LOW_HEART_RATE\" INTEGER NOT NULL," +
                "\"STEP_COUNT\" INTEGER NOT NULL" + ");");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DAY_LAST_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DayLastBean entity) {
        // Clearing first matters because the statement is reused: a null id, date or mac is
        // skipped below and would otherwise keep the previous bean's value instead of NULL.
        stmt.clearBindings();
        Long v1 = entity.getId();
        // With no id bound, _id is NULL on insert and AUTOINCREMENT assigns the next value.
        if (v1 != null) {
            stmt.bindLong(1, v1);
        }
        String v2 = entity.getDate();
        if (v2 != null) {
            stmt.bindString(2, v2);
        }
        String v3 = entity.getMac();
        if (v3 != null) {
            stmt.bindString(3, v3);
        }
        // The statement index is the ordinal plus one: HighBloodOxygen, ordinal 3, binds at index
        // 4.
        stmt.bindLong(4, entity.getHighBloodOxygen());
        stmt.bindLong(5, entity.getLowBloodOxygen());
        stmt.bindLong(6, entity.getHighHeartRate());
        stmt.bindLong(7, entity.getLowHeartRate());
        stmt.bindLong(8, entity.getStepCount());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DayLastBean entity) {
        stmt.clearBindings();
        Long v1 = entity.getId();
        if (v1 != null) {
            stmt.bindLong(1, v1);
        }
        String v2 = entity.getDate();
        if (v2 != null) {
            stmt.bindString(2, v2);
        }
        String v3 = entity.getMac();
        if (v3 != null) {
            stmt.bindString(3, v3);
        }
        stmt.bindLong(4, entity.getHighBloodOxygen());
        stmt.bindLong(5, entity.getLowBloodOxygen());
        stmt.bindLong(6, entity.getHighHeartRate());
        stmt.bindLong(7, entity.getLowHeartRate());
        stmt.bindLong(8, entity.getStepCount());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, at the given offset; NULL yields a
        // null key.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public DayLastBean readEntity(Cursor cursor, int offset) {
        // The offset is where this entity's columns start in the row, so with offset 0, DATE is
        // read at 1 and STEP_COUNT at 7. The int columns skip the null check because they are NOT
        // NULL.
        return new DayLastBean(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.getInt(offset + 3),
                cursor.getInt(offset + 4),
                cursor.getInt(offset + 5),
                cursor.getInt(offset + 6),
                cursor.getInt(offset + 7));
    }

    @Override
    public void readEntity(Cursor cursor, DayLastBean entity, int offset) {
        // Refreshes an existing bean in place, in the same column order as the constructor path.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setDate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMac(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHighBloodOxygen(cursor.getInt(offset + 3));
        entity.setLowBloodOxygen(cursor.getInt(offset + 4));
        entity.setHighHeartRate(cursor.getInt(offset + 5));
        entity.setLowHeartRate(cursor.getInt(offset + 6));
        entity.setStepCount(cursor.getInt(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(DayLastBean entity, long rowId) {
        // Called after an insert so the bean carries its new key; a later update or delete then
        // finds the row by it.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DayLastBean entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    public boolean hasKey(DayLastBean entity) {
        // Unlike getKey, this needs a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
