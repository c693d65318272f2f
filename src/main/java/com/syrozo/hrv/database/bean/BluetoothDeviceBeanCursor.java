/*
 * Writes BluetoothDeviceBean objects into an ObjectBox store. The nested Factory creates the
 * cursor for a transaction, and the static fields cache property IDs taken from
 * BluetoothDeviceBean_. put sends every field in one native call and stores the returned ID on the
 * entity.
 */
package com.syrozo.hrv.database.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for "BluetoothDeviceBean".
 */
public final class BluetoothDeviceBeanCursor extends Cursor<BluetoothDeviceBean> {
    static final class Factory implements CursorFactory<BluetoothDeviceBean> {
        @Override
        public Cursor<BluetoothDeviceBean> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
            return new BluetoothDeviceBeanCursor(tx, cursorHandle, boxStore);
        }
    }

    /**
     * Shared with BluetoothDeviceBean_, so getId and the entity info read the ID the same way.
     */
    private static final BluetoothDeviceBean_.BluetoothDeviceBeanIdGetter ID_GETTER = BluetoothDeviceBean_.__ID_GETTER;

    /**
     * Read once from the matching BluetoothDeviceBean_ Property, so renumbering one there changes
     * the slot that put writes.
     */
    private static final int __ID_mac = BluetoothDeviceBean_.mac.id;
    private static final int __ID_name = BluetoothDeviceBean_.name.id;
    private static final int __ID_rssi = BluetoothDeviceBean_.rssi.id;
    private static final int __ID_type = BluetoothDeviceBean_.type.id;
    private static final int __ID_isHidDevice = BluetoothDeviceBean_.isHidDevice.id;
    private static final int __ID_isSync = BluetoothDeviceBean_.isSync.id;
    private static final int __ID_time = BluetoothDeviceBean_.time.id;
    private static final int __ID_isInitSleep = BluetoothDeviceBean_.isInitSleep.id;
    private static final int __ID_rssiNum = BluetoothDeviceBean_.rssiNum.id;

    public BluetoothDeviceBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BluetoothDeviceBean_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(BluetoothDeviceBean entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of this object within its box (its external unique primary key).
     */
    @Override
    public long put(BluetoothDeviceBean entity) {
        String mac = entity.getMac();
        // A null string gets slot ID 0, which makes the collect call skip it, so the property
        // stays unset.
        int __id1 = mac != null ? __ID_mac : 0;
        String name = entity.getName();
        int __id2 = name != null ? __ID_name : 0;
        String rssi = entity.getRssi();
        int __id3 = rssi != null ? __ID_rssi : 0;

        // With only three strings, one call carries everything, so the FIRST and COMPLETE flags
        // are combined. The key is the current ID, where 0 gets a new ID, and the result is set
        // back on the entity. type and rssiNum are ints sent in long slots next to time. The three
        // booleans go as 1 or 0, and the float and double slots stay zero.
        entity.setId(collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id1, mac, __id2, name, __id3, rssi, 0, null,
                __ID_time, entity.getTime(),
                __ID_type, entity.getType(),
                __ID_rssiNum, entity.getRssiNum(),
                __ID_isHidDevice, entity.isHidDevice() ? 1 : 0,
                __ID_isSync, entity.isSync() ? 1 : 0,
                __ID_isInitSleep, entity.isInitSleep() ? 1 : 0,
                0, 0,
                0, 0));
        return entity.getId();
    }
}
