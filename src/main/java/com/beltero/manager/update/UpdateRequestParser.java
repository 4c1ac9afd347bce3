/*
 * Turns an update-check web response into a stateChanged callback. onResponse parses the body into
 * item, and onComplete compares it with the installed version code to report either has-update or
 * no-update. onError reports the error state. The auto flag from the constructor is passed through
 * unchanged on each callback.
 */
package com.beltero.manager.update;

import android.content.Context;
import android.os.RemoteException;

import com.beltero.manager.http.WebServiceResponseListener;
import com.beltero.manager.json.UpdateJsonParser;
import com.beltero.manager.model.VersionItem;
import com.beltero.manager.core.utils.Util;
import com.beltero.manager.util.VRLog;

public class UpdateRequestParser implements WebServiceResponseListener {
    private Context mContext;
    private IUpdateStateListener mListener;
    private VersionItem item = null;
    private boolean auto = false;

    public UpdateRequestParser(Context context, IUpdateStateListener listener, boolean auto) {
        mContext = context;
        mListener = listener;
        this.auto = auto;
    }

    @Override
    public void onResponse(String result) {
        VRLog.e(result);
        // If parsing yields null, onComplete later reports no update instead of an error.
        item = UpdateJsonParser.parse(result, mContext);
    }

    @Override
    public void onComplete() {
        if (mListener != null) {
            try {
                if (item == null) {
                    mListener.stateChanged(UpdateState.STATE_CHECK_NO_UPDATE, item, auto);
                } else if (Util.getVersionCode(mContext) < item.verCode) {
                    mListener.stateChanged(UpdateState.STATE_CHECK_HAS_UPDATE, item, auto);
                } else {
                    mListener.stateChanged(UpdateState.STATE_CHECK_NO_UPDATE, item, auto);
                }
            } catch (RemoteException e) {
                VRLog.e("RequestParser onError error", e);
            }
        }

    }

    @Override
    public void onError(Exception e) {
        VRLog.e("Request failed", e);
        if (mListener != null) {
            try {
                // item is null here unless onResponse parsed a value before the failure.
                mListener.stateChanged(UpdateState.STATE_CHECK_ERROR_UPDATE, item, auto);
            } catch (RemoteException e1) {
                VRLog.e("RequestParser onError error", e1);
            }
        }
    }
}
