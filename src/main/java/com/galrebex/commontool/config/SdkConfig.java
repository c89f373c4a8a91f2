/*
 * Parses a JSON string of short keys into typed configuration fields once, inside the constructor,
 * and then only hands those values out through getters. Required keys are read with getString, so
 * the first missing one throws JSONException and skips every later assignment, optional ones
 * included. The outer catch prints the stack trace and marks the config not enabled; the skipped
 * fields stay null. Optional keys each have their own try/catch, so a missing one becomes ""
 * without stopping the rest. The public fields version and sm2PrivateKey can still be reassigned
 * from outside, and their getters return whatever value they currently hold.
 */
package com.galrebex.commontool.config;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * sdk配置类，用于解析配置。配置的key统一如下：
 * t, e, i, d, ks, sc, mc, an, av, s, sr 为必填项；
 * v, p, syye, syyi, syyd, syyks, sm2prikey 为可选项，缺失时为空字符串。
 */
public final class SdkConfig {
    /**
     * 是否启用安全sdk
     */
    private boolean enabled;
    /**
     * 应用id
     */
    private String appId;
    /**
     * 设备id
     */
    private String deviceId;
    /**
     * 设备类型
     */
    private String deviceType;
    /**
     * 根密钥
     */
    private String keyStore;
    /**
     * 签名sc
     */
    private String signCode;
    /**
     * 商户代码
     */
    private String merchantCode;
    /**
     * 应用名称
     */
    private String appName;
    /**
     * 版本
     */
    private String appVersion;
    /**
     * 创建密钥的种子
     */
    private String secret;
    /**
     * 接入方标识
     */
    private String sourceId;
    /**
     * 平台
     */
    private String platform;
    /**
     * 加密sdk版本号
     */
    public String version;
    /**
     * sm2私钥
     */
    public String sm2PrivateKey;

    // 敏感信息加密密钥
    private String syyEncryptKey;
    // 敏感信息加密向量
    private String syyIv;
    // 敏感信息摘要密钥
    private String syyDigest;
    // 敏感信息加密根密钥
    private String syyKeyStore;

    /**
     * Only parseConfig reads this; it is kept for the life of the object but nothing re-parses it.
     */
    private final String rawJson;

    public SdkConfig(String rawJson) {
        this.rawJson = rawJson;
        // Must come after rawJson is assigned, because parseConfig reads that field rather than
        // taking a parameter.
        parseConfig();
    }

    private void parseConfig() {
        try {
            // Null or empty input returns before any assignment: enabled stays false and every
            // String field stays null, not "".
            if (rawJson == null || rawJson.length() == 0) {
                return;
            }
            JSONObject json = new JSONObject(rawJson);
            // Boolean.parseBoolean gives true only for the text "true" in any letter case; "1",
            // "yes" or "" all give false.
            enabled =Boolean.parseBoolean(json.getString("t")) ;
            appId = json.getString("e");
            deviceId = json.getString("i");
            deviceType = json.getString("d");
            keyStore = json.getString("ks");
            signCode = json.getString("sc");
            merchantCode =json.getString("mc");
            appName = json.getString("an");
            appVersion = json.getString("av");
            secret = json.getString("s");
            sourceId = json.getString("sr");
            // Reached only when every required key above was present; otherwise version and the
            // fields after it stay null instead of "".
            try {
                version = json.getString("v");
            }catch (JSONException e){
                version = "";
            }
            try {
                platform = json.getString("p");
            }catch (JSONException e){
                platform = "";
            }

            try {
                syyEncryptKey = json.getString("syye");
            }catch (JSONException e){
                syyEncryptKey = "";
            }
            try {
                syyIv = json.getString("syyi");
            }catch (JSONException e){
                syyIv = "";
            }
            try {
                syyDigest = json.getString("syyd");
            }catch (JSONException e){
                syyDigest = "";
            }
            try {
                syyKeyStore = json.getString("syyks");
            }catch (JSONException e){
                syyKeyStore = "";
            }

            try {
                sm2PrivateKey = json.getString("sm2prikey");
            }catch (JSONException e){
                sm2PrivateKey = "";
            }
        } catch (JSONException e) {
            // Parse errors and missing required keys leave the object partly filled, so it is
            // reported as not enabled.
            e.printStackTrace();
            enabled = false;
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getAppId() {
        return appId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getKeyStore() {
        return keyStore;
    }

    public String getSignCode() {
        return signCode;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getSecret() {
        return secret;
    }

    public String getPlatform() {
        return platform;
    }

    public String getVersion() {
        return version;
    }

    public String getSyyEncryptKey() {
        return syyEncryptKey;
    }

    public String getSyyIv() {
        return syyIv;
    }

    public String getSyyDigest() {
        return syyDigest;
    }

    public String getSyyKeyStore() {
        return syyKeyStore;
    }

    public String getSm2PrivateKey() {
        return sm2PrivateKey;
    }
}
