/*
 * The caller must call getDefault, then init, and wait for the connection before forwarded calls
 * take effect. The connection callback fills mService and sends one reset, and terminate unbinds
 * and clears mService. Download, install and reset calls do nothing without a connection. Request
 * and update calls instead report failure straight to their listener on the calling thread. A
 * RemoteException from any forwarded call is logged, not rethrown.
 */
package com.beltero.manager.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.beltero.manager.http.HttpAction;
import com.beltero.manager.model.DownloadItem;
import com.beltero.manager.update.UpdateState;
import com.beltero.manager.update.UpdateStateListener;
import com.beltero.manager.util.VRLog;

/**
 * Process-wide client for VRService. It binds once and forwards each call over the binder. Calls
 * made while the service is not connected are dropped; a request's listener is told it failed.
 */
public class VRProxy {
    /**
     * Context from the first getDefault call. It does both the bind and the unbind, so
     * unbindService runs on the same context that bound.
     */
    private Context mContext;
    
    /**
     * Created lazily by getDefault and never cleared, not even by terminate.
     */
    private static VRProxy sInstance;
    
    /**
     * Static, and reset to false only by terminate, so bindService runs at most once per binding
     * however often init is called.
     */
    private static boolean mInitialized = false;
    
    /**
     * Null before the connection arrives, after a disconnect and after terminate. Each forwarding
     * method checks it first.
     */
    private IVRService mService = null;
    
    private ServiceConnection mConnection = new ServiceConnection() {
        
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Set asynchronously some time after bindService returns. Until then every forwarding
            // method sends nothing.
            mService = IVRService.Stub.asInterface(service);
            // mService is already set when this runs, so the reset reaches the service on every
            // connect, including reconnects after a disconnect.
            reset();
        }
        
