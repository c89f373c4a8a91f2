/*
 * Stand-in for the xUtils HTTP client the account-opening module bundles (com.dorsaza.xutils):
 * called members only, doing real requests on OkHttp. Callbacks arrive on the main thread, as in
 * xUtils; a failure's message is the exception's text.
 */
package com.dorsaza.xutils;

import android.os.Handler;
import android.os.Looper;

import com.dorsaza.xutils.exception.HttpException;
import com.dorsaza.xutils.http.RequestParams;
import com.dorsaza.xutils.http.ResponseInfo;
import com.dorsaza.xutils.http.callback.RequestCallBack;
import com.dorsaza.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils {
    private final OkHttpClient client;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String charset = "UTF-8";

    public HttpUtils(int connTimeout) {
        client = new OkHttpClient.Builder().connectTimeout(connTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(connTimeout, TimeUnit.MILLISECONDS).build();
    }

    /** Responses are never cached here, so the expiry is only accepted. */
    public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
        return this;
    }

    public HttpUtils configResponseTextCharset(String charset) {
        this.charset = charset;
        return this;
    }

    public void send(HttpRequest.HttpMethod method, String url, RequestParams params, final RequestCallBack<String> callback) {
        Request.Builder b = new Request.Builder().url(url);
        if (method == HttpRequest.HttpMethod.POST) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.getBodyParameters().entrySet()) {
                    form.add(e.getKey(), e.getValue());
                }
            }
            b.post(form.build());
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
        client.newCall(b.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (!response.isSuccessful()) {
                        fail(callback, new IOException("HTTP " + response.code()));
                        return;
                    }
                    final String text = new String(response.body().bytes(), Charset.forName(charset));
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(new ResponseInfo<String>(text));
                        }
                    });
                } finally {
                    response.close();
                }
            }
        });
    }

    public void download(String url, final String target, final RequestCallBack<File> callback) {
        callback.onStart();
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (!response.isSuccessful()) {
                        fail(callback, new IOException("HTTP " + response.code()));
                        return;
                    }
                    final long total = response.body().contentLength();
                    File file = new File(target);
                    if (file.getParentFile() != null) {
                        file.getParentFile().mkdirs();
                    }
                    long done = 0;
                    try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                            done += n;
                        }
                    }
                    final long current = done;
                    final File result = file;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onLoading(total > 0 ? total : current, current, false);
                            callback.onSuccess(new ResponseInfo<File>(result));
                        }
                    });
                } catch (IOException e) {
                    fail(callback, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void fail(final RequestCallBack<?> callback, final Exception e) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(new HttpException(e), e.toString());
            }
        });
    }
}
