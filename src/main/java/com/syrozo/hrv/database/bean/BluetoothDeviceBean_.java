/*
 * Describes the BluetoothDeviceBean entity to ObjectBox: its names, its entity ID, a Property for
 * each of the ten fields, the ID property, the ID getter and the cursor factory. The store reads
 * these through the EntityInfo methods, and queries can use the public Property constants.
 * BluetoothDeviceBeanCursor caches each Property's id to choose write slots. The single __INSTANCE
 * is what every Property refers back to.
 */
package com.syrozo.hrv.database.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "BluetoothDeviceBean". Can be used for QueryBuilder and for referencing DB names.
 */
public final class BluetoothDeviceBean_ implements EntityInfo<BluetoothDeviceBean> {
    // @formatter:off
    public static final String __DB_NAME = "BluetoothDeviceBean";

    public static final int __ENTITY_ID = 7;

    public static final String __ENTITY_NAME = "BluetoothDeviceBean";

    public static final Class<BluetoothDeviceBean> __ENTITY_CLASS = BluetoothDeviceBean.class;

    public static final CursorFactory<BluetoothDeviceBean> __CURSOR_FACTORY = new BluetoothDeviceBeanCursor.Factory();

    /**
     * Package-private so that BluetoothDeviceBeanCursor can share it for getId.
     */
    static final BluetoothDeviceBeanIdGetter __ID_GETTER = new BluetoothDeviceBeanIdGetter();

    /**
     * Must come before the Property fields, since static fields initialise in text order and a
     * later __INSTANCE would reach each Property as null.
     */
    public static final BluetoothDeviceBean_ __INSTANCE = new BluetoothDeviceBean_();

    /**
     * The arguments are position, property ID, Java type and name; true marks id as the primary
     * key. Position and ID can differ, e.g. time is at position 7 with ID 10.
     */
    public static final Property<BluetoothDeviceBean> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<BluetoothDeviceBean> mac = new Property<>(__INSTANCE, 1, 2, String.class, "mac");

    public static final Property<BluetoothDeviceBean> name = new Property<>(__INSTANCE, 2, 3, String.class, "name");

    /**
     * rssi is a String property; the int value lives in the separate rssiNum property, and the
     * cursor writes both.
     */
    public static final Property<BluetoothDeviceBean> rssi = new Property<>(__INSTANCE, 3, 4, String.class, "rssi");

    public static final Property<BluetoothDeviceBean> type = new Property<>(__INSTANCE, 4, 5, int.class, "type");

    public static final Property<BluetoothDeviceBean> isHidDevice = new Property<>(__INSTANCE, 5, 6, boolean.class, "isHidDevice");

    public static final Property<BluetoothDeviceBean> isSync = new Property<>(__INSTANCE, 6, 7, boolean.class, "isSync");

    public static final Property<BluetoothDeviceBean> time = new Property<>(__INSTANCE, 7, 10, long.class, "time");

    public static final Property<BluetoothDeviceBean> isInitSleep = new Property<>(__INSTANCE, 8, 8, boolean.class, "isInitSleep");

    public static final Property<BluetoothDeviceBean> rssiNum = new Property<>(__INSTANCE, 9, 9, int.class, "rssiNum");

    /**
     * The order matches each Property's position argument, 0 through 9.
     */
    @SuppressWarnings("unchecked")
    public static final Property<BluetoothDeviceBean>[] __ALL_PROPERTIES = new Property[]{
            id,
            mac,
            name,
            rssi,
            type,
            isHidDevice,
            isSync,
            time,
            isInitSleep,
            rssiNum
    };

    /**
     * The same object as id; getIdProperty returns it.
     */
    public static final Property<BluetoothDeviceBean> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<BluetoothDeviceBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Property<BluetoothDeviceBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<BluetoothDeviceBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<BluetoothDeviceBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<BluetoothDeviceBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * BluetoothDeviceBeanCursor.getId goes through __ID_GETTER to this, so both use the entity's
     * own getId.
     */
    static final class BluetoothDeviceBeanIdGetter implements IdGetter<BluetoothDeviceBean> {
        @Override
        public long getId(BluetoothDeviceBean object) {
            return object.getId();
        }
    }
}
