/*
 * Declares the commands a client sends to a background service: starting, pausing and deleting
 * downloads, requesting pages, details and site trees of several content kinds, checking for
 * updates, resetting, and installing or uninstalling a package. Stub receives Binder transactions,
 * checks the interface token, reads each argument in exactly the order Proxy wrote it, and calls
 * the matching abstract method on the implementing service. Proxy writes the token and arguments
 * into a pooled parcel and sends every call with FLAG_ONEWAY and no reply parcel, so callers never
 * block and receive no result. Outcomes can only come back through the IRequestStateListener or
 * IUpdateStateListener binders that callers pass in. Each TRANSACTION_ constant ties one Proxy
 * method to one case in onTransact.
 */
package com.beltero.manager.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IVRService extends IInterface
{
    public static abstract class Stub extends Binder implements IVRService
    {
        /**
         * Written first by every Proxy call and checked by enforceInterface in every case except
         * INTERFACE_TRANSACTION, before any argument is read.
         */
        private static final String DESCRIPTOR = "com.beltero.manager.service.IVRService";
        
        /** Construct the stub at attach it to the interface. */
        public Stub()
        {
            // With this registration, asInterface on this binder from the same process returns the
            // object itself, and calls then run as plain method calls without parcels.
            this.attachInterface(this, DESCRIPTOR);
        }
        
        /** Cast an IBinder object into an com.beltero.manager.service.IVRService interface,
         *  generating a proxy if needed.
         */
        public static IVRService asInterface(IBinder obj)
        {
            if ((obj == null))
            {
                return null;
            }
            // queryLocalInterface returns the stub only when the binder belongs to this process; a
            // binder from another process gives null and is wrapped in a Proxy instead.
            IInterface iin = (IInterface)obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IVRService)))
            {
                return ((IVRService)iin);
            }
            // A fresh Proxy is built on each call; none is cached, so two calls with the same
            // binder give two distinct wrappers around it.
            return new IVRService.Stub.Proxy(obj);
        }
        
        public IBinder asBinder()
        {
            return this;
        }
        
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            // Every case reads its arguments in the same order and types that the matching Proxy
            // method writes them; reordering either side alone makes every later field be misread.
            switch (code)
            {
                // Answers the standard descriptor query, and does so without a token check.
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_startDownload:
                {
                    data.enforceInterface(DESCRIPTOR);
                    com.beltero.manager.model.DownloadItem _arg0;
                    // The item is read as the proxy sent it, or null if none was sent. Afterwards
                    // it is written back behind a 1 (present) or 0 (absent) marker.
                    _arg0 = data.readParcelable(com.beltero.manager.model.DownloadItem.class.getClassLoader());
                    this.startDownload(_arg0);
                    if ((_arg0 != null))
                    {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE tells the item's writeToParcel that it is
                        // being written as a result rather than as an argument.
                        _arg0.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    }
                    else
                    {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_pauseDownload:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    this.pauseDownload(_arg0);
                    return true;
                }
                case TRANSACTION_pauseAllDownload:
                {
                    data.enforceInterface(DESCRIPTOR);
                    this.pauseAllDownload();
                    return true;
                }
                case TRANSACTION_deleteDownload:
                {
                    data.enforceInterface(DESCRIPTOR);
                    com.beltero.manager.model.DownloadItem[] _arg0;
                    // A length arrives first. -1 means the caller passed null. Any other value
                    // is followed by that many items, each read into its slot.
                    int _arg0_length = data.readInt();
                    if (_arg0_length < 0)
                    {
                        _arg0 = null;
                    }
                    else
                    {
                        // A length of 0 gives a non-null empty array, so the service can tell an
                        // empty list from a null one.
                        _arg0 = new com.beltero.manager.model.DownloadItem[_arg0_length];
                        for (int i = 0; i < _arg0_length; i++)
                        {
                            // Each slot is read with readParcelable to mirror the Proxy's
                            // writeParcelable, so an element the caller left null arrives as null
                            // in the same slot.
                            _arg0[i] = data.readParcelable(com.beltero.manager.model.DownloadItem.class.getClassLoader());
                        }
                    }
                    this.deleteDownload(_arg0);
                    reply.writeTypedArray(_arg0, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_requestPanoramic:
                {
                    data.enforceInterface(DESCRIPTOR);
                    IRequestStateListener _arg0;
                    // The listener comes back from its binder through asInterface: a null binder
                    // gives a null listener, a remote binder becomes a proxy the service can call
                    // later, and a same-process binder is the caller's own listener.
                    _arg0 = IRequestStateListener.Stub.asInterface(data.readStrongBinder());
                    String _arg1;
                    // column, page and numPerPage follow the listener, in the Proxy's order.
                    _arg1 = data.readString();
                    int _arg2;
                    _arg2 = data.readInt();
                    int _arg3;
                    _arg3 = data.readInt();
                    this.requestPanoramic(_arg0, _arg1, _arg2, _arg3);
                    return true;
                }
                case TRANSACTION_requestLive:
                {
                    data.enforceInterface(DESCRIPTOR);
                    IRequestStateListener _arg0;
                    // requestLive carries the listener and nothing else.
                    _arg0 = IRequestStateListener.Stub.asInterface(data.readStrongBinder());
                    this.requestLive(_arg0);
                    return true;
                }
                case TRANSACTION_requestVideo:
                {
                    data.enforceInterface(DESCRIPTOR);
                    IRequestStateListener _arg0;
                    _arg0 = IRequestStateListener.Stub.asInterface(data.readStrongBinder());
                    String _arg1;
                    // Two strings come first, contentType then column, followed by four ints:
                    // type, columnid, page and numPerPage.
                    _arg1 = data.readString();
                    String _arg2;
                    _arg2 = data.readString();
                    int _arg3;
                    _arg3 = data.readInt();
                    int _arg4;
                    _arg4 = data.readInt();
                    int _arg5;
                    _arg5 = data.readInt();
                    int _arg6;
                    _arg6 = data.readInt();
                    this.requestVideo(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
                    return true;
                }
                case TRANSACTION_requestContainer:
                {
                    data.enforceInterface(DESCRIPTOR);
                    IRequestStateListener _arg0;
                    _arg0 = IRequestStateListener.Stub.asInterface(data.readStrongBinder());
                    String _arg1;
                    // Same layout as requestVideo but without the leading contentType string.
                    _arg1 = data.readString();
                    int _arg2;
                    _arg2 = data.readInt();
                    int _arg3;
                    _arg3 = data.readInt();
                    int _arg4;
                    _arg4 = data.readInt();
                    int _arg5;
                    _arg5 = data.readInt();
                    this.requestContainer(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    return true;
                }
                case TRANSACTION_requestGame:
                {
                    data.enforceInterface(DESCRIPTOR);
                    IRequestStateListener _arg0;
                    _arg0 = IRequestStateListener.Stub.asInterface(data.readStrongBinder());
                    int _arg1;
                    // Here the int columnid precedes the string column, the reverse of
                    // requestVideo and requestContainer; then come page, numPerPage, newest, hot
                    // and point, seven values after the listener.
                    _arg1 = data.readInt();
                    String _arg2;
                    _arg2 = data.readString();
                    int _arg3;
                    _arg3 = data.readInt();
                    int _arg4;
                    _arg4 = data.readInt();
                    int _arg5;
                    _arg5 = data.readInt();
                    int _arg6;
                    _arg6 = data.readInt();
                    int _arg7;
                    _arg7 = data.readInt();
                    this.requestGame(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7);
                    return true;
                }
                case TRANSACTION_requestPanoramicDetail:
                {
                    // The four detail cases share one layout: the listener, then a single id
                    // string.
                    data.enforceInterface(DESCRIPTOR);
                    IRequestStateListener _arg0;
                    _arg0 = IRequestStateListener.Stub.asInterface(data.readStrongBinder());
                    String _arg1;
                    _arg1 = data.readString();
                    this.requestPanoramicDetail(_arg0, _arg1);
                    return true;
                }
                case TRANSACTION_requestLiveDetail:
                {
                    data.enforceInterface(DESCRIPTOR);
                    IRequestStateListener _arg0;
                    _arg0 = IRequestStateListener.Stub.asInterface(data.readStrongBinder());
                    String _arg1;
                    _arg1 = data.readString();
                    this.requestLiveDetail(_arg0, _arg1);
                    return true;
                }
                case TRANSACTION_requestVideoDetail:
                {
                    data.enforceInterface(DESCRIPTOR);
                    IRequestStateListener _arg0;
                    _arg0 = IRequestStateListener.Stub.asInterface(data.readStrongBinder());
                    String _arg1;
                    _arg1 = data.readString();
                    this.requestVideoDetail(_arg0, _arg1);
                    return true;
                }
                case TRANSACTION_requestGameDetail:
                {
                    data.enforceInterface(DESCRIPTOR);
                    IRequestStateListener _arg0;
                    _arg0 = IRequestStateListener.Stub.asInterface(data.readStrongBinder());
                    String _arg1;
                    _arg1 = data.readString();
                    this.requestGameDetail(_arg0, _arg1);
                    return true;
                }
                case TRANSACTION_requestPanoramicSiteTree:
                {
                    // The three site-tree cases and requestHome carry only the listener.
                    data.enforceInterface(DESCRIPTOR);
                    IRequestStateListener _arg0;
                    _arg0 = IRequestStateListener.Stub.asInterface(data.readStrongBinder());
                    this.requestPanoramicSiteTree(_arg0);
                    return true;
                }
                case TRANSACTION_requestVideoSiteTree:
                {
                    data.enforceInterface(DESCRIPTOR);
                    IRequestStateListener _arg0;
                    _arg0 = IRequestStateListener.Stub.asInterface(data.readStrongBinder());
                    this.requestVideoSiteTree(_arg0);
                    return true;
                }
                case TRANSACTION_requestGameSiteTree:
                {
                    data.enforceInterface(DESCRIPTOR);
                    IRequestStateListener _arg0;
                    _arg0 = IRequestStateListener.Stub.asInterface(data.readStrongBinder());
                    this.requestGameSiteTree(_arg0);
                    return true;
                }
                case TRANSACTION_requestHome:
                {
                    data.enforceInterface(DESCRIPTOR);
                    IRequestStateListener _arg0;
                    _arg0 = IRequestStateListener.Stub.asInterface(data.readStrongBinder());
                    this.requestHome(_arg0);
                    return true;
                }
                case TRANSACTION_checkUpdate:
                {
                    data.enforceInterface(DESCRIPTOR);
                    com.beltero.manager.update.IUpdateStateListener _arg0;
                    // This case unpacks a different callback type, IUpdateStateListener, though it
                    // arrives the same way as a strong binder.
                    _arg0 = com.beltero.manager.update.IUpdateStateListener.Stub.asInterface(data.readStrongBinder());
                    boolean _arg1;
                    // The boolean travels as an int; any nonzero value reads as true, so the
                    // Proxy's 1 gives true and 0 gives false.
                    _arg1 = (0 != data.readInt());
                    this.checkUpdate(_arg0, _arg1);
                    return true;
                }
                case TRANSACTION_reset:
                {
                    data.enforceInterface(DESCRIPTOR);
                    // reset carries nothing beyond the token.
                    this.reset();
                    return true;
                }
                case TRANSACTION_install:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    // install and uninstall each carry one package name string, which arrives as
                    // null if the caller passed null.
                    _arg0 = data.readString();
                    this.install(_arg0);
                    return true;
                }
                case TRANSACTION_uninstall:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    this.uninstall(_arg0);
                    return true;
                }
            }
            // Codes not listed above go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
        
        private static class Proxy implements IVRService
        {
            /**
             * The binder every call is sent through; it is set once in the constructor and never
             * changed.
             */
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
                // Returns the same token that every call writes first into its parcel.
                return DESCRIPTOR;
            }
            
            // 下载
            public void startDownload(com.beltero.manager.model.DownloadItem item) throws RemoteException
            {
                // Parcel.obtain draws from a shared pool, so each method here recycles its parcel
                // in finally, even when transact throws.
                Parcel _data = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The item follows the token. With no reply parcel, nothing is copied back
                    // into item.
                    _data.writeParcelable(item, 0);
                    // FLAG_ONEWAY lets this return without waiting for startDownload to run in the
                    // service, and any failure there is not reported back.
                    mRemote.transact(Stub.TRANSACTION_startDownload, _data, null, IBinder.FLAG_ONEWAY);
                }
                finally
                {
                    _data.recycle();
                }
            }
            
            public void pauseDownload(String itemid) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null id is written as a null string and read back as null by the stub.
                    _data.writeString(itemid);
                    mRemote.transact(Stub.TRANSACTION_pauseDownload, _data, null, IBinder.FLAG_ONEWAY);
                }
                finally
                {
                    _data.recycle();
                }
            }
            
            public void pauseAllDownload() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the token is sent; the transaction code alone selects the action.
                    mRemote.transact(Stub.TRANSACTION_pauseAllDownload, _data, null, IBinder.FLAG_ONEWAY);
                }
                finally
                {
                    _data.recycle();
                }
            }
            
            public void deleteDownload(com.beltero.manager.model.DownloadItem[] items) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null array is marked by -1 and comes back as null; an empty array sends 0
                    // and arrives as an empty array, so the two stay distinct.
                    if (items == null)
                    {
                        _data.writeInt(-1);
                    }
                    else
                    {
                        // The count is written first, then each element.
                        _data.writeInt(items.length);
                        for (int i = 0; i < items.length; i++)
                        {
                            // writeParcelable with flag 0 writes each item's class name before its
                            // fields, which readParcelable on the stub side needs to rebuild it; a
                            // null element is written as null.
                            _data.writeParcelable(items[i], 0);
                        }
                    }
                    mRemote.transact(Stub.TRANSACTION_deleteDownload, _data, null, IBinder.FLAG_ONEWAY);
                }
                finally
                {
                    _data.recycle();
                }
            }
            
            // 请求数据
            public void requestPanoramic(IRequestStateListener listener, String column, int page, int numPerPage) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener is sent as a null binder; otherwise its binder crosses over
                    // so the service holds a live reference it can call back on.
                    _data.writeStrongBinder(((listener != null) ? listener.asBinder() : null));
                    _data.writeString(column);
                    _data.writeInt(page);
                    // For example page 2 with numPerPage 20 is written as the ints 2 then 20 after
                    // column, and the stub reads them back in that order.
                    _data.writeInt(numPerPage);
                    mRemote.transact(Stub.TRANSACTION_requestPanoramic, _data, null, IBinder.FLAG_ONEWAY);
                }
                finally
                {
                    _data.recycle();
                }
            }
            
            public void requestLive(IRequestStateListener listener) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the listener follows the token, as in the three site-tree requests and
                    // requestHome.
                    _data.writeStrongBinder(((listener != null) ? listener.asBinder() : null));
                    mRemote.transact(Stub.TRANSACTION_requestLive, _data, null, IBinder.FLAG_ONEWAY);
                }
                finally
                {
                    _data.recycle();
                }
            }
            
            public void requestVideo(IRequestStateListener listener, String contentType, String column, int type, int columnid, int page, int numPerPage) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(((listener != null) ? listener.asBinder() : null));
                    // The write order must mirror the TRANSACTION_requestVideo case: listener,
                    // contentType, column, type, columnid, page, numPerPage.
                    _data.writeString(contentType);
                    _data.writeString(column);
                    _data.writeInt(type);
                    _data.writeInt(columnid);
                    _data.writeInt(page);
                    _data.writeInt(numPerPage);
                    mRemote.transact(Stub.TRANSACTION_requestVideo, _data, null, IBinder.FLAG_ONEWAY);
                }
                finally
                {
                    _data.recycle();
                }
            }
            
            public void requestContainer(IRequestStateListener listener, String column, int type, int columnid, int page, int numPerPage) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(((listener != null) ? listener.asBinder() : null));
                    // Same order as requestVideo minus contentType: column, type, columnid, page,
                    // numPerPage.
                    _data.writeString(column);
                    _data.writeInt(type);
                    _data.writeInt(columnid);
                    _data.writeInt(page);
                    _data.writeInt(numPerPage);
                    mRemote.transact(Stub.TRANSACTION_requestContainer, _data, null, IBinder.FLAG_ONEWAY);
                }
                finally
                {
                    _data.recycle();
                }
            }
            
            public void requestGame(IRequestStateListener listener, int columnid, String column, int page, int numPerPage, int newest, int hot, int point) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(((listener != null) ? listener.asBinder() : null));
                    // columnid is written before column here, matching the requestGame case, which
                    // reads the int before the string.
                    _data.writeInt(columnid);
                    _data.writeString(column);
                    _data.writeInt(page);
                    _data.writeInt(numPerPage);
                    // newest, hot and point are written last, in that order, after the paging
                    // values.
                    _data.writeInt(newest);
                    _data.writeInt(hot);
                    _data.writeInt(point);
                    mRemote.transact(Stub.TRANSACTION_requestGame, _data, null, IBinder.FLAG_ONEWAY);
                }
                finally
                {
                    _data.recycle();
                }
            }
            
            // 请求详情数据
            public void requestPanoramicDetail(IRequestStateListener listener, String itemid) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(((listener != null) ? listener.asBinder() : null));
                    // The id string is the only argument after the listener, as in the other three
                    // detail requests.
                    _data.writeString(itemid);
                    mRemote.transact(Stub.TRANSACTION_requestPanoramicDetail, _data, null, IBinder.FLAG_ONEWAY);
                }
                finally
                {
                    _data.recycle();
                }
            }
            
            public void requestLiveDetail(IRequestStateListener listener, String itemid) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(((listener != null) ? listener.asBinder() : null));
                    _data.writeString(itemid);
                    mRemote.transact(Stub.TRANSACTION_requestLiveDetail, _data, null, IBinder.FLAG_ONEWAY);
                }
                finally
                {
                    _data.recycle();
                }
            }
            
            public void requestVideoDetail(IRequestStateListener listener, String itemid) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(((listener != null) ? listener.asBinder() : null));
                    _data.writeString(itemid);
                    mRemote.transact(Stub.TRANSACTION_requestVideoDetail, _data, null, IBinder.FLAG_ONEWAY);
                }
                finally
                {
                    _data.recycle();
                }
            }
            
            public void requestGameDetail(IRequestStateListener listener, String itemid) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(((listener != null) ? listener.asBinder() : null));
                    _data.writeString(itemid);
                    mRemote.transact(Stub.TRANSACTION_requestGameDetail, _data, null, IBinder.FLAG_ONEWAY);
                }
                finally
                {
                    _data.recycle();
                }
            }
            
            // 请求网站树形结构
            public void requestPanoramicSiteTree(IRequestStateListener listener) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The listener is the whole payload; the transaction code picks which site
                    // tree is wanted.
                    _data.writeStrongBinder(((listener != null) ? listener.asBinder() : null));
                    mRemote.transact(Stub.TRANSACTION_requestPanoramicSiteTree, _data, null, IBinder.FLAG_ONEWAY);
                }
                finally
                {
                    _data.recycle();
                }
            }
            
            public void requestVideoSiteTree(IRequestStateListener listener) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(((listener != null) ? listener.asBinder() : null));
                    mRemote.transact(Stub.TRANSACTION_requestVideoSiteTree, _data, null, IBinder.FLAG_ONEWAY);
                }
                finally
                {
                    _data.recycle();
                }
            }
            
            public void requestGameSiteTree(IRequestStateListener listener) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(((listener != null) ? listener.asBinder() : null));
                    mRemote.transact(Stub.TRANSACTION_requestGameSiteTree, _data, null, IBinder.FLAG_ONEWAY);
                }
                finally
                {
                    _data.recycle();
                }
            }
            
            public void requestHome(IRequestStateListener listener) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // requestHome has the same listener-only payload as the site-tree requests.
                    _data.writeStrongBinder(((listener != null) ? listener.asBinder() : null));
                    mRemote.transact(Stub.TRANSACTION_requestHome, _data, null, IBinder.FLAG_ONEWAY);
                }
                finally
                {
                    _data.recycle();
                }
            }
            
            // 更新服务
            public void checkUpdate(com.beltero.manager.update.IUpdateStateListener listener, boolean auto) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The update listener is a different Binder interface but is sent the same
                    // way, as its binder or as null.
                    _data.writeStrongBinder(((listener != null) ? listener.asBinder() : null));
                    // auto is encoded as 1 for true and 0 for false, which the stub reads back as
                    // nonzero-means-true.
                    _data.writeInt(((auto) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_checkUpdate, _data, null, IBinder.FLAG_ONEWAY);
                }
                finally
                {
                    _data.recycle();
                }
            }
            
            // 重置服务
            public void reset() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                try
                {
                    // reset sends nothing but the token.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_reset, _data, null, IBinder.FLAG_ONEWAY);
                }
                finally
                {
                    _data.recycle();
                }
            }
            
            // 安装应用程序
            public void install(String packageName) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The package name is the sole argument; a null name travels as null.
                    _data.writeString(packageName);
                    mRemote.transact(Stub.TRANSACTION_install, _data, null, IBinder.FLAG_ONEWAY);
                }
                finally
                {
                    _data.recycle();
                }
            }
            
            public void uninstall(String packageName) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same payload as install, one package name string, under a different
                    // transaction code.
                    _data.writeString(packageName);
                    mRemote.transact(Stub.TRANSACTION_uninstall, _data, null, IBinder.FLAG_ONEWAY);
                }
                finally
                {
                    _data.recycle();
                }
            }
            
        }
        
        /**
         * Codes count up from FIRST_CALL_TRANSACTION in declaration order, and both ends must
         * agree; adding a method at +4 would push requestPanoramic from +4 to +5 and shift every
         * code after it.
         */
        static final int TRANSACTION_startDownload = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_pauseDownload = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_pauseAllDownload = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_deleteDownload = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_requestPanoramic = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_requestLive = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_requestVideo = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_requestContainer = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_requestGame = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_requestPanoramicDetail = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_requestLiveDetail = (IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_requestVideoDetail = (IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_requestGameDetail = (IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_requestPanoramicSiteTree = (IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_requestVideoSiteTree = (IBinder.FIRST_CALL_TRANSACTION + 14);
        static final int TRANSACTION_requestGameSiteTree = (IBinder.FIRST_CALL_TRANSACTION + 15);
        static final int TRANSACTION_requestHome = (IBinder.FIRST_CALL_TRANSACTION + 16);
        static final int TRANSACTION_checkUpdate = (IBinder.FIRST_CALL_TRANSACTION + 17);
        static final int TRANSACTION_reset = (IBinder.FIRST_CALL_TRANSACTION + 18);
        static final int TRANSACTION_install = (IBinder.FIRST_CALL_TRANSACTION + 19);
        /**
         * The highest code in use is FIRST_CALL_TRANSACTION + 20, giving 21 codes for the 21
         * methods.
         */
        static final int TRANSACTION_uninstall = (IBinder.FIRST_CALL_TRANSACTION + 20);
    }
    
    /**
     * Through the proxy, a parcelled copy of item is transmitted. Through a local call, the service
     * receives the caller's own object.
     */
    public void startDownload(com.beltero.manager.model.DownloadItem item) throws RemoteException;
    
    /**
     * Through the proxy the id arrives as sent, including null.
     */
    public void pauseDownload(String itemid) throws RemoteException;
    
    public void pauseAllDownload() throws RemoteException;
    
    /**
     * Through the proxy, items.length is transmitted, or -1 when items is null, followed by each item.
     */
    public void deleteDownload(com.beltero.manager.model.DownloadItem[] items) throws RemoteException;
    
    /**
     * Through the proxy, listener arrives as a binder proxy, or null if the caller passed null.
     */
    public void requestPanoramic(IRequestStateListener listener, String column, int page, int numPerPage) throws RemoteException;
    
    public void requestLive(IRequestStateListener listener) throws RemoteException;
    
    public void requestVideo(IRequestStateListener listener, String contentType, String column, int type, int columnid, int page, int numPerPage) throws RemoteException;
    
    public void requestContainer(IRequestStateListener listener, String column, int type, int columnid, int page, int numPerPage) throws RemoteException;
    
    /**
     * columnid comes before column in this signature, unlike requestVideo and requestContainer,
     * and the parcel layout follows that order.
     */
    public void requestGame(IRequestStateListener listener, int columnid, String column, int page, int numPerPage, int newest, int hot, int point) throws RemoteException;
    
    public void requestPanoramicDetail(IRequestStateListener listener, String itemid) throws RemoteException;
    
    public void requestLiveDetail(IRequestStateListener listener, String itemid) throws RemoteException;
    
    public void requestVideoDetail(IRequestStateListener listener, String itemid) throws RemoteException;
    
    public void requestGameDetail(IRequestStateListener listener, String itemid) throws RemoteException;
    
    public void requestPanoramicSiteTree(IRequestStateListener listener) throws RemoteException;
    
    public void requestVideoSiteTree(IRequestStateListener listener) throws RemoteException;
    
    public void requestGameSiteTree(IRequestStateListener listener) throws RemoteException;
    
    public void requestHome(IRequestStateListener listener) throws RemoteException;
    
    /**
     * Through the proxy, auto is carried as the int 1 or 0.
     */
    public void checkUpdate(com.beltero.manager.update.IUpdateStateListener listener, boolean auto) throws RemoteException;
    
    /**
     * Like every method here, a proxy call returns before the service has acted on it.
     */
    public void reset() throws RemoteException;
    
    /**
     * Through the proxy this returns at once, and no result comes back to the caller.
     */
    public void install(String packageName) throws RemoteException;
    
    public void uninstall(String packageName) throws RemoteException;
}
