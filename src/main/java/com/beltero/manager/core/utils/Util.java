package com.beltero.manager.core.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.beltero.manager.VRApplication;
import com.beltero.manager.core.http.HttpManager;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * 实现说明: 设备、网络、应用信息与格式化的通用工具
 */
public class Util {

    public static final String RESOLVE_SEPARATOR = "{lewo}";

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected() {
        NetworkInfo info = activeNetwork(VRApplication.getContext());
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWiFiActive() {
        return isWifiConnected();
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean checkAppInstalled(Context context, String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            return false;
        }
        try {
            return context.getPackageManager().getPackageInfo(pkg, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 调起系统安装器安装apk
     */
    public static void installApk(Context context, String apkPath) {
        if (TextUtils.isEmpty(apkPath) || !new File(apkPath).exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri apk = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(apkPath));
        intent.setDataAndType(apk, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    public static void openApk(Context context, String pkg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static String getCachePath(Context context) {
        return dir(new File(context.getCacheDir(), "json"));
    }

    public static String getImagePath(Context context) {
        return dir(filesDir(context, "image"));
    }

    /**
     * A folder of the app's external files dir, or of the internal one when there is none.
     */
    public static File filesDir(Context context, String name) {
        File base = context.getExternalFilesDir(null);
        return new File(base != null ? base : context.getFilesDir(), name);
    }

    /**
     * The folder's path, made when missing.
     */
    protected static String dir(File file) {
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionRelease() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * @param dateline 秒级时间戳
     */
    public static String formatDate(String dateline) {
        try {
            return parseDate(Long.parseLong(dateline) * 1000);
        } catch (NumberFormatException e) {
            return dateline;
        }
    }

    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024d) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / 1048576d) + "MB";
        }
        return df.format(size / 1073741824d) + "GB";
    }

    /**
     * @param duration 毫秒
     * @return HH:mm:ss, 不足一小时为 mm:ss
     */
    public static String formatTime(long duration) {
        long seconds = duration / 1000;
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s)
                : String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    /**
     * @param dateline 毫秒时间戳
     * @return 日期 yyyy-MM-dd, 用于按天分组
     */
    public static String parseDate(long dateline) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(dateline));
    }

    /**
     * @param msText 毫秒数的文本
     */
    public static String toMinute(String msText) {
        try {
            return formatTime(Long.parseLong(msText));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    public static boolean isEmail(String text) {
        return text != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", text);
    }

    public static boolean isMobile(String text) {
        return text != null && Pattern.matches("^1\\d{10}$", text);
    }

    public static boolean isNumeric(String text) {
        return text != null && Pattern.matches("^\\d+$", text);
    }

    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /**
     * 在[min, max]中随机取n个不重复的数放入set
     */
    public static void randomSet(int min, int max, int n, HashSet<Integer> set) {
        if (n > (max - min + 1) || max < min) {
            n = max - min + 1;
        }
        Random random = new Random();
        while (set.size() < n) {
            set.add(min + random.nextInt(max - min + 1));
        }
    }

    /**
     * @return true 权限未授予, 已发起申请; false 已有权限
     */
    public static boolean requestPermission(Activity activity, String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return true;
    }

    public static String[] splitResolveString(String text) {
        return text == null ? new String[]{""} : text.split(Pattern.quote(RESOLVE_SEPARATOR));
    }

    /**
     * 新版本提示框, 确定后由系统下载器下载apk
     */
    public static void showUpdateDialog(final Activity context, final String apkUrl, String versionName, String info) {
        new AlertDialog.Builder(context)
                .setTitle(versionName)
                .setMessage(info)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!TextUtils.isEmpty(apkUrl)) {
                            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                            dm.enqueue(new DownloadManager.Request(Uri.parse(HttpManager.resolveUrl(apkUrl)))
                                    .setDestinationInExternalFilesDir(context, null, Uri.parse(apkUrl).getLastPathSegment())
                                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED));
                        }
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
