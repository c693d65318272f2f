/*
 * Reports peer connection changes over Binder: onPeerConnected and onPeerDisconnected each pass
 * one NodeParcelable, which may be null. The Proxy writes the token, a presence marker and the
 * node's fields, transacts with the method's code and waits for the reply. Stub.onTransact checks
 * the token, rebuilds the node and calls the subclass. asInterface returns the local Stub for an
 * in-process binder and a Proxy otherwise.
 */
package com.oplus.ocs.wearengine.aidl;

import com.oplus.ocs.wearengine.bean.NodeParcelable;

/**
 * Told when a watch connects or disconnects.
 * Written as aidl generates it: Stub for the serving side, Stub.Proxy for the calling side.
 */
public interface INodeListener extends android.os.IInterface {

    void onPeerConnected(NodeParcelable node) throws android.os.RemoteException;
    void onPeerDisconnected(NodeParcelable node) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements INodeListener {
        private static final String DESCRIPTOR = "com.oplus.ocs.wearengine.aidl.INodeListener";
        static final int TRANSACTION_onPeerConnected = android.os.IBinder.FIRST_CALL_TRANSACTION + 0;
        /**
         * The two methods share one wire layout, so the transaction code alone tells connect from
         * disconnect; swapping the offsets would invert every event.
         */
        static final int TRANSACTION_onPeerDisconnected = android.os.IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static INodeListener asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof INodeListener) {
                return (INodeListener) iin;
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
                case TRANSACTION_onPeerConnected: {
                    data.enforceInterface(DESCRIPTOR);
                    // createFromParcel is called only after a nonzero marker, so the
                    // NodeParcelable reader sees exactly the bytes its writeToParcel produced on
                    // the Proxy side.
                    NodeParcelable _node = data.readInt() != 0 ? NodeParcelable.CREATOR.createFromParcel(data) : null;
                    this.onPeerConnected(_node);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPeerDisconnected: {
                    data.enforceInterface(DESCRIPTOR);
                    NodeParcelable _node = data.readInt() != 0 ? NodeParcelable.CREATOR.createFromParcel(data) : null;
                    // A disconnect for a null node reaches onPeerDisconnected as null; the handler
                    // gets no default object.
                    this.onPeerDisconnected(_node);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements INodeListener {
            private final android.os.IBinder remote;

            Proxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }

            @Override
            public void onPeerConnected(NodeParcelable node) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writing 1 before writeToParcel is what lets the receiver tell a present node
                    // from null; flags 0 marks the node as an argument rather than a return value.
                    if (node != null) { _data.writeInt(1); node.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    remote.transact(Stub.TRANSACTION_onPeerConnected, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onPeerDisconnected(NodeParcelable node) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (node != null) { _data.writeInt(1); node.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    remote.transact(Stub.TRANSACTION_onPeerDisconnected, _data, _reply, 0);
                    // Although the method returns nothing, the reply is still read, so that an
                    // exception the receiving side recorded in it is rethrown here rather than
                    // lost.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
