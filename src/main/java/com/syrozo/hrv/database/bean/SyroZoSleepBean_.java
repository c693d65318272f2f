/*
 * Describes the SyroZoSleepBean entity to ObjectBox: its name, its numeric entity id, 22 Property
 * objects and the helpers the store uses for it. Static fields initialize in textual order, so
 * __INSTANCE is built first and every Property can point back to it. SyroZoSleepBeanCursor later
 * reads each Property's id into its own constants. getAllProperties, getIdProperty, getIdGetter
 * and getCursorFactory hand out these shared static objects, and __CURSOR_FACTORY is how the store
 * reaches the cursor class.
 */
package com.syrozo.hrv.database.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class SyroZoSleepBean_ implements EntityInfo<SyroZoSleepBean> {

    public static final String __DB_NAME = "SyroZoSleepBean";
    /**
     * getEntityId returns the literal 3 rather than this constant, so the two must be changed
     * together.
     */
    public static final int __ENTITY_ID = 3;
    public static final String __ENTITY_NAME = "SyroZoSleepBean";
    public static final Class<SyroZoSleepBean> __ENTITY_CLASS = SyroZoSleepBean.class;

    // Must be initialized before the properties, which reference it.
    public static final SyroZoSleepBean_ __INSTANCE = new SyroZoSleepBean_();

    /**
     * The arguments are owner, ordinal, property id, Java type and name; the extra true marks the
     * id property and the last string is its stored name. The ordinal follows the position in
     * __ALL_PROPERTIES, while the property id is the value the cursor tags values with.
     */
    public static final Property<SyroZoSleepBean> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * Ordinals and property ids differ: uniqueKey is ordinal 1 but property id 17, and the cursor
     * sends 17.
     */
    public static final Property<SyroZoSleepBean> uniqueKey = new Property<>(__INSTANCE, 1, 17, String.class, "uniqueKey");
    public static final Property<SyroZoSleepBean> userId = new Property<>(__INSTANCE, 2, 18, String.class, "userId");
    public static final Property<SyroZoSleepBean> date = new Property<>(__INSTANCE, 3, 19, String.class, "date");
    public static final Property<SyroZoSleepBean> mac = new Property<>(__INSTANCE, 4, 15, String.class, "mac");
    /**
     * long.class marks a primitive that can't be null, so the cursor tags it unconditionally;
     * Long.class and Integer.class properties such as restoreTime and score are tagged 0 when
     * null.
     */
    public static final Property<SyroZoSleepBean> time = new Property<>(__INSTANCE, 5, 16, long.class, "time");
    public static final Property<SyroZoSleepBean> highTime = new Property<>(__INSTANCE, 6, 8, long.class, "highTime");
    public static final Property<SyroZoSleepBean> lowTime = new Property<>(__INSTANCE, 7, 9, long.class, "lowTime");
    public static final Property<SyroZoSleepBean> ydTime = new Property<>(__INSTANCE, 8, 10, long.class, "ydTime");
    public static final Property<SyroZoSleepBean> qxTime = new Property<>(__INSTANCE, 9, 11, long.class, "qxTime");
    public static final Property<SyroZoSleepBean> restoreTime = new Property<>(__INSTANCE, 10, 29, Long.class, "restoreTime");
    public static final Property<SyroZoSleepBean> startTimestamp = new Property<>(__INSTANCE, 11, 24, long.class, "startTimestamp");
    public static final Property<SyroZoSleepBean> endTimestamp = new Property<>(__INSTANCE, 12, 25, long.class, "endTimestamp");
    public static final Property<SyroZoSleepBean> sleepDuration = new Property<>(__INSTANCE, 13, 26, Long.class, "sleepDuration");
    public static final Property<SyroZoSleepBean> score = new Property<>(__INSTANCE, 14, 20, Integer.class, "score");
    public static final Property<SyroZoSleepBean> restorePercentage = new Property<>(__INSTANCE, 15, 21, Integer.class, "restorePercentage");
    public static final Property<SyroZoSleepBean> remPercentage = new Property<>(__INSTANCE, 16, 27, Integer.class, "remPercentage");
    public static final Property<SyroZoSleepBean> deepPercentage = new Property<>(__INSTANCE, 17, 28, Integer.class, "deepPercentage");
    public static final Property<SyroZoSleepBean> regularity = new Property<>(__INSTANCE, 18, 22, Integer.class, "regularity");
    public static final Property<SyroZoSleepBean> sleepProgress = new Property<>(__INSTANCE, 19, 23, Integer.class, "sleepProgress");
    public static final Property<SyroZoSleepBean> sleepBank = new Property<>(__INSTANCE, 20, 30, Long.class, "sleepBank");
    public static final Property<SyroZoSleepBean> sleepNeed = new Property<>(__INSTANCE, 21, 31, Long.class, "sleepNeed");

    /**
     * Listed in ordinal order, 0 through 21, matching each Property's second constructor argument.
     */
    @SuppressWarnings("unchecked")
    public static final Property<SyroZoSleepBean>[] __ALL_PROPERTIES = new Property[]{
            id,
            uniqueKey,
            userId,
            date,
            mac,
            time,
            highTime,
            lowTime,
            ydTime,
            qxTime,
            restoreTime,
            startTimestamp,
            endTimestamp,
            sleepDuration,
            score,
            restorePercentage,
            remPercentage,
            deepPercentage,
            regularity,
            sleepProgress,
            sleepBank,
            sleepNeed
    };

    public static final Property<SyroZoSleepBean> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        // Same text as __ENTITY_NAME and __DB_NAME, returned as a literal, so a rename has to
        // touch all of them.
        return "SyroZoSleepBean";
    }

    @Override
    public Class<SyroZoSleepBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return "SyroZoSleepBean";
    }

    @Override
    public Property<SyroZoSleepBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<SyroZoSleepBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<SyroZoSleepBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<SyroZoSleepBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return 3;
    }

    /**
     * Declared after __INSTANCE and the properties but before __CURSOR_FACTORY;
     * SyroZoSleepBeanCursor copies this instance into its own ID_GETTER when that class loads.
     */
    static final SyroZoSleepBeanIdGetter __ID_GETTER = new SyroZoSleepBeanIdGetter();

    @SuppressWarnings("unused")
    static final class SyroZoSleepBeanIdGetter implements IdGetter<SyroZoSleepBean> {
        @Override
        public long getId(SyroZoSleepBean object) {
            // Reads the id straight from the object, so it reports whatever id the object
            // currently holds, including the one put wrote back.
            return object.getId();
        }
    }

    /**
     * Creates the cursors for this entity.
     */
    public static final CursorFactory<SyroZoSleepBean> __CURSOR_FACTORY = new SyroZoSleepBeanCursor.Factory();
}
