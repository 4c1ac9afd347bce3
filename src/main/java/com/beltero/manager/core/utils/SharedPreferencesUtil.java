/*
 * Reads and writes small persisted app settings through four private SharedPreferences files: a
 * Wi-Fi-only playback switch, splash screen data, first-run flags and per-page visit markers. Each
 * getter and setter reopens its file by name, so a setter and its matching getter pair up only
 * through the file name and key string they both spell out. Every write uses commit(), which saves
 * synchronously before returning, so a value set here is visible to the next getter call.
 */
package com.beltero.manager.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 实现说明: 操作SharedPreferences的工具类
 */
public class SharedPreferencesUtil {

    /**
     * The flag is stored in a file named after its own key; VRPlayerUtil reads it through
     * getWifiOnly to decide whether to ask before playing on a non-Wi-Fi network.
     */
    public static void setWifiOnly(Context mContext,boolean status) {
        SharedPreferences preferences = mContext.getSharedPreferences("pre_wifi_switch", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("pre_wifi_switch", status);
        editor.commit();
    }

    public static boolean getWifiOnly(Context mContext){
        SharedPreferences preferences = mContext.getSharedPreferences("pre_wifi_switch", Context.MODE_PRIVATE);
        // Defaults to true, so until setWifiOnly(false) is called, playback is treated as
        // Wi-Fi-only.
        return preferences.getBoolean("pre_wifi_switch", true);
    }

    /**
     * Stores the splash URL and local path together in one commit, in the same file that
     * setSplashUpdate and setSplashData also write.
     */
    public static void setSplashLastUpdate(Context context, String splashUrl,String splashPath) throws Exception{
        SharedPreferences preferences = context.getSharedPreferences("pre_splash_last_update", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("key_splash_url", splashUrl);
        editor.putString("key_splash_path",splashPath);
        editor.commit();
    }

    /**
     * 有splashurl跳转的
     * @param context
     * @param from
     * @param category
     * @param splashurl
     */
    public static void setSplashUpdate(Context context, int from, int category, String splashurl) {
        // Writes category, source and parameter in one commit; the URL and path keys set by
        // setSplashLastUpdate are left untouched.
        SharedPreferences preferences = context.getSharedPreferences("pre_splash_last_update", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("key_splash_category", category);
        editor.putInt("key_splash_from", from);
        editor.putString("key_splash_param", splashurl);
        editor.commit();
    }

    /**
     * 有splashurl跳转的
     * @param context
     * @param splashurl
     */
    public static void setSplashData(Context context, String splashurl) {
        SharedPreferences preferences = context.getSharedPreferences("pre_splash_last_update", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Only the parameter is replaced; any stored category and source stay as they were.
        editor.putString("key_splash_param", splashurl);
        editor.commit();
    }

    public static int getSplashFrom(Context context){
        SharedPreferences preferences = context.getSharedPreferences("pre_splash_last_update", Context.MODE_PRIVATE);
        // Returns -1 when no source has been stored, including after deleteSplashLastUpdate.
        return preferences.getInt("key_splash_from", -1);
    }

    public static int getSplashCategory(Context context){
        SharedPreferences preferences = context.getSharedPreferences("pre_splash_last_update", Context.MODE_PRIVATE);
        return preferences.getInt("key_splash_category", -1);
    }

    public static String getSplashParam(Context context){
        SharedPreferences preferences = context.getSharedPreferences("pre_splash_last_update", Context.MODE_PRIVATE);
        // Returns an empty string rather than null when nothing is stored.
        return preferences.getString("key_splash_param", "");
    }

    public static void deleteSplashLastUpdate(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("pre_splash_last_update", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // clear() empties the whole splash file, removing URL, path, category, source and
        // parameter at once.
        editor.clear().commit();
    }
    
    public static String getSplashUrl(Context context){
        SharedPreferences preferences = context.getSharedPreferences("pre_splash_last_update", Context.MODE_PRIVATE);
        return  preferences.getString("key_splash_url", "");
    }
    
    public static String getSplashPath(Context context){
        SharedPreferences preferences = context.getSharedPreferences("pre_splash_last_update", Context.MODE_PRIVATE);
        return  preferences.getString("key_splash_path", "");
    }

    public static boolean getFirstDetected(Context context){
        SharedPreferences preferences = context.getSharedPreferences("pre_first_load", Context.MODE_PRIVATE);
        // Shares the pre_first_load file with getFirstLoad but uses its own key, so the two
        // first-run flags change independently.
        return  preferences.getBoolean("pre_detect", true);
    }

    public static void setFirstDetected(Context context){
        SharedPreferences preferences = context.getSharedPreferences("pre_first_load", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // One-way switch: this class only ever sets the flag to false, never back to true.
        editor.putBoolean("pre_detect", false);
        editor.commit();
    }
    
    public static boolean getFirstLoad(Context context){
        SharedPreferences preferences = context.getSharedPreferences("pre_first_load", Context.MODE_PRIVATE);
        return  preferences.getBoolean("pre_first_load", true);
    }

    public static void setFirstLoad(Context context){
        SharedPreferences preferences = context.getSharedPreferences("pre_first_load", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("pre_first_load", false);
        editor.commit();
    }

    public static boolean getVisit(Context context,int page){
        SharedPreferences preferences = context.getSharedPreferences("pre_visit", Context.MODE_PRIVATE);
        // Each page number becomes its own key, e.g. page 3 is stored under "3"; a page never
        // marked reads as false.
        return  preferences.getBoolean(String.valueOf(page), false);
    }

    public static void setVisit(Context mContext,int page) {
        SharedPreferences preferences = mContext.getSharedPreferences("pre_visit", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(String.valueOf(page), true);
        editor.commit();
    }
}
