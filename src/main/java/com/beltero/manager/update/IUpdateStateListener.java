/*
 * Defines a Binder interface with one callback, stateChanged, that carries an update-check result
 * across processes. asInterface returns the local object when the binder lives in the same
 * process, and otherwise wraps it in a Proxy. Proxy writes the call into a Parcel and sends it
 * one-way. Stub.onTransact reads the call back and dispatches it to the implementing subclass.
 * Both sides must agree on one Parcel layout: the interface token, then state, then auto as an
 * int, then a presence flag followed by the item when it is present.
 */
package com.beltero.manager.update;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.beltero.manager.model.VersionItem;

public interface IUpdateStateListener extends IInterface {

    public void stateChanged(int state, VersionItem item, boolean auto) throws RemoteException;

    public static abstract class Stub extends Binder implements IUpdateStateListener {
        private static final String DESCRIPTOR = "com.beltero.manager.update.IUpdateStateListener";

        /**
         * This is the code that both the proxy and onTransact use to identify the stateChanged
         * call.
         */
        static final int TRANSACTION_stateChanged = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IUpdateStateListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            // The local interface is the object that the constructor attached, so a same-process
            // caller gets it directly and no marshalling happens.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IUpdateStateListener) {
                return ((IUpdateStateListener) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {

            switch (code) {
                case INTERFACE_TRANSACTION:
                    // This answers the framework's descriptor query with the same string that is
                    // checked by enforceInterface.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_stateChanged: {
                    // This rejects the call unless the parcel starts with the token written by
                    // writeInterfaceToken.
                    data.enforceInterface(DESCRIPTOR);
                    // Fields are read in the order the proxy writes them: state first, then auto
                    // as an int, then the item behind a presence flag.
                    int state = data.readInt();
                    boolean auto = data.readInt() != 0;
                    VersionItem item = data.readInt() != 0 ? VersionItem.CREATOR.createFromParcel(data) : null;
                    this.stateChanged(state, item, auto);
                    if (item != null) {
                        reply.writeInt(1);
                        item.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
            }
            // Codes that are not handled here go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IUpdateStateListener {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void stateChanged(int state, VersionItem item, boolean auto) throws RemoteException {

                // The parcel comes from a pool and is recycled in finally, even when transact
                // throws.
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(state);
                    // The boolean is sent as 1 or 0 because the receiving side reads it as an int
                    // and tests for non-zero.
                    data.writeInt(auto ? 1 : 0);
                    if (item != null) {
                        data.writeInt(1);
                        item.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // FLAG_ONEWAY makes transact return without waiting for the remote side, so no
                    // reply parcel is passed.
                    mRemote.transact(Stub.TRANSACTION_stateChanged, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }

}
