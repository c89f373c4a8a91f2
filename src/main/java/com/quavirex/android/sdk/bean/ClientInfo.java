/*
 * Holds one client device's identity, network address, hardware details and two flags as a mutable
 * bean, read and written only through paired getters and setters that neither check nor copy
 * anything. Unset fields keep Java defaults (null strings, false flags and 0 numbers), so a
 * version of 0 cannot be told apart from one that was never set.
 */
package com.quavirex.android.sdk.bean;

public class ClientInfo {
    private String deviceName;//设备名 ，多路由器厂商名
    private String mac;//此字段为设备唯一标识，用来判断是否有重复客户端登录的情况
    private boolean status;//是否都连(决定视频的启动) true 是 false 否
    private boolean prohibit;//是否禁用true 是 false否--->组织状态
    private String ip;//ip地址
    private String sn;//sn
    /**
     * Whole gigabytes only, since the field is an int; a value like 3.5 cannot be stored and must
     * be rounded by whoever sets it.
     */
    private int rom;//rom G
    private String cpu;//cpu型号
    private String imei;//imei号
    private String deviceType;//机器型号
    /**
     * Versions are plain ints, so they compare numerically, e.g. 29 > 28, not as text.
     */
    private int androidVersion;//安卓版本
    private int softVersion;//软件版本

    public void setDeviceName(String deviceName){
        this.deviceName = deviceName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setMac(String mac){
        this.mac = mac;
    }

    public String getMac(){
        return mac;
    }

    public void setStatus(boolean status){
        this.status = status;
    }

    public boolean getStatus(){
        return status;
    }

    public void setProhibit(boolean prohibit){
        this.prohibit = prohibit;
    }

    public boolean getProhibit(){
        return prohibit;
    }

    public void setIp(String ip){
        this.ip = ip;
    }

    public String getIp(){
        return ip;
    }

    public void setSn(String sn){
        this.sn = sn;
    }

    public String getSn() {
        return sn;
    }

    public void setRom(int rom) {
        this.rom = rom;
    }

    public int getRom() {
        return rom;
    }

    public void setCpu(String cpu) {
        this.cpu = cpu;
    }

    public String getCpu() {
        return cpu;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getImei() {
        return imei;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setAndroidVersion(int androidVersion) {
        this.androidVersion = androidVersion;
    }

    public int getAndroidVersion() {
        return androidVersion;
    }

    public void setSoftVersion(int softVersion) {
        this.softVersion = softVersion;
    }

    public int getSoftVersion() {
        return softVersion;
    }
}
