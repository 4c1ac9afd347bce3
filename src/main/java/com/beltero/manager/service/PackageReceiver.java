package com.beltero.manager.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beltero.manager.service.download.DownloadManager;

/**
 * Tells the download engine when a package is installed or removed, so the download rows of a
 * game follow its install state (what VRService's install / uninstall do over the binder).
 */
public class PackageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getData() == null) {
            return;
        }
        String pkg = intent.getData().getSchemeSpecificPart();
        DownloadManager manager = DownloadManager.getInstance(context.getApplicationContext());
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            manager.install(pkg);
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())
                && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            manager.uninstall(pkg);
        }
    }
}
