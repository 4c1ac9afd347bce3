/*
 * Starts video playback and resolves playable URLs. openVideoFile launches the in-app player
 * activity with the bean as a parcelable extra. If that fails, it falls back to a system
 * ACTION_VIEW intent for the bean's file path. resolve sends type-5 beans through WasuUtil after
 * cutting off any "&flag=" suffix, then wraps the single returned URL in a one-element
 * VideoParserBean list. Every other type goes to VideoParserTool. Both paths report through the
 * caller's OnResolveResultListener, either with a bean list or with a failure.
 */
package com.beltero.vrplayer.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.beltero.vrplayer.VRPanPlayerActivity;
import com.beltero.vrplayer.VRPanPlayerBean;
import com.beltero.vrplayer.bean.VideoParserBean;
import com.beltero.vrplayer.videoparser.OnResolveResultListener;
import com.beltero.vrplayer.videoparser.VideoParserTool;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class VRPanPlayerUtil {


    public static boolean openVideoFile(Context context, VRPanPlayerBean plyerBean) {

        Bundle bundle = new Bundle();
        bundle.putParcelable("intent_media_bean", plyerBean);

        try {
            Intent intent = new Intent(context, VRPanPlayerActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();

            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse("file://" + plyerBean.orgin_url), "video/*");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (ActivityNotFoundException exception) {
                exception.printStackTrace();
                return false;
            }
        }

        return true;
    }


    private static void entryUnity3D(Context context, List<String> playUrls, int type, String title) {

        int source = 2;

        if (type == 5) {
            source = 4;

        } else if (type == 13) {
            source = 3;
        }

        if (playUrls == null || playUrls.size() == 0) {
            return;
        }

        Hashtable<String, ArrayList<String>> params = new Hashtable<>();

        ArrayList<String> sourceList = new ArrayList<>();
        sourceList.add("" + source);

        ArrayList<String> titleList = new ArrayList<>();
        titleList.add(title);

        params.put("_Type", sourceList);
        params.put("url", (ArrayList<String>) playUrls);
        params.put("title", titleList);

        Log.e("Player", sourceList.get(0) + playUrls.get(0) + titleList.get(0));

    }

    /**
     * Cuts the URL at the first "&flag=" and drops everything after it; for example,
     * "a?id=1&flag=x&b=2" becomes "a?id=1". URLs without the marker come back unchanged. playUrl
     * must not be null.
     */
    private static String removeFlag(String playUrl) {
        if (playUrl.contains("&flag=")) {
            return playUrl.substring(0, playUrl.indexOf("&flag="));
        } else {
            return playUrl;
        }
    }

    public static void resolve(final Context context, VRPanPlayerBean bean, final OnResolveResultListener listener) {

        if (bean.type == 5) {
            String playUrl = removeFlag(bean.orgin_url);
            // parseRealUrl runs its lookup synchronously, so the listener is called on the calling
            // thread before resolve returns. This call uses an empty episode id and isDownload
            // false.
            WasuUtil.parseRealUrl(context, "", bean.itemid, bean.name, playUrl, false, new WasuUtil.OnParseUrlListener() {
                @Override
                public void onParseCompleted(String url) {
                    ArrayList<VideoParserBean> beanList = new ArrayList<>();
                    // Only url varies here; the other constructor arguments are constant for this
                    // path.
                    VideoParserBean parserBean = new VideoParserBean(2, 1, 2, url, 0);
                    beanList.add(parserBean);
                    listener.onResolvedRealUrl(beanList);
                }

                @Override
                public void onParseFailed() {
                    listener.onResolvedFail();
                }
            });
        } else {
            parser(context, bean, listener);
        }

    }


    /**
     * Forwards to VideoParserTool.parse with an adapter that relays both callbacks to the caller's
     * listener unchanged. VideoParserTool decides which thread they arrive on.
     */
    private static void parser(final Context context, VRPanPlayerBean bean, final OnResolveResultListener listener) {

        VideoParserTool.parse(bean.orgin_url, context, new OnResolveResultListener() {


            @Override
            public void onResolvedRealUrl(ArrayList<VideoParserBean> bean) {
                listener.onResolvedRealUrl(bean);
            }

            @Override
            public void onResolvedFail() {
                listener.onResolvedFail();
            }
        });
    }
}
