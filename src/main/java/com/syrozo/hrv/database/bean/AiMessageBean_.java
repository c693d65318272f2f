/*
 * Describes the AiMessageBean entity to ObjectBox: its names, its entity ID, one Property per
 * field, the ID property, the ID getter and the cursor factory. The store reads these through the
 * EntityInfo methods, queries use the public Property constants, and AiMessageBeanCursor caches
 * each Property's id when writing. Every member is a static constant, and each Property points
 * back to the single __INSTANCE.
 */
package com.syrozo.hrv.database.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "AiMessageBean". Can be used for QueryBuilder and for referencing DB names.
 */
public final class AiMessageBean_ implements EntityInfo<AiMessageBean> {
    // @formatter:off
    public static final String __DB_NAME = "AiMessageBean";

    public static final int __ENTITY_ID = 10;

    public static final String __ENTITY_NAME = "AiMessageBean";

    public static final Class<AiMessageBean> __ENTITY_CLASS = AiMessageBean.class;

    public static final CursorFactory<AiMessageBean> __CURSOR_FACTORY = new AiMessageBeanCursor.Factory();

    /**
     * Package-private so that AiMessageBeanCursor can share the same getter for its getId.
     */
    static final AiMessageBeanIdGetter __ID_GETTER = new AiMessageBeanIdGetter();

    /**
     * Declared ahead of the Property fields because static fields initialise in text order; below
     * them, each Property would receive a null entity.
     */
    public static final AiMessageBean_ __INSTANCE = new AiMessageBean_();

    /**
     * The arguments are position, property ID, Java type and name; only id passes true, which
     * marks it as the primary key. Positions follow field order but IDs need not, e.g. createTime
     * sits at position 7 with ID 13 and chatStatus at 10 with ID 14.
     */
    public static final Property<AiMessageBean> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<AiMessageBean> content = new Property<>(__INSTANCE, 1, 2, String.class, "content");

    public static final Property<AiMessageBean> title = new Property<>(__INSTANCE, 2, 3, String.class, "title");

    public static final Property<AiMessageBean> userId = new Property<>(__INSTANCE, 3, 4, String.class, "userId");

    public static final Property<AiMessageBean> msgId = new Property<>(__INSTANCE, 4, 5, String.class, "msgId");

    public static final Property<AiMessageBean> uniqueKey = new Property<>(__INSTANCE, 5, 6, String.class, "uniqueKey");

    public static final Property<AiMessageBean> self = new Property<>(__INSTANCE, 6, 7, boolean.class, "self");

    public static final Property<AiMessageBean> createTime = new Property<>(__INSTANCE, 7, 13, long.class, "createTime");

    public static final Property<AiMessageBean> type = new Property<>(__INSTANCE, 8, 9, String.class, "type");

    public static final Property<AiMessageBean> chatType = new Property<>(__INSTANCE, 9, 10, int.class, "chatType");

    /**
     * Typed as Integer rather than int, so chatStatus may be null, and the cursor leaves it unset
     * in that case.
     */
    public static final Property<AiMessageBean> chatStatus = new Property<>(__INSTANCE, 10, 14, Integer.class, "chatStatus");

    public static final Property<AiMessageBean> showList = new Property<>(__INSTANCE, 11, 11, boolean.class, "showList");

    public static final Property<AiMessageBean> _thoughtChainList = new Property<>(__INSTANCE, 12, 12, String.class, "_thoughtChainList");

    /**
     * The entries keep the order of each Property's position argument, 0 through 12, and must stay
     * that way when a field is added.
     */
    @SuppressWarnings("unchecked")
    public static final Property<AiMessageBean>[] __ALL_PROPERTIES = new Property[]{
            id,
            content,
            title,
            userId,
            msgId,
            uniqueKey,
            self,
            createTime,
            type,
            chatType,
            chatStatus,
            showList,
            _thoughtChainList
    };

    /**
     * The same object as id; getIdProperty returns it.
     */
    public static final Property<AiMessageBean> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<AiMessageBean> getEntityClass() {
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
    public Property<AiMessageBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<AiMessageBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<AiMessageBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<AiMessageBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * AiMessageBeanCursor.getId reaches this through __ID_GETTER, so both read the ID from the
     * entity's own getter.
     */
    static final class AiMessageBeanIdGetter implements IdGetter<AiMessageBean> {
        @Override
        public long getId(AiMessageBean object) {
            return object.getId();
        }
    }
}
