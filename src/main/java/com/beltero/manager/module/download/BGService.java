/*
 * Android service that hosts a list of ServiceManager objects and passes its lifecycle on to them.
 * onCreate registers a DownloadServiceManager and calls its init, each start command calls onStart
 * on every registered manager, and onDestroy calls onDesotry on each. Bound clients get one
 * binder, whose getServiceManager finds a manager in that same list by its class.
 */
package com.beltero.manager.module.download;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class BGService extends Service {

    BGServiceBinder binder;

    /**
     * The managers added in onCreate; the binder searches this same list.
     */
    List<ServiceManager> serviceManagers = new ArrayList<>();


    @Override
    public void onCreate() {
        super.onCreate();
        DownloadServiceManager service = new DownloadServiceManager();
        serviceManagers.add(service);
        service.init();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Created on the first bind and then reused, so every bind gets the same binder instance.
        if (binder == null) {
            binder = new BGServiceBinder();
        }
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        for (ServiceManager serviceManager : serviceManagers) {
            serviceManager.onStart();
        }
        // Passes START_STICKY in place of the received flags and returns whatever the base Service
        // returns.
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (ServiceManager serviceManager : serviceManagers) {
            serviceManager.onDesotry();
        }
    }

    private class BGServiceBinder extends Binder implements ServiceHandle {

        @Override
        public <R extends ServiceManager> R getServiceManager(Class clazz) {
            // A null class gives null, and so does a class that no registered manager matches.
            if (clazz == null) {
                return null;
            }
            ServiceManager serviceManager = null;
            for (ServiceManager manager : serviceManagers) {
                // Compares exact class names, so a subclass of the requested class does not match,
                // and the first match wins; asking for DownloadServiceManager.class returns the
                // instance made in onCreate.
                if (clazz.getName().equals(manager.getClass().getName())) {
                    serviceManager = manager;
                    break;
                }
            }
            // Unchecked cast: if the caller picks an R the found manager is not, the
            // ClassCastException appears at the caller's assignment.
            return (R) serviceManager;
        }
    }
}
