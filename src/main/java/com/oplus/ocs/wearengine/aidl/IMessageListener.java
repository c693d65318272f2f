/*
 * Delivers two callbacks over Binder: onAck, carrying a request id with a Status, and
 * onMessageReceived, carrying a MessageEventParcelable and returning an int to the sender. The
 * Proxy flattens the arguments into a Parcel behind the interface token, Stub.onTransact restores
 * them in the same order and calls the subclass, and asInterface picks the local Stub or a Proxy.
 * Both calls are synchronous, so the sender waits on the receiver's handler.
 */
package com.oplus.ocs.wearengine.aidl;

import com.oplus.ocs.wearengine.bean.MessageEventParcelable;
import com.oplus.ocs.wearengine.common.Status;

/**
 * Receives the watch's messages and the acks of sendMessage.
 * Written as aidl generates it: Stub for the serving side, Stub.Proxy for the calling side.
 */
public interface IMessageListener extends android.os.IInterface {

    void onAck(int requestId, Status status) throws android.os.RemoteException;
    /**
     * The only listener method in these interfaces that returns a value; the int travels back in
     * the reply after the no-exception marker.
     */
    int onMessageReceived(MessageEventParcelable event) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements IMessageListener {
        private static final String DESCRIPTOR = "com.oplus.ocs.wearengine.aidl.IMessageListener";
        static final int TRANSACTION_onAck = android.os.IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onMessageReceived = android.os.IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IMessageListener asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IMessageListener) {
                return (IMessageListener) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_onAck: {
                    data.enforceInterface(DESCRIPTOR);
                    int _requestId = data.readInt();
                    // Nullable parcelables travel behind an int marker: 1 followed by the object's
                    // fields, or 0 alone, so a Proxy call with a null Status reaches onAck as null
                    // instead of failing.
                    Status _status = data.readInt() != 0 ? Status.CREATOR.createFromParcel(data) : null;
                    this.onAck(_requestId, _status);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onMessageReceived: {
                    data.enforceInterface(DESCRIPTOR);
                    MessageEventParcelable _event = data.readInt() != 0 ? MessageEventParcelable.CREATOR.createFromParcel(data) : null;
                    // The result is written only after writeNoException, matching the Proxy's
                    // order of readException then readInt; writing it first would be read as the
                    // exception header.
                    int _result = this.onMessageReceived(_event);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IMessageListener {
            private final android.os.IBinder remote;

            Proxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }

            @Override
            public void onAck(int requestId, Status status) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(requestId);
                    // Marker and fields are written together so the layout matches onTransact's
                    // check of readInt() != 0 before createFromParcel.
                    if (status != null) { _data.writeInt(1); status.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    remote.transact(Stub.TRANSACTION_onAck, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int onMessageReceived(MessageEventParcelable event) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (event != null) { _data.writeInt(1); event.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    remote.transact(Stub.TRANSACTION_onMessageReceived, _data, _reply, 0);
                    _reply.readException();
                    // If the handler returns, say, 3, the reply holds the no-exception marker then
                    // 3; readException consumes the first and readInt returns 3. Returning inside
                    // try still runs the recycling in finally.
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
