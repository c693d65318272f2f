/*
 * Gives ObjectBox the schema of SyroZoDayLastBean: its name, entity id 1, nine typed properties,
 * the id getter and the cursor factory. Each Property pairs its ordinal, its index in
 * __ALL_PROPERTIES, with the stored property id. The interface methods only return these static
 * values or literals.
 */
package com.syrozo.hrv.database.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "SyroZoDayLastBean". Can be used for QueryBuilder and for referencing DB names.
 */
public final class SyroZoDayLastBean_ implements EntityInfo<SyroZoDayLastBean> {

    /**
     * Describes SyroZoDayLastBean to ObjectBox. SyroZoDayLastBeanCursor reads both its property ids
     * and __ID_GETTER from this class.
     */
    public static final String __DB_NAME = "SyroZoDayLastBean";

    /**
     * Repeated as the literal 1 returned by getEntityId; change both together.
     */
    public static final int __ENTITY_ID = 1;

    public static final String __ENTITY_NAME = "SyroZoDayLastBean";

    public static final Class<SyroZoDayLastBean> __ENTITY_CLASS = SyroZoDayLastBean.class;

    public static final CursorFactory<SyroZoDayLastBean> __CURSOR_FACTORY = new SyroZoDayLastBeanCursor.Factory();

    /**
     * Package-private, so SyroZoDayLastBeanCursor in the same package can reuse this single
     * instance.
     */
    static final SyroZoDayLastBeanIdGetter __ID_GETTER = new SyroZoDayLastBeanIdGetter();

    /**
     * Must come before the Property fields, because static initializers run in text order and each
     * Property constructor takes __INSTANCE; placed later, they would all receive null.
     */
    public static final SyroZoDayLastBean_ __INSTANCE = new SyroZoDayLastBean_();

// Properties for entity "SyroZoDayLastBean"
    public static final Property<SyroZoDayLastBean> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Ordinal 1 but stored id 10; the cursor writes ringId under 10, not under its position.
     */
    public static final Property<SyroZoDayLastBean> ringId = new Property<>(__INSTANCE, 1, 10, long.class, "ringId");

    public static final Property<SyroZoDayLastBean> mac = new Property<>(__INSTANCE, 2, 2, String.class, "mac");

    public static final Property<SyroZoDayLastBean> date = new Property<>(__INSTANCE, 3, 3, String.class, "date");

    /**
     * Declared int, as are the four heart-rate and blood-oxygen fields; the cursor still sends
     * stepCount and lowHeartRate through long slots.
     */
    public static final Property<SyroZoDayLastBean> stepCount = new Property<>(__INSTANCE, 4, 4, int.class, "stepCount");

    public static final Property<SyroZoDayLastBean> lowHeartRate = new Property<>(__INSTANCE, 5, 5, int.class, "lowHeartRate");

    public static final Property<SyroZoDayLastBean> highHeartRate = new Property<>(__INSTANCE, 6, 6, int.class, "highHeartRate");

    public static final Property<SyroZoDayLastBean> lowBloodOxygen = new Property<>(__INSTANCE, 7, 7, int.class, "lowBloodOxygen");

    public static final Property<SyroZoDayLastBean> highBloodOxygen = new Property<>(__INSTANCE, 8, 8, int.class, "highBloodOxygen");

    /**
     * Kept in ordinal order 0 to 8; getAllProperties returns this array itself, not a copy.
     */
    @SuppressWarnings("unchecked")
    public static final Property<SyroZoDayLastBean>[] __ALL_PROPERTIES = new Property[]{
        id,
        ringId,
        mac,
        date,
        stepCount,
        lowHeartRate,
        highHeartRate,
        lowBloodOxygen,
        highBloodOxygen
    };

    /**
     * id is the only Property whose constructor received the id flag true.
     */
    public static final Property<SyroZoDayLastBean> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return "SyroZoDayLastBean";
    }

    @Override
    public Class<SyroZoDayLastBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return "SyroZoDayLastBean";
    }

    @Override
    public Property<SyroZoDayLastBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<SyroZoDayLastBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<SyroZoDayLastBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<SyroZoDayLastBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        // Same value as __ENTITY_ID, written as a literal.
        return 1;
    }

    /**
     * Reached through __ID_GETTER by both getIdGetter and SyroZoDayLastBeanCursor.getId.
     */
    static final class SyroZoDayLastBeanIdGetter implements IdGetter<SyroZoDayLastBean> {
        @Override
        public long getId(SyroZoDayLastBean object) {
            // A null object throws NullPointerException here.
            return object.getId();
        }
    }

}
