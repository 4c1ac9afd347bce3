/*
 * Builds real play URLs for a remote video service. A lazily created shared instance holds the
 * first context given and a KeyUpdater. The getRealPlayUrl overloads funnel into the six-argument
 * version. That version normalises empty ids to "", asks Tools.getUrl for the URL, and appends a
 * src parameter followed by the episode id, item id and product id. initConfig initialises WasuSdk
 * and refreshes the stored key in the background when Tools.isUpdateKey reports that one is due.
 */
package com.nornezo.common;

import android.content.Context;
import android.text.TextUtils;

import com.nornezo.cores.WasuSdk;
import com.nornezo.utils.StringUtils;
import com.nornezo.utils.Tools;

public class WasuPlayUtil {
    Context context;
    KeyUpdater cacheUpdater;

    public WasuPlayUtil(Context context) {
        this.context = context;
        cacheUpdater = new KeyUpdater();
    }

    static WasuPlayUtil sInstance;

    /**
     * synchronized keeps concurrent first calls from creating two instances. Later calls ignore
     * their context argument, so the first caller's context is held for the life of the process.
     */
    public synchronized static WasuPlayUtil getInstance(Context context) {
        if (sInstance == null)
            sInstance = new WasuPlayUtil(context);
        return sInstance;
    }

    /**
     * 华数播放地址
     *
     * @param itemid        华数的视频ID
     * @param item_name     华数的视频名称
     * @param playUrl       播放地址
     */
    public String getRealPlayUrl(String episodeId, String itemid, String item_name, String playUrl) {
        // Forwards with a null flag and isDownload true.
        return getRealPlayUrl(episodeId, itemid, item_name, playUrl, null,true);
    }



    /**
     * 华数播放地址
     */
    public String getRealPlayUrl(String episodeId, String itemid, String item_name, String playUrl,String flag) {
        return getRealPlayUrl(episodeId, itemid, item_name, flag,playUrl,true);
    }

    public String getRealPlayUrl(String episodeId, String itemid, String item_name, String playUrl, boolean isDownload) {
        // Forwards with a null flag.
        return getRealPlayUrl(episodeId, itemid, item_name, playUrl, null, isDownload);
    }

    /**
     * 华数播放地址
     */
    public String getRealPlayUrl(String episodeId, String itemid, String item_name, String playUrl, String flag, boolean isDownload) {

        String realplayUrl = "";

        // A null or empty playUrl returns "" without calling Tools.getUrl.
        if (TextUtils.isEmpty(playUrl)) {
            return realplayUrl;
        }

        // Missing ids and names become "" so the concatenation below never appends "null".
        if (StringUtils.isEmpty(episodeId)) {
            episodeId = "";
        }

        if (StringUtils.isEmpty(itemid)) itemid = "";

        if (StringUtils.isEmpty(item_name)) item_name = "";



        realplayUrl = Tools.getUrl(context, episodeId, itemid, item_name, playUrl,flag, isDownload);

        // Suffixes are added only to a non-empty result, and the appended values have no
        // separators. For example, "u" with episode "" and item "42" becomes "u&src=lewo4210052".
        if (realplayUrl != null && realplayUrl.length() > 0) {
            realplayUrl = realplayUrl + "&src=" + WasuConstants.channel;
            realplayUrl = realplayUrl + "" + episodeId;
            realplayUrl = realplayUrl + "" + itemid;
            realplayUrl = realplayUrl + "" + WasuConstants.productId;
            realplayUrl = realplayUrl + "";
        }

        return realplayUrl;
    }

    /**
     * 初始化华数全局配置
     */
    public void initConfig() {
        WasuSdk.init();
        // The key refresh runs on its own thread, so initConfig returns before any new key is
        // saved.
        if(Tools.isUpdateKey(context)){
            cacheUpdater.updateKey(context);
        }
    }
}
