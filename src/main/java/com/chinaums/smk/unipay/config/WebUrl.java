/*
 * Singleton that builds the web URL by appending "/unipay/" to the base_url string resource; the
 * dev, test and prod getters return the same string.
 */
package com.chinaums.smk.unipay.config;

import com.chinaums.smk.unipay.R;
import com.chinaums.smk.unipay.app.UniPaySDK;

public class WebUrl {
    private WebUrl() {
    }

    public static WebUrl getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /** 开发环境 **/
    public String getDevUrl() {
        return host() + "/unipay/";
    }

    /** 测试环境 **/
    public String getTestUrl() {
        return host() + "/unipay/";
    }

    /** 生产环境 **/
    public String getProdUrl() {
        return host() + "/unipay/";
    }

    /** 服务器地址取自 base-URL 设置（字符串资源 base_url） **/
    private static String host() {
        return UniPaySDK.getAppContext().getString(R.string.base_url);
    }

    /**
     * The JVM initializes this holder on the first getInstance call, which creates the single
     * instance lazily.
     */
    private static class SingletonHolder {
        private static final WebUrl INSTANCE = new WebUrl();
    }
}
