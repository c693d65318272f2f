/*
 * Holds the schema metadata the store uses for SyroZoSleepNeedBean: entity name and id, one
 * Property per field, the id accessor and the cursor factory. SyroZoSleepNeedBeanCursor reads the
 * Property ids when it writes a bean, and the EntityInfo getters at the end hand these same static
 * objects to the store.
 */
package com.syrozo.hrv.database.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Describes the SyroZoSleepNeedBean entity to the store: its names, property table, id access and
 * cursor factory.
 */
public final class SyroZoSleepNeedBean_ implements EntityInfo<SyroZoSleepNeedBean> {

  public static final String __DB_NAME = "SyroZoSleepNeedBean";

  public static final int __ENTITY_ID = 5;

  public static final String __ENTITY_NAME = "SyroZoSleepNeedBean";

  public static final Class<SyroZoSleepNeedBean> __ENTITY_CLASS = SyroZoSleepNeedBean.class;

  /**
   * Through getCursorFactory the store uses this to build a SyroZoSleepNeedBeanCursor over a
   * native cursor handle.
   */
  public static final CursorFactory<SyroZoSleepNeedBean> __CURSOR_FACTORY = new SyroZoSleepNeedBeanCursor.Factory();

  static final SyroZoSleepNeedBeanIdGetter __ID_GETTER = new SyroZoSleepNeedBeanIdGetter();

  /**
   * Must stay declared before the Property fields: static fields initialise in order, and each
   * Property is built with __INSTANCE, which would still be null if this line came later.
   */
  public static final SyroZoSleepNeedBean_ __INSTANCE = new SyroZoSleepNeedBean_();

  /**
   * Arguments are the position in __ALL_PROPERTIES, the property id used when writing, the Java
   * type and name; true marks this as the id property, stored under the name id.
   */
  public static final Property<SyroZoSleepNeedBean> id = new Property<SyroZoSleepNeedBean>(__INSTANCE, 0, 1, long.class, "id", true, "id");

  /**
   * Property ids do not follow positions: userId at position 1 has id 13, and energySecond,
   * sleepBank and lastSleepBank use 12, 10 and 11.
   */
  public static final Property<SyroZoSleepNeedBean> userId = new Property<SyroZoSleepNeedBean>(__INSTANCE, 1, 13, String.class, "userId");

  public static final Property<SyroZoSleepNeedBean> mac = new Property<SyroZoSleepNeedBean>(__INSTANCE, 2, 2, String.class, "mac");

  public static final Property<SyroZoSleepNeedBean> startTimestamp = new Property<SyroZoSleepNeedBean>(__INSTANCE, 3, 3, long.class, "startTimestamp");

  public static final Property<SyroZoSleepNeedBean> currentDayDate = new Property<SyroZoSleepNeedBean>(__INSTANCE, 4, 4, String.class, "currentDayDate");

  public static final Property<SyroZoSleepNeedBean> uniqueKey = new Property<SyroZoSleepNeedBean>(__INSTANCE, 5, 5, String.class, "uniqueKey");

  public static final Property<SyroZoSleepNeedBean> sleepNeed = new Property<SyroZoSleepNeedBean>(__INSTANCE, 6, 6, double.class, "sleepNeed");

  public static final Property<SyroZoSleepNeedBean> sleepNeedBase = new Property<SyroZoSleepNeedBean>(__INSTANCE, 7, 7, double.class, "sleepNeedBase");

  public static final Property<SyroZoSleepNeedBean> bodyBurdens = new Property<SyroZoSleepNeedBean>(__INSTANCE, 8, 8, double.class, "bodyBurdens");

  public static final Property<SyroZoSleepNeedBean> durationOfBodyBurdens = new Property<SyroZoSleepNeedBean>(__INSTANCE, 9, 9, double.class, "durationOfBodyBurdens");

  public static final Property<SyroZoSleepNeedBean> energySecond = new Property<SyroZoSleepNeedBean>(__INSTANCE, 10, 12, double.class, "energySecond");

  public static final Property<SyroZoSleepNeedBean> sleepBank = new Property<SyroZoSleepNeedBean>(__INSTANCE, 11, 10, double.class, "sleepBank");

  public static final Property<SyroZoSleepNeedBean> lastSleepBank = new Property<SyroZoSleepNeedBean>(__INSTANCE, 12, 11, double.class, "lastSleepBank");

  /**
   * Entries sit in the same order as the position arguments, 0 through 12.
   */
  @SuppressWarnings("unchecked")
  public static final Property<SyroZoSleepNeedBean>[] __ALL_PROPERTIES = new Property[]{
      id,
      userId,
      mac,
      startTimestamp,
      currentDayDate,
      uniqueKey,
      sleepNeed,
      sleepNeedBase,
      bodyBurdens,
      durationOfBodyBurdens,
      energySecond,
      sleepBank,
      lastSleepBank
  };

  public static final Property<SyroZoSleepNeedBean> __ID_PROPERTY = id;

  @Override
  public String getEntityName() {
    // Returns a literal equal to __ENTITY_NAME; a rename needs both changed, as does getDbName
    // with __DB_NAME.
    return "SyroZoSleepNeedBean";
  }

  @Override
  public Class<SyroZoSleepNeedBean> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public String getDbName() {
    return "SyroZoSleepNeedBean";
  }

  @Override
  public Property<SyroZoSleepNeedBean>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<SyroZoSleepNeedBean> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<SyroZoSleepNeedBean> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<SyroZoSleepNeedBean> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public int getEntityId() {
    // The literal matches __ENTITY_ID, so the two must change together.
    return 5;
  }

  /**
   * Used by SyroZoSleepNeedBeanCursor.getId and handed to the store by getIdGetter.
   */
  static final class SyroZoSleepNeedBeanIdGetter implements IdGetter<SyroZoSleepNeedBean> {
    @Override
    public long getId(SyroZoSleepNeedBean object) {
      return object.getId();
    }
  }
}
