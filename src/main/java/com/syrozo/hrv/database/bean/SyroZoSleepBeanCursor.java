/*
 * Writes SyroZoSleepBean objects into an ObjectBox store through a native cursor. When the class
 * loads, the property ids are copied from SyroZoSleepBean_ into static ints. put reads each getter
 * and pairs every value with its id, or with 0 when a boxed or String value is null. It hands
 * these pairs to four collect calls in a fixed sequence on the same native handle, and the last
 * call yields the stored id, which put writes back into the entity. Factory is the only caller of
 * the constructor shown, and SyroZoSleepBean_ exposes it so the store can open cursors inside a
 * transaction.
 */
package com.syrozo.hrv.database.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for entity "SyroZoSleepBean"/{@link SyroZoSleepBean}, created through {@link Factory}.
 */
public final class SyroZoSleepBeanCursor extends Cursor<SyroZoSleepBean> {
    /**
     * Shared getter from SyroZoSleepBean_, so loading this class first starts SyroZoSleepBean_'s
     * static initialization.
     */
    private static final SyroZoSleepBean_.SyroZoSleepBeanIdGetter ID_GETTER = SyroZoSleepBean_.__ID_GETTER;

    /**
     * Property ids are read once from SyroZoSleepBean_. Every value put sends is tagged with one of
     * them, and a tag of 0 marks an empty slot.
     */
    private final static int __ID_uniqueKey = SyroZoSleepBean_.uniqueKey.id;
    private final static int __ID_userId = SyroZoSleepBean_.userId.id;
    private final static int __ID_date = SyroZoSleepBean_.date.id;
    private final static int __ID_mac = SyroZoSleepBean_.mac.id;
    private final static int __ID_time = SyroZoSleepBean_.time.id;
    private final static int __ID_highTime = SyroZoSleepBean_.highTime.id;
    private final static int __ID_lowTime = SyroZoSleepBean_.lowTime.id;
    private final static int __ID_ydTime = SyroZoSleepBean_.ydTime.id;
    private final static int __ID_qxTime = SyroZoSleepBean_.qxTime.id;
    private final static int __ID_restoreTime = SyroZoSleepBean_.restoreTime.id;
    private final static int __ID_startTimestamp = SyroZoSleepBean_.startTimestamp.id;
    private final static int __ID_endTimestamp = SyroZoSleepBean_.endTimestamp.id;
    private final static int __ID_sleepDuration = SyroZoSleepBean_.sleepDuration.id;
    private final static int __ID_score = SyroZoSleepBean_.score.id;
    private final static int __ID_restorePercentage = SyroZoSleepBean_.restorePercentage.id;
    private final static int __ID_remPercentage = SyroZoSleepBean_.remPercentage.id;
    private final static int __ID_deepPercentage = SyroZoSleepBean_.deepPercentage.id;
    private final static int __ID_regularity = SyroZoSleepBean_.regularity.id;
    private final static int __ID_sleepProgress = SyroZoSleepBean_.sleepProgress.id;
    private final static int __ID_sleepBank = SyroZoSleepBean_.sleepBank.id;
    private final static int __ID_sleepNeed = SyroZoSleepBean_.sleepNeed.id;

