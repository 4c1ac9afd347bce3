// Stand-in for the Umeng analytics SDK's AnalyticsConfig (not served by a registry): the channel
// is the UMENG_CHANNEL meta-data of the application, as the SDK reads it.
package com.umeng.analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AnalyticsConfig {

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object channel = info.metaData != null ? info.metaData.get("UMENG_CHANNEL") : null;
            return channel != null ? channel.toString() : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
