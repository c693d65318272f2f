/*
 * Defines the messaging and file-transfer calls a client makes over Binder. They register
 * IMessageListener and IFileTransferListener callbacks, send a message with a path, byte payload
 * and wake flag, start a file send, and cancel, accept or reject transfers named by task-id
 * strings, plus a package-name lookup. Every call carries the caller's package-name string first.
 * The Proxy writes the token and arguments in declaration order, transacts with the method's code
 * and waits; Stub.onTransact validates the token, reads the same order, calls the subclass and
 * writes back a nullable parcelable result.
 */
package com.oplus.ocs.wearengine.aidl;

import com.oplus.ocs.wearengine.bean.FileTransferPackageNameParcelable;
import com.oplus.ocs.wearengine.bean.SendFileInfoParcelable;
import com.oplus.ocs.wearengine.common.Status;

/**
 * P2P feature (2): messages and files between the app and its counterpart on the watch.
 * Written as aidl generates it: Stub for the serving side, Stub.Proxy for the calling side.
 */
public interface IP2pManager extends android.os.IInterface {

    Status addMessageListener(String packageName, IMessageListener listener) throws android.os.RemoteException;
    Status removeMessageListener(String packageName, IMessageListener listener) throws android.os.RemoteException;
    Status sendMessage(String packageName, int requestId, String path, byte[] data, boolean awake) throws android.os.RemoteException;
    SendFileInfoParcelable sendFile(String packageName, String fileUri, String fileInfo) throws android.os.RemoteException;
    Status cancelFile(String packageName, String taskId) throws android.os.RemoteException;
    Status receiveFile(String packageName, String taskId, String fileUri) throws android.os.RemoteException;
    Status rejectFile(String packageName, String taskId) throws android.os.RemoteException;
    Status addFileTransferListener(String packageName, IFileTransferListener listener) throws android.os.RemoteException;
    Status removeFileTransferListener(String packageName, IFileTransferListener listener) throws android.os.RemoteException;
    FileTransferPackageNameParcelable getFileTransferPackageName(String packageName) throws android.os.RemoteException;

