/*
 * Lazily builds one HttpUtils shared across callers, constructed with 60000, a current cache
 * expiry of 1000 and UTF-8 response text; synchronization ensures concurrent first calls create a
 * single instance.
 */
package com.dorsaza.openaccount.fileutil;

import com.dorsaza.xutils.HttpUtils;

/**
 * 应用级共享的 {@link HttpUtils} 实例，首次使用时创建。
 */
public class HttpClientHolder {

    private static HttpUtils httpUtils;

    public static synchronized HttpUtils getHttpUtils() {
        if (httpUtils == null) {
            httpUtils = new HttpUtils(60000);
            httpUtils.configCurrentHttpCacheExpiry(1000L);
            httpUtils.configResponseTextCharset("UTF-8");
        }
        return httpUtils;
    }

}
