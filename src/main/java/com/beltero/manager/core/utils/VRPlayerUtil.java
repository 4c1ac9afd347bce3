/*
 * Starts VR video playback: it checks that a path exists, applies the Wi-Fi-only preference for
 * network videos, records play counts and watch history, then either opens the player directly or
 * hands a built VRPanPlayerBean to a listener. play and obtainPlayerBean share the same gating
 * logic and end in openVideoFile or onPlayerBeanSuccess, which do the same recording before
 * building the bean. parserDownloadUrl separately resolves an original address into candidate
 * download URLs through VideoParserTool and reports the result through OnDownloadResolveListener.
 */
package com.beltero.manager.core.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.beltero.manager.R;
import com.beltero.manager.VRApplication;
import com.beltero.manager.core.event.EventController;
import com.beltero.manager.core.event.UpdateCountPlayEvent;
import com.beltero.manager.module.db.HistoryBean;
import com.beltero.manager.module.db.manager.HistoryDatabseManager;
import com.beltero.vrplayer.VRPanPlayerBean;
import com.beltero.vrplayer.bean.VideoParserBean;
import com.beltero.vrplayer.utils.VRPanPlayerUtil;
import com.beltero.vrplayer.videoparser.OnResolveResultListener;
import com.beltero.vrplayer.videoparser.VideoParserTool;

import java.util.ArrayList;

/**
 * 实现说明: VR播放调用统计类
 *
 */
public class VRPlayerUtil {

    /**
     * 一般播放
     */
    public static void play(final Context context, final String path, final String name, final int type, final String itemid,final String pic,final long duration,final String code) {
        // An empty or null path stops here with a toast and no playback.
        if (TextUtils.isEmpty(path)){
            Toast.makeText(VRApplication.getContext(), context.getResources ().getString (R.string.no_play_url), Toast.LENGTH_SHORT).show ();
            return;
        }

        // 类型13为本地视频，不检查网络
        if (type == 13) {
            openVideoFile(context, path, name, type, itemid,pic,duration,code);
        } else {
            // With no network available neither branch runs, so a network video does not open and
            // no toast or dialog is shown.
            if (Util.isNetworkAvailable(context)) {
                // The dialog appears only when Wi-Fi-only is enabled and the device is not on
                // Wi-Fi; the video opens only if the user confirms, and cancelling does nothing.
                if(Util.isNetworkAvailable(context) && SharedPreferencesUtil.getWifiOnly(context) && !Util.isWifiConnected()){
                    DialogUtil.showWifiOnlyDialog(context, new DialogUtil.DialogListener() {
                        @Override
                        public void onConfirm() {
                            openVideoFile(context, path, name, type, itemid,pic,duration,code);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }else{
                    openVideoFile(context, path, name, type, itemid,pic,duration,code);
                }
            }
        }
    }

    /**
     * 获取播放用的VRPanPlayerBean
     */
    public static void obtainPlayerBean(final Context context, final String path, final String name, final int type, final String itemid,final String pic,final long duration,final String code,final OnVRPanPlayerBeanListener listener) {
        // On an empty path the toast is shown and the listener's onFail is called before
        // returning.
        if (TextUtils.isEmpty(path)){
            Toast.makeText(context, context.getResources ().getString (R.string.no_play_url), Toast.LENGTH_SHORT).show ();
            listener.onFail();
            return;
        }


            // Unlike play, there is no exemption for type 13 here, so local videos also go through
            // the network and Wi-Fi-only checks.
            if (Util.isNetworkAvailable(context)) {
                if(Util.isNetworkAvailable(context) && SharedPreferencesUtil.getWifiOnly(context) && !Util.isWifiConnected()){
                    DialogUtil.showWifiOnlyDialog(context, new DialogUtil.DialogListener() {
                        @Override
                        public void onConfirm() {
                            onPlayerBeanSuccess(context, path, name, type, itemid,pic,duration,code,listener);
                        }

                        @Override
                        public void onCancel() {
                            // Cancelling the Wi-Fi-only dialog reports failure to the listener.
                            listener.onFail();
                        }
                    });
                }else{
                    onPlayerBeanSuccess(context, path, name, type, itemid,pic,duration,code,listener);
                }
            }
    }

    public static void onPlayerBeanSuccess(Context context,  String path, String name, int type,String itemid,String pic, long duration,String code,final OnVRPanPlayerBeanListener listener){
        // Type 13 skips both the play-count event and the history write; type 2 posts the count
        // event but is not added to history.
        if (type != 13) {
            EventController.postEvent(new UpdateCountPlayEvent(itemid,type));
            if(type != 2)
                HistoryDatabseManager.getInstance().insertOrReplace(new HistoryBean(itemid,name,duration,System.currentTimeMillis(),type,pic,path,code));
        }
        // The bean is built for every type, including 13, and handed to the listener directly
        // within this call.
        VRPanPlayerBean vrPlayerBean = new VRPanPlayerBean().obtain(type,name,itemid,path,pic,duration);
        listener.onSuccess(vrPlayerBean);
    }

    /**
     * 打开一个视频地址
     */
    public static void openVideoFile(Context context, String path, String name, int type,String itemid,String pic,long duration,String code){
        if (type != 13) {
            EventController.postEvent(new UpdateCountPlayEvent(itemid,type));
            if(type != 2)
                HistoryDatabseManager.getInstance().insertOrReplace(new HistoryBean(itemid,name,duration,System.currentTimeMillis(),type,pic,path,code));
        }
        VRPanPlayerBean vrPlayerBean = new VRPanPlayerBean().obtain(type,name,itemid,path,pic,duration);
        // Same recording steps as onPlayerBeanSuccess, but the bean goes straight to
        // VRPanPlayerUtil.openVideoFile instead of a listener.
        VRPanPlayerUtil.openVideoFile(context, vrPlayerBean);
    }


    /**
     * 解析下载地址
     */
    public static void parserDownloadUrl(Context context, String orgin_url, final OnDownloadResolveListener listener) {

        VideoParserTool.parse(orgin_url,context, new OnResolveResultListener() {
            @Override
            public void onResolvedRealUrl(ArrayList<VideoParserBean> beanlist) {

                // A null or empty list from the parser is treated as failure, so
                // onResolvedDownloadUrl always receives at least one entry.
                if(beanlist!=null &&beanlist.size()>0){
                    listener.onResolvedDownloadUrl(beanlist);
                }else{
                    listener.onResolvedFail();
                }
            }

            @Override
            public void onResolvedFail() {
                listener.onResolvedFail();
            }
        });
    }

    // 优先取videoBitType为2的地址，没有则取第一个
    private static String getDownloadUrlFromBeanList(ArrayList<VideoParserBean> beanlist) {

        // Returns null for a null or empty list; otherwise takes the url of the first entry with
        // videoBitType 2, falling back to the first entry's url when none matches or that url is
        // empty, e.g. types [1, 2] yield the second url and [1, 3] the first.
        if(beanlist!=null &&beanlist.size()>0){
            String url = null;
            for (VideoParserBean bean:beanlist){
                if(bean.videoBitType == 2){
                    url = bean.url;
                    break;
                }else continue;
            }
            if(TextUtils.isEmpty(url)){
                url = beanlist.get(0).url;
            }
            return url;
        }else return null;
    }


    public interface OnVRPanPlayerBeanListener{
        void onSuccess(VRPanPlayerBean vrPlayerBean);
        void onFail();
    }

    public interface OnDownloadResolveListener{
        void onResolvedDownloadUrl(ArrayList<VideoParserBean> beanlist);
        void onResolvedFail();
    }
}
