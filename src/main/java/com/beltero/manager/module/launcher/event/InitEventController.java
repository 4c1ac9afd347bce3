/*
 * Singleton, made by init, that subscribes itself to the event bus and handles
 * DownloadSpalshImageEvent. On that event it asks the launcher API for splash data, stores the
 * first content item as JSON in shared preferences, and downloads its image when the stored URL
 * differs or the stored file is missing. The download saves under the image directory using the
 * URL's last path segment, and the URL and path are recorded in preferences only once the file is
 * complete. Those recorded values then decide the next request's download check and the removal of
 * a stale file before resuming.
 */
package com.beltero.manager.module.launcher.event;

import android.text.TextUtils;

import com.beltero.manager.VRApplication;
import com.beltero.manager.bean.ContentBean;
import com.beltero.manager.bean.SplashResponse;
import com.beltero.manager.core.event.EventController;
import com.beltero.manager.core.http.HttpManager;
import com.beltero.manager.core.http.NormalCallback;
import com.beltero.manager.core.utils.Logger;
import com.beltero.manager.core.utils.SharedPreferencesUtil;
import com.beltero.manager.core.utils.Util;
import com.beltero.manager.module.launcher.api.LauncherApi;
import com.beltero.manager.module.user.util.GsonUtil;

import java.io.File;
import java.io.IOException;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class InitEventController {
    /**
     * Ten seconds in milliseconds, given to FinalHttp.configTimeout.
     */
    private static final int TIMEOUT = 10 * 1000;
    /**
     * volatile so the double-checked lock in init publishes a fully built instance.
     */
    private volatile static InitEventController instance;

    /**
     * Registering in the constructor ties the single instance to the bus, so init must run before
     * a DownloadSpalshImageEvent is posted for this class to receive it.
     */
    private InitEventController() {
        EventController.regist(this);
        launcherApi = HttpManager.getInstance().getRetrofit(LauncherApi.class).create(LauncherApi.class);
    }

    /**
     * Double-checked locking: after the first call, later calls skip the lock and do nothing.
     */
    public static void init() {
        if (instance == null) {
            synchronized (InitEventController.class) {
                if (instance == null)
                    instance = new InitEventController();
            }
        }
    }

    LauncherApi launcherApi;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadSpalshImageEvent event) {
        // enqueue runs the request off the main thread; the callbacks then read and write shared
        // preferences.
        Call<SplashResponse> call = launcherApi.requestSplashImage(event.choiceId, event.projectId);
        call.enqueue(new NormalCallback<SplashResponse>(null, false) {
            @Override
            public void onSuccess(Call call, SplashResponse data) {
                super.onSuccess(call, data);
                ContentBean contentBean = null;

                try {
                    // Any missing level (null data or an empty list at either depth) throws and is
                    // caught, leaving contentBean null.
                    contentBean = data.getData().get(0).getList().get(0);
                } catch (Exception e) {
                    contentBean = null;
                }
                if (contentBean == null) {
                    /**没有请求到数据的时候，清除保存下来的更新时间*/
                    SharedPreferencesUtil.deleteSplashLastUpdate(VRApplication.getContext());
                } else {
                    // The content JSON is saved before the picture URL is checked, so it is stored
                    // even when that URL turns out empty.
                    SharedPreferencesUtil.setSplashData(VRApplication.getContext(), GsonUtil.getGson().toJson(contentBean));
                    String realUrl = contentBean.getTitlepic();
                    Logger.e("splash image realUrl : " + realUrl);
                    String lastUrl = SharedPreferencesUtil.getSplashUrl(VRApplication.getContext());
                    String path = SharedPreferencesUtil.getSplashPath(VRApplication.getContext());
                    if (TextUtils.isEmpty(realUrl)) {
                        Logger.e("splash image realUrl is empty");
                        SharedPreferencesUtil.deleteSplashLastUpdate(VRApplication.getContext());
                        return;
                    }

                    // Example: stored URL ending in s1.jpg with its file present and the same URL
                    // returned means no download; a changed URL or a deleted file triggers one.
                    if (!lastUrl.equals(realUrl) || !new File(path).exists()) {//当前文件没有下载或者不存在时就下载新的
                        downloadImage(realUrl);
                    } else {
                        Logger.e("splash image exsit");
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onStatusError(Call call, SplashResponse data) {
                super.onStatusError(call, data);

            }
        });
    }

    private void downloadImage(final String url) {
        FinalHttp fh = new FinalHttp();
        fh.configTimeout(TIMEOUT);
        // The file name is the text after the last '/', so a URL ending in x/y/s1.jpg saves as
        // s1.jpg in the image directory.
        final String savePath = Util.getImagePath(VRApplication.getContext()) + File.separator + url.substring(url.lastIndexOf("/") + 1, url.length());
        // Rejects names such as "..", whose canonical form lies outside the image directory.
        if (!isDirectChildOfParent(new File(savePath))) {
            Logger.e("splash image save path is invalid : " + savePath);
            return;
        }

        // A complete file recorded for a different URL under the same name is removed so it is not
        // resumed onto.
        if (savePath.equals(SharedPreferencesUtil.getSplashPath(VRApplication.getContext()))
                && !url.equals(SharedPreferencesUtil.getSplashUrl(VRApplication.getContext()))) {
            // Deleting here matters because the download below is started in resume mode and would
            // otherwise append to that file.
            new File(savePath).delete();
        }

        // true asks FinalHttp to resume from an existing partial file at savePath.
        fh.download(url, savePath, true, new AjaxCallBack<File>() {
            @Override
            public void onStart() {
                Logger.e("splash image download onStart");
            }

            @Override
            public void onLoading(long count, long current) {
                Logger.e("splash image download onLoading");
            }

            @Override
            public void onSuccess(File file) {

                Logger.e("splash image download onSuccess");
                try {
                    // Recording only after success keeps the URL-and-path check from treating a
                    // half-written file as done.
                    SharedPreferencesUtil.setSplashLastUpdate(VRApplication.getContext(), url, savePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                Logger.e("splash image download onFailure : " + strMsg);
                // HTTP 416 means the requested range cannot be satisfied, which a resume gets when
                // the file is already complete, so it is recorded as a finished download.
                if (errorNo == 416) {
                    try {
                        SharedPreferencesUtil.setSplashLastUpdate(VRApplication.getContext(), url, savePath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * True only when the file's canonical parent equals the canonical form of its absolute parent;
     * a missing parent or an IOException gives false.
     */
    private static boolean isDirectChildOfParent(File file) {
        try {
            File folder = file.getAbsoluteFile().getParentFile();
            if (folder == null) {
                return false;
            }
            File parent = file.getCanonicalFile().getParentFile();
            return parent != null && parent.equals(folder.getCanonicalFile());
        } catch (IOException e) {
            return false;
        }
    }
}
