package com.velroria.gftsmk.http.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.velroria.gftsmk.R;
import com.velroria.gftsmk.utils.ContextUtil;
import com.velroria.gftsmk.utils.LogUtil;
import com.velroria.gftsmk.utils.PreferencesUtil;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 网络请求：OkHttp 发请求，fastjson 解析应答为 Map（data 中的列表保持为 JSONArray）。
 * 路径拼在 R.string.base_url 之后；以 http 开头的地址原样使用。请求头带上 x-access-token。
 */
public class HttpManager {
    private static final String TAG = "HttpManager";
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static volatile HttpManager instance;

    private final OkHttpClient client;

    private HttpManager() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    /**
     * POST，JSON 请求体
     */
    public Observable<Map<String, Object>> doPostJson(String path, Map<String, ?> params) {
        return request(path, RequestBody.create(JSON_TYPE, JSON.toJSONString(params)));
    }

    /**
     * POST，表单请求体
     */
    public Observable<Map<String, Object>> doPostForm(String path, Map<String, ?> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    builder.add(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return request(path, builder.build());
    }

    /**
     * GET
     */
    public Observable<Map<String, Object>> startAsyncGetRequest(String path) {
        return request(path, null);
    }

    /**
     * POST（JSON 请求体），地址可以是完整 URL 或路径
     */
    public Observable<Map<String, Object>> startAsyncPostRequest(String urlOrPath, Map<String, ?> params) {
        return doPostJson(urlOrPath, params);
    }

    private Observable<Map<String, Object>> request(String path, RequestBody body) {
        return Observable.fromCallable(() -> execute(path, body))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Map<String, Object> execute(String path, RequestBody body) throws IOException {
        Request.Builder builder = new Request.Builder().url(buildUrl(path));
        String token = PreferencesUtil.getString("x-access-token");
        if (!TextUtils.isEmpty(token)) {
            builder.header("x-access-token", token);
        }
        if (body != null) {
            builder.post(body);
        } else {
            builder.get();
        }
        try (Response response = client.newCall(builder.build()).execute()) {
            ResponseBody responseBody = response.body();
            String text = responseBody == null ? "" : responseBody.string();
            LogUtil.i(TAG, path + " -> HTTP " + response.code());
            Map<String, Object> map = null;
            try {
                map = JSON.parseObject(text);
            } catch (com.alibaba.fastjson.JSONException e) {
                LogUtil.e(TAG, path + " bad response: " + e.getMessage());
            }
            // An error status with the {code, message} envelope still reaches the observer, which
            // reports its message; anything else is a transport error.
            if (map == null || (!response.isSuccessful() && !map.containsKey("code"))) {
                throw new IOException("HTTP " + response.code());
            }
            return map;
        }
    }

    private String buildUrl(String path) {
        if (path.startsWith("http")) {
            return path;
        }
        String base = ContextUtil.getApplicationContext().getString(R.string.base_url);
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return path.startsWith("/") ? base + path : base + "/" + path;
    }
}
