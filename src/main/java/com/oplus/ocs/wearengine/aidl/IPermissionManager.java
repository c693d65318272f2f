/*
 * Exposes three permission calls of a service over binder: handing over a listener, checking
 * several permissions at once, and starting a request tagged with a caller-chosen id. A client
 * gets an IPermissionManager from asInterface; each Proxy method writes the token and arguments,
 * transacts synchronously and reads back a nullable parcelable, while the Stub on the service side
 * reads the same fields in the same order and writes the reply. requestPermission returns only a
 * Status, while IPermissionListener, which addListener hands over, carries a request id with each
 * result.
 */
package com.oplus.ocs.wearengine.aidl;

import com.oplus.ocs.wearengine.bean.PermissionResultParcelable;
import com.oplus.ocs.wearengine.common.Status;

/**
 * Permission feature (4): the wear-engine permissions the health app grants.
 * Written as aidl generates it: Stub for the serving side, Stub.Proxy for the calling side.
 */
public interface IPermissionManager extends android.os.IInterface {

    Status addListener(String packageName, IPermissionListener listener) throws android.os.RemoteException;
    PermissionResultParcelable checkPermission(String packageName, String[] permissions) throws android.os.RemoteException;
    Status requestPermission(String packageName, int requestId, String[] permissions, String permissionTip) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements IPermissionManager {
        private static final String DESCRIPTOR = "com.oplus.ocs.wearengine.aidl.IPermissionManager";
        /**
         * Codes are fixed by position from FIRST_CALL_TRANSACTION; Stub and Proxy must agree, so
         * inserting or reordering a method shifts every later code and sends a peer using the
         * current numbering to the wrong method.
         */
        static final int TRANSACTION_addListener = android.os.IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_checkPermission = android.os.IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_requestPermission = android.os.IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IPermissionManager asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IPermissionManager) {
                return (IPermissionManager) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            // Answers the standard interface-descriptor query without running any method of this
            // interface.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_addListener: {
                    data.enforceInterface(DESCRIPTOR);
                    String _packageName = data.readString();
                    // The listener arrives as a raw binder; asInterface turns it into a Proxy when
                    // the caller lives in another process, so calls the service makes on it travel
                    // back over binder. A null binder yields a null listener.
                    IPermissionListener _listener = IPermissionListener.Stub.asInterface(data.readStrongBinder());
                    Status _result = this.addListener(_packageName, _listener);
                    reply.writeNoException();
                    // A 1/0 presence flag precedes the parcelable, so a null Status from the
                    // implementation reaches the caller as null instead of failing to write.
                    if (_result != null) { reply.writeInt(1); _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE); } else { reply.writeInt(0); }
                    return true;
                }
                case TRANSACTION_checkPermission: {
                    data.enforceInterface(DESCRIPTOR);
                    String _packageName = data.readString();
                    // createStringArray reads the length-prefixed array that writeStringArray
                    // wrote; a null array on the sending side comes back as null, so
                    // implementations can receive null here.
                    String[] _permissions = data.createStringArray();
                    PermissionResultParcelable _result = this.checkPermission(_packageName, _permissions);
                    reply.writeNoException();
                    if (_result != null) { reply.writeInt(1); _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE); } else { reply.writeInt(0); }
                    return true;
                }
                case TRANSACTION_requestPermission: {
                    data.enforceInterface(DESCRIPTOR);
                    // Fields are read in exactly the order Proxy.requestPermission writes them:
                    // package, id, permissions, then tip.
                    String _packageName = data.readString();
                    int _requestId = data.readInt();
                    String[] _permissions = data.createStringArray();
                    String _permissionTip = data.readString();
                    Status _result = this.requestPermission(_packageName, _requestId, _permissions, _permissionTip);
                    reply.writeNoException();
                    if (_result != null) { reply.writeInt(1); _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE); } else { reply.writeInt(0); }
                    return true;
                }
                default:
                    // Unknown codes go to Binder's own handling, which runs no method of this
                    // interface.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IPermissionManager {
            private final android.os.IBinder remote;

            Proxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }

            @Override
            public Status addListener(String packageName, IPermissionListener listener) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    // A null listener is sent as a null binder; otherwise its binder object is
                    // passed by reference, so the service can call it after this method returns.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    // Blocks until the service replies; a dead remote makes transact throw
                    // RemoteException, and the finally block still returns both parcels to the
                    // pool.
                    remote.transact(Stub.TRANSACTION_addListener, _data, _reply, 0);
                    _reply.readException();
                    // Reads the presence flag written by onTransact; 0 means the service returned
                    // null.
                    return _reply.readInt() != 0 ? Status.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public PermissionResultParcelable checkPermission(String packageName, String[] permissions) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeStringArray(permissions);
                    remote.transact(Stub.TRANSACTION_checkPermission, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0 ? PermissionResultParcelable.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public Status requestPermission(String packageName, int requestId, String[] permissions, String permissionTip) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeInt(requestId);
                    _data.writeStringArray(permissions);
                    _data.writeString(permissionTip);
                    remote.transact(Stub.TRANSACTION_requestPermission, _data, _reply, 0);
                    _reply.readException();
                    // Only a Status comes back here; no permission outcome is part of this reply.
                    return _reply.readInt() != 0 ? Status.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
