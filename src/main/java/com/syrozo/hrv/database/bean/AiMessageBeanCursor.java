/*
 * Writes AiMessageBean objects into an ObjectBox store through the base Cursor's native collect
 * calls. The nested Factory wraps a native cursor handle for a transaction. AiMessageBean_
 * supplies the entity info, the ID getter and the property IDs that the static fields cache. put
 * reads every field of the entity, sends the values in two chained calls, and stores the ID the
 * store returns back on the entity.
 */
package com.syrozo.hrv.database.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for "AiMessageBean".
 */
public final class AiMessageBeanCursor extends Cursor<AiMessageBean> {
    /**
     * AiMessageBean_.getCursorFactory returns this factory; each call builds a new cursor bound to
     * the given transaction and native handle.
     */
    static final class Factory implements CursorFactory<AiMessageBean> {
        @Override
        public Cursor<AiMessageBean> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
            return new AiMessageBeanCursor(tx, cursorHandle, boxStore);
        }
    }

    /**
     * Shared with AiMessageBean_, so getId and the entity info read the ID the same way.
     */
    private static final AiMessageBean_.AiMessageBeanIdGetter ID_GETTER = AiMessageBean_.__ID_GETTER;

    /**
     * Each ID is read once from the matching AiMessageBean_ Property, which takes it from its
     * third constructor argument. Renumbering a property there changes the slot that put writes.
     */
    private static final int __ID_content = AiMessageBean_.content.id;
    private static final int __ID_title = AiMessageBean_.title.id;
    private static final int __ID_userId = AiMessageBean_.userId.id;
    private static final int __ID_msgId = AiMessageBean_.msgId.id;
    private static final int __ID_uniqueKey = AiMessageBean_.uniqueKey.id;
    private static final int __ID_self = AiMessageBean_.self.id;
    private static final int __ID_createTime = AiMessageBean_.createTime.id;
    private static final int __ID_type = AiMessageBean_.type.id;
    private static final int __ID_chatType = AiMessageBean_.chatType.id;
    private static final int __ID_chatStatus = AiMessageBean_.chatStatus.id;
    private static final int __ID_showList = AiMessageBean_.showList.id;
    private static final int __ID__thoughtChainList = AiMessageBean_._thoughtChainList.id;

    public AiMessageBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, AiMessageBean_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(AiMessageBean entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of this object within its box (its external unique primary key).
     */
    @Override
    public long put(AiMessageBean entity) {
        String content = entity.getContent();
        // A null field gets slot ID 0, which makes the collect call skip it, so the property stays
        // unset instead of holding a value.
        int __id1 = content != null ? __ID_content : 0;
        String title = entity.getTitle();
        int __id5 = title != null ? __ID_title : 0;
        String userId = entity.getUserId();
        int __id6 = userId != null ? __ID_userId : 0;
        String msgId = entity.getMsgId();
        int __id7 = msgId != null ? __ID_msgId : 0;
        String uniqueKey = entity.getUniqueKey();
        int __id8 = uniqueKey != null ? __ID_uniqueKey : 0;
        String type = entity.getType();
        int __id10 = type != null ? __ID_type : 0;
        String _thoughtChainList = entity.get_thoughtChainList();
        int __id12 = _thoughtChainList != null ? __ID__thoughtChainList : 0;
        Integer chatStatus = entity.getChatStatus();
        // chatStatus is a boxed Integer. The second call passes 0 instead of the Integer when it
        // is null, so a null is never unboxed.
        int __id11 = chatStatus != null ? __ID_chatStatus : 0;

        // Seven strings do not fit one call. This FIRST call, with key 0, carries content, title,
        // userId and msgId. The COMPLETE call then carries uniqueKey, type and _thoughtChainList
        // together with all the numbers.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, content, __id5, title, __id6, userId, __id7, msgId);
        // The COMPLETE call passes the current ID as key, where 0 asks the store for a new ID. The
        // returned ID is written back, so later puts update the same object. The int fields
        // chatType and chatStatus travel in long slots, booleans go as 1 or 0, and the trailing
        // zero pairs fill unused int, float and double slots.
        entity.setId(collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                __id8, uniqueKey, __id10, type, __id12, _thoughtChainList, 0, null,
                __ID_createTime, entity.getCreateTime(),
                __ID_chatType, entity.getChatType(),
                __id11, __id11 != 0 ? chatStatus : 0,
                __ID_self, entity.getSelf() ? 1 : 0,
                __ID_showList, entity.getShowList() ? 1 : 0,
                0, 0,
                0, 0,
                0, 0));
        return entity.getId();
    }
}
