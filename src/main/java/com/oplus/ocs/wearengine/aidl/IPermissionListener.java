/*
 * Carries one permission result per request id across a binder boundary: Proxy.onRequestPermission
 * flattens the id and an optional result into a parcel, and the Stub in the listener's process
 * reads them back in the same order and calls the local onRequestPermission. Both sides share the
 * descriptor and the transaction code, so any change to the argument order has to be made in Proxy
 * and in onTransact together.
 */
package com.oplus.ocs.wearengine.aidl;

import com.oplus.ocs.wearengine.bean.PermissionResultParcelable;

/**
 * Receives the answer of a permission request, by request id.
 * Written as aidl generates it: Stub for the serving side, Stub.Proxy for the calling side.
 */
public interface IPermissionListener extends android.os.IInterface {

    void onRequestPermission(int requestId, PermissionResultParcelable result) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements IPermissionListener {
        private static final String DESCRIPTOR = "com.oplus.ocs.wearengine.aidl.IPermissionListener";
        static final int TRANSACTION_onRequestPermission = android.os.IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            // Registering this object under the descriptor lets asInterface in the same process
            // return it directly instead of wrapping it in a Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IPermissionListener asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A local hit means caller and listener share a process, so calls skip parceling;
            // otherwise the binder is remote and gets wrapped in a Proxy.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IPermissionListener) {
                return (IPermissionListener) iin;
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
                case TRANSACTION_onRequestPermission: {
                    // Throws if the parcel's interface token differs, so a transaction written for
                    // another interface with the same code is refused.
                    data.enforceInterface(DESCRIPTOR);
                    int _requestId = data.readInt();
                    // The leading int is a presence flag written by Proxy: 1 means a result
                    // follows, 0 means null was passed.
                    PermissionResultParcelable _result = data.readInt() != 0 ? PermissionResultParcelable.CREATOR.createFromParcel(data) : null;
                    this.onRequestPermission(_requestId, _result);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IPermissionListener {
            private final android.os.IBinder remote;

            Proxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }

            @Override
            public void onRequestPermission(int requestId, PermissionResultParcelable result) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(requestId);
                    if (result != null) { _data.writeInt(1); result.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    // Flags 0 make this a two-way call: the caller blocks until the listener's
                    // onTransact returns, and readException then rethrows any exception reported
                    // in the reply.
                    remote.transact(Stub.TRANSACTION_onRequestPermission, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
