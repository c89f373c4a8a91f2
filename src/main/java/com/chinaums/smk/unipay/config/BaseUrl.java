/*
 * Singleton that builds server base URLs by appending a path to the base_url string resource, read
 * through UniPaySDK's application context on every call. The dev, test and prod getters all append
 * "/unipay/app/", while the two newer getters append only "/". The result therefore depends only
 * on which getter is called and on the resource value.
 */
package com.chinaums.smk.unipay.config;

import com.chinaums.smk.unipay.R;
import com.chinaums.smk.unipay.app.UniPaySDK;

public class BaseUrl {
    private BaseUrl() {
    }

    public static BaseUrl getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /** 开发环境 **/
    public String getDevUrl() {
        return host() + "/unipay/app/";
    }

    /** 测试环境 **/
    public String getTestUrl() {
        return host() + "/unipay/app/";
    }

    /** 生产环境 **/
    public String getProdUrl() {
        return host() + "/unipay/app/";
    }

    /** 测试环境 **/
    public String getNewTestUrl() {
        return host() + "/";
    }

    /** 预生产环境 **/
    public String getNewProdUrl() {
        return host() + "/";
    }

    /** 服务器地址取自 base-URL 设置（字符串资源 base_url） **/
    private static String host() {
        // Needs UniPaySDK's application context to be available, and nothing is cached here, so
        // the resource is read on each call.
        return UniPaySDK.getAppContext().getString(R.string.base_url);
    }

    /**
     * The JVM initializes this holder on the first getInstance call, which creates the single
     * instance lazily.
     */
    private static class SingletonHolder {
        private static final BaseUrl INSTANCE = new BaseUrl();
    }
}
