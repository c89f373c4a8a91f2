/*
 * Turns a RequestParams into a Volley body request: fastjson serializes the params into the body
 * and, for GET, into the URL query. Each request gets a 30-second, no-retry policy, and the same
 * RequestTag is set on both request and listener. A static session id is kept here for
 * NetWorkRequest to update from responses and use for decryption.
 */
package com.chinaums.smk.networklib.request;

import net.smk.lib.core.request.BodyRequest;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.chinaums.smk.networklib.callback.RequestListener;
import com.chinaums.smk.networklib.error.Timeout;
import com.chinaums.smk.networklib.model.RequestParams;
import com.chinaums.smk.networklib.model.RequestTag;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseRequest<T> extends BodyRequest<T> {

    /**
     * One value for every request in the process; the latest response carrying a session header
     * wins.
     */
    public static String sessionId;

    public BaseRequest(RequestParams params, RequestTag tag, RequestListener<T> callback) {
        super(params.getMethod(), buildUrl(params), JSON.toJSONString(params), callback);
        // 30000 ms timeout and zero retries, so a timed-out request fails at once instead of being
        // resent.
        setRetryPolicy(new DefaultRetryPolicy(Timeout.NORMAL.getValue(),
                0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        setTag(tag);
        callback.setTag(tag);
    }

    // GET 请求把参数拼接到地址后面
    private static String buildUrl(RequestParams requestParams) {
        int method = requestParams.getMethod();
        String url = requestParams.getUrl();
        // The same fields are sent both as the body and, for GET, as the query string, with keys
        // and values URL-encoded.
        String body = JSON.toJSONString(requestParams);
        if (!TextUtils.isEmpty(body)) {
            // Round-trips the body into a flat map so each top-level field becomes one query pair.
            HashMap<String, String> params = JSON.parseObject(body, HashMap.class);
            if (method == Request.Method.GET) {
                StringBuilder builder = new StringBuilder(url);
                builder.append("?");
                if (params != null) {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        builder.append(Uri.encode(entry.getKey())).append("=")
                                .append(Uri.encode(entry.getValue())).append("&");
                    }
                }
                String paramStr = builder.toString();
                // Drops the separator left after the last pair: fields a="1" and b="x y" on "/q"
                // give "/q?a=1&b=x%20y", in HashMap iteration order.
                int lastAmpersand = paramStr.lastIndexOf("&");
                if (lastAmpersand >= 0) {
                    paramStr = paramStr.substring(0, lastAmpersand);
                }
                url = paramStr;
            }
        }
        return url;
    }

    public static String getX_Session_ID() {
        return sessionId;
    }

    public static void setX_Session_ID(String session_id) {
        sessionId = session_id;
    }

    public void resetRetryPolicy(RetryPolicy retryPolicy){
        setRetryPolicy(retryPolicy);
    }

}
