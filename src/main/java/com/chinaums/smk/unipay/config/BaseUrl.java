package com.chinaums.smk.unipay.config;

public class BaseUrl {
    private BaseUrl() {
    }

    public static BaseUrl getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /** 开发环境 **/
    public String getDevUrl() {
        return "http://172.16.208.16:8123/unipay/app/";
    }

    /** 测试环境 **/
    public String getTestUrl() {
        return "http://test.payments.example:10080/unipay/app/";
    }

    /** 生产环境 **/
    public String getProdUrl() {
        return "https://prod.payments.example:10443/unipay/app/";
    }

    /** 测试环境 **/
    public String getNewTestUrl() {
        return "http://test.payments.example:10080/";
    }

    /** 预生产环境 **/
    public String getNewProdUrl() {
        return "https://prod.payments.example:10443/";
    }

    private static class SingletonHolder {
        private static final BaseUrl INSTANCE = new BaseUrl();
    }
}
