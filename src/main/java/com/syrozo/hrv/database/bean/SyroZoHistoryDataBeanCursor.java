/*
 * Maps SyroZoHistoryDataBean objects onto native store writes. put splits the entity's values into
 * four collect calls: the first opens the put, the last closes it and returns the id. Every
 * nullable value is sent with its property id, or with 0 when it is null. Factory creates the
 * cursor, and SyroZoHistoryDataBean_ hands Factory to the store.
 */
package com.syrozo.hrv.database.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Writes SyroZoHistoryDataBean objects to the store. put spreads the 25 non-id properties over four
 * native collect calls because each call has a fixed number of slots per value type.
 */
public final class SyroZoHistoryDataBeanCursor extends Cursor<SyroZoHistoryDataBean> {

    /**
     * Reuses the id getter held by SyroZoHistoryDataBean_, so getId here and the meta class read
     * ids the same way.
     */
    private final static SyroZoHistoryDataBean_.SyroZoHistoryDataBeanIdGetter ID_GETTER = SyroZoHistoryDataBean_.__ID_GETTER;

    /**
     * Each of these fields caches a property's model id. put passes them to the collect calls,
     * where the id names the target property and an id of 0 leaves that slot unused.
     */
    private final static int __ID_uniqueKey = SyroZoHistoryDataBean_.uniqueKey.id;
    private final static int __ID_ringId = SyroZoHistoryDataBean_.ringId.id;
    private final static int __ID_userId = SyroZoHistoryDataBean_.userId.id;
    private final static int __ID_mac = SyroZoHistoryDataBean_.mac.id;
    private final static int __ID_totalNumber = SyroZoHistoryDataBean_.totalNumber.id;
    private final static int __ID_indexNumber = SyroZoHistoryDataBean_.indexNumber.id;
    private final static int __ID_time = SyroZoHistoryDataBean_.time.id;
    private final static int __ID_stepCount = SyroZoHistoryDataBean_.stepCount.id;
    private final static int __ID_heartRate = SyroZoHistoryDataBean_.heartRate.id;
    private final static int __ID_bloodOxygen = SyroZoHistoryDataBean_.bloodOxygen.id;
    private final static int __ID_heartRateVariability = SyroZoHistoryDataBean_.heartRateVariability.id;
    private final static int __ID_stressIndex = SyroZoHistoryDataBean_.stressIndex.id;
    private final static int __ID_temperature = SyroZoHistoryDataBean_.temperature.id;
    private final static int __ID_temperatureValue = SyroZoHistoryDataBean_.temperatureValue.id;
    private final static int __ID_exerciseIntensity = SyroZoHistoryDataBean_.exerciseIntensity.id;
    private final static int __ID_sleepType = SyroZoHistoryDataBean_.sleepType.id;
    private final static int __ID_reserve = SyroZoHistoryDataBean_.reserve.id;
    private final static int __ID_rrCount = SyroZoHistoryDataBean_.rrCount.id;
    private final static int __ID_rrBytes = SyroZoHistoryDataBean_.rrBytes.id;
    private final static int __ID_bloodPressure = SyroZoHistoryDataBean_.bloodPressure.id;
    private final static int __ID_pressure = SyroZoHistoryDataBean_.pressure.id;
    private final static int __ID_stressType = SyroZoHistoryDataBean_.stressType.id;
    private final static int __ID_stress = SyroZoHistoryDataBean_.stress.id;
    private final static int __ID_walkingAsymmetry = SyroZoHistoryDataBean_.walkingAsymmetry.id;
    private final static int __ID_calorie = SyroZoHistoryDataBean_.calorie.id;

