/*
 * Adds a stored app token to outgoing OkHttp requests and renews it when the server reports it
 * expired. The constructor loads the last saved token from the preferences file. intercept
 * attaches the token and reads the response body through getResult without consuming it. On the
 * expired status it calls getNewToken, which posts the manifest app id and secret to the token URL
 * through the same chain. A non-empty new token is saved, replaces the in-memory token, and the
 * original request is sent once more with the new header.
 */
package com.quavirex.android.sdk.mettingconfigsync;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.quavirex.android.sdk.bean.MetaDataInfo;
import com.quavirex.android.sdk.bean.ResponseData;
import com.quavirex.android.sdk.bean.TokenBean;
import com.quavirex.android.sdk.storage.StorageManagerInterface;
import com.quavirex.android.sdk.storage.StorageManagerPreferences;
import com.quavirex.android.sdk.storage.StorageUtils;
import com.quavirex.android.sdk.util.FaceLogger;
import com.quavirex.android.sdk.util.MetaDataUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.HashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class TokenInterceptor implements Interceptor {
    /**
     * Current token: whatever is stored under KEY_TOKEN at construction (null if nothing was
     * saved), replaced after each successful renewal.
     */
    private String token;
    private Context ctx;
    private StorageManagerInterface smi;
    /**
     * Absolute URL that getNewToken posts credentials to.
     */
    private String tokeUrl;

    public TokenInterceptor(Context ctx, String url) {
        this.ctx = ctx;
        smi = new StorageManagerPreferences(ctx, StorageManagerPreferences.STORAGE_PREF);
        HashMap<String, Object> data = StorageUtils.getParams(smi);
        // KEY_TOKEN is declared below, but as an instance field initializer it is already set when
        // the constructor body runs.
        this.token = (String) data.get(KEY_TOKEN);
        this.tokeUrl = url;
    }

    private final String KEY_TOKEN = "key-token";

    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        Request request = chain.request();
        // With no token yet, the request goes out unchanged, and the server's expired status is
        // what triggers the first fetch.
        if (!TextUtils.isEmpty(token)) {
            HttpUrl.Builder builder = request.url().newBuilder();
            request = request.newBuilder()
                    .method(request.method(), request.body())
                    .url(builder.build())
                    .addHeader("Content-Type", "application/json")
                    .addHeader("appToken", token)
                    .build();
        }
        Response response = chain.proceed(request);

        // getResult reads a clone of the buffered body, so the response returned below can still
        // be read by the caller.
        ResponseData result = getResult(response);
        if (result != null && result.getStatus() == ResponseData.Status.TOKEN_EXPIRE.status) {
            String newToken = getNewToken(chain);
            FaceLogger.d("test", "token过期，重新请求");
            // When renewal yields no token, the first response, with its expired status, is handed
            // back as is.
            if (TextUtils.isEmpty(newToken)) {
                return response;
            } else {
                //保存新token
                saveToken(newToken);
                token = newToken;

                //重新请求
                HttpUrl.Builder builder = request.url().newBuilder();
                // Both headers are removed first because addHeader appends; without this the
                // retried request would also carry the stale token.
                request = request.newBuilder()
                        .removeHeader("appToken")
                        .removeHeader("Content-Type")
                        .addHeader("Content-Type", "application/json")
                        .addHeader("appToken", newToken)
                        .method(request.method(), request.body())
                        .url(builder.build())
                        .build();

                // The first response is closed before the retry so its resources are released.
                response.close();
                return chain.proceed(request);
            }
        }
        return response;
    }

    private ResponseData getResult(Response response) throws IOException {
        ResponseBody body = response.body();
        BufferedSource source = body.source();
        // Requesting Long.MAX_VALUE bytes pulls the whole body into the source's buffer.
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer buffer = source.getBuffer();
        // UTF-8 is the fallback; a charset parameter in the Content-Type header wins.
        Charset charset = Charset.forName("UTF-8");
        MediaType contentType = body.contentType();
        if (contentType != null) {
            charset = contentType.charset(charset);
        }
        // Reading from a clone leaves the buffered bytes in place for later readers.
        String json = buffer.clone().readString(charset);
        Gson gson = new Gson();
        try {
            Type type = new TypeToken<ResponseData<TokenBean>>() {
            }.getType();
            // Every body is parsed as ResponseData<TokenBean>. For an empty body Gson returns
            // null, which callers treat as not expired.
            return gson.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            // Malformed JSON becomes an error result instead of an exception.
            return new ResponseData().error();
        }
    }

    /**
     * Synchronized on the interceptor, so requests that expire together fetch tokens one after
     * another. Returns "" when manifest metadata is missing, on IOException, or when the server
     * answers with the request-error status.
     */
    private synchronized String getNewToken(Chain chain) {
        Request request = chain.request();
        MetaDataInfo metaData = MetaDataUtils.getMetaData(ctx);
        RequestBody requestBody = null;
        if (metaData != null) {
            JSONObject object = new JSONObject();
            try {
                object.put("appId", metaData.getAppId());
                object.put("password", metaData.getAppSecret());
            } catch (Exception e) {
                FaceLogger.e("test", "JSONObject put error!");
            }

            String jsonString = String.valueOf(object);
            MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");
            requestBody = RequestBody.create(jsonMediaType, jsonString);
        }

        if (requestBody == null) {
            return "";
        }
        // newBuilder copies the original headers, so the token request still carries the old
        // appToken header if one was set.
        Request newRequest = request.newBuilder()
                .url(tokeUrl)
                .post(requestBody)
                .build();
        Response newResponse = null;
        try {
            newResponse = chain.proceed(newRequest);
            ResponseData result = getResult(newResponse);
            // Any status other than request-error counts as success, and the token is taken from
            // the data payload.
            if (result != null && result.getStatus() != ResponseData.Status.REQUEST_ERROR.status) {
                TokenBean data = (TokenBean) result.getData();
                return data.getAppToken();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (newResponse != null) {
                newResponse.close();
            }
        }
        return "";
    }

    /**
     * Persists the token so the next TokenInterceptor built on this context starts with it.
     */
    private void saveToken(String newToken) {
        HashMap<String, Object> data = new HashMap<>();
        data.put(KEY_TOKEN, newToken);
        StorageUtils.saveParams(smi, data);
    }
}
