/*
 * Writes PetsLevelBean objects through an ObjectBox native cursor. put() sends the fields in three
 * batched collect calls that together store one object, then sets the id the store returns on the
 * entity. Property ids are read once from PetsLevelBean_ and must match the model in MyObjectBox.
 */
package com.syrozo.hrv.database.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for PetsLevelBean
 */
public final class PetsLevelBeanCursor extends Cursor<PetsLevelBean> {
    private static final PetsLevelBean_.PetsLevelBeanIdGetter ID_GETTER = PetsLevelBean_.__ID_GETTER;

    /**
     * Each constant names a value for the native side; __ID_uid, for example, is model property id
     * 15.
     */
    private final static int __ID_uid = PetsLevelBean_.uid.id;
    private final static int __ID_petsLevelName = PetsLevelBean_.petsLevelName.id;
    private final static int __ID_petsMediumUrl = PetsLevelBean_.petsMediumUrl.id;
    private final static int __ID_petsId = PetsLevelBean_.petsId.id;
    private final static int __ID_uniqueKey = PetsLevelBean_.uniqueKey.id;
    private final static int __ID_text = PetsLevelBean_.text.id;
    private final static int __ID_locked = PetsLevelBean_.locked.id;
    private final static int __ID_type = PetsLevelBean_.type.id;
    private final static int __ID_isVip = PetsLevelBean_.isVip.id;
    private final static int __ID_petsLevelImage = PetsLevelBean_.petsLevelImage.id;
    private final static int __ID_status = PetsLevelBean_.status.id;
    private final static int __ID_localeZipPath = PetsLevelBean_.localeZipPath.id;
    private final static int __ID_localeFileDirPath = PetsLevelBean_.localeFileDirPath.id;

    public PetsLevelBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, PetsLevelBean_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(PetsLevelBean entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public long put(PetsLevelBean entity) {
        String uid = entity.getUid();
        // A null string gets property id 0, which the collect calls skip, so the property stays
        // unset rather than stored as empty text.
        int __id15 = uid != null ? __ID_uid : 0;
        String petsLevelName = entity.getPetsLevelName();
        int __id3 = petsLevelName != null ? __ID_petsLevelName : 0;
        String petsMediumUrl = entity.getPetsMediumUrl();
        int __id4 = petsMediumUrl != null ? __ID_petsMediumUrl : 0;
        String uniqueKey = entity.getUniqueKey();
        int __id6 = uniqueKey != null ? __ID_uniqueKey : 0;

        // PUT_FLAG_FIRST opens the put; the key is 0 because the object id is sent only with the
        // final call.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id15, uid, __id3, petsLevelName, __id4, petsMediumUrl, __id6, uniqueKey);

        String text = entity.getText();
        int __id7 = text != null ? __ID_text : 0;
        String type = entity.getType();
        int __id9 = type != null ? __ID_type : 0;
        String petsLevelImage = entity.getPetsLevelImage();
        int __id11 = petsLevelImage != null ? __ID_petsLevelImage : 0;
        String localeZipPath = entity.getLocaleZipPath();
        int __id13 = localeZipPath != null ? __ID_localeZipPath : 0;

        // Flags 0 mark a middle call that adds four more strings to the pending object.
        collect400000(cursor, 0, 0,
                __id7, text, __id9, type, __id11, petsLevelImage, __id13, localeZipPath);

        String localeFileDirPath = entity.getLocaleFileDirPath();
        int __id14 = localeFileDirPath != null ? __ID_localeFileDirPath : 0;

        // PUT_FLAG_COMPLETE ends the put with entity.getId() as key: 0 asks for a new id, and a
        // nonzero id updates that object. petsId, locked and isVip fill the three long slots, and
        // status fills the first int slot.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                __id14, localeFileDirPath, 0, null, 0, null, 0, null,
                __ID_petsId, entity.getPetsId(), __ID_locked, entity.getLocked(), __ID_isVip, entity.isVip(), __ID_status, entity.getStatus(),
                0, 0, 0, 0, 0, 0F, 0, 0D);

        // A new object goes in with id 0 and gets its assigned id here, so a later put updates it
        // instead of inserting a copy.
        entity.setId(__assignedId);
        return __assignedId;
    }

    static final class Factory implements CursorFactory<PetsLevelBean> {
        @Override
        public Cursor<PetsLevelBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new PetsLevelBeanCursor(tx, cursor, boxStore);
        }
    }
}
