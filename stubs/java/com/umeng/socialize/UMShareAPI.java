// Stand-in for the Umeng social share SDK's UMShareAPI: finds a platform's app through the package
// manager and carries a share to it, reporting the outcome to the share listener.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    /** Request code of the share activity started for a platform's app. */
    public static final int REQUEST_SHARE = 0x5348;

    private static UMShareAPI instance;

    private SHARE_MEDIA pendingPlatform;
    private UMShareListener pendingListener;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** The package of the app that serves a platform. */
    static String appPackage(SHARE_MEDIA platform) {
        switch (platform) {
            case QQ:
            case QZONE:
                return "com.tencent.mobileqq";
            case SINA:
                return "com.sina.weibo";
            default:
                return "com.tencent.mm";
        }
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(appPackage(platform), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    void startShare(Activity activity, SHARE_MEDIA platform, Intent intent, UMShareListener listener) {
        if (!isInstall(activity, platform)) {
            if (listener != null) {
                listener.onError(platform, new IllegalStateException(appPackage(platform) + " is not installed"));
            }
            return;
        }
        intent.setPackage(appPackage(platform));
        try {
            pendingPlatform = platform;
            pendingListener = listener;
            activity.startActivityForResult(intent, REQUEST_SHARE);
        } catch (ActivityNotFoundException e) {
            pendingListener = null;
            if (listener != null) {
                listener.onError(platform, e);
            }
        }
    }

    // Sign-in stand-in: no platform is reached; each platform answers at once as its one stand-in
    // account (ids "<platform>_standin", no avatar), first the grant, then the profile.
    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        java.util.Map<String, String> grant = new java.util.HashMap<>();
        grant.put("uid", platform.name().toLowerCase() + "_standin");
        grant.put("access_token", platform.name().toLowerCase() + "_standin_token");
        listener.onComplete(platform, 0, grant);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        String id = platform.name().toLowerCase() + "_standin";
        java.util.Map<String, String> profile = new java.util.HashMap<>();
        profile.put("openid", id);
        profile.put("id", id);
        profile.put("unionid", id);
        profile.put("screen_name", id);
        profile.put("nickname", id);
        listener.onComplete(platform, 2, profile);
    }

    /** The platform's app came back: RESULT_OK is a share done, anything else a cancel. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SHARE || pendingListener == null) {
            return;
        }
        UMShareListener listener = pendingListener;
        pendingListener = null;
        if (resultCode == Activity.RESULT_OK) {
            listener.onResult(pendingPlatform);
        } else {
            listener.onCancel(pendingPlatform);
        }
    }
}
