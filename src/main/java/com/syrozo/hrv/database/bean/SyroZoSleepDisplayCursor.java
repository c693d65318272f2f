/*
 * Writes SyroZoSleepDisplay objects into an ObjectBox store through a native cursor. Static ints
 * hold the property ids from SyroZoSleepDisplay_, and put passes the entity's values in three
 * collect calls. The first sends four Strings, the second the remaining three Strings with six
 * ints, and the last the id with four more ints. Only String properties can be null here, and
 * every int is tagged with its property id. The final call returns the stored id, which put copies
 * back onto the entity.
 */
package com.syrozo.hrv.database.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for entity "SyroZoSleepDisplay"/{@link SyroZoSleepDisplay}, created through {@link Factory}.
 */
public final class SyroZoSleepDisplayCursor extends Cursor<SyroZoSleepDisplay> {
    /**
     * Shared getter from SyroZoSleepDisplay_; loading this class starts that class's
     * initialization.
     */
    private static final SyroZoSleepDisplay_.SyroZoSleepDisplayIdGetter ID_GETTER = SyroZoSleepDisplay_.__ID_GETTER;

    /**
     * These are property ids, not ordinals: userId resolves to 16 and uniqueKey to 2 in
     * SyroZoSleepDisplay_.
     */
    private final static int __ID_userId = SyroZoSleepDisplay_.userId.id;
    private final static int __ID_uniqueKey = SyroZoSleepDisplay_.uniqueKey.id;
    private final static int __ID_currentDayDate = SyroZoSleepDisplay_.currentDayDate.id;
    private final static int __ID_totalSleepDuration = SyroZoSleepDisplay_.totalSleepDuration.id;
    private final static int __ID_deepDuration = SyroZoSleepDisplay_.deepDuration.id;
    private final static int __ID_shallowDuration = SyroZoSleepDisplay_.shallowDuration.id;
    private final static int __ID_awakeDuration = SyroZoSleepDisplay_.awakeDuration.id;
    private final static int __ID_rapidDuration = SyroZoSleepDisplay_.rapidDuration.id;
    private final static int __ID_sleepTime = SyroZoSleepDisplay_.sleepTime.id;
    private final static int __ID_wakeTime = SyroZoSleepDisplay_.wakeTime.id;
    private final static int __ID_rawId = SyroZoSleepDisplay_.rawId.id;
    private final static int __ID_address = SyroZoSleepDisplay_.address.id;
    private final static int __ID__list = SyroZoSleepDisplay_._list.id;
    private final static int __ID_wakingCount = SyroZoSleepDisplay_.wakingCount.id;
    private final static int __ID_totalDays = SyroZoSleepDisplay_.totalDays.id;
    private final static int __ID__nap = SyroZoSleepDisplay_._nap.id;
    private final static int __ID__restList = SyroZoSleepDisplay_._restList.id;

    /**
     * Binds the native handle to SyroZoSleepDisplay_.__INSTANCE so the base cursor uses this
     * entity's metadata.
     */
    public SyroZoSleepDisplayCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SyroZoSleepDisplay_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(SyroZoSleepDisplay entity) {
        // Returns entity.getId() through the getter shared with SyroZoSleepDisplay_.
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an entity into the box. The properties are written in several native calls; the first one starts
     * the put and only the last one completes it and returns the assigned id. Null strings get id 0 and are skipped.
     */
    @Override
    public long put(SyroZoSleepDisplay entity) {
        String userId = entity.getUserId();
        // Each String gets its property id when set and 0 when null; a null address, for example,
        // leaves __id12 at 0 and the store skips that slot.
        int __id1 = userId != null ? __ID_userId : 0;
        String uniqueKey = entity.getUniqueKey();
        int __id2 = uniqueKey != null ? __ID_uniqueKey : 0;
        String currentDayDate = entity.getCurrentDayDate();
        int __id3 = currentDayDate != null ? __ID_currentDayDate : 0;
        String address = entity.getAddress();
        int __id12 = address != null ? __ID_address : 0;

        // The opening call, with flag 1, sends the four Strings, with address taking the fourth
        // slot.
        collect400000(cursor, 0, 1, __id1, userId, __id2, uniqueKey, __id3, currentDayDate, __id12, address);
        String _list = entity.get_list();
        int __id14 = _list != null ? __ID__list : 0;
        String _nap = entity.get_nap();
        int __id17 = _nap != null ? __ID__nap : 0;
        String _restList = entity.get_restList();
        int __id18 = _restList != null ? __ID__restList : 0;
        // In this middle call with flag 0, the three remaining Strings fill the String slots and
        // the fourth 0/null pair is unused. Six primitive int getters fill the numeric pairs,
        // their ids always set because an int can't be null.
        collect313311(cursor, 0, 0,
                __id14, _list,
                __id17, _nap,
                __id18, _restList,
                0, null,
                __ID_totalSleepDuration, entity.getTotalSleepDuration(),
                __ID_deepDuration, entity.getDeepDuration(),
                __ID_shallowDuration, entity.getShallowDuration(),
                __ID_awakeDuration, entity.getAwakeDuration(),
                __ID_rapidDuration, entity.getRapidDuration(),
                __ID_sleepTime, entity.getSleepTime(),
                0, 0.0F, 0, 0.0);

        // The closing call, with flag 2 and the current id, carries the last four ints, and its
        // return value is the id the row was stored under.
        long id = collect004000(cursor, entity.getId(), 2,
                __ID_wakeTime, entity.getWakeTime(),
                __ID_rawId, entity.getRawId(),
                __ID_wakingCount, entity.getWakingCount(),
                __ID_totalDays, entity.getTotalDays());
        // Copying the id back lets a later put of the same object pass that id again.
        entity.setId(id);
        return id;
    }

    static final class Factory implements CursorFactory<SyroZoSleepDisplay> {
        @Override
        public Cursor<SyroZoSleepDisplay> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            // Builds a cursor bound to tx for the handle the store opened.
            return new SyroZoSleepDisplayCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
