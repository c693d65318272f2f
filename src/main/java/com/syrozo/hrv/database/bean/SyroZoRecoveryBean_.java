/*
 * Describes the SyroZoRecoveryBean entity to the object store: its names, entity id 6, cursor
 * factory, id getter and fourteen Property entries. SyroZoRecoveryBeanCursor reads each Property's
 * model id when writing. The EntityInfo methods return these same static fields or literals equal
 * to them.
 */
package com.syrozo.hrv.database.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "SyroZoRecoveryBean". Can be used for QueryBuilder and for referencing DB names.
 */
public final class SyroZoRecoveryBean_ implements EntityInfo<SyroZoRecoveryBean> {

  /**
   * getDbName and getEntityName return this same string as literals, so the constants and the
   * methods have to be changed together.
   */
  public static final String __DB_NAME = "SyroZoRecoveryBean";

  /**
   * Must match the literal 6 that getEntityId returns.
   */
  public static final int __ENTITY_ID = 6;

  public static final String __ENTITY_NAME = "SyroZoRecoveryBean";

  public static final Class<SyroZoRecoveryBean> __ENTITY_CLASS = SyroZoRecoveryBean.class;

  public static final CursorFactory<SyroZoRecoveryBean> __CURSOR_FACTORY = new SyroZoRecoveryBeanCursor.Factory();

  /**
   * Package-private so that SyroZoRecoveryBeanCursor can share this getter.
   */
  static final SyroZoRecoveryBeanIdGetter __ID_GETTER = new SyroZoRecoveryBeanIdGetter();

  /**
   * Declared before every Property because each one receives __INSTANCE during static
   * initialization, in text order.
   */
  public static final SyroZoRecoveryBean_ __INSTANCE = new SyroZoRecoveryBean_();

  /**
   * Arguments are the ordinal, model id, type and name. For id, true marks it as the id property
   * and the last "id" is its database name.
   */
  public static final Property<SyroZoRecoveryBean> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true,
      "id");

  public static final Property<SyroZoRecoveryBean> mac = new Property<>(__INSTANCE, 1, 2, String.class, "mac");

  /**
   * Ordinals follow declaration order, but model ids do not always: dateStr is ordinal 2 with id
   * 12, and bloodOxygen and sleepPerformance are ordinals 12 and 13 with ids 13 and 14.
   */
  public static final Property<SyroZoRecoveryBean> dateStr = new Property<>(__INSTANCE, 2, 12, String.class, "dateStr");

  public static final Property<SyroZoRecoveryBean> deviceType = new Property<>(__INSTANCE, 3, 3, int.class, "deviceType");

  public static final Property<SyroZoRecoveryBean> uniqueKey = new Property<>(__INSTANCE, 4, 4, String.class, "uniqueKey");

  public static final Property<SyroZoRecoveryBean> recovery = new Property<>(__INSTANCE, 5, 5, double.class, "recovery");

  public static final Property<SyroZoRecoveryBean> hrvRMSSD = new Property<>(__INSTANCE, 6, 6, double.class, "hrvRMSSD");

  public static final Property<SyroZoRecoveryBean> hrvMean = new Property<>(__INSTANCE, 7, 7, double.class, "hrvMean");

  public static final Property<SyroZoRecoveryBean> hrvStdDev = new Property<>(__INSTANCE, 8, 8, double.class, "hrvStdDev");

  public static final Property<SyroZoRecoveryBean> sleepRate = new Property<>(__INSTANCE, 9, 9, double.class, "sleepRate");

  public static final Property<SyroZoRecoveryBean> sleepRateMean = new Property<>(__INSTANCE, 10, 10, double.class, "sleepRateMean");

  public static final Property<SyroZoRecoveryBean> sleepRateStdDev = new Property<>(__INSTANCE, 11, 11, double.class, "sleepRateStdDev");

  public static final Property<SyroZoRecoveryBean> bloodOxygen = new Property<>(__INSTANCE, 12, 13, double.class, "bloodOxygen");

  public static final Property<SyroZoRecoveryBean> sleepPerformance = new Property<>(__INSTANCE, 13, 14, double.class, "sleepPerformance");

  /**
   * Holds all 14 properties in ordinal order, and getAllProperties returns this same array.
   */
  @SuppressWarnings("unchecked") public static final Property<SyroZoRecoveryBean>[] __ALL_PROPERTIES = new Property[]{
    id,
    mac,
    dateStr,
    deviceType,
    uniqueKey,
    recovery,
    hrvRMSSD,
    hrvMean,
    hrvStdDev,
    sleepRate,
    sleepRateMean,
    sleepRateStdDev,
    bloodOxygen,
    sleepPerformance
  };

  /**
   * The id property, which getIdProperty returns.
   */
  public static final Property<SyroZoRecoveryBean> __ID_PROPERTY = id;

  @Override
  public String getEntityName() {
    return "SyroZoRecoveryBean";
  }

  @Override
  public Class<SyroZoRecoveryBean> getEntityClass() {
    return SyroZoRecoveryBean.class;
  }

  @Override
  public int getEntityId() {
    return 6;
  }

  @Override
  public CursorFactory<SyroZoRecoveryBean> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public IdGetter<SyroZoRecoveryBean> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public Property<SyroZoRecoveryBean> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public Property<SyroZoRecoveryBean>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public String getDbName() {
    return "SyroZoRecoveryBean";
  }

  /**
   * Reads the id through the entity's getId. The cursor's getId uses this class via __ID_GETTER.
   */
  static final class SyroZoRecoveryBeanIdGetter implements IdGetter<SyroZoRecoveryBean> {
    @Override
    public long getId(SyroZoRecoveryBean object) {
      return object.getId();
    }
  }
}
