package com.quavirex.android.sdk.bean;

/**
 * The appId, appSecret and licenseApi meta-data of the application's manifest.
 */
public class MetaDataInfo {
    private final String appId;
    private final String appSecret;
    private final String licenseApi;

    public MetaDataInfo(String appId, String appSecret, String licenseApi) {
        this.appId = appId;
        this.appSecret = appSecret;
        this.licenseApi = licenseApi;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getLicenseApi() {
        return licenseApi;
    }
}
