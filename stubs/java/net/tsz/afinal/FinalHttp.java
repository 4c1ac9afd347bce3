// Stand-in for the afinal library's HTTP client (net.tsz.afinal.FinalHttp): file downloads on a
// background thread over HttpURLConnection, resuming a partial file with a Range request; HTTP 416
// on a resume is reported as errorNo 416. URLs go through HttpManager.resolveUrl like the app's
// other requests.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import com.beltero.manager.core.http.HttpManager;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.HttpHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FinalHttp {
    private int timeout = 15 * 1000;
    private final Handler main = new Handler(Looper.getMainLooper());

    public void configTimeout(int timeout) {
        this.timeout = timeout;
    }

    public HttpHandler<File> download(final String url, final String target, final boolean isResume,
                                      final AjaxCallBack<File> callBack) {
        final HttpHandler<File> handler = new HttpHandler<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onStart();
                    }
                });
                HttpURLConnection conn = null;
                try {
                    File file = new File(target);
                    long have = isResume && file.exists() ? file.length() : 0;
                    conn = (HttpURLConnection) new URL(HttpManager.resolveUrl(url)).openConnection();
                    conn.setConnectTimeout(timeout);
                    conn.setReadTimeout(timeout);
                    if (have > 0) {
                        conn.setRequestProperty("Range", "bytes=" + have + "-");
                    }
                    final int code = conn.getResponseCode();
                    if (code >= 400) {
                        fail(new IOException("HTTP " + code), code, conn.getResponseMessage());
                        return;
                    }
                    boolean append = have > 0 && code == HttpURLConnection.HTTP_PARTIAL;
                    if (!append) {
                        have = 0;
                    }
                    final long total = have + Math.max(0, conn.getContentLength());
                    if (file.getParentFile() != null) {
                        file.getParentFile().mkdirs();
                    }
                    InputStream in = conn.getInputStream();
                    FileOutputStream out = new FileOutputStream(file, append);
                    try {
                        byte[] buf = new byte[8192];
                        int n;
                        long done = have;
                        while ((n = in.read(buf)) > 0) {
                            if (handler.isStop()) {
                                fail(new IOException("stopped"), 0, "user stop download thread");
                                return;
                            }
                            out.write(buf, 0, n);
                            done += n;
                            final long current = done;
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    callBack.onLoading(total, current);
                                }
                            });
                        }
                    } finally {
                        out.close();
                        in.close();
                    }
                    final File result = file;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(result);
                        }
                    });
                } catch (IOException e) {
                    fail(e, 0, e.getMessage());
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }

            private void fail(final Throwable t, final int errorNo, final String msg) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(t, errorNo, msg);
                    }
                });
            }
        }).start();
        return handler;
    }

    private void post(Runnable r) {
        main.post(r);
    }
}
