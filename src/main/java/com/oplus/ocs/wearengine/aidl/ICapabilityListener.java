/*
 * Carries answers from the capability service back into the app over binder. The app extends Stub,
 * and remote calls land in onTransact, which reads a request id and an optional parcelable and
 * invokes the matching abstract method. The service side wraps the app's binder with asInterface
 * and calls through Proxy, which writes the same layout and waits for the reply.
 */
package com.oplus.ocs.wearengine.aidl;

import com.oplus.ocs.wearengine.bean.PackageInfoParcelable;
import com.oplus.ocs.wearengine.bean.ServiceVersionParcelable;
import com.oplus.ocs.wearengine.common.Status;

/**
 * Answers of ICapabilityManager, by request id.
 * Written as aidl generates it: Stub for the serving side, Stub.Proxy for the calling side.
 */
public interface ICapabilityListener extends android.os.IInterface {

    /**
     * Each callback carries the request id from the ICapabilityManager call it answers, so a
     * receiver can pair answers with requests. The payload is null when the sender passed none.
     */
    void onGetServiceVersion(int requestId, ServiceVersionParcelable serviceVersion) throws android.os.RemoteException;
    void onGetPackageInfo(int requestId, PackageInfoParcelable packageInfo) throws android.os.RemoteException;
    void onAck(int requestId, Status status) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements ICapabilityListener {
        private static final String DESCRIPTOR = "com.oplus.ocs.wearengine.aidl.ICapabilityListener";
        /**
         * Codes follow declaration order from FIRST_CALL_TRANSACTION, and both Stub and Proxy use
         * them. Reordering the methods changes the wire codes and breaks peers built with the old
         * order.
         */
        static final int TRANSACTION_onGetServiceVersion = android.os.IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onGetPackageInfo = android.os.IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onAck = android.os.IBinder.FIRST_CALL_TRANSACTION + 2;

        /**
         * attachInterface makes queryLocalInterface on this binder return the object itself, so
         * asInterface in the same process skips parceling.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder registered in this process is cast and called
         * directly. Anything else is wrapped in a Proxy that marshals each call.
         */
        public static ICapabilityListener asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ICapabilityListener) {
                return (ICapabilityListener) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            // Answers the framework's descriptor query so a peer can check which interface this
            // binder implements.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_onGetServiceVersion: {
                    // enforceInterface consumes the token written by writeInterfaceToken and
                    // throws SecurityException on a mismatch before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    int _requestId = data.readInt();
                    // A leading int says whether the parcelable follows: 0 means null, and any
                    // other value means its CREATOR reads the body. This order must match the
                    // Proxy's writes exactly.
                    ServiceVersionParcelable _serviceVersion = data.readInt() != 0 ? ServiceVersionParcelable.CREATOR.createFromParcel(data) : null;
                    this.onGetServiceVersion(_requestId, _serviceVersion);
                    // Nothing follows writeNoException, since these callbacks return void.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onGetPackageInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    int _requestId = data.readInt();
                    PackageInfoParcelable _packageInfo = data.readInt() != 0 ? PackageInfoParcelable.CREATOR.createFromParcel(data) : null;
                    this.onGetPackageInfo(_requestId, _packageInfo);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onAck: {
                    data.enforceInterface(DESCRIPTOR);
                    int _requestId = data.readInt();
                    Status _status = data.readInt() != 0 ? Status.CREATOR.createFromParcel(data) : null;
                    this.onAck(_requestId, _status);
                    reply.writeNoException();
                    return true;
                }
                // Unknown codes fall through to Binder's default handling.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Stands for a listener in another process. Each method blocks until the remote onTransact
         * returns, because transact is called with flags 0 rather than FLAG_ONEWAY.
         */
        private static class Proxy implements ICapabilityListener {
            private final android.os.IBinder remote;

            Proxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }

            @Override
            public void onGetServiceVersion(int requestId, ServiceVersionParcelable serviceVersion) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    // Writes the token, the request id, a 1 or 0 presence flag and then the body,
                    // which is the layout onTransact reads back. readException rethrows an
                    // exception the remote side reported.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(requestId);
                    if (serviceVersion != null) { _data.writeInt(1); serviceVersion.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    remote.transact(Stub.TRANSACTION_onGetServiceVersion, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onGetPackageInfo(int requestId, PackageInfoParcelable packageInfo) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(requestId);
                    if (packageInfo != null) { _data.writeInt(1); packageInfo.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    remote.transact(Stub.TRANSACTION_onGetPackageInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onAck(int requestId, Status status) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(requestId);
                    if (status != null) { _data.writeInt(1); status.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    remote.transact(Stub.TRANSACTION_onAck, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
