/*
 * Supplies the headers for each request. App id and token are read from UniPaySDK on every call,
 * so a changed session is picked up. A RESTful flag and a User-Agent built from device build
 * properties are added too. The url and method arguments are ignored, so every request gets the
 * same set.
 */
package com.chinaums.smk.unipay.net;

import android.os.Build;

import com.chinaums.smk.networklib.model.RequestInterceptor;
import com.chinaums.smk.unipay.app.UniPaySDK;

import java.util.HashMap;
import java.util.Map;

public class UniPayRequestInterceptor implements RequestInterceptor {

    @Override
    public Map<String, String> header(String url, String method) {
        Map<String, String> map = new HashMap<>();
        map.put("x-app-id", UniPaySDK.appId);
        map.put("x-token", UniPaySDK.sessionId);
        map.put("X-Session-ID", null);
        map.put("RESTful", "1");
        map.put("User-Agent", getUserAgent());
        return map;
    }

    // 构建UserAgent字段
    public static String getUserAgent() {
        StringBuilder builder = new StringBuilder();

        builder.append("UI-PAY/1.0.15-SNAPSHOT/R_20210713_1 ");
        builder.append("(" + "Android");

        StringBuilder sb = new StringBuilder();

        sb.append(Build.VERSION.RELEASE).append("/").append(Build.DISPLAY);
        sb.append("; ");
        sb.append(Build.MANUFACTURER);
        sb.append("; ");
        sb.append(Build.MODEL);

        // Parentheses are stripped from the device values so they cannot close the (Android ...)
        // group early; a model A(B) becomes AB.
        builder.append(sb.toString().replaceAll("\\(", "").replaceAll("\\)", ""));

        builder.append(")");

        return builder.toString();
    }
}
