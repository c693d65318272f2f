/*
 * Gives ObjectBox the schema of PetsLevelBean: its name, entity id 8, fourteen typed properties,
 * an id getter and a cursor factory. Each Property is built against the shared __INSTANCE and
 * carries two numbers: its ordinal, which is its index in __ALL_PROPERTIES, and the property id
 * that the store keeps. The interface methods only return these static values or literals, so
 * nothing changes after class initialization.
 */
package com.syrozo.hrv.database.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class PetsLevelBean_ implements EntityInfo<PetsLevelBean> {

    public static final String __DB_NAME = "PetsLevelBean";

    /**
     * Duplicated as the literal 8 in getEntityId, so both must change together.
     */
    public static final int __ENTITY_ID = 8;

    public static final String __ENTITY_NAME = "PetsLevelBean";

    public static final Class<PetsLevelBean> __ENTITY_CLASS = PetsLevelBean.class;

    public static final CursorFactory<PetsLevelBean> __CURSOR_FACTORY = new PetsLevelBeanCursor.Factory();

    static final PetsLevelBeanIdGetter __ID_GETTER = new PetsLevelBeanIdGetter();

    /**
     * Java runs static initializers in text order, so this must stay above the Property fields
     * that pass __INSTANCE to their constructors; moved below them, each would receive null.
     */
    public static final PetsLevelBean_ __INSTANCE = new PetsLevelBean_();

// Properties for entity PetsLevelBean_
    public static final Property<PetsLevelBean> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * The first number is the ordinal (1, its index in __ALL_PROPERTIES) and the second is the
     * stored property id (15); as here, the two need not agree.
     */
    public static final Property<PetsLevelBean> uid = new Property<>(__INSTANCE, 1, 15, String.class, "uid");

    public static final Property<PetsLevelBean> petsLevelName = new Property<>(__INSTANCE, 2, 3, String.class, "petsLevelName");

    public static final Property<PetsLevelBean> petsMediumUrl = new Property<>(__INSTANCE, 3, 4, String.class, "petsMediumUrl");

    public static final Property<PetsLevelBean> petsId = new Property<>(__INSTANCE, 4, 5, long.class, "petsId");

    public static final Property<PetsLevelBean> uniqueKey = new Property<>(__INSTANCE, 5, 6, String.class, "uniqueKey");

    public static final Property<PetsLevelBean> text = new Property<>(__INSTANCE, 6, 7, String.class, "text");

    public static final Property<PetsLevelBean> locked = new Property<>(__INSTANCE, 7, 8, int.class, "locked");

    public static final Property<PetsLevelBean> type = new Property<>(__INSTANCE, 8, 9, String.class, "type");

    public static final Property<PetsLevelBean> isVip = new Property<>(__INSTANCE, 9, 10, int.class, "isVip");

    public static final Property<PetsLevelBean> petsLevelImage = new Property<>(__INSTANCE, 10, 11, String.class, "petsLevelImage");

    public static final Property<PetsLevelBean> status = new Property<>(__INSTANCE, 11, 12, int.class, "status");

    public static final Property<PetsLevelBean> localeZipPath = new Property<>(__INSTANCE, 12, 13, String.class, "localeZipPath");

    public static final Property<PetsLevelBean> localeFileDirPath = new Property<>(__INSTANCE, 13, 14, String.class, "localeFileDirPath");

    /**
     * Listed in ordinal order from 0 for id to 13 for localeFileDirPath, so a new property keeps
     * that order only if appended with ordinal 14.
     */
    @SuppressWarnings("unchecked")
    public static final Property<PetsLevelBean>[] __ALL_PROPERTIES = new Property[]{
        id,
        uid,
        petsLevelName,
        petsMediumUrl,
        petsId,
        uniqueKey,
        text,
        locked,
        type,
        isVip,
        petsLevelImage,
        status,
        localeZipPath,
        localeFileDirPath
    };

    /**
     * id is the only Property constructed with the id flag set to true.
     */
    public static final Property<PetsLevelBean> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        // Literal copy of __ENTITY_NAME, just as getDbName repeats __DB_NAME; a rename must update
        // both places.
        return "PetsLevelBean";
    }

    @Override
    public Class<PetsLevelBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return "PetsLevelBean";
    }

    @Override
    public Property<PetsLevelBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<PetsLevelBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<PetsLevelBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<PetsLevelBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return 8;
    }

    static final class PetsLevelBeanIdGetter implements IdGetter<PetsLevelBean> {
        @Override
        public long getId(PetsLevelBean object) {
            // A null object throws NullPointerException here.
            return object.getId();
        }
    }

}
