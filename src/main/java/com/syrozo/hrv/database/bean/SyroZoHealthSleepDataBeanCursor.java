/*
 * Stores SyroZoHealthSleepDataBean objects by spreading one put over five native collect calls on
 * the same cursor handle. Between them these calls carry eight strings, nine longs, one int and
 * one double. The first call opens the object and the middle calls add values. Only the last call
 * passes the entity id and returns the assigned id, which put copies back onto the entity.
 * Property ids are cached from SyroZoHealthSleepDataBean_ in static fields when the class loads.
 */
package com.syrozo.hrv.database.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for {@link SyroZoHealthSleepDataBean}. Implements entity operations like put (see {@link
 * #put(SyroZoHealthSleepDataBean)}) in a type-safe way.
 */
@SuppressWarnings("unused")
public final class SyroZoHealthSleepDataBeanCursor extends Cursor<SyroZoHealthSleepDataBean> {

    @Override
    public long getId(SyroZoHealthSleepDataBean entity) {
        return ID_GETTER.getId(entity);
    }

        private static final SyroZoHealthSleepDataBean_.SyroZoHealthSleepDataBeanIdGetter ID_GETTER = SyroZoHealthSleepDataBean_.__ID_GETTER;

/**
 * Stored ids, not ordinals: userId is ordinal 1 but id 20, so __ID_userId is 20.
 */
private final static int __ID_userId = SyroZoHealthSleepDataBean_.userId.id;
    private final static int __ID_mac = SyroZoHealthSleepDataBean_.mac.id;
    private final static int __ID_uniqueKey = SyroZoHealthSleepDataBean_.uniqueKey.id;
    private final static int __ID_startTimestamp = SyroZoHealthSleepDataBean_.startTimestamp.id;
    private final static int __ID_currentDayDate = SyroZoHealthSleepDataBean_.currentDayDate.id;
    private final static int __ID_beginDate = SyroZoHealthSleepDataBean_.beginDate.id;
    private final static int __ID_endDate = SyroZoHealthSleepDataBean_.endDate.id;
    private final static int __ID_inBedBeginDate = SyroZoHealthSleepDataBean_.inBedBeginDate.id;
    private final static int __ID_inBedEndDate = SyroZoHealthSleepDataBean_.inBedEndDate.id;
    private final static int __ID_totalSleepTime = SyroZoHealthSleepDataBean_.totalSleepTime.id;
    private final static int __ID_sleepEventType = SyroZoHealthSleepDataBean_.sleepEventType.id;
    private final static int __ID_SDSleepTime = SyroZoHealthSleepDataBean_.SDSleepTime.id;
    private final static int __ID_HXSleepTime = SyroZoHealthSleepDataBean_.HXSleepTime.id;
    private final static int __ID_KSSleepTime = SyroZoHealthSleepDataBean_.KSSleepTime.id;
    private final static int __ID_QXSleepTime = SyroZoHealthSleepDataBean_.QXSleepTime.id;
    private final static int __ID_BFSleepTime = SyroZoHealthSleepDataBean_.BFSleepTime.id;
    private final static int __ID_WCSleepTime = SyroZoHealthSleepDataBean_.WCSleepTime.id;
    private final static int __ID_SZLSleepTime = SyroZoHealthSleepDataBean_.SZLSleepTime.id;
    private final static int __ID_restoreSleep = SyroZoHealthSleepDataBean_.restoreSleep.id;

    
    public SyroZoHealthSleepDataBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SyroZoHealthSleepDataBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long put(SyroZoHealthSleepDataBean entity) {
        String userId = entity.getUserId();
        // Each local is named after the property id it guards (__id20 for userId). It becomes 0
        // when the string is null, and a zero id makes the native call skip that slot.
        int __id20 = userId != null ? __ID_userId : 0;
        String mac = entity.getMac();
        int __id17 = mac != null ? __ID_mac : 0;
        String uniqueKey = entity.getUniqueKey();
        int __id18 = uniqueKey != null ? __ID_uniqueKey : 0;
        String currentDayDate = entity.getCurrentDayDate();
        int __id3 = currentDayDate != null ? __ID_currentDayDate : 0;

        // Flag 1 opens the object, and the key argument stays 0 because the entity id is passed
        // only in the final call.
        collect400000(cursor, 0, 1, __id20, userId, __id17, mac, __id18, uniqueKey, __id3, currentDayDate);

        String beginDate = entity.getBeginDate();
        int __id4 = beginDate != null ? __ID_beginDate : 0;
        String endDate = entity.getEndDate();
        int __id5 = endDate != null ? __ID_endDate : 0;
        String inBedBeginDate = entity.getInBedBeginDate();
        int __id6 = inBedBeginDate != null ? __ID_inBedBeginDate : 0;
        String inBedEndDate = entity.getInBedEndDate();
        int __id7 = inBedEndDate != null ? __ID_inBedEndDate : 0;

        // Flag 0 continues the same object with the next four strings.
        collect400000(cursor, 0, 0, __id4, beginDate, __id5, endDate, __id6, inBedBeginDate, __id7, inBedEndDate);

        // Fills the long slots with startTimestamp, totalSleepTime and SDSleepTime, the first int
        // slot with sleepEventType and the double slot with restoreSleep; the other slots carry id
        // 0.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, __ID_startTimestamp, entity.getStartTimestamp(), __ID_totalSleepTime, entity.getTotalSleepTime(), __ID_SDSleepTime, entity.getSDSleepTime(), __ID_sleepEventType, entity.getSleepEventType(), 0, 0, 0, 0, 0, 0f, __ID_restoreSleep, entity.getRestoreSleep());

        // Only the three long slots are used, for HXSleepTime, KSSleepTime and QXSleepTime.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, __ID_HXSleepTime, entity.getHXSleepTime(), __ID_KSSleepTime, entity.getKSSleepTime(), __ID_QXSleepTime, entity.getQXSleepTime(), 0, 0, 0, 0, 0, 0, 0, 0f, 0, 0);

        // Flag 2 completes the object. With entity id 0, ObjectBox assigns a new id and returns
        // it; otherwise it writes under the existing id. The fourth long slot is unused.
        long __assignedId = collect004000(cursor, entity.getId(), 2, __ID_BFSleepTime, entity.getBFSleepTime(), __ID_WCSleepTime, entity.getWCSleepTime(), __ID_SZLSleepTime, entity.getSZLSleepTime(), 0, 0);

        // Keeping the id lets a later put of this object update the same record.
        entity.setId(__assignedId);
        return __assignedId;
    }

    /**
     * A factory to create SyroZoHealthSleepDataBeanCursor instances.
     */
    static final class Factory implements CursorFactory<SyroZoHealthSleepDataBean> {
        @Override
        public Cursor<SyroZoHealthSleepDataBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new SyroZoHealthSleepDataBeanCursor(tx, cursor, boxStore);
        }
    }
}
