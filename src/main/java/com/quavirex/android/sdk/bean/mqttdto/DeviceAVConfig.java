/*
 * Holds a device's audio/video call settings together with display and branding values such as
 * language, logo, background and music, as a mutable bean. DeviceNetConfig carries one instance of
 * it under the JSON key DeviceConfigResponse. Each of the three boolean flags has two readers,
 * getX and isX, which return the same field, so either may be used. Nothing is validated, and
 * unset fields stay null, false or 0.
 */
package com.quavirex.android.sdk.bean.mqttdto;

public class DeviceAVConfig {
    private String id; //配置ID
    private boolean videoEnable; //是否开启视频
    private String preferredVideoCodec; //首选视频编码
    private String encode; //指定视频编码
    private String decode; //指定视频解码
    private boolean cpuOveruse; //CPU过度使用
    private boolean scaling; //自适应码率
    private String preferredAudioCodec; // 首选音频编码
    private int audioSource; //音频输入类型
    private String preferredVideoResolution; // 首选视频分辨率
    /**
     * Ints default to 0 when unset, and a 0 frame rate or bitrate is kept as is; no fallback is
     * substituted here.
     */
    private int preferredVideoFrameRate; // 首选视频帧率
    private int maxVideoBitrate; //最大码率
    /**
     * Given in milliseconds as an int, e.g. 30000 for 30 s; an int holds up to about 24.8 days,
     * far beyond any call timeout.
     */
    private int callTimeout; //呼叫超时[ms]
    /**
     * Kept as a string whose format is not parsed here, while startTime below is a long, so the
     * two cannot be compared directly.
     */
    private String lastUpdateTime; // 上次更新时间

    private String language; //当前语言
    private String logoPic; //企业Logo
    private String backPic; //主页背景
    private String comeMusic; //到访音乐
    private String callMusic; // 呼叫音乐
    /**
     * A long that defaults to 0 when never set; this class does not fix its unit.
     */
    private long startTime; // 开始时间
    //------其他设置-------
    private OtherSettings otherSettings;

    /**
     * The class is static, so an instance needs no enclosing DeviceAVConfig. Because it is
     * package-private, code outside this package can call getOtherSettings but cannot name the
     * type in a declaration.
     */
    static class OtherSettings {
        /**
         * A package-private field, so code in this package can reach it directly as well as
         * through the accessors.
         */
        String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }


    public void setId(String id){
        this.id = id;
    }

    public String getId(){
        return id;
    }

    public void setVideoEnable(boolean videoEnable){
        this.videoEnable = videoEnable;
    }

    public boolean getVideoEnable(){
        return videoEnable;
    }

    public void setPreferredVideoCodec(String preferredVideoCodec){
        this.preferredVideoCodec = preferredVideoCodec;
    }

    public String getPreferredVideoCodec(){
        return preferredVideoCodec;
    }

    public void setEncode(String encode){
        this.encode = encode;
    }

    public String getEncode(){
        return encode;
    }

    public void setDecode(String decode){
        this.decode = decode;
    }

    public String getDecode(){
        return decode;
    }

    public void setCpuOveruse(boolean cpuOveruse){
        this.cpuOveruse = cpuOveruse;
    }

    public boolean getCpuOveruse(){
        return cpuOveruse;
    }

    public void setScaling(boolean scaling){
        this.scaling = scaling;
    }

    public boolean getScaling(){
        return scaling;
    }

    public void setPreferredAudioCodec(String preferredAudioCodec){
        this.preferredAudioCodec = preferredAudioCodec;
    }

    public String getPreferredAudioCodec(){
        return preferredAudioCodec;
    }

    public void setAudioSource(int audioSource){
        this.audioSource = audioSource;
    }

    public int getAudioSource(){
        return audioSource;
    }

    public void setPreferredVideoResolution(String preferredVideoResolution){
        this.preferredVideoResolution = preferredVideoResolution;
    }

    public String getPreferredVideoResolution(){
        return preferredVideoResolution;
    }

    public void setPreferredVideoFrameRate(int preferredVideoFrameRate){
        this.preferredVideoFrameRate = preferredVideoFrameRate;
    }

    public int getPreferredVideoFrameRate(){
        return preferredVideoFrameRate;
    }

    public void setMaxVideoBitrate(int maxVideoBitrate){
        this.maxVideoBitrate = maxVideoBitrate;
    }

    public int getMaxVideoBitrate(){
        return maxVideoBitrate;
    }

    public void setCallTimeout(int callTimeout){
        this.callTimeout = callTimeout;
    }

    public int getCallTimeout(){
        return callTimeout;
    }

    public void setLogoPic(String logoPic){
        this.logoPic = logoPic;
    }

    public String getLogoPic(){
        return logoPic;
    }

    public void setBackPic(String backPic){
        this.backPic = backPic;
    }

    public String getBackPic(){
        return backPic;
    }

    public void setComeMusic(String comeMusic){
        this.comeMusic = comeMusic;
    }

    public String getComeMusic(){
        return comeMusic;
    }

    public void setCallMusic(String callMusic){
        this.callMusic = callMusic;
    }

    public String getCallMusic(){
        return callMusic;
    }

    public void setLanguage(String language){
        this.language = language;
    }

    public String getLanguage(){
        return language;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public boolean isVideoEnable() {
        return videoEnable;
    }

    public boolean isCpuOveruse() {
        return cpuOveruse;
    }

    public boolean isScaling() {
        return scaling;
    }

    /**
     * Returns the stored reference, which is null until set, so callers must check it before
     * reading its name.
     */
    public OtherSettings getOtherSettings() {
        return otherSettings;
    }

    public void setOtherSettings(OtherSettings otherSettings) {
        this.otherSettings = otherSettings;
    }
}