    public SyroZoHistoryDataBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SyroZoHistoryDataBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(SyroZoHistoryDataBean entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Writes the properties in several native calls; the last one completes the put and returns the assigned id.
     */
    @Override
    public final long put(SyroZoHistoryDataBean entity) {
        // A nullable string gets its property id only when it is non-null. A null value is paired
        // with id 0, so its slot is skipped rather than written.
        String uniqueKey = entity.getUniqueKey();
        int __id12 = uniqueKey != null ? __ID_uniqueKey : 0;
        String userId = entity.getUserId();
        int __id23 = userId != null ? __ID_userId : 0;
        String mac = entity.getMac();
        int __id5 = mac != null ? __ID_mac : 0;
        String rrBytes = entity.getRrBytes();
        int __id20 = rrBytes != null ? __ID_rrBytes : 0;

        // Flag 1 opens the put. This call carries only the four strings because this collect
        // variant has just four string slots.
        collect400000(cursor, 0, 1,
                __id12, uniqueKey, __id23, userId, __id5, mac, __id20, rrBytes);

        // Boxed Float, Double and Integer values get the same null test. The guard on the value
        // side, as in "__id15 != 0 ? temperatureValue : 0", stops a null from being unboxed, which
        // would throw NullPointerException. For example, a null stress gives __id24 = 0 and the
        // value 0 is passed.
        Float temperatureValue = entity.getTemperatureValue();
        int __id15 = temperatureValue != null ? __ID_temperatureValue : 0;
        Double stress = entity.getStress();
        int __id24 = stress != null ? __ID_stress : 0;

        // The four leading 0/null pairs leave the string and byte array slots empty. The rest
        // fills three long, three int, one float and one double slot.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null,
                __ID_ringId, entity.getRingId(),
                __ID_totalNumber, entity.getTotalNumber(),
                __ID_indexNumber, entity.getIndexNumber(),
                __ID_stepCount, entity.getStepCount(),
                __ID_heartRate, entity.getHeartRate(),
                __ID_bloodOxygen, entity.getBloodOxygen(),
                __id15, __id15 != 0 ? temperatureValue : 0,
                __id24, __id24 != 0 ? stress : 0);

        Double walkingAsymmetry = entity.getWalkingAsymmetry();
        int __id27 = walkingAsymmetry != null ? __ID_walkingAsymmetry : 0;

        // time and two int properties occupy the three long slots, and Java widens the ints to
        // long. The float slot is sent as 0, 0 because no float value is left.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null,
                __ID_time, entity.getTime(),
                __ID_heartRateVariability, entity.getHeartRateVariability(),
                __ID_stressIndex, entity.getStressIndex(),
                __ID_temperature, entity.getTemperature(),
                __ID_exerciseIntensity, entity.getExerciseIntensity(),
                __ID_sleepType, entity.getSleepType(),
                0, 0,
                __id27, __id27 != 0 ? walkingAsymmetry : 0);

        Integer stressType = entity.getStressType();
        int __id22 = stressType != null ? __ID_stressType : 0;
        Double calorie = entity.getCalorie();
        int __id25 = calorie != null ? __ID_calorie : 0;

        // Passing the entity's current id with flag 2 completes the put, and the call returns the
        // stored id. An entity whose id is 0 is given a new id.
        long __assignedId = collect313311(cursor, entity.getId(), 2, 0, null, 0, null, 0, null, 0, null,
                __ID_reserve, entity.getReserve(),
                __ID_rrCount, entity.getRrCount(),
                __ID_bloodPressure, entity.getBloodPressure(),
                __ID_pressure, entity.getPressure(),
                __id22, __id22 != 0 ? stressType : 0,
                0, 0,
                0, 0,
                __id25, __id25 != 0 ? calorie : 0);

        // Writing the id back means a later put of the same object targets that stored record
        // again.
        entity.setId(__assignedId);

        return __assignedId;
    }

    /**
     * SyroZoHistoryDataBean_.__CURSOR_FACTORY holds one instance of this Factory. createCursor
     * wraps the native handle it receives.
     */
    static final class Factory implements CursorFactory<SyroZoHistoryDataBean> {
        @Override
        public Cursor<SyroZoHistoryDataBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new SyroZoHistoryDataBeanCursor(tx, cursor, boxStore);
        }
    }
}