        @Override
        public void onServiceDisconnected(ComponentName className) {
            // mInitialized stays true, so init does not bind again; the existing binding receives
            // the next onServiceConnected.
            mService = null;
        }
    };
    
    private VRProxy(Context context) {
        mContext = context;
    }
    
    /**
     * The context argument only counts on the first call. Later calls return the existing instance
     * whatever context they pass.
     */
    public static final VRProxy getDefault(Context context) {
        if (sInstance == null) {
            sInstance = new VRProxy(context);
        }
        return sInstance;
    }
    
    public void init() {
        if (!mInitialized) {
            Intent service = new Intent(mContext, VRService.class);
            // BIND_AUTO_CREATE creates VRService if it is not running. The binder arrives later in
            // onServiceConnected.
            mContext.bindService(service, mConnection, Context.BIND_AUTO_CREATE);
            mInitialized = true;
        }
    }
    
    public void terminate() {
        if (mInitialized) {
            mContext.unbindService(mConnection);
            // Cleared here because onServiceDisconnected is not called for an explicit unbind, so
            // forwarding would otherwise go on.
            mService = null;
            mInitialized = false;
        }
    }
    
    public void startDownload(DownloadItem item) {
        // With no connection the download is dropped, and the caller gets no notice.
        if (mService != null) {
            try {
                mService.startDownload(item);
            } catch (RemoteException e) {
                VRLog.e("VRProxy start download error ", e);
            }
        }
    }
    
    public void pauseDownload(String itemid) {
        if (mService != null) {
            try {
                mService.pauseDownload(itemid);
            } catch (RemoteException e) {
                VRLog.e("VRProxy pause download error ", e);
            }
        }
    }
    
    public void pauseAllDownload() {
        if (mService != null) {
            try {
                mService.pauseAllDownload();
            } catch (RemoteException e) {
                VRLog.e("VRProxy pause all download error ", e);
            }
        }
    }
    
    /**
     * The whole array goes to the service in one binder call.
     */
    public void deleteDownload(DownloadItem[] item) {
        if (mService != null) {
            try {
                mService.deleteDownload(item);
            } catch (RemoteException e) {
                VRLog.e("VRProxy delete download error ", e);
            }
        }
    }
    
    public void install(String pkgName) {
        if (mService != null) {
            try {
                mService.install(pkgName);
            } catch (RemoteException e) {
                VRLog.e("VRProxy install error ", e);
            }
        }
    }
    
    public void uninstall(String pkgName) {
        if (mService != null) {
            try {
                mService.uninstall(pkgName);
            } catch (RemoteException e) {
                VRLog.e("VRProxy uninstall error ", e);
            }
        }
    }
    
    /**
     * The listener gets STATE_FAILED with the request's action when mService is null or the binder
     * call fails, as RequestParser reports a failed request.
     */
    public void requestHome(RequestStateListener listener) {
        if (mService != null) {
            try {
                mService.requestHome(listener);
                // This return skips the fallback below, so STATE_FAILED comes from this method
                // only when forwarding fails. Otherwise the outcome arrives later through the
                // listener handed to the service.
                return;
            } catch (RemoteException e) {
                VRLog.e("VRProxy requestHome error ", e);
            }
        }
        // Runs on the calling thread before this method returns.
        listener.stateChanged(RequestState.STATE_FAILED, HttpAction.ITEM_HOME);
    }
    
    public void requestPanoramicSiteTree(RequestStateListener listener) {
        if (mService != null) {
            try {
                mService.requestPanoramicSiteTree(listener);
                return;
            } catch (RemoteException e) {
                VRLog.e("VRProxy requestPanoramic error ", e);
            }
        }
        // Each fallback reports the HttpAction constant that matches its request, so a listener
        // shared by several requests can tell which one failed.
        listener.stateChanged(RequestState.STATE_FAILED, HttpAction.SITETREE_PANORAMIC);
    }
    
    public void requestVideoSiteTree(RequestStateListener listener) {
        if (mService != null) {
            try {
                mService.requestVideoSiteTree(listener);
                return;
            } catch (RemoteException e) {
                VRLog.e("VRProxy requestPanoramic error ", e);
            }
        }
        listener.stateChanged(RequestState.STATE_FAILED, HttpAction.SITETREE_VIDEO);
    }
    
    public void requestGameSiteTree(RequestStateListener listener) {
        if (mService != null) {
            try {
                mService.requestGameSiteTree(listener);
                return;
            } catch (RemoteException e) {
                VRLog.e("VRProxy request game sitetree error ", e);
            }
        }
        listener.stateChanged(RequestState.STATE_FAILED, HttpAction.SITETREE_GAME);
    }
    
    public void requestPanoramic(RequestStateListener listener, String column, int page,
            int numPerPage) {
        if (mService != null) {
            try {
                // column, page and numPerPage go to the service unchanged; this method does not
                // check them.
                mService.requestPanoramic(listener, column, page, numPerPage);
                return;
            } catch (RemoteException e) {
                VRLog.e("VRProxy requestPanoramic error ", e);
            }
        }
        listener.stateChanged(RequestState.STATE_FAILED, HttpAction.ITEM_PANORAMIC);
    }
    
    public void requestLive(RequestStateListener listener) {
        if (mService != null) {
            try {
                mService.requestLive(listener);
                return;
            } catch (RemoteException e) {
                VRLog.e("VRProxy requestLive error ", e);
            }
        }
        listener.stateChanged(RequestState.STATE_FAILED, HttpAction.ITEM_LIVE);
    }
    
    public void requestVideo(RequestStateListener listener, String contentType, String column,
            int type, int columnid, int page, int numPerPage) {
        if (mService != null) {
            try {
                mService.requestVideo(listener, contentType, column, type, columnid, page, numPerPage);
                return;
            } catch (RemoteException e) {
                VRLog.e("VRProxy requestVideo error ", e);
            }
        }
        listener.stateChanged(RequestState.STATE_FAILED, HttpAction.ITEM_VIDEO);
    }
    
    public void requestContainer(RequestStateListener listener, String column, int type,
            int columnid, int page, int numPerPage) {
        if (mService != null) {
            try {
                mService.requestContainer(listener, column, type, columnid, page, numPerPage);
                return;
            } catch (RemoteException e) {
                VRLog.e("VRProxy requestContainer error ", e);
            }
        }
        listener.stateChanged(RequestState.STATE_FAILED, HttpAction.ITEM_CONTAINER);
    }
    
    public void requestGame(RequestStateListener listener, int typeid, String column, int page,
            int numPerPage, int newest, int hot, int point) {
        if (mService != null) {
            try {
                // The newest, hot and point values are forwarded as given.
                mService.requestGame(listener, typeid, column, page, numPerPage, newest, hot, point);
                return;
            } catch (RemoteException e) {
                VRLog.e("VRProxy requestGame error ", e);
            }
        }
        listener.stateChanged(RequestState.STATE_FAILED, HttpAction.ITEM_GAME);
    }
    
    public void requestPanoramicDetail(RequestStateListener listener, String itemid) {
        if (mService != null) {
            try {
                mService.requestPanoramicDetail(listener, itemid);
                return;
            } catch (RemoteException e) {
                VRLog.e("VRProxy requestPanoramicDetail error ", e);
            }
        }
        listener.stateChanged(RequestState.STATE_FAILED, HttpAction.ITEM_PANORAMIC_DETAIL);
    }
    
    public void requestLiveDetail(RequestStateListener listener, String itemid) {
        if (mService != null) {
            try {
                mService.requestLiveDetail(listener, itemid);
                return;
            } catch (RemoteException e) {
                VRLog.e("VRProxy requestLiveDetail error ", e);
            }
        }
        listener.stateChanged(RequestState.STATE_FAILED, HttpAction.ITEM_LIVE_DETAIL);
    }
    
    public void requestVideoDetail(RequestStateListener listener, String itemid) {
        if (mService != null) {
            try {
                mService.requestVideoDetail(listener, itemid);
                return;
            } catch (RemoteException e) {
                VRLog.e("VRProxy requestVideoDetail error ", e);
            }
        }
        listener.stateChanged(RequestState.STATE_FAILED, HttpAction.ITEM_VIDEO_DETAIL);
    }
    
    public void requestGameDetail(RequestStateListener listener, String itemid) {
        if (mService != null) {
            try {
                mService.requestGameDetail(listener, itemid);
                return;
            } catch (RemoteException e) {
                VRLog.e("VRProxy requestGameDetail error ", e);
            }
        }
        listener.stateChanged(RequestState.STATE_FAILED, HttpAction.ITEM_GAME_DETAIL);
    }
    
    public void checkUpdate(UpdateStateListener listener, boolean auto) {
        if (mService != null) {
            try {
                mService.checkUpdate(listener, auto);
                return;
            } catch (RemoteException e) {
                VRLog.e("VRProxy checkUpdate error ", e);
            }
        }
        // Update failures follow the update listener's own callback: an error state, null as the
        // second argument and the caller's auto flag passed back.
        listener.stateChanged(UpdateState.STATE_CHECK_ERROR_UPDATE, null, auto);
    }
    
    public void reset() {
        // Called by onServiceConnected as well as by clients. Before the connection it sends
        // nothing.
        if (mService != null) {
            try {
                mService.reset();
            } catch (RemoteException e) {
                VRLog.e("VRProxy reset error ", e);
            }
        }
    }
    
}
