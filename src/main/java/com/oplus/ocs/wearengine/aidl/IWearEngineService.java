/*
 * Gives a client the entry point of a service over binder: getBinder returns a BinderParcelable
 * for a package and an integer feature, getSelfServiceVersion returns an int, and setSDKVersion
 * sends the caller's SDK version with no result. Each Proxy method writes the interface token and
 * its arguments, makes a blocking transact, then reads back whatever the Stub's onTransact wrote
 * after writeNoException. Argument and reply order in Proxy and onTransact must match, since
 * parcels carry no field names and a mismatch silently misreads values.
 */
package com.oplus.ocs.wearengine.aidl;

import com.oplus.ocs.wearengine.bean.BinderParcelable;

/**
 * The health service's entry: the binder of each feature manager (0 capability, 1 node, 2 p2p, 4 permission) and the versions.
 * Written as aidl generates it: Stub for the serving side, Stub.Proxy for the calling side.
 */
public interface IWearEngineService extends android.os.IInterface {

    BinderParcelable getBinder(String packageName, int feature) throws android.os.RemoteException;
    int getSelfServiceVersion(String packageName) throws android.os.RemoteException;
    void setSDKVersion(String packageName, int sdkVersion) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements IWearEngineService {
        private static final String DESCRIPTOR = "com.oplus.ocs.wearengine.aidl.IWearEngineService";
        /**
         * Codes follow the method order; client and service must use the same numbering or a call
         * lands on the wrong method.
         */
        static final int TRANSACTION_getBinder = android.os.IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_getSelfServiceVersion = android.os.IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_setSDKVersion = android.os.IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IWearEngineService asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Same-process callers get the service object itself and skip parceling; remote
            // callers get a Proxy.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IWearEngineService) {
                return (IWearEngineService) iin;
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
                case TRANSACTION_getBinder: {
                    data.enforceInterface(DESCRIPTOR);
                    String _packageName = data.readString();
                    // The feature number is passed on unchecked, so any int reaches getBinder and
                    // what an unknown value yields is left to the implementation.
                    int _feature = data.readInt();
                    BinderParcelable _result = this.getBinder(_packageName, _feature);
                    reply.writeNoException();
                    // The presence flag lets a null result from getBinder reach the caller as
                    // null.
                    if (_result != null) { reply.writeInt(1); _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE); } else { reply.writeInt(0); }
                    return true;
                }
                case TRANSACTION_getSelfServiceVersion: {
                    data.enforceInterface(DESCRIPTOR);
                    String _packageName = data.readString();
                    int _result = this.getSelfServiceVersion(_packageName);
                    reply.writeNoException();
                    // A plain int needs no presence flag, so the reply holds only the exception
                    // header and then the value.
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setSDKVersion: {
                    data.enforceInterface(DESCRIPTOR);
                    String _packageName = data.readString();
                    int _sdkVersion = data.readInt();
                    // setSDKVersion returns nothing, but the call is still two-way: the reply
                    // carries only the exception header, which lets the caller observe a failure.
                    this.setSDKVersion(_packageName, _sdkVersion);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IWearEngineService {
            private final android.os.IBinder remote;

            Proxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }

            @Override
            public BinderParcelable getBinder(String packageName, int feature) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeInt(feature);
                    // Flags 0 make the call wait for the service's reply before reading it.
                    remote.transact(Stub.TRANSACTION_getBinder, _data, _reply, 0);
                    _reply.readException();
                    // Returns null when the service wrote a 0 flag, so callers must handle a null
                    // result.
                    return _reply.readInt() != 0 ? BinderParcelable.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    // Recycling in finally returns both parcels to the shared pool even when
                    // transact or readException throws; neither may be used afterwards.
                    _data.recycle();
                }
            }

            @Override
            public int getSelfServiceVersion(String packageName) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    remote.transact(Stub.TRANSACTION_getSelfServiceVersion, _data, _reply, 0);
                    _reply.readException();
                    // The int follows the exception header directly, matching the writeInt in
                    // onTransact.
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setSDKVersion(String packageName, int sdkVersion) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeInt(sdkVersion);
                    remote.transact(Stub.TRANSACTION_setSDKVersion, _data, _reply, 0);
                    // Needed even without a return value: it rethrows an exception the service
                    // side put in the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
