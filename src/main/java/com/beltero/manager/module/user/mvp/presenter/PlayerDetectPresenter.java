package com.beltero.manager.module.user.mvp.presenter;

import com.beltero.manager.VRApplication;
import com.beltero.manager.core.base.mvp.presenter.BasePresenter;
import com.beltero.manager.core.http.HttpManager;
import com.beltero.manager.core.http.NormalCallback;
import com.beltero.manager.core.http.Response;
import com.beltero.manager.core.http.annotation.API;
import com.beltero.manager.core.task.Task;
import com.beltero.manager.core.utils.NetworkUtils;
import com.beltero.manager.core.utils.Util;
import com.beltero.manager.module.user.api.ClientApi;
import com.beltero.manager.module.user.mvp.model.PlayerDetectViewData;
import com.beltero.manager.module.user.mvp.view.PlayerDetectView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The player check: downloads a sample stream for a few seconds, shows the bandwidth it reached
 * and reports it to client/player. On mobile data it asks first.
 */
public class PlayerDetectPresenter extends BasePresenter<PlayerDetectView, PlayerDetectViewData> {

    /** The sample stream the check downloads. */
    public static final String DETECT_URL = "http://store.service.example/files/media/clip1.mp4";
    static final long DETECT_MILLIS = 5000;
    static final long DETECT_BYTES = 8 * 1024 * 1024;

    @API
    ClientApi clientApi;

    private Task<String, Integer, Integer> task;

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        if (!NetworkUtils.isNetworkAvailable()) {
            getMvpview().showProgress(true);
        } else if (Util.isWifiConnected()) {
            startDetect();
        } else {
            getMvpview().showCautionFlowDialog();
        }
    }

    public void startDetect() {
        if (task != null) {
            task.cancel();
        }
        getMvpview().showProgress(false);
        getMvpview().detect(DETECT_URL);
        task = new Task<String, Integer, Integer>() {
            @Override
            public Integer onStarting(String... params) throws Exception {
                return measure(params[0]);
            }

            @Override
            public void onProgressChanged(Integer progress) {
                if (getMvpview() != null) {
                    getMvpview().showProgress(progress);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                if (getMvpview() != null) {
                    getMvpview().showProgress(true);
                }
            }

            @Override
            public void onFinish(Integer bandWidth) {
                if (bandWidth == null) {
                    return;
                }
                report(bandWidth);
                if (getMvpview() != null) {
                    getMvpview().showDetectCompleteDialog(bandWidth);
                }
            }

            /**
             * Reads the stream until DETECT_MILLIS or DETECT_BYTES is reached; returns KB/s.
             */
            private int measure(String url) throws Exception {
                HttpURLConnection connection = (HttpURLConnection) new URL(HttpManager.resolveUrl(url)).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                long start = System.currentTimeMillis();
                long bytes = 0;
                try {
                    if (connection.getResponseCode() / 100 != 2) {
                        throw new java.io.IOException("HTTP " + connection.getResponseCode());
                    }
                    InputStream in = connection.getInputStream();
                    byte[] buffer = new byte[8192];
                    int read;
                    int shown = 0;
                    while ((read = in.read(buffer)) != -1) {
                        bytes += read;
                        long elapsed = System.currentTimeMillis() - start;
                        int progress = (int) Math.max(elapsed * 100 / DETECT_MILLIS, bytes * 100 / DETECT_BYTES);
                        if (progress >= 100) {
                            break;
                        }
                        if (progress > shown) {
                            shown = progress;
                            setProgress(progress);
                        }
                    }
                    in.close();
                } finally {
                    connection.disconnect();
                }
                setProgress(100);
                long elapsed = Math.max(1, System.currentTimeMillis() - start);
                return (int) (bytes * 1000 / elapsed / 1024);
            }
        };
        task.execute(DETECT_URL);
    }

    private void report(int bandWidth) {
        DectectInfo info = new DectectInfo();
        info.bandwidth = bandWidth;
        info.model = Util.getDeviceModel();
        info.systemcode = Util.getVersionRelease();
        info.versionname = Util.getVersionName(VRApplication.getContext());
        info.versioncode = Util.getVersionCode(VRApplication.getContext()) + "";
        request(clientApi.comitDetectResult(info), new NormalCallback<Response>(this, false) {
        });
    }

    @Override
    public void onDestory() {
        super.onDestory();
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * The result posted to client/player: bandwidth in KB/s and the device it was measured on.
     */
    public static class DectectInfo {
        public int bandwidth;
        public String systemname = "android";
        public String systemcode;
        public String model;
        public String versionname;
        public String versioncode;
    }
}
