/*
 * Describes the SyroZoHistoryDataBean entity to the object store: its name, entity id, id getter,
 * cursor factory and one Property per field. Each Property pairs an ordinal (its position in
 * __ALL_PROPERTIES) with a model id, and SyroZoHistoryDataBeanCursor sends the model ids when
 * writing. The EntityInfo methods return these same static fields or matching literals.
 */
package com.syrozo.hrv.database.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "SyroZoHistoryDataBean". Can be used for QueryBuilder and for referencing DB names.
 */
public final class SyroZoHistoryDataBean_ implements EntityInfo<SyroZoHistoryDataBean> {

  /**
   * __DB_NAME and __ENTITY_NAME hold the same string that getDbName and getEntityName return as
   * literals, so a rename has to change all four.
   */
  public static final String __DB_NAME = "SyroZoHistoryDataBean";

  /**
   * getEntityId returns the same 2 as a literal, so the two values have to stay equal.
   */
  public static final int __ENTITY_ID = 2;

  public static final String __ENTITY_NAME = "SyroZoHistoryDataBean";

  public static final Class<SyroZoHistoryDataBean> __ENTITY_CLASS = SyroZoHistoryDataBean.class;

  public static final CursorFactory<SyroZoHistoryDataBean> __CURSOR_FACTORY = new SyroZoHistoryDataBeanCursor.Factory();

  /**
   * Package-private so that SyroZoHistoryDataBeanCursor, in the same package, can take this getter
   * for its own getId.
   */
  static final SyroZoHistoryDataBeanIdGetter __ID_GETTER = new SyroZoHistoryDataBeanIdGetter();

  /**
   * Must stay above the Property fields. Static fields initialize in text order, and each Property
   * is built with __INSTANCE, which would still be null if declared later.
   */
  public static final SyroZoHistoryDataBean_ __INSTANCE = new SyroZoHistoryDataBean_();

