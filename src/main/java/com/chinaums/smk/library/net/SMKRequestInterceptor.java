/*
 * Supplies the default headers for each request, keyed on the target URL and JSON body. A fixed
 * list of full URLs gets the response-encryption flag; once BaseRequest holds a session ID, every
 * request gets that flag, and any non-empty body also gets the request-encryption flag. The
 * session ID and Library.appId are added when they are non-empty.
 */
package com.chinaums.smk.library.net;

import android.text.TextUtils;

import com.chinaums.smk.library.app.Library;
import com.chinaums.smk.networklib.model.RequestInterceptor;
import com.chinaums.smk.networklib.request.BaseRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SMKRequestInterceptor implements RequestInterceptor {
    /**
     * Full URLs built from BASE_URL when this class loads, so a base address set after that point
     * is not reflected in these entries.
     */
    private static List<String> mUrlFilter = new ArrayList<>();

    static {
        mUrlFilter.add(NetApi.BaseUrl.BASE_URL + NetApi.USER_INFO);
        mUrlFilter.add(NetApi.BaseUrl.BASE_URL + NetApi.USER_REGISTER);
        mUrlFilter.add(NetApi.BaseUrl.BASE_URL + NetApi.USER_LOGIN);
        mUrlFilter.add(NetApi.BaseUrl.BASE_URL + NetApi.RESET_PAY_PASSWORD);
        mUrlFilter.add(NetApi.BaseUrl.BASE_URL + NetApi.USER_NAME_UNIQUE);
        mUrlFilter.add(NetApi.BaseUrl.BASE_URL + NetApi.USER_FUZZY_QUERY);
        mUrlFilter.add(NetApi.BaseUrl.BASE_URL + NetApi.SEND_SMS_VERIFY_CODE);
    }

    public Map<String, String> createDefaultHeader(String url, String data) {
        // Exact string match, so a URL with a query string or another base address is not found in
        // the list.
        boolean isURLFilter = mUrlFilter.contains(url);//需要加密响应
        boolean isDataFilter = false;//未登录时请求不加密
        // With a session present, data must be non-null. Example: body "{}" sets only the response
        // flag; body {"orderNo":"1"} sets both flags.
        if (!TextUtils.isEmpty(BaseRequest.getX_Session_ID())) {//已经登录
            isURLFilter = true;
            isDataFilter = !data.equals("{}");
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("User-Agent", Headers.getUserAgent());
        headers.put("Accept", "*/*");
        if (!TextUtils.isEmpty(BaseRequest.getX_Session_ID())) {
            headers.put("X-Session-ID", BaseRequest.getX_Session_ID());
        }
        if (isDataFilter) {
            headers.put("x-encrypt-request-flag", "1");
        }
        if (isURLFilter) {
            headers.put("x-encrypt-response-flag", "1");
        }
        if (!TextUtils.isEmpty(Library.appId)) {
            headers.put("x-app-id", Library.appId);
        }
        return headers;
    }

    /**
     * 获取默认的请求头
     */
    @Override
    public Map<String, String> header(String url, String data) {
        return createDefaultHeader(url, data);
    }

}