    /**
     * Subclassed by the serving side, which implements the ten methods; the Stub itself only moves
     * data between Parcels and those methods.
     */
    abstract class Stub extends android.os.Binder implements IP2pManager {
        private static final String DESCRIPTOR = "com.oplus.ocs.wearengine.aidl.IP2pManager";
        static final int TRANSACTION_addMessageListener = android.os.IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_removeMessageListener = android.os.IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_sendMessage = android.os.IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_sendFile = android.os.IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_cancelFile = android.os.IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_receiveFile = android.os.IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_rejectFile = android.os.IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_addFileTransferListener = android.os.IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_removeFileTransferListener = android.os.IBinder.FIRST_CALL_TRANSACTION + 8;
        /**
         * Codes run from FIRST_CALL_TRANSACTION + 0 to + 9 in method order; for example rejectFile
         * is + 6. Inserting a method in the middle would shift every later code, so a caller and a
         * server with different tables would dispatch calls to the wrong methods.
         */
        static final int TRANSACTION_getFileTransferPackageName = android.os.IBinder.FIRST_CALL_TRANSACTION + 9;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. An in-process binder gives the registered Stub, so calls skip
         * parceling entirely and arguments such as the byte array reach the implementation as the
         * same Java references.
         */
        public static IP2pManager asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IP2pManager) {
                return (IP2pManager) iin;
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
                case TRANSACTION_addMessageListener: {
                    data.enforceInterface(DESCRIPTOR);
                    String _packageName = data.readString();
                    // The listener binder is turned back into an IMessageListener here, so the
                    // subclass receives an object it can later call onAck and onMessageReceived
                    // on; a null listener arrives as null.
                    IMessageListener _listener = IMessageListener.Stub.asInterface(data.readStrongBinder());
                    Status _result = this.addMessageListener(_packageName, _listener);
                    reply.writeNoException();
                    // Each case writes its result after writeNoException with
                    // PARCELABLE_WRITE_RETURN_VALUE, and the Proxy reads the marker and the object
                    // back in that order.
                    if (_result != null) { reply.writeInt(1); _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE); } else { reply.writeInt(0); }
                    return true;
                }
                case TRANSACTION_removeMessageListener: {
                    data.enforceInterface(DESCRIPTOR);
                    String _packageName = data.readString();
                    IMessageListener _listener = IMessageListener.Stub.asInterface(data.readStrongBinder());
                    Status _result = this.removeMessageListener(_packageName, _listener);
                    reply.writeNoException();
                    if (_result != null) { reply.writeInt(1); _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE); } else { reply.writeInt(0); }
                    return true;
                }
                case TRANSACTION_sendMessage: {
                    // The token is checked first, so a caller of another interface is refused
                    // before the payload is read.
                    data.enforceInterface(DESCRIPTOR);
                    String _packageName = data.readString();
                    int _requestId = data.readInt();
                    String _path = data.readString();
                    // createByteArray reads the length written by writeByteArray and then the
                    // bytes; a null array from the Proxy comes back as null, and an empty one as a
                    // zero-length array.
                    byte[] _data = data.createByteArray();
                    // Booleans travel as ints: the Proxy writes 1 for true and 0 for false, and
                    // any nonzero value reads as true.
                    boolean _awake = data.readInt() != 0;
                    Status _result = this.sendMessage(_packageName, _requestId, _path, _data, _awake);
                    reply.writeNoException();
                    if (_result != null) { reply.writeInt(1); _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE); } else { reply.writeInt(0); }
                    return true;
                }
                case TRANSACTION_sendFile: {
                    data.enforceInterface(DESCRIPTOR);
                    String _packageName = data.readString();
                    String _fileUri = data.readString();
                    String _fileInfo = data.readString();
                    // sendFile answers with a SendFileInfoParcelable instead of a Status; a null
                    // result is sent as marker 0 and reaches the caller as null.
                    SendFileInfoParcelable _result = this.sendFile(_packageName, _fileUri, _fileInfo);
                    reply.writeNoException();
                    if (_result != null) { reply.writeInt(1); _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE); } else { reply.writeInt(0); }
                    return true;
                }
                case TRANSACTION_cancelFile: {
                    data.enforceInterface(DESCRIPTOR);
                    String _packageName = data.readString();
                    String _taskId = data.readString();
                    Status _result = this.cancelFile(_packageName, _taskId);
                    reply.writeNoException();
                    if (_result != null) { reply.writeInt(1); _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE); } else { reply.writeInt(0); }
                    return true;
                }
                case TRANSACTION_receiveFile: {
                    data.enforceInterface(DESCRIPTOR);
                    String _packageName = data.readString();
                    String _taskId = data.readString();
                    String _fileUri = data.readString();
                    // receiveFile takes a task id plus a destination fileUri, while rejectFile and
                    // cancelFile take only the task id; all three return a nullable Status.
                    Status _result = this.receiveFile(_packageName, _taskId, _fileUri);
                    reply.writeNoException();
                    if (_result != null) { reply.writeInt(1); _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE); } else { reply.writeInt(0); }
                    return true;
                }
                case TRANSACTION_rejectFile: {
                    data.enforceInterface(DESCRIPTOR);
                    String _packageName = data.readString();
                    String _taskId = data.readString();
                    Status _result = this.rejectFile(_packageName, _taskId);
                    reply.writeNoException();
                    if (_result != null) { reply.writeInt(1); _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE); } else { reply.writeInt(0); }
                    return true;
                }
                case TRANSACTION_addFileTransferListener: {
                    data.enforceInterface(DESCRIPTOR);
                    String _packageName = data.readString();
                    // Unwrapped the same way as the message listener, giving the subclass an
                    // IFileTransferListener it can report requests, progress and completion
                    // through.
                    IFileTransferListener _listener = IFileTransferListener.Stub.asInterface(data.readStrongBinder());
                    Status _result = this.addFileTransferListener(_packageName, _listener);
                    reply.writeNoException();
                    if (_result != null) { reply.writeInt(1); _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE); } else { reply.writeInt(0); }
                    return true;
                }
                case TRANSACTION_removeFileTransferListener: {
                    data.enforceInterface(DESCRIPTOR);
                    String _packageName = data.readString();
                    IFileTransferListener _listener = IFileTransferListener.Stub.asInterface(data.readStrongBinder());
                    // For a remote client this is a new Proxy on each call, so matching it against
                    // the listener given to addFileTransferListener has to go by asBinder(), not
                    // by the wrapper object.
                    Status _result = this.removeFileTransferListener(_packageName, _listener);
                    reply.writeNoException();
                    if (_result != null) { reply.writeInt(1); _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE); } else { reply.writeInt(0); }
                    return true;
                }
                case TRANSACTION_getFileTransferPackageName: {
                    data.enforceInterface(DESCRIPTOR);
                    String _packageName = data.readString();
                    // The only call here that takes nothing but the package name; it returns a
                    // FileTransferPackageNameParcelable behind the usual marker.
                    FileTransferPackageNameParcelable _result = this.getFileTransferPackageName(_packageName);
                    reply.writeNoException();
                    if (_result != null) { reply.writeInt(1); _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE); } else { reply.writeInt(0); }
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Keeps no state besides the remote binder; every method obtains and recycles its own pair
         * of parcels.
         */
        private static class Proxy implements IP2pManager {
            private final android.os.IBinder remote;

            Proxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }

            @Override
            public Status addMessageListener(String packageName, IMessageListener listener) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    // Sending asBinder() rather than the object is what lets the serving side call
                    // onAck and onMessageReceived back in this process; a null listener is sent as
                    // a null binder.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    remote.transact(Stub.TRANSACTION_addMessageListener, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0 ? Status.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public Status removeMessageListener(String packageName, IMessageListener listener) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    remote.transact(Stub.TRANSACTION_removeMessageListener, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0 ? Status.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public Status sendMessage(String packageName, int requestId, String path, byte[] data, boolean awake) throws android.os.RemoteException {
                // The write order here (package, requestId, path, bytes, awake) is the exact read
                // order in the sendMessage case of onTransact; changing one side alone misreads
                // everything after the change.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeInt(requestId);
                    _data.writeString(path);
                    // writeByteArray writes the length and then the bytes, or a negative length
                    // for null, so the whole payload is copied into the request parcel; a payload
                    // too large for the Binder transaction buffer makes transact throw.
                    _data.writeByteArray(data);
                    // awake becomes 1 or 0 and is read back with readInt() != 0, which keeps the
                    // int slot in the same position on both sides.
                    _data.writeInt(awake ? 1 : 0);
                    remote.transact(Stub.TRANSACTION_sendMessage, _data, _reply, 0);
                    _reply.readException();
                    // With flags 0 the thread waits until the serving side's sendMessage has
                    // returned its Status.
                    return _reply.readInt() != 0 ? Status.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public SendFileInfoParcelable sendFile(String packageName, String fileUri, String fileInfo) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    // fileUri and fileInfo are plain strings; the Proxy neither opens the URI nor
                    // inspects fileInfo, it only copies both into the request.
                    _data.writeString(fileUri);
                    _data.writeString(fileInfo);
                    remote.transact(Stub.TRANSACTION_sendFile, _data, _reply, 0);
                    _reply.readException();
                    // The caller gets a SendFileInfoParcelable rebuilt from the reply, or null if
                    // the serving side returned none.
                    return _reply.readInt() != 0 ? SendFileInfoParcelable.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public Status cancelFile(String packageName, String taskId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    // Only the package name and the task id go out; the reply Status, possibly
                    // null, is the whole outcome visible here.
                    _data.writeString(taskId);
                    remote.transact(Stub.TRANSACTION_cancelFile, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0 ? Status.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public Status receiveFile(String packageName, String taskId, String fileUri) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeString(taskId);
                    // The destination fileUri is sent as a plain string; nothing on this side
                    // checks or resolves it, so its form is agreed between the caller and the
                    // serving side.
                    _data.writeString(fileUri);
                    remote.transact(Stub.TRANSACTION_receiveFile, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0 ? Status.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public Status rejectFile(String packageName, String taskId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeString(taskId);
                    remote.transact(Stub.TRANSACTION_rejectFile, _data, _reply, 0);
                    _reply.readException();
                    // Returns the serving side's Status, or null when it sent marker 0; a
                    // RemoteException instead means the call itself did not complete.
                    return _reply.readInt() != 0 ? Status.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public Status addFileTransferListener(String packageName, IFileTransferListener listener) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    remote.transact(Stub.TRANSACTION_addFileTransferListener, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0 ? Status.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public Status removeFileTransferListener(String packageName, IFileTransferListener listener) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    remote.transact(Stub.TRANSACTION_removeFileTransferListener, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0 ? Status.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public FileTransferPackageNameParcelable getFileTransferPackageName(String packageName) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    remote.transact(Stub.TRANSACTION_getFileTransferPackageName, _data, _reply, 0);
                    _reply.readException();
                    // Rebuilt only after readException; null means the serving side returned no
                    // result for this package name.
                    return _reply.readInt() != 0 ? FileTransferPackageNameParcelable.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
