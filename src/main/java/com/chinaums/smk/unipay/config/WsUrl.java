package com.chinaums.smk.unipay.config;

public class WsUrl {
    private WsUrl() {
    }

    public static WsUrl getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /** 预生产环境 **/
    public String getProdUrl() {
        return "";
    }

    /** 测试环境 **/
    public String getTestUrl() {
        return "";
    }

    private static class SingletonHolder {
        private static final WsUrl INSTANCE = new WsUrl();
    }
}
