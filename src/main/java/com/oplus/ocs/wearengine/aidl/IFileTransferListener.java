/*
 * Carries file-transfer callbacks across a Binder connection. A caller holding a Proxy invokes
 * onTransferRequested, onProgressChanged or onTransferCompleted, and the Proxy writes the
 * interface token and the arguments into a Parcel and transacts with that method's fixed code. On
 * the serving side, Stub.onTransact checks the token, reads the arguments back in the same order
 * and calls the matching method of the concrete subclass. asInterface picks between the two paths,
 * handing back the local Stub when the binder lives in this process.
 */
package com.oplus.ocs.wearengine.aidl;


/**
 * Told of file transfers between the app and the watch.
 * Written as aidl generates it: Stub for the serving side, Stub.Proxy for the calling side.
 */
public interface IFileTransferListener extends android.os.IInterface {

    void onProgressChanged(String taskId, int progress) throws android.os.RemoteException;
    void onTransferCompleted(String taskId, String filePath, int errorCode) throws android.os.RemoteException;
    void onTransferRequested(String taskId, long fileSize, String fileName, String fileInfo) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements IFileTransferListener {
        /**
         * Interface token written first into every request and checked by enforceInterface on
         * arrival; it is also the answer to INTERFACE_TRANSACTION, so both sides must hold exactly
         * the same string.
         */
        private static final String DESCRIPTOR = "com.oplus.ocs.wearengine.aidl.IFileTransferListener";
        /**
         * Each code is FIRST_CALL_TRANSACTION plus a fixed offset, for example onTransferCompleted
         * is FIRST_CALL_TRANSACTION + 1; the Proxy on one side and onTransact on the other must
         * use the same numbering or calls land on the wrong method.
         */
        static final int TRANSACTION_onProgressChanged = android.os.IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onTransferCompleted = android.os.IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onTransferRequested = android.os.IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IFileTransferListener asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            // queryLocalInterface finds the object attached in the constructor only when the
            // binder is local; for a remote binder it yields null and the binder is wrapped in a
            // Proxy instead. A null binder returns null, not a Proxy.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IFileTransferListener) {
                return (IFileTransferListener) iin;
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
                case TRANSACTION_onProgressChanged: {
                    // enforceInterface consumes the token the Proxy wrote and throws
                    // SecurityException on a mismatch, so no argument is read for a caller
                    // speaking another interface.
                    data.enforceInterface(DESCRIPTOR);
                    String _taskId = data.readString();
                    int _progress = data.readInt();
                    this.onProgressChanged(_taskId, _progress);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onTransferCompleted: {
                    data.enforceInterface(DESCRIPTOR);
                    String _taskId = data.readString();
                    String _filePath = data.readString();
                    int _errorCode = data.readInt();
                    this.onTransferCompleted(_taskId, _filePath, _errorCode);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onTransferRequested: {
                    data.enforceInterface(DESCRIPTOR);
                    String _taskId = data.readString();
                    // Reads must mirror the Proxy's writes exactly: string, long, string, string;
                    // reading the size as an int or swapping two strings would misalign every
                    // later value.
                    long _fileSize = data.readLong();
                    String _fileName = data.readString();
                    String _fileInfo = data.readString();
                    this.onTransferRequested(_taskId, _fileSize, _fileName, _fileInfo);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Codes outside the three methods go to Binder.onTransact, which returns false
                    // for codes it does not handle.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IFileTransferListener {
            private final android.os.IBinder remote;

            Proxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }

            @Override
            public void onProgressChanged(String taskId, int progress) throws android.os.RemoteException {
                // Both parcels come from the Parcel pool and are recycled in finally, so they go
                // back even when transact throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(taskId);
                    _data.writeInt(progress);
                    // Flags 0 make the call synchronous: this thread blocks until the serving
                    // side's onProgressChanged has returned and its reply is written.
                    remote.transact(Stub.TRANSACTION_onProgressChanged, _data, _reply, 0);
                    // readException rethrows an exception the serving side recorded in the reply,
                    // and otherwise consumes the no-exception marker written by writeNoException.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onTransferCompleted(String taskId, String filePath, int errorCode) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(taskId);
                    _data.writeString(filePath);
                    _data.writeInt(errorCode);
                    remote.transact(Stub.TRANSACTION_onTransferCompleted, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onTransferRequested(String taskId, long fileSize, String fileName, String fileInfo) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(taskId);
                    _data.writeLong(fileSize);
                    _data.writeString(fileName);
                    _data.writeString(fileInfo);
                    remote.transact(Stub.TRANSACTION_onTransferRequested, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
