package com.beltero.manager.module.download;

import com.beltero.manager.core.http.HttpManager;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The HTTP client of the download tasks. Requests go where HttpManager's SERVER_INTERCEPTOR sends them.
 */
public class DownloadHttp {

    private static final DownloadHttp INSTANCE = new DownloadHttp();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(HttpManager.SERVER_INTERCEPTOR)
            .build();

    public static DownloadHttp getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }
}
