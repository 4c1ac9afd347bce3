package com.beltero.manager.module.download;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Binds BGService for a screen and hands the screen the service's DownloadServiceManager.
 */
public class DownloadClent {

    public interface DownloadClientListner {
        void onGetDownloadManager(DownloadServiceManager downloadServiceManager);
    }

    private DownloadClientListner listner;
    private Context context;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (listner != null && service instanceof ServiceHandle) {
                DownloadServiceManager manager = ((ServiceHandle) service).getServiceManager(DownloadServiceManager.class);
                listner.onGetDownloadManager(manager);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Starts the service (so downloads go on when no screen is bound) and binds it. A second
     * call while bound does nothing.
     */
    public void regist(Activity activity, DownloadClientListner listner) {
        if (activity == null || context != null) {
            return;
        }
        this.listner = listner;
        context = activity.getApplicationContext();
        Intent intent = new Intent(context, BGService.class);
        context.startService(intent);
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    public void unRegist(Activity activity) {
        if (context != null) {
            context.unbindService(connection);
            context = null;
        }
        listner = null;
    }
}
