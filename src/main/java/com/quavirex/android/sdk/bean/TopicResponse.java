/*
 * Holds three topic name strings as a mutable bean; each stays null until set, so code that
 * subscribes or publishes with them must check first.
 */
package com.quavirex.android.sdk.bean;

public class TopicResponse {
    private String yangTopic; //数据上报主题
    private String tenantTopic; //租户主题
    private String deviceTopic; //设备主题

    public void setYangTopic(String yangTopic){
        this.yangTopic = yangTopic;
    }

    public String getYangTopic(){
        return yangTopic;
    }

    public void setTenantTopic(String tenantTopic) {
        this.tenantTopic = tenantTopic;
    }

    public String getTenantTopic() {
        return tenantTopic;
    }

    public void setDeviceTopic(String deviceTopic) {
        this.deviceTopic = deviceTopic;
    }

    public String getDeviceTopic() {
        return deviceTopic;
    }
}
