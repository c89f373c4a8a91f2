/*
 * Singleton that derives the WebSocket endpoint from the base_url resource by swapping the scheme
 * and appending "/unipay/app/ws"; both getters return the same string.
 */
package com.chinaums.smk.unipay.config;

import com.chinaums.smk.unipay.R;
import com.chinaums.smk.unipay.app.UniPaySDK;

public class WsUrl {
    private WsUrl() {
    }

    public static WsUrl getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /** 预生产环境 **/
    public String getProdUrl() {
        return host() + "/unipay/app/ws";
    }

    /** 测试环境 **/
    public String getTestUrl() {
        return host() + "/unipay/app/ws";
    }

    /** STOMP 地址：base-URL 设置的主机，协议换成 ws **/
    private static String host() {
        // Only a leading "http" is replaced, so an https value becomes wss and an http value
        // becomes ws, while a value with any other scheme passes through unchanged.
        return UniPaySDK.getAppContext().getString(R.string.base_url).replaceFirst("^http", "ws");
    }

    private static class SingletonHolder {
        private static final WsUrl INSTANCE = new WsUrl();
    }
}
