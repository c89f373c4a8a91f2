/*
 * Carries a device's network setup as one mutable bean: its id, tenant, SIP registration server
 * and account, relay server credentials, the MQTT topics to use, and a nested audio/video
 * configuration. The nested objects are held by reference, so a caller that gets the TopicResponse
 * or DeviceAVConfig and changes it also changes this config. Setters store values exactly as
 * given, with no checks.
 */
package com.quavirex.android.sdk.bean;

import com.google.gson.annotations.SerializedName;
import com.quavirex.android.sdk.bean.mqttdto.DeviceAVConfig;

public class DeviceNetConfig {

    private String deviceId;
    /**
     * Left at 0 when never set, which cannot be told apart from a real tenant id of 0.
     */
    private int tenantId;//租户id publish_topic认证
    private String regServerIp;//注册服务器地址
    /**
     * Ports are kept as strings, here and for the relay server, so a caller must parse them, e.g.
     * "5060" to 5060, and handle text that is not a number.
     */
    private String regServerPort;//注册服务器端口
    private String number;//sip邀请账号
    private String password;//sip邀请密码
    private String turnIp;//中继服务器IP
    private String turnUser;//中继服务器用户名
    private String turnPassword;//中继服务器密码
    private String turnPort;//中继服务器端口
    private TopicResponse topicResponse; //mqtt动态主题
    /**
     * The JSON key DeviceConfigResponse maps to this field, so renaming the Java field does not
     * change the wire format.
     */
    @SerializedName("DeviceConfigResponse")
    private DeviceAVConfig deviceAVConfig;// 音视频配置

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setTenantId(int tenantId) {
        this.tenantId = tenantId;
    }

    public int getTenantId() {
        return tenantId;
    }

    public void setRegServerIp(String regServerIp){
        this.regServerIp = regServerIp;
    }

    public String getRegServerIp(){
        return regServerIp;
    }

    public void setRegServerPort(String regServerPort){
        this.regServerPort = regServerPort;
    }

    public String getRegServerPort(){
        return regServerPort;
    }

    public void setNumber(String number){
        this.number = number;
    }

    public String getNumber(){
        return number;
    }

    public void setPassword(String password){
        this.password = password;
    }

    public String getPassword(){
        return password;
    }

    public void setTurnIp(String turnIp){
        this.turnIp = turnIp;
    }

    public String getTurnIp(){
        return turnIp;
    }

    public void setTurnUser(String turnUser){
        this.turnUser = turnUser;
    }

    public String getTurnUser() {
        return turnUser;
    }

    public void setTurnPassword(String turnPassword) {
        this.turnPassword = turnPassword;
    }

    public String getTurnPassword() {
        return turnPassword;
    }

    public void setTurnPort(String turnPort) {
        this.turnPort = turnPort;
    }

    public String getTurnPort() {
        return turnPort;
    }

    public void setDeviceAVConfig(DeviceAVConfig deviceAVConfig) {
        this.deviceAVConfig = deviceAVConfig;
    }

    public DeviceAVConfig getDeviceAVConfig() {
        return deviceAVConfig;
    }

    public void setTopicResponse(TopicResponse topicResponse) {
        this.topicResponse = topicResponse;
    }

    public TopicResponse getTopicResponse() {
        return topicResponse;
    }
}
