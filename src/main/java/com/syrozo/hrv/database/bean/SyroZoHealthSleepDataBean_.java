/*
 * Gives ObjectBox the schema of SyroZoHealthSleepDataBean: its name, entity id 4, twenty typed
 * properties, the id getter and the cursor factory. Each Property pairs its ordinal, equal to its
 * index in __ALL_PROPERTIES, with a separate stored property id. The interface methods only hand
 * back these static values or literals, so nothing here changes after class initialization.
 */
package com.syrozo.hrv.database.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "SyroZoHealthSleepDataBean". Can be used for QueryBuilder and for referencing DB names.
 */
public final class SyroZoHealthSleepDataBean_ implements EntityInfo<SyroZoHealthSleepDataBean> {

    /**
     * Describes SyroZoHealthSleepDataBean to ObjectBox. SyroZoHealthSleepDataBeanCursor.put writes
     * every value under the property ids declared here.
     */
    public static final String __DB_NAME = "SyroZoHealthSleepDataBean";

    /**
     * Repeated as the literal 4 in getEntityId; both must change together.
     */
    public static final int __ENTITY_ID = 4;

    public static final String __ENTITY_NAME = "SyroZoHealthSleepDataBean";

    public static final Class<SyroZoHealthSleepDataBean> __ENTITY_CLASS = SyroZoHealthSleepDataBean.class;

    public static final CursorFactory<SyroZoHealthSleepDataBean> __CURSOR_FACTORY = new SyroZoHealthSleepDataBeanCursor.Factory();

    /**
     * Package-private, so SyroZoHealthSleepDataBeanCursor shares this single instance through its
     * ID_GETTER field.
     */
    static final SyroZoHealthSleepDataBeanIdGetter __ID_GETTER = new SyroZoHealthSleepDataBeanIdGetter();

    /**
     * Must stay above the Property fields, since Java runs static initializers in text order and
     * each Property takes __INSTANCE in its constructor; moved below them, they would receive
     * null.
     */
    public static final SyroZoHealthSleepDataBean_ __INSTANCE = new SyroZoHealthSleepDataBean_();

// Properties for entity "SyroZoHealthSleepDataBean"
    public static final Property<SyroZoHealthSleepDataBean> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Stored ids do not follow ordinals: userId is ordinal 1 but id 20, mac 2 but 17, uniqueKey 3
     * but 18, and startTimestamp 4 but 2.
     */
    public static final Property<SyroZoHealthSleepDataBean> userId = new Property<>(__INSTANCE, 1, 20, String.class, "userId");

    public static final Property<SyroZoHealthSleepDataBean> mac = new Property<>(__INSTANCE, 2, 17, String.class, "mac");

    public static final Property<SyroZoHealthSleepDataBean> uniqueKey = new Property<>(__INSTANCE, 3, 18, String.class, "uniqueKey");

    /**
     * Declared long, like the eight other time fields, and the cursor routes each of them through
     * a long slot of its collect calls; these types and the cursor's slots must keep matching.
     */
    public static final Property<SyroZoHealthSleepDataBean> startTimestamp = new Property<>(__INSTANCE, 4, 2, long.class, "startTimestamp");

    public static final Property<SyroZoHealthSleepDataBean> currentDayDate = new Property<>(__INSTANCE, 5, 3, String.class, "currentDayDate");

    public static final Property<SyroZoHealthSleepDataBean> beginDate = new Property<>(__INSTANCE, 6, 4, String.class, "beginDate");

    public static final Property<SyroZoHealthSleepDataBean> endDate = new Property<>(__INSTANCE, 7, 5, String.class, "endDate");

    public static final Property<SyroZoHealthSleepDataBean> inBedBeginDate = new Property<>(__INSTANCE, 8, 6, String.class, "inBedBeginDate");

    public static final Property<SyroZoHealthSleepDataBean> inBedEndDate = new Property<>(__INSTANCE, 9, 7, String.class, "inBedEndDate");

    public static final Property<SyroZoHealthSleepDataBean> totalSleepTime = new Property<>(__INSTANCE, 10, 8, long.class, "totalSleepTime");

    /**
     * The only int property; the cursor sends it through the first int slot of a collect313311
     * call.
     */
    public static final Property<SyroZoHealthSleepDataBean> sleepEventType = new Property<>(__INSTANCE, 11, 9, int.class, "sleepEventType");

    public static final Property<SyroZoHealthSleepDataBean> SDSleepTime = new Property<>(__INSTANCE, 12, 10, long.class, "SDSleepTime");

    public static final Property<SyroZoHealthSleepDataBean> HXSleepTime = new Property<>(__INSTANCE, 13, 11, long.class, "HXSleepTime");

    public static final Property<SyroZoHealthSleepDataBean> KSSleepTime = new Property<>(__INSTANCE, 14, 12, long.class, "KSSleepTime");

    public static final Property<SyroZoHealthSleepDataBean> QXSleepTime = new Property<>(__INSTANCE, 15, 13, long.class, "QXSleepTime");

    public static final Property<SyroZoHealthSleepDataBean> BFSleepTime = new Property<>(__INSTANCE, 16, 14, long.class, "BFSleepTime");

    public static final Property<SyroZoHealthSleepDataBean> WCSleepTime = new Property<>(__INSTANCE, 17, 15, long.class, "WCSleepTime");

    public static final Property<SyroZoHealthSleepDataBean> SZLSleepTime = new Property<>(__INSTANCE, 18, 16, long.class, "SZLSleepTime");

    /**
     * Ordinal and stored id are both 19; this is the only double, written through the double slot
     * of collect313311.
     */
    public static final Property<SyroZoHealthSleepDataBean> restoreSleep = new Property<>(__INSTANCE, 19, 19, double.class, "restoreSleep");

    /**
     * Listed in ordinal order 0 to 19; getAllProperties returns this array itself.
     */
    @SuppressWarnings("unchecked")
    public static final Property<SyroZoHealthSleepDataBean>[] __ALL_PROPERTIES = new Property[]{
        id,
        userId,
        mac,
        uniqueKey,
        startTimestamp,
        currentDayDate,
        beginDate,
        endDate,
        inBedBeginDate,
        inBedEndDate,
        totalSleepTime,
        sleepEventType,
        SDSleepTime,
        HXSleepTime,
        KSSleepTime,
        QXSleepTime,
        BFSleepTime,
        WCSleepTime,
        SZLSleepTime,
        restoreSleep
    };

    /**
     * id is the only Property created with the id flag true.
     */
    public static final Property<SyroZoHealthSleepDataBean> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        // Literal copy of __ENTITY_NAME, as getDbName is of __DB_NAME; a rename must touch both.
        return "SyroZoHealthSleepDataBean";
    }

    @Override
    public Class<SyroZoHealthSleepDataBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return "SyroZoHealthSleepDataBean";
    }

    @Override
    public Property<SyroZoHealthSleepDataBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<SyroZoHealthSleepDataBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<SyroZoHealthSleepDataBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<SyroZoHealthSleepDataBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return 4;
    }

    /**
     * Reached through __ID_GETTER by both getIdGetter and SyroZoHealthSleepDataBeanCursor.getId.
     */
    static final class SyroZoHealthSleepDataBeanIdGetter implements IdGetter<SyroZoHealthSleepDataBean> {
        @Override
        public long getId(SyroZoHealthSleepDataBean object) {
            // A null object throws NullPointerException from this call.
            return object.getId();
        }
    }

}
