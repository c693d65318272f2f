/*
 * Exposes node queries and listener registration over Binder. A client calls addListener or
 * removeListener with a package-name string and an INodeListener, or calls getNode to fetch the
 * current NodeParcelable. The Proxy sends the listener as a binder, which gives the serving side a
 * callback path back into the client process; Stub.onTransact unwraps that binder with
 * INodeListener.Stub.asInterface before calling the subclass. Every method returns a parcelable
 * result that may be null, sent behind a presence marker, and the caller blocks until it arrives.
 */
package com.oplus.ocs.wearengine.aidl;

import com.oplus.ocs.wearengine.bean.NodeParcelable;
import com.oplus.ocs.wearengine.common.Status;

/**
 * Node feature (1): the connected watch.
 * Written as aidl generates it: Stub for the serving side, Stub.Proxy for the calling side.
 */
public interface INodeManager extends android.os.IInterface {

    Status addListener(String packageName, INodeListener listener) throws android.os.RemoteException;
    Status removeListener(String packageName, INodeListener listener) throws android.os.RemoteException;
    NodeParcelable getNode(String packageName) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements INodeManager {
        private static final String DESCRIPTOR = "com.oplus.ocs.wearengine.aidl.INodeManager";
        static final int TRANSACTION_addListener = android.os.IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_removeListener = android.os.IBinder.FIRST_CALL_TRANSACTION + 1;
        /**
         * Offsets 0 to 2 follow the method order above; the Proxy and onTransact on the two sides
         * must agree on them.
         */
        static final int TRANSACTION_getNode = android.os.IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static INodeManager asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof INodeManager) {
                return (INodeManager) iin;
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
                case TRANSACTION_addListener: {
                    data.enforceInterface(DESCRIPTOR);
                    String _packageName = data.readString();
                    // readStrongBinder returns the binder the client wrote. asInterface turns it
                    // into the client's own Stub if both live in one process, into a Proxy that
                    // calls back across processes otherwise, and into null if the client sent a
                    // null listener.
                    INodeListener _listener = INodeListener.Stub.asInterface(data.readStrongBinder());
                    Status _result = this.addListener(_packageName, _listener);
                    reply.writeNoException();
                    // PARCELABLE_WRITE_RETURN_VALUE tells writeToParcel that the object is a
                    // return value; a null Status from the subclass is sent as marker 0 and
                    // reaches the caller as null, not as an error.
                    if (_result != null) { reply.writeInt(1); _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE); } else { reply.writeInt(0); }
                    return true;
                }
                case TRANSACTION_removeListener: {
                    data.enforceInterface(DESCRIPTOR);
                    String _packageName = data.readString();
                    INodeListener _listener = INodeListener.Stub.asInterface(data.readStrongBinder());
                    // For a remote client, asInterface builds a fresh Proxy on every call, so the
                    // listener here is never the same wrapper object that addListener received; a
                    // subclass matching registrations has to compare asBinder() values, not
                    // wrappers.
                    Status _result = this.removeListener(_packageName, _listener);
                    reply.writeNoException();
                    if (_result != null) { reply.writeInt(1); _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE); } else { reply.writeInt(0); }
                    return true;
                }
                case TRANSACTION_getNode: {
                    data.enforceInterface(DESCRIPTOR);
                    String _packageName = data.readString();
                    NodeParcelable _result = this.getNode(_packageName);
                    reply.writeNoException();
                    // When there is no node, the marker is 0 and the Proxy's getNode returns null,
                    // so callers must handle a null node.
                    if (_result != null) { reply.writeInt(1); _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE); } else { reply.writeInt(0); }
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements INodeManager {
            private final android.os.IBinder remote;

            Proxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }

            @Override
            public Status addListener(String packageName, INodeListener listener) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    // The listener's asBinder() is sent, not the object; for a Stub that is the
                    // Stub itself, which the serving side can call back through. Passing the same
                    // listener object to addListener and removeListener sends the same binder each
                    // time.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    remote.transact(Stub.TRANSACTION_addListener, _data, _reply, 0);
                    _reply.readException();
                    // The Status is rebuilt from the reply only after readException, since the
                    // reply starts with the exception header.
                    return _reply.readInt() != 0 ? Status.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public Status removeListener(String packageName, INodeListener listener) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    remote.transact(Stub.TRANSACTION_removeListener, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0 ? Status.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public NodeParcelable getNode(String packageName) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    remote.transact(Stub.TRANSACTION_getNode, _data, _reply, 0);
                    _reply.readException();
                    // Null here means the serving side returned no node, not that the call failed;
                    // failures surface as exceptions from transact or readException.
                    return _reply.readInt() != 0 ? NodeParcelable.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
