/*
 * Writes SyroZoDayLastBean objects into ObjectBox with a single native collect313311 call per put,
 * using property ids copied from SyroZoDayLastBean_ when the class loads. Factory wraps each
 * native cursor handle passed in with a transaction, and put stores the id the store returns back
 * on the entity.
 */
package com.syrozo.hrv.database.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for {@link SyroZoDayLastBean}. Implements entity operations like put (see {@link
 * #put(SyroZoDayLastBean)}) in a type-safe way.
 */
@SuppressWarnings("unused")
public final class SyroZoDayLastBeanCursor extends Cursor<SyroZoDayLastBean> {

    @Override
    public long getId(SyroZoDayLastBean entity) {
        return ID_GETTER.getId(entity);
    }

        /**
         * Shares the single id getter instance held by SyroZoDayLastBean_.
         */
        private static final SyroZoDayLastBean_.SyroZoDayLastBeanIdGetter ID_GETTER = SyroZoDayLastBean_.__ID_GETTER;

/**
 * These hold stored property ids, not ordinals: ringId is ordinal 1 but id 10, so __ID_ringId is
 * 10.
 */
private final static int __ID_ringId = SyroZoDayLastBean_.ringId.id;
    private final static int __ID_mac = SyroZoDayLastBean_.mac.id;
    private final static int __ID_date = SyroZoDayLastBean_.date.id;
    private final static int __ID_stepCount = SyroZoDayLastBean_.stepCount.id;
    private final static int __ID_lowHeartRate = SyroZoDayLastBean_.lowHeartRate.id;
    private final static int __ID_highHeartRate = SyroZoDayLastBean_.highHeartRate.id;
    private final static int __ID_lowBloodOxygen = SyroZoDayLastBean_.lowBloodOxygen.id;
    private final static int __ID_highBloodOxygen = SyroZoDayLastBean_.highBloodOxygen.id;

    
    public SyroZoDayLastBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SyroZoDayLastBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long put(SyroZoDayLastBean entity) {
        String mac = entity.getMac();
        // A property id of 0 marks the slot unused, so a null mac is skipped, not written.
        int __id2 = mac != null ? __ID_mac : 0;
        String date = entity.getDate();
        int __id3 = date != null ? __ID_date : 0;

        // Flag 3 means first and complete together, so this one call opens and finishes the
        // object, and an entity id of 0 lets ObjectBox assign a new id. The three long slots take
        // ringId, stepCount and lowHeartRate, with the int values widened. The three int slots
        // take the rest, and the float and double slots carry id 0.
        long __assignedId = collect313311(cursor, entity.getId(), 3, __id2, mac, __id3, date, 0, null, 0, null, __ID_ringId, entity.getRingId(), __ID_stepCount, entity.getStepCount(), __ID_lowHeartRate, entity.getLowHeartRate(), __ID_highHeartRate, entity.getHighHeartRate(), __ID_lowBloodOxygen, entity.getLowBloodOxygen(), __ID_highBloodOxygen, entity.getHighBloodOxygen(), 0, 0f, 0, 0);

        // Writing the id back means a later put of the same object updates that record instead of
        // adding another.
        entity.setId(__assignedId);
        return __assignedId;
    }

    /**
     * A factory to create SyroZoDayLastBeanCursor instances.
     */
    static final class Factory implements CursorFactory<SyroZoDayLastBean> {
        @Override
        public Cursor<SyroZoDayLastBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new SyroZoDayLastBeanCursor(tx, cursor, boxStore);
        }
    }
}
