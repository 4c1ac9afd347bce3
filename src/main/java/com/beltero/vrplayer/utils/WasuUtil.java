/*
 * Wraps the synchronous play-URL lookup in a callback. A non-empty result goes to
 * onParseCompleted, and a null or empty one goes to onParseFailed. Unless the lookup throws,
 * exactly one of the two runs before parseRealUrl returns.
 */
package com.beltero.vrplayer.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nornezo.common.WasuPlayUtil;

public class WasuUtil {
    /**
     * 华数解析
     *
     */
    public static void parseRealUrl(Context context, String episodeId, String itemid, String item_name, String playUrl, boolean isDownload, OnParseUrlListener listener) {

        String realUrl = WasuPlayUtil.getInstance(context).getRealPlayUrl(episodeId, itemid, item_name, playUrl, isDownload);
        if (!TextUtils.isEmpty(realUrl)) {
            listener.onParseCompleted(realUrl);
        } else {
            listener.onParseFailed();
        }
    }

    /**
     * The callback pair used by parseRealUrl; onParseCompleted receives only non-empty URLs.
     */
    public interface OnParseUrlListener{
        void onParseCompleted(String realUrl);

        void onParseFailed();
    }
}