  /**
   * Arguments are the ordinal, model id, type and name. For id, true marks it as the id property
   * and the last "id" is its database name.
   */
  public static final Property<SyroZoHistoryDataBean> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true,
      "id");

  /**
   * Ordinals run 0 to 25 in declaration order, but model ids do not: uniqueKey is ordinal 1 with
   * id 19. The cursor uses only the id.
   */
  public static final Property<SyroZoHistoryDataBean> uniqueKey = new Property<>(__INSTANCE, 1, 19, String.class, "uniqueKey");

  public static final Property<SyroZoHistoryDataBean> ringId = new Property<>(__INSTANCE, 2, 18, long.class, "ringId");

  public static final Property<SyroZoHistoryDataBean> userId = new Property<>(__INSTANCE, 3, 22, String.class, "userId");

  public static final Property<SyroZoHistoryDataBean> mac = new Property<>(__INSTANCE, 4, 2, String.class, "mac");

  public static final Property<SyroZoHistoryDataBean> totalNumber = new Property<>(__INSTANCE, 5, 3, long.class, "totalNumber");

  public static final Property<SyroZoHistoryDataBean> indexNumber = new Property<>(__INSTANCE, 6, 4, long.class, "indexNumber");

  public static final Property<SyroZoHistoryDataBean> time = new Property<>(__INSTANCE, 7, 5, long.class, "time");

  public static final Property<SyroZoHistoryDataBean> stepCount = new Property<>(__INSTANCE, 8, 6, int.class, "stepCount");

  public static final Property<SyroZoHistoryDataBean> heartRate = new Property<>(__INSTANCE, 9, 7, int.class, "heartRate");

  public static final Property<SyroZoHistoryDataBean> bloodOxygen = new Property<>(__INSTANCE, 10, 8, int.class, "bloodOxygen");

  public static final Property<SyroZoHistoryDataBean> heartRateVariability = new Property<>(__INSTANCE, 11, 9, int.class, "heartRateVariability");

  public static final Property<SyroZoHistoryDataBean> stressIndex = new Property<>(__INSTANCE, 12, 10, int.class, "stressIndex");

  public static final Property<SyroZoHistoryDataBean> temperature = new Property<>(__INSTANCE, 13, 11, int.class, "temperature");

  /**
   * Properties with boxed types (Float, Integer, Double) are the ones the cursor null-checks.
   * Primitive long and int properties are always written.
   */
  public static final Property<SyroZoHistoryDataBean> temperatureValue = new Property<>(__INSTANCE, 14, 25, Float.class, "temperatureValue");

  public static final Property<SyroZoHistoryDataBean> exerciseIntensity = new Property<>(__INSTANCE, 15, 12, int.class, "exerciseIntensity");

  public static final Property<SyroZoHistoryDataBean> sleepType = new Property<>(__INSTANCE, 16, 13, int.class, "sleepType");

  public static final Property<SyroZoHistoryDataBean> reserve = new Property<>(__INSTANCE, 17, 14, int.class, "reserve");

  public static final Property<SyroZoHistoryDataBean> rrCount = new Property<>(__INSTANCE, 18, 15, int.class, "rrCount");

  public static final Property<SyroZoHistoryDataBean> rrBytes = new Property<>(__INSTANCE, 19, 16, String.class, "rrBytes");

  public static final Property<SyroZoHistoryDataBean> bloodPressure = new Property<>(__INSTANCE, 20, 20, int.class, "bloodPressure");

  public static final Property<SyroZoHistoryDataBean> pressure = new Property<>(__INSTANCE, 21, 21, int.class, "pressure");

  public static final Property<SyroZoHistoryDataBean> stressType = new Property<>(__INSTANCE, 22, 24, Integer.class, "stressType");

  public static final Property<SyroZoHistoryDataBean> stress = new Property<>(__INSTANCE, 23, 23, Double.class, "stress");

  public static final Property<SyroZoHistoryDataBean> walkingAsymmetry = new Property<>(__INSTANCE, 24, 26, Double.class, "walkingAsymmetry");

  public static final Property<SyroZoHistoryDataBean> calorie = new Property<>(__INSTANCE, 25, 27, Double.class, "calorie");

  /**
   * Lists all 26 properties in ordinal order, and getAllProperties returns this same array.
   */
  @SuppressWarnings("unchecked") public static final Property<SyroZoHistoryDataBean>[] __ALL_PROPERTIES = new Property[]{
    id,
    uniqueKey,
    ringId,
    userId,
    mac,
    totalNumber,
    indexNumber,
    time,
    stepCount,
    heartRate,
    bloodOxygen,
    heartRateVariability,
    stressIndex,
    temperature,
    temperatureValue,
    exerciseIntensity,
    sleepType,
    reserve,
    rrCount,
    rrBytes,
    bloodPressure,
    pressure,
    stressType,
    stress,
    walkingAsymmetry,
    calorie
  };

  /**
   * The id property, which getIdProperty returns.
   */
  public static final Property<SyroZoHistoryDataBean> __ID_PROPERTY = id;

  @Override
  public String getEntityName() {
    return "SyroZoHistoryDataBean";
  }

  @Override
  public Class<SyroZoHistoryDataBean> getEntityClass() {
    return SyroZoHistoryDataBean.class;
  }

  @Override
  public int getEntityId() {
    return 2;
  }

  @Override
  public CursorFactory<SyroZoHistoryDataBean> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public IdGetter<SyroZoHistoryDataBean> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public Property<SyroZoHistoryDataBean> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public Property<SyroZoHistoryDataBean>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public String getDbName() {
    return "SyroZoHistoryDataBean";
  }

  /**
   * Reads the id through the entity's getId. The cursor's getId goes through this class via
   * __ID_GETTER.
   */
  static final class SyroZoHistoryDataBeanIdGetter implements IdGetter<SyroZoHistoryDataBean> {
    @Override
    public long getId(SyroZoHistoryDataBean object) {
      return object.getId();
    }
  }
}
