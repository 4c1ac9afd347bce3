package com.beltero.manager.core.http;

import com.beltero.manager.core.http.annotation.BaseUrl;
import com.beltero.manager.module.user.util.GsonUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit of each API interface from its @BaseUrl over one OkHttp client that keeps
 * cookies in CookieManager. The system property "vr.server" (e.g. http://127.0.0.1:8080), when
 * set, sends every request to that server instead of the host the code names.
 */
public class HttpManager {
    public static final String SERVER_PROPERTY = "vr.server";
    /**
     * Base of interfaces without @BaseUrl; they name absolute URLs.
     */
    static final String DEFAULT_BASE_URL = "http://localhost/";

    /**
     * Sends each request to the server "vr.server" names, when set; other clients add it too.
     */
    public static final Interceptor SERVER_INTERCEPTOR = new Interceptor() {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl url = resolve(request.url());
            if (url != request.url()) {
                request = request.newBuilder().url(url).build();
            }
            return chain.proceed(request);
        }
    };

    private static final HttpManager INSTANCE = new HttpManager();

    private final OkHttpClient client;
    private final Map<String, Retrofit> retrofits = new HashMap<>();

    private HttpManager() {
        client = new OkHttpClient.Builder()
                .cookieJar(CookieManager.getInstance())
                .addInterceptor(SERVER_INTERCEPTOR)
                .build();
    }

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    public synchronized Retrofit getRetrofit(Class<?> api) {
        BaseUrl baseUrl = api.getAnnotation(BaseUrl.class);
        String base = baseUrl != null && baseUrl.value().length() > 0 ? baseUrl.value() : DEFAULT_BASE_URL;
        Retrofit retrofit = retrofits.get(base);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(base)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(GsonUtil.getGson()))
                    .build();
            retrofits.put(base, retrofit);
        }
        return retrofit;
    }

    private static HttpUrl resolve(HttpUrl url) {
        String server = System.getProperty(SERVER_PROPERTY);
        HttpUrl target = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
        if (target == null || url == null) {
            return url;
        }
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }

    /**
     * The URL as it is sent when "vr.server" is set: same path and query on that server.
     * Unset, or for a URL that is not http(s), the URL is returned as it is.
     */
    public static String resolveUrl(String url) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        HttpUrl resolved = resolve(parsed);
        return resolved == parsed ? url : resolved.toString();
    }
}
