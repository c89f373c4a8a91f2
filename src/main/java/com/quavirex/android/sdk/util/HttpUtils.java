package com.quavirex.android.sdk.util;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * The config-sync HTTP client: one OkHttpClient, rebuilt by init with the given interceptor and
 * HttpLogger.
 */
public class HttpUtils {
    private static HttpUtils instance;
    private final OkHttpClient client;

    private HttpUtils(OkHttpClient client) {
        this.client = client;
    }

    public static synchronized void init(Interceptor interceptor) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLogger());
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        instance = new HttpUtils(new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .addInterceptor(logging)
                .build());
    }

    public static synchronized HttpUtils getInstance() {
        return instance;
    }

    /** Sends the request on the calling thread and returns the reply body. */
    public ResponseBody doPostSync(Request request) throws IOException {
        return client.newCall(request).execute().body();
    }
}
