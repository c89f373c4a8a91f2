/*
 * Holds compile-time string constants for the configuration and token HTTP endpoints and for the
 * MQTT broker address and login.
 */
package com.quavirex.android.sdk.bean;

/**
 * 服务端地址及MQTT连接参数
 */
public class Constant {


    public static final String URL_GET_CONFIG = "http://172.16.100.190:8899/fcm/client/devConfig"; //获取配置
    /**
     * Shares its host and port with the config URL above.
     */
    public static final String URL_GET_TOKEN = "http://172.16.100.190:8899/fcm/client/token";
    //mqtt
    public static final String URL_MQTT_BROKER = "tcp://172.16.100.230:1883";
    public static final String URL_MQTT_USERNAME = "admin";
    public static final String URL_MQTT_PASSWORD = "YOUR_MQTT_PASSWORD";


}
