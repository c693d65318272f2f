/*
 * Defines the calls an app makes to the capability service and the binder plumbing that carries
 * them. The app wraps the service's IBinder with Stub.asInterface and calls the methods. Each
 * method marshals the package name, a request id and its own arguments, and waits for the reply.
 * On the service side, Stub.onTransact unpacks the same layout, invokes the implementation and
 * writes its return value behind an exception header. The listener passed to addListener travels
 * as a strong binder, which lets the service call back into the app's process.
 */
package com.oplus.ocs.wearengine.aidl;

import com.oplus.ocs.wearengine.bean.BatteryInfoParcelable;
import com.oplus.ocs.wearengine.bean.DeviceListParcelable;
import com.oplus.ocs.wearengine.bean.DeviceModuleParcelable;
import com.oplus.ocs.wearengine.common.Status;

/**
 * Capability feature (0): questions about the watch and the app's counterpart on it. Answers that take time come back through ICapabilityListener under the request id.
 * Written as aidl generates it: Stub for the serving side, Stub.Proxy for the calling side.
 */
public interface ICapabilityManager extends android.os.IInterface {

    /**
     * Registration sends the listener's binder. The service turns it back through
     * ICapabilityListener.Stub.asInterface, so a remote app's listener becomes a Proxy and a
     * same-process listener stays the object itself.
     */
    Status addListener(String packageName, ICapabilityListener listener) throws android.os.RemoteException;
    Status removeListener(String packageName, ICapabilityListener listener) throws android.os.RemoteException;
    /**
     * The three Status queries share one argument layout: package name, request id, then awake
     * sent as an int 1 or 0. The returned Status covers the call itself.
     */
    Status getPackageInfo(String packageName, int requestId, boolean awake) throws android.os.RemoteException;
    Status getServiceVersion(String packageName, int requestId, boolean awake) throws android.os.RemoteException;
    Status checkInstalled(String packageName, int requestId, boolean awake) throws android.os.RemoteException;
    /**
     * These three return their result directly in the reply instead of a Status, and take no awake
     * flag. A null result travels as a 0 presence flag.
     */
    DeviceListParcelable getBindDeviceList(String packageName, int requestId) throws android.os.RemoteException;
    BatteryInfoParcelable getBatteryInfo(String packageName, int requestId) throws android.os.RemoteException;
    DeviceModuleParcelable getDeviceModule(String packageName, int requestId) throws android.os.RemoteException;
    /**
     * The seven arguments travel in declaration order without tags, so both sides must read and
     * write them in exactly this sequence.
     */
    Status tryAwaken(String packageName, int requestId, String action, int awakenType, String extraName, String extraValue, boolean awake) throws android.os.RemoteException;
    /**
     * A null url survives the Parcel as null, because writeString and readString both accept it.
     */
    Status tryOpenUrl(String packageName, int requestId, String url, boolean awake) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements ICapabilityManager {
        /**
         * DESCRIPTOR is both the token checked on every call and the key under which
         * attachInterface registers a local implementation, so client and service must use the
         * same string.
         */
        private static final String DESCRIPTOR = "com.oplus.ocs.wearengine.aidl.ICapabilityManager";
        /**
         * Codes are assigned by position from FIRST_CALL_TRANSACTION, so Proxy and Stub
         * interoperate only when both were built with the same method order. Inserting a method
         * anywhere but the end shifts every code after it.
         */
        static final int TRANSACTION_addListener = android.os.IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_removeListener = android.os.IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getPackageInfo = android.os.IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getServiceVersion = android.os.IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_checkInstalled = android.os.IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getBindDeviceList = android.os.IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_getBatteryInfo = android.os.IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_getDeviceModule = android.os.IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_tryAwaken = android.os.IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_tryOpenUrl = android.os.IBinder.FIRST_CALL_TRANSACTION + 9;

        /**
         * Registering this object under DESCRIPTOR is what lets asInterface detect a service in
         * the same process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder and the service object itself when it lives in this
         * process. Otherwise it returns a new Proxy that sends every call across the binder.
         */
        public static ICapabilityManager asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ICapabilityManager) {
                return (ICapabilityManager) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            // Answers the framework's descriptor query so a peer can confirm which interface this
            // binder implements.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                // Each case checks the token, reads the arguments in the exact order the Proxy
                // wrote them, and calls the implementation on the binder thread that received the
                // transaction. Calls within the same process skip onTransact entirely. Each case
                // then writes writeNoException before the result.
                case TRANSACTION_addListener: {
                    data.enforceInterface(DESCRIPTOR);
                    String _packageName = data.readString();
                    // The listener binder becomes an interface again here. A null binder yields a
                    // null listener, which reaches the implementation unchecked.
                    ICapabilityListener _listener = ICapabilityListener.Stub.asInterface(data.readStrongBinder());
                    Status _result = this.addListener(_packageName, _listener);
                    reply.writeNoException();
                    // Writes a presence flag and then the body. PARCELABLE_WRITE_RETURN_VALUE
                    // tells the parcelable it is being written as a return value, so it may
                    // release resources it owns once written.
                    if (_result != null) { reply.writeInt(1); _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE); } else { reply.writeInt(0); }
                    return true;
                }
                case TRANSACTION_removeListener: {
                    data.enforceInterface(DESCRIPTOR);
                    String _packageName = data.readString();
                    ICapabilityListener _listener = ICapabilityListener.Stub.asInterface(data.readStrongBinder());
                    // asInterface builds a new Proxy on each call, so for a remote app this object
                    // is never the same one that addListener received. Only asBinder() values can
                    // be compared.
                    Status _result = this.removeListener(_packageName, _listener);
                    reply.writeNoException();
                    if (_result != null) { reply.writeInt(1); _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE); } else { reply.writeInt(0); }
                    return true;
                }
                case TRANSACTION_getPackageInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    String _packageName = data.readString();
                    int _requestId = data.readInt();
                    // Any non-zero int counts as true, which covers the Proxy's 1 or 0.
                    boolean _awake = data.readInt() != 0;
                    Status _result = this.getPackageInfo(_packageName, _requestId, _awake);
                    reply.writeNoException();
                    if (_result != null) { reply.writeInt(1); _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE); } else { reply.writeInt(0); }
                    return true;
                }
                case TRANSACTION_getServiceVersion: {
                    data.enforceInterface(DESCRIPTOR);
                    // The checkInstalled case below repeats this read order exactly; only the
                    // invoked method differs.
                    String _packageName = data.readString();
                    int _requestId = data.readInt();
                    boolean _awake = data.readInt() != 0;
                    Status _result = this.getServiceVersion(_packageName, _requestId, _awake);
                    reply.writeNoException();
                    if (_result != null) { reply.writeInt(1); _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE); } else { reply.writeInt(0); }
                    return true;
                }
                case TRANSACTION_checkInstalled: {
                    data.enforceInterface(DESCRIPTOR);
                    String _packageName = data.readString();
                    int _requestId = data.readInt();
                    boolean _awake = data.readInt() != 0;
                    Status _result = this.checkInstalled(_packageName, _requestId, _awake);
                    reply.writeNoException();
                    if (_result != null) { reply.writeInt(1); _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE); } else { reply.writeInt(0); }
                    return true;
                }
                case TRANSACTION_getBindDeviceList: {
                    data.enforceInterface(DESCRIPTOR);
                    String _packageName = data.readString();
                    int _requestId = data.readInt();
                    // No awake flag is read for the three direct getters, which matches their
                    // Proxy layout.
                    DeviceListParcelable _result = this.getBindDeviceList(_packageName, _requestId);
                    reply.writeNoException();
                    if (_result != null) { reply.writeInt(1); _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE); } else { reply.writeInt(0); }
                    return true;
                }
                case TRANSACTION_getBatteryInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    String _packageName = data.readString();
                    int _requestId = data.readInt();
                    BatteryInfoParcelable _result = this.getBatteryInfo(_packageName, _requestId);
                    reply.writeNoException();
                    if (_result != null) { reply.writeInt(1); _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE); } else { reply.writeInt(0); }
                    return true;
                }
                case TRANSACTION_getDeviceModule: {
                    data.enforceInterface(DESCRIPTOR);
                    String _packageName = data.readString();
                    int _requestId = data.readInt();
                    DeviceModuleParcelable _result = this.getDeviceModule(_packageName, _requestId);
                    reply.writeNoException();
                    if (_result != null) { reply.writeInt(1); _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE); } else { reply.writeInt(0); }
                    return true;
                }
                // Reads string, int, string, int, string, string, int, the same sequence
                // tryAwaken's Proxy writes. Any mismatch would shift every later read.
                case TRANSACTION_tryAwaken: {
                    data.enforceInterface(DESCRIPTOR);
                    String _packageName = data.readString();
                    int _requestId = data.readInt();
                    String _action = data.readString();
                    int _awakenType = data.readInt();
                    String _extraName = data.readString();
                    String _extraValue = data.readString();
                    boolean _awake = data.readInt() != 0;
                    Status _result = this.tryAwaken(_packageName, _requestId, _action, _awakenType, _extraName, _extraValue, _awake);
                    reply.writeNoException();
                    if (_result != null) { reply.writeInt(1); _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE); } else { reply.writeInt(0); }
                    return true;
                }
                case TRANSACTION_tryOpenUrl: {
                    data.enforceInterface(DESCRIPTOR);
                    String _packageName = data.readString();
                    int _requestId = data.readInt();
                    String _url = data.readString();
                    boolean _awake = data.readInt() != 0;
                    Status _result = this.tryOpenUrl(_packageName, _requestId, _url, _awake);
                    reply.writeNoException();
                    if (_result != null) { reply.writeInt(1); _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE); } else { reply.writeInt(0); }
                    return true;
                }
                default:
                    // Unknown codes go to Binder.onTransact, which handles the framework's own
                    // codes and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Used when the service runs in another process. Every method calls transact with flags 0,
         * so the calling thread waits until the service's onTransact has returned.
         */
        private static class Proxy implements ICapabilityManager {
            private final android.os.IBinder remote;

            Proxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }

            @Override
            public Status addListener(String packageName, ICapabilityListener listener) throws android.os.RemoteException {
                // Parcels come from the framework pool and are recycled in finally on every path.
                // That includes a RemoteException from transact when the service process has died.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    // Only the listener's binder crosses processes. A null listener writes a null
                    // binder, which the service reads back as a null listener.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    remote.transact(Stub.TRANSACTION_addListener, _data, _reply, 0);
                    // readException rethrows an exception the service reported before any result
                    // is read. Otherwise the presence flag decides between null and a Status built
                    // by its CREATOR.
                    _reply.readException();
                    return _reply.readInt() != 0 ? Status.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public Status removeListener(String packageName, ICapabilityListener listener) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    remote.transact(Stub.TRANSACTION_removeListener, _data, _reply, 0);
                    // Same reply layout as addListener: exception header, presence flag, then the
                    // Status body.
                    _reply.readException();
                    return _reply.readInt() != 0 ? Status.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public Status getPackageInfo(String packageName, int requestId, boolean awake) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeInt(requestId);
                    // The request id is sent as given, and a later ICapabilityListener callback
                    // carries it. Using a distinct id per call is what lets answers be told apart.
                    _data.writeInt(awake ? 1 : 0);
                    remote.transact(Stub.TRANSACTION_getPackageInfo, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0 ? Status.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public Status getServiceVersion(String packageName, int requestId, boolean awake) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeInt(requestId);
                    // Same layout as getPackageInfo; only the transaction code differs.
                    _data.writeInt(awake ? 1 : 0);
                    remote.transact(Stub.TRANSACTION_getServiceVersion, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0 ? Status.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public Status checkInstalled(String packageName, int requestId, boolean awake) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeInt(requestId);
                    _data.writeInt(awake ? 1 : 0);
                    // The three queries that take awake differ on the wire only in this code, so
                    // swapping codes between them would run a different query with no error.
                    remote.transact(Stub.TRANSACTION_checkInstalled, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0 ? Status.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public DeviceListParcelable getBindDeviceList(String packageName, int requestId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeInt(requestId);
                    remote.transact(Stub.TRANSACTION_getBindDeviceList, _data, _reply, 0);
                    _reply.readException();
                    // Unlike the Status calls, the answer itself is unparcelled here by
                    // DeviceListParcelable's CREATOR, so this call returns only after the service
                    // has produced the list.
                    return _reply.readInt() != 0 ? DeviceListParcelable.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public BatteryInfoParcelable getBatteryInfo(String packageName, int requestId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeInt(requestId);
                    remote.transact(Stub.TRANSACTION_getBatteryInfo, _data, _reply, 0);
                    _reply.readException();
                    // A null here means the service wrote a 0 flag. This reply carries no separate
                    // status for the call.
                    return _reply.readInt() != 0 ? BatteryInfoParcelable.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public DeviceModuleParcelable getDeviceModule(String packageName, int requestId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeInt(requestId);
                    remote.transact(Stub.TRANSACTION_getDeviceModule, _data, _reply, 0);
                    _reply.readException();
                    // Same presence-flag read as the other two direct getters; a null passes
                    // straight to the caller.
                    return _reply.readInt() != 0 ? DeviceModuleParcelable.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public Status tryAwaken(String packageName, int requestId, String action, int awakenType, String extraName, String extraValue, boolean awake) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeInt(requestId);
                    _data.writeString(action);
                    _data.writeInt(awakenType);
                    _data.writeString(extraName);
                    _data.writeString(extraValue);
                    // Writes the seven arguments in the order onTransact reads them. The action
                    // and the two extra strings may be null, since writeString accepts null.
                    _data.writeInt(awake ? 1 : 0);
                    remote.transact(Stub.TRANSACTION_tryAwaken, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0 ? Status.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public Status tryOpenUrl(String packageName, int requestId, String url, boolean awake) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeInt(requestId);
                    // The url goes after the request id and before awake, the order the
                    // TRANSACTION_tryOpenUrl case reads.
                    _data.writeString(url);
                    _data.writeInt(awake ? 1 : 0);
                    remote.transact(Stub.TRANSACTION_tryOpenUrl, _data, _reply, 0);
                    _reply.readException();
                    // As with every Status method here, null means the service returned no Status
                    // at all, which is distinct from a Status describing a failure.
                    return _reply.readInt() != 0 ? Status.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
