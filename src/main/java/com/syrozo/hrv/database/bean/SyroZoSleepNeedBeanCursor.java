/*
 * Packs a SyroZoSleepNeedBean into native put calls: put reads each getter, sends the values in
 * four collect calls on the native cursor handle, and stores the returned id back on the bean.
 * Property ids come from the SyroZoSleepNeedBean_ metadata, and the nested Factory is how that
 * metadata hands the store a cursor for a transaction.
 */
package com.syrozo.hrv.database.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Writes SyroZoSleepNeedBean objects into the store within one transaction, one property group per
 * call.
 */
public final class SyroZoSleepNeedBeanCursor extends Cursor<SyroZoSleepNeedBean> {
  private static final SyroZoSleepNeedBean_.SyroZoSleepNeedBeanIdGetter ID_GETTER = SyroZoSleepNeedBean_.__ID_GETTER;

  /**
   * These are schema property ids, not field positions: userId resolves to 13 and energySecond to
   * 12.
   */
  private static final int __ID_userId = SyroZoSleepNeedBean_.userId.id;
  private static final int __ID_mac = SyroZoSleepNeedBean_.mac.id;
  private static final int __ID_startTimestamp = SyroZoSleepNeedBean_.startTimestamp.id;
  private static final int __ID_currentDayDate = SyroZoSleepNeedBean_.currentDayDate.id;
  private static final int __ID_uniqueKey = SyroZoSleepNeedBean_.uniqueKey.id;
  private static final int __ID_sleepNeed = SyroZoSleepNeedBean_.sleepNeed.id;
  private static final int __ID_sleepNeedBase = SyroZoSleepNeedBean_.sleepNeedBase.id;
  private static final int __ID_bodyBurdens = SyroZoSleepNeedBean_.bodyBurdens.id;
  private static final int __ID_durationOfBodyBurdens = SyroZoSleepNeedBean_.durationOfBodyBurdens.id;
  private static final int __ID_energySecond = SyroZoSleepNeedBean_.energySecond.id;
  private static final int __ID_sleepBank = SyroZoSleepNeedBean_.sleepBank.id;
  private static final int __ID_lastSleepBank = SyroZoSleepNeedBean_.lastSleepBank.id;

  public SyroZoSleepNeedBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, SyroZoSleepNeedBean_.__INSTANCE, boxStore);
  }

  @Override
  public long getId(SyroZoSleepNeedBean entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public long put(SyroZoSleepNeedBean entity) {
    String userId = entity.getUserId();
    // A null string gets id 0, which leaves its slot unused so nothing is written for it; a bean
    // with mac null sends __id2 = 0.
    int __id = userId != null ? __ID_userId : 0;
    String mac = entity.getMac();
    int __id2 = mac != null ? __ID_mac : 0;
    String currentDayDate = entity.getCurrentDayDate();
    int __id4 = currentDayDate != null ? __ID_currentDayDate : 0;
    String uniqueKey = entity.getUniqueKey();
    int __id5 = uniqueKey != null ? __ID_uniqueKey : 0;
    // Flag 1 opens the put, the two middle calls pass 0 and the last passes 2 to complete it, so
    // this call order must hold.
    collect400000(cursor, 0L, 1, __id, userId, __id2, mac, __id4, currentDayDate, __id5, uniqueKey);
    collect002033(cursor, 0L, 0, __ID_startTimestamp, entity.getStartTimestamp(), 0, 0L, 0, 0.0F, 0, 0.0F, 0, 0.0F, __ID_sleepNeed, entity.getSleepNeed(), __ID_sleepNeedBase, entity.getSleepNeedBase(), __ID_bodyBurdens, entity.getBodyBurdens());
    collect002033(cursor, 0L, 0, 0, 0L, 0, 0L, 0, 0.0F, 0, 0.0F, 0, 0.0F, __ID_durationOfBodyBurdens, entity.getDurationOfBodyBurdens(), __ID_energySecond, entity.getEnergySecond(), __ID_sleepBank, entity.getSleepBank());
    // An id of 0 makes the store assign a new one; any other id replaces the row with that id.
    long __assignedId = collect313311(cursor, entity.getId(), 2, 0, null, 0, null, 0, null, 0, null, 0, 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, __ID_lastSleepBank, entity.getLastSleepBank());
    // Keeping the id on the bean makes a later put of it update the same row.
    entity.setId(__assignedId);
    return __assignedId;
  }

  static final class Factory implements CursorFactory<SyroZoSleepNeedBean> {
    @Override
    public Cursor<SyroZoSleepNeedBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new SyroZoSleepNeedBeanCursor(tx, cursor, boxStore);
    }
  }
}
