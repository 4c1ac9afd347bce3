/*
 * Defines a single-method Binder callback that lets another process report a pair of ints, state
 * and action, to a listener. Stub is the receiving side: it registers itself under DESCRIPTOR, and
 * onTransact unpacks the two ints and calls stateChanged on the concrete subclass. Proxy is the
 * sending side: it packs the same two ints in the same order behind the interface token and sends
 * them one-way, so the sender does not wait for the listener to run. asInterface decides whether a
 * caller talks to the local object directly or through a new Proxy.
 */
package com.beltero.manager.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRequestStateListener extends IInterface
{
    
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends Binder implements IRequestStateListener
    {
        /**
         * Must equal the token the sending side writes with writeInterfaceToken; enforceInterface
         * rejects any parcel whose token differs.
         */
        private static final String DESCRIPTOR = "com.beltero.manager.service.IRequestStateListener";
        
        /** Construct the stub at attach it to the interface. */
        public Stub()
        {
            // Registering this pair is what lets queryLocalInterface in asInterface return this
            // very object to callers in the same process, so they skip parceling entirely.
            this.attachInterface(this, DESCRIPTOR);
        }
        
        /** Cast an IBinder object into an com.beltero.manager.service.IRequestStateListener interface,
         *  generating a proxy if needed.
         */
        public static IRequestStateListener asInterface(IBinder obj)
        {
            if ((obj == null))
            {
                return null;
            }
            // A binder living in this process hands back its own listener and is used directly; a
            // binder from another process yields null here and falls through to a new Proxy.
            IInterface iin = (IInterface)obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IRequestStateListener)))
            {
                return ((IRequestStateListener)iin);
            }
            return new IRequestStateListener.Stub.Proxy(obj);
        }
        
        public IBinder asBinder()
        {
            return this;
        }
        
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            switch (code)
            {
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // The two ints are read in the order the Proxy wrote them, state first and then
                // action; swapping either side would silently exchange the values.
                case TRANSACTION_stateChanged:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    int _arg1;
                    _arg1 = data.readInt();
                    this.stateChanged(_arg0, _arg1);
                    // Nothing is written to reply, which matches the one-way send on the Proxy
                    // side.
                    return true;
                }
            }
            // Codes other than the two handled here go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
        
        private static class Proxy implements IRequestStateListener
        {
            private IBinder mRemote;
            
            Proxy(IBinder remote)
            {
                mRemote = remote;
            }
            
            public IBinder asBinder()
            {
                return mRemote;
            }
            
            public String getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }
            
            public void stateChanged(int state, int action) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(state);
                    _data.writeInt(action);
                    // FLAG_ONEWAY with a null reply parcel makes transact return once the parcel
                    // is queued, so the sender never learns how the listener handled the call.
                    mRemote.transact(Stub.TRANSACTION_stateChanged, _data, null, IBinder.FLAG_ONEWAY);
                }
                finally
                {
                    // Recycling in finally returns the parcel to the pool even when transact
                    // throws.
                    _data.recycle();
                }
            }
            
        }
        
        /**
         * Sender and receiver must use the same code; a different value on either side leaves
         * calls unmatched in onTransact.
         */
        static final int TRANSACTION_stateChanged = (IBinder.FIRST_CALL_TRANSACTION + 0);
    }
    
    public void stateChanged(int state, int action) throws RemoteException;
}
