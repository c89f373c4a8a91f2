/*
 * Holds one mobile app entry returned by an app-list query: flag, appImgBase64, name, package and
 * URL.
 */
package cn.com.talvevo.mctk.auth.pojo;

import java.io.Serializable;

/**
 * 获取手机应用信息返回数据
 */
public class MobileAppListData implements Serializable {
    /**
     * These fields have no initializer, so Java starts them at null. Several other classes here
     * default their fields to "" instead.
     */
    public String appFlag;
    /**
     * Kept as a String exactly as received; nothing in this class decodes it.
     */
    public String appImgBase64;
    public String appName;
    public String appPackage;
    public String appUrl;

    public String getAppFlag() {
        return appFlag;
    }

    public String getAppImgBase64() {
        return appImgBase64;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppFlag(String appFlag) {
        this.appFlag = appFlag;
    }

    public void setAppImgBase64(String appImgBase64) {
        this.appImgBase64 = appImgBase64;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }
}
