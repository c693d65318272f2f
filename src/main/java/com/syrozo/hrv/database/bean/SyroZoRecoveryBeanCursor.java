/*
 * Maps SyroZoRecoveryBean objects onto native store writes over four collect calls. The first
 * call, flagged 1, sends the strings, deviceType and recovery. The second and third send three
 * doubles each, and the last, flagged 2, sends the final two doubles and returns the id, which is
 * written back to the entity.
 */
package com.syrozo.hrv.database.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Writes SyroZoRecoveryBean objects. Every double is primitive and always written, so only the
 * three strings can be skipped as null.
 */
public final class SyroZoRecoveryBeanCursor extends Cursor<SyroZoRecoveryBean> {

    /**
     * Reuses the id getter held by SyroZoRecoveryBean_.
     */
    private final static SyroZoRecoveryBean_.SyroZoRecoveryBeanIdGetter ID_GETTER = SyroZoRecoveryBean_.__ID_GETTER;

    /**
     * These fields cache each property's model id from SyroZoRecoveryBean_. put sends them so the
     * store knows which property each slot fills.
     */
    private final static int __ID_mac = SyroZoRecoveryBean_.mac.id;
    private final static int __ID_dateStr = SyroZoRecoveryBean_.dateStr.id;
    private final static int __ID_deviceType = SyroZoRecoveryBean_.deviceType.id;
    private final static int __ID_uniqueKey = SyroZoRecoveryBean_.uniqueKey.id;
    private final static int __ID_recovery = SyroZoRecoveryBean_.recovery.id;
    private final static int __ID_hrvRMSSD = SyroZoRecoveryBean_.hrvRMSSD.id;
    private final static int __ID_hrvMean = SyroZoRecoveryBean_.hrvMean.id;
    private final static int __ID_hrvStdDev = SyroZoRecoveryBean_.hrvStdDev.id;
    private final static int __ID_sleepRate = SyroZoRecoveryBean_.sleepRate.id;
    private final static int __ID_sleepRateMean = SyroZoRecoveryBean_.sleepRateMean.id;
    private final static int __ID_sleepRateStdDev = SyroZoRecoveryBean_.sleepRateStdDev.id;
    private final static int __ID_bloodOxygen = SyroZoRecoveryBean_.bloodOxygen.id;
    private final static int __ID_sleepPerformance = SyroZoRecoveryBean_.sleepPerformance.id;

    public SyroZoRecoveryBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SyroZoRecoveryBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(SyroZoRecoveryBean entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Writes the properties in several native calls; the last one completes the put and returns the assigned id.
     */
    @Override
    public final long put(SyroZoRecoveryBean entity) {
        // Each string's id is kept only when the string is non-null. Otherwise id 0 leaves that
        // string slot unused.
        String mac = entity.getMac();
        int __id2 = mac != null ? __ID_mac : 0;
        String dateStr = entity.getDateStr();
        int __id12 = dateStr != null ? __ID_dateStr : 0;
        String uniqueKey = entity.getUniqueKey();
        int __id4 = uniqueKey != null ? __ID_uniqueKey : 0;

        // Fills three string slots, puts deviceType in the first long slot by widening, and puts
        // recovery in the single double slot. The other slots are sent as 0, 0.
        collect313311(cursor, 0, 1, __id2, mac, __id12, dateStr, __id4, uniqueKey, 0, null,
                __ID_deviceType, entity.getDeviceType(),
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                __ID_recovery, entity.getRecovery());

        // collect002033 has two long, three float and three double slots, and only the double
        // slots are used here. The nine doubles are spread 1 + 3 + 3 + 2 over the four calls.
        collect002033(cursor, 0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                __ID_hrvRMSSD, entity.getHrvRMSSD(),
                __ID_hrvMean, entity.getHrvMean(),
                __ID_hrvStdDev, entity.getHrvStdDev());

        collect002033(cursor, 0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                __ID_sleepRate, entity.getSleepRate(),
                __ID_sleepRateMean, entity.getSleepRateMean(),
                __ID_sleepRateStdDev, entity.getSleepRateStdDev());

        // Flag 2 completes the put using the entity's current id, and an id of 0 gets a new one.
        // The third double slot is left empty because only two doubles remain.
        long __assignedId = collect002033(cursor, entity.getId(), 2,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                __ID_bloodOxygen, entity.getBloodOxygen(),
                __ID_sleepPerformance, entity.getSleepPerformance(),
                0, 0);

        // The stored id is written back so a later put of this object targets the same record.
        entity.setId(__assignedId);

        return __assignedId;
    }

    /**
     * SyroZoRecoveryBean_.__CURSOR_FACTORY holds one instance, and createCursor wraps each native
     * handle in a new SyroZoRecoveryBeanCursor.
     */
    static final class Factory implements CursorFactory<SyroZoRecoveryBean> {
        @Override
        public Cursor<SyroZoRecoveryBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new SyroZoRecoveryBeanCursor(tx, cursor, boxStore);
        }
    }
}
