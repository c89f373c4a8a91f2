package com.chinaums.smk.unipay.config;

public class WebUrl {
    private WebUrl() {
    }

    public static WebUrl getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /** 开发环境 **/
    public String getDevUrl() {
        return "http://203.0.113.10:18088/unipay/";
    }

    /** 测试环境 **/
    public String getTestUrl() {
        return "http://203.0.113.10:18088/unipay/";
    }

    /** 生产环境 **/
    public String getProdUrl() {
        return "";
    }

    private static class SingletonHolder {
        private static final WebUrl INSTANCE = new WebUrl();
    }
}