    /**
     * Passes SyroZoSleepBean_.__INSTANCE so the base cursor knows which entity's metadata this
     * native handle belongs to.
     */
    public SyroZoSleepBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SyroZoSleepBean_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(SyroZoSleepBean entity) {
        // Delegates to the getter shared with SyroZoSleepBean_, which returns entity.getId()
        // unchanged.
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an entity into the box. The properties are written in several native calls; the first one starts
     * the put and only the last one completes it and returns the assigned id. Null properties get id 0 and are skipped.
     */
    @Override
    public long put(SyroZoSleepBean entity) {
        String uniqueKey = entity.getUniqueKey();
        // A null String gets tag 0, so its slot is ignored; a non-null one carries the uniqueKey
        // property id, which is 17 in SyroZoSleepBean_.
        int __id1 = uniqueKey != null ? __ID_uniqueKey : 0;
        String userId = entity.getUserId();
        int __id2 = userId != null ? __ID_userId : 0;
        String date = entity.getDate();
        int __id3 = date != null ? __ID_date : 0;
        String mac = entity.getMac();
        int __id4 = mac != null ? __ID_mac : 0;

        // The opening call, with flag 1, carries only the four String properties and no numbers.
        collect400000(cursor, 0, 1, __id1, uniqueKey, __id2, userId, __id3, date, __id4, mac);
        Integer score = entity.getScore();
        // The conditional below has type int, so score is unboxed only when its tag is non-zero; a
        // null score picks the literal 0 and never throws on unboxing.
        int __id7 = score != null ? __ID_score : 0;
        Integer restorePercentage = entity.getRestorePercentage();
        int __id8 = restorePercentage != null ? __ID_restorePercentage : 0;
        Integer remPercentage = entity.getRemPercentage();
        int __id9 = remPercentage != null ? __ID_remPercentage : 0;
        // A middle call with flag 0 and no strings. The primitive longs time, highTime and lowTime
        // are always tagged because they cannot be null, the next three pairs take the nullable
        // percentages, and the float and double slots stay empty.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __ID_time, entity.getTime(),
                __ID_highTime, entity.getHighTime(),
                __ID_lowTime, entity.getLowTime(),
                __id7, __id7 != 0 ? score : 0, __id8, __id8 != 0 ? restorePercentage : 0,
                __id9, __id9 != 0 ? remPercentage : 0,
                0, 0.0F, 0, 0.0);

        Long restoreTime = entity.getRestoreTime();
        // restoreTime is boxed, so like the Integers it is tagged 0 and sent as 0L when null.
        int __id10 = restoreTime != null ? __ID_restoreTime : 0;
        Integer deepPercentage = entity.getDeepPercentage();
        int __id11 = deepPercentage != null ? __ID_deepPercentage : 0;
        Integer regularity = entity.getRegularity();
        int __id12 = regularity != null ? __ID_regularity : 0;
        Integer sleepProgress = entity.getSleepProgress();
        int __id13 = sleepProgress != null ? __ID_sleepProgress : 0;
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __ID_ydTime, entity.getYdTime(),
                __ID_qxTime, entity.getQxTime(),
                __id10, __id10 != 0 ? restoreTime : 0L, __id11, __id11 != 0 ? deepPercentage : 0,
                __id12, __id12 != 0 ? regularity : 0, __id13, __id13 != 0 ? sleepProgress : 0,
                0, 0.0F, 0, 0.0);

        Long sleepDuration = entity.getSleepDuration();
        int __id6 = sleepDuration != null ? __ID_sleepDuration : 0;
        // In this third call the two primitive timestamps are always tagged, sleepDuration is
        // tagged only when non-null, and the three int pairs are left empty.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null,
                __ID_startTimestamp, entity.getStartTimestamp(),
                __ID_endTimestamp, entity.getEndTimestamp(),
                __id6, __id6 != 0 ? sleepDuration : 0L,
                0, 0, 0, 0, 0, 0,
                0, 0.0F, 0, 0.0);

        Long sleepBank = entity.getSleepBank();
        int __id14 = sleepBank != null ? __ID_sleepBank : 0;
        Long sleepNeed = entity.getSleepNeed();
        int __id15 = sleepNeed != null ? __ID_sleepNeed : 0;
        // The closing call, with flag 2 and the entity's current id, sends the two nullable Long
        // values and returns the id the row was stored under.
        long id = collect004000(cursor, entity.getId(), 2,
                __id14, __id14 != 0 ? sleepBank : 0L,
                __id15, __id15 != 0 ? sleepNeed : 0L,
                0, 0L,
                0, 0L);
        // Writing the id back keeps the in-memory object linked to its row, so a later put of the
        // same object passes that id again.
        entity.setId(id);
        return id;
    }

    /**
     * Returned by SyroZoSleepBean_.__CURSOR_FACTORY; wraps a native cursor handle opened within tx.
     */
    static final class Factory implements CursorFactory<SyroZoSleepBean> {
        @Override
        public Cursor<SyroZoSleepBean> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            // Binds the new cursor to tx and to the native handle the store opened.
            return new SyroZoSleepBeanCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
