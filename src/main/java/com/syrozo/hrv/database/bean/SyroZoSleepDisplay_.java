/*
 * Describes the SyroZoSleepDisplay entity to ObjectBox: its names, entity id 9, 18 Property
 * objects, and the id getter and cursor factory the store asks for. Static fields initialize top
 * to bottom, so __INSTANCE exists before each Property refers to it. SyroZoSleepDisplayCursor
 * later copies each Property's id into its own constants. The interface methods return these
 * shared statics or equal literals, so the literals must stay in step with the constants.
 */
package com.syrozo.hrv.database.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class SyroZoSleepDisplay_ implements EntityInfo<SyroZoSleepDisplay> {

    public static final String __DB_NAME = "SyroZoSleepDisplay";
    /**
     * getEntityId returns the literal 9 rather than this constant, so both must be edited
     * together.
     */
    public static final int __ENTITY_ID = 9;
    public static final String __ENTITY_NAME = "SyroZoSleepDisplay";
    public static final Class<SyroZoSleepDisplay> __ENTITY_CLASS = SyroZoSleepDisplay.class;

    // Must be initialized before the properties, which reference it.
    public static final SyroZoSleepDisplay_ __INSTANCE = new SyroZoSleepDisplay_();

    /**
     * The true flag marks the id property and the trailing "id" is its stored name; it is ordinal
     * 0 but property id 1.
     */
    public static final Property<SyroZoSleepDisplay> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * userId is ordinal 1 but property id 16; the cursor tags its values with 16, not 1.
     */
    public static final Property<SyroZoSleepDisplay> userId = new Property<>(__INSTANCE, 1, 16, String.class, "userId");
    public static final Property<SyroZoSleepDisplay> uniqueKey = new Property<>(__INSTANCE, 2, 2, String.class, "uniqueKey");
    public static final Property<SyroZoSleepDisplay> currentDayDate = new Property<>(__INSTANCE, 3, 3, String.class, "currentDayDate");
    /**
     * int.class properties can't be null, so the cursor sends them with their ids on every put.
     */
    public static final Property<SyroZoSleepDisplay> totalSleepDuration = new Property<>(__INSTANCE, 4, 4, int.class, "totalSleepDuration");
    public static final Property<SyroZoSleepDisplay> deepDuration = new Property<>(__INSTANCE, 5, 5, int.class, "deepDuration");
    public static final Property<SyroZoSleepDisplay> shallowDuration = new Property<>(__INSTANCE, 6, 6, int.class, "shallowDuration");
    public static final Property<SyroZoSleepDisplay> awakeDuration = new Property<>(__INSTANCE, 7, 7, int.class, "awakeDuration");
    public static final Property<SyroZoSleepDisplay> rapidDuration = new Property<>(__INSTANCE, 8, 8, int.class, "rapidDuration");
    public static final Property<SyroZoSleepDisplay> sleepTime = new Property<>(__INSTANCE, 9, 9, int.class, "sleepTime");
    public static final Property<SyroZoSleepDisplay> wakeTime = new Property<>(__INSTANCE, 10, 10, int.class, "wakeTime");
    public static final Property<SyroZoSleepDisplay> rawId = new Property<>(__INSTANCE, 11, 11, int.class, "rawId");
    public static final Property<SyroZoSleepDisplay> address = new Property<>(__INSTANCE, 12, 12, String.class, "address");
    public static final Property<SyroZoSleepDisplay> _list = new Property<>(__INSTANCE, 13, 13, String.class, "_list");
    public static final Property<SyroZoSleepDisplay> wakingCount = new Property<>(__INSTANCE, 14, 14, int.class, "wakingCount");
    public static final Property<SyroZoSleepDisplay> totalDays = new Property<>(__INSTANCE, 15, 15, int.class, "totalDays");
    /**
     * Ordinal and property id diverge again here: _nap is ordinal 16 but id 17, and _restList is
     * ordinal 17 but id 18.
     */
    public static final Property<SyroZoSleepDisplay> _nap = new Property<>(__INSTANCE, 16, 17, String.class, "_nap");
    public static final Property<SyroZoSleepDisplay> _restList = new Property<>(__INSTANCE, 17, 18, String.class, "_restList");

    /**
     * Kept in ordinal order, 0 through 17, matching each Property's second constructor argument.
     */
    @SuppressWarnings("unchecked")
    public static final Property<SyroZoSleepDisplay>[] __ALL_PROPERTIES = new Property[]{
            id,
            userId,
            uniqueKey,
            currentDayDate,
            totalSleepDuration,
            deepDuration,
            shallowDuration,
            awakeDuration,
            rapidDuration,
            sleepTime,
            wakeTime,
            rawId,
            address,
            _list,
            wakingCount,
            totalDays,
            _nap,
            _restList
    };

    public static final Property<SyroZoSleepDisplay> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        // Same string as __ENTITY_NAME and __DB_NAME, returned as a literal, so a rename has to
        // touch all of them.
        return "SyroZoSleepDisplay";
    }

    @Override
    public Class<SyroZoSleepDisplay> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return "SyroZoSleepDisplay";
    }

    @Override
    public Property<SyroZoSleepDisplay>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<SyroZoSleepDisplay> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<SyroZoSleepDisplay> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<SyroZoSleepDisplay> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        // Must equal __ENTITY_ID.
        return 9;
    }

    /**
     * SyroZoSleepDisplayCursor copies this instance into its ID_GETTER when that class loads.
     */
    static final SyroZoSleepDisplayIdGetter __ID_GETTER = new SyroZoSleepDisplayIdGetter();

    @SuppressWarnings("unused")
    static final class SyroZoSleepDisplayIdGetter implements IdGetter<SyroZoSleepDisplay> {
        @Override
        public long getId(SyroZoSleepDisplay object) {
            // Returns whatever id the object holds, including one that put wrote back.
            return object.getId();
        }
    }

    /**
     * Creates the cursors for this entity.
     */
    public static final CursorFactory<SyroZoSleepDisplay> __CURSOR_FACTORY = new SyroZoSleepDisplayCursor.Factory();
}
