package com.beltero.manager.module.download;

import com.beltero.manager.core.http.HttpManager;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The HTTP client of the download tasks. Requests go where HttpManager.resolveUrl sends them.
 */
public class DownloadHttp {

    private static final DownloadHttp INSTANCE = new DownloadHttp();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    String url = request.url().toString();
                    String resolved = HttpManager.resolveUrl(url);
                    if (!resolved.equals(url)) {
                        request = request.newBuilder().url(resolved).build();
                    }
                    return chain.proceed(request);
                }
            })
            .build();

    public static DownloadHttp getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }
}
