/*
 * Holds one set of call, media and signaling settings as plain mutable fields with getters and
 * setters. Nothing here checks, copies or fills in values beyond Java's own defaults. It can be
 * filled field by field after the no-argument constructor, or all at once through the long
 * constructor, whose parameter order does not follow the field order. This class never reads the
 * values itself; they take effect only when other code fetches them through the getters.
 */
package com.quavirex.android.sdk.api;

import java.util.ArrayList;

import org.webrtc.PeerConnection;

/**
 * No field is volatile or guarded. If one thread writes settings and another reads them, the
 * caller must arrange the ordering.
 */
public class ConfigBean {
    private String preferredVideoCodec;
    private String preferredVideoResolution;
    private int preferredVideoFrameRate;
    private String preferredAudioCodec;
    private int audioSource;
    private int maxVideoBitrate;
    /**
     * Kept as the caller's own list object: the constructor, the setter and the getter all pass
     * the same reference. Edits the caller makes to the list after setting it show up here, and a
     * null list stays null.
     */
    private ArrayList<PeerConnection.IceServer> iceServers;
    private int candidateTimeout;
    private int signalRegisterExpiry;
    private int signalLocalPort;
    private boolean turnEnable;
    private boolean signalingSecureEnabled;
    /**
     * Only carried here and never interpreted. Its accessors are marked deprecated, but the field
     * is still filled by the long constructor.
     */
    private int mediaIceServersDiscoveryType;
    private String domain;
    private boolean videoEnable;
    private int callTimeout;
    private boolean registerEnable;
    private boolean scaling;
    private String renderType;
    private boolean cpuOveruse;
    // 是否开启视频通话时本地画面
    private boolean openCallingLocalCamera;
    /**
     * Stored as given, with no range check. A value of 0 is kept as 0; any meaning of zero is up
     * to the code that reads it.
     */
    private int callMediaTimeout;

    // 是否开启隐身通话
    private boolean invisibleCall;
    // 是否开启屏幕共享
    private boolean screenShareEnable;

    private String encoder;
    private String decoder;

    /**
     * Leaves every field at Java's default: null for the strings and the ICE server list, 0 for
     * the numbers and false for the flags. Callers must set each value they rely on.
     */
    public ConfigBean() {
    }

    /**
     * Takes all 26 settings by position. After callTimeout the order is encoder, decoder, scaling,
     * cpuOveruse, openCallingLocalCamera, renderType, callMediaTimeout, invisibleCall,
     * registerEnable, screenShareEnable, which differs from the field declaration order.
     * Neighbouring arguments of the same type, such as the run of booleans, would be swapped
     * silently if a call site gets the order wrong, so any change to the parameters must update
     * every caller in step.
     */
    public ConfigBean(String preferredVideoCodec, String preferredVideoResolution, int preferredVideoFrameRate, String preferredAudioCodec, int audioSource, int maxVideoBitrate, ArrayList<PeerConnection.IceServer> iceServers, int candidateTimeout, int signalRegisterExpiry, int signalLocalPort, boolean turnEnable, boolean signalingSecureEnabled, int mediaIceServersDiscoveryType, String domain, boolean videoEnable, int callTimeout, String encoder, String decoder, boolean scaling, boolean cpuOveruse, boolean openCallingLocalCamera, String renderType, int callMediaTimeout, boolean invisibleCall, boolean registerEnable, boolean screenShareEnable) {
        this.preferredVideoCodec = preferredVideoCodec;
        this.preferredVideoResolution = preferredVideoResolution;
        this.preferredVideoFrameRate = preferredVideoFrameRate;
        this.preferredAudioCodec = preferredAudioCodec;
        this.audioSource = audioSource;
        this.maxVideoBitrate = maxVideoBitrate;
        // Stores the list reference itself, not a copy.
        this.iceServers = iceServers;
        this.candidateTimeout = candidateTimeout;
        this.signalRegisterExpiry = signalRegisterExpiry;
        this.signalLocalPort = signalLocalPort;
        this.turnEnable = turnEnable;
        this.signalingSecureEnabled = signalingSecureEnabled;
        this.mediaIceServersDiscoveryType = mediaIceServersDiscoveryType;
        this.domain = domain;
        this.videoEnable = videoEnable;
        this.callTimeout = callTimeout;
        this.encoder = encoder;
        this.decoder = decoder;
        this.scaling = scaling;
        this.cpuOveruse = cpuOveruse;
        this.openCallingLocalCamera = openCallingLocalCamera;
        this.renderType = renderType;
        this.callMediaTimeout = callMediaTimeout;
        this.invisibleCall = invisibleCall;
        this.registerEnable = registerEnable;
        this.screenShareEnable = screenShareEnable;
    }

    public void setScreenShareEnable(boolean screenShareEnable) {
        this.screenShareEnable = screenShareEnable;
    }

    public boolean isScreenShareEnable() {
        return screenShareEnable;
    }

    /**
     * The matching getter, isRegisterEnable, is the last method in the class.
     */
    public void setRegisterEnable(boolean registerEnable) {
        this.registerEnable = registerEnable;
    }

    public int getCallMediaTimeout() {
        return callMediaTimeout;
    }

    public void setCallMediaTimeout(int callMediaTimeout) {
        this.callMediaTimeout = callMediaTimeout;
    }

    public String getRenderType() {
        return renderType;
    }

    public void setRenderType(String renderType) {
        this.renderType = renderType;
    }

    public boolean isOpenCallingLocalCamera() {
        return openCallingLocalCamera;
    }

    public void setOpenCallingLocalCamera(boolean openCallingLocalCamera) {
        this.openCallingLocalCamera = openCallingLocalCamera;
    }

    public boolean isCpuOveruse() {
        return cpuOveruse;
    }

    public void setCpuOveruse(boolean cpuOveruse) {
        this.cpuOveruse = cpuOveruse;
    }

    public boolean isScaling() {
        return scaling;
    }

    public void setScaling(boolean scaling) {
        this.scaling = scaling;
    }

    public String getEncoder() {
        return encoder;
    }

    public void setEncoder(String encoder) {
        this.encoder = encoder;
    }

    public String getDecoder() {
        return decoder;
    }

    public void setDecoder(String decoder) {
        this.decoder = decoder;
    }

    public String getPreferredVideoCodec() {
        return preferredVideoCodec;
    }

    public void setPreferredVideoCodec(String preferredVideoCodec) {
        this.preferredVideoCodec = preferredVideoCodec;
    }

    public String getPreferredVideoResolution() {
        return preferredVideoResolution;
    }

    /**
     * Accepts any string, including null; no resolution format is checked here.
     */
    public void setPreferredVideoResolution(String preferredVideoResolution) {
        this.preferredVideoResolution = preferredVideoResolution;
    }

    public boolean isInvisibleCall() {
        return invisibleCall;
    }

    public void setInvisibleCall(boolean invisibleCall) {
        this.invisibleCall = invisibleCall;
    }

    public int getPreferredVideoFrameRate() {
        return preferredVideoFrameRate;
    }

    /**
     * Any int, including 0 or a negative value, is stored unchecked.
     */
    public void setPreferredVideoFrameRate(int preferredVideoFrameRate) {
        this.preferredVideoFrameRate = preferredVideoFrameRate;
    }

    public String getPreferredAudioCodec() {
        return preferredAudioCodec;
    }

    public void setPreferredAudioCodec(String preferredAudioCodec) {
        this.preferredAudioCodec = preferredAudioCodec;
    }

    public int getAudioSource() {
        return audioSource;
    }

    public void setAudioSource(int audioSource) {
        this.audioSource = audioSource;
    }

    public int getMaxVideoBitrate() {
        return maxVideoBitrate;
    }

    /**
     * Stored unchecked, like the other numeric settings; no upper or lower bound is enforced.
     */
    public void setMaxVideoBitrate(int maxVideoBitrate) {
        this.maxVideoBitrate = maxVideoBitrate;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes servers also changes this
     * config's list.
     */
    public ArrayList<PeerConnection.IceServer> getIceServers() {
        return iceServers;
    }

    public void setIceServers(ArrayList<PeerConnection.IceServer> iceServers) {
        this.iceServers = iceServers;
    }

    public int getCandidateTimeout() {
        return candidateTimeout;
    }

    public void setCandidateTimeout(int candidateTimeout) {
        this.candidateTimeout = candidateTimeout;
    }

    public int getSignalRegisterExpiry() {
        return signalRegisterExpiry;
    }

    public void setSignalRegisterExpiry(int signalRegisterExpiry) {
        this.signalRegisterExpiry = signalRegisterExpiry;
    }

    public int getSignalLocalPort() {
        return signalLocalPort;
    }

    public void setSignalLocalPort(int signalLocalPort) {
        this.signalLocalPort = signalLocalPort;
    }

    public boolean isTurnEnable() {
        return turnEnable;
    }

    public void setTurnEnable(boolean turnEnable) {
        this.turnEnable = turnEnable;
    }

    public boolean isSignalingSecureEnabled() {
        return signalingSecureEnabled;
    }

    public void setSignalingSecureEnabled(boolean signalingSecureEnabled) {
        this.signalingSecureEnabled = signalingSecureEnabled;
    }

    @Deprecated
    public int getMediaIceServersDiscoveryType() {
        return mediaIceServersDiscoveryType;
    }

    @Deprecated
    public void setMediaIceServersDiscoveryType(int mediaIceServersDiscoveryType) {
        this.mediaIceServersDiscoveryType = mediaIceServersDiscoveryType;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public boolean isVideoEnable() {
        return videoEnable;
    }

    public void setVideoEnable(boolean videoEnable) {
        this.videoEnable = videoEnable;
    }

    public int getCallTimeout() {
        return callTimeout;
    }

    public void setCallTimeout(int callTimeout) {
        this.callTimeout = callTimeout;
    }

    /**
     * Paired with setRegisterEnable near the top of the class; it returns false after the
     * no-argument constructor.
     */
    public boolean isRegisterEnable() {
        return registerEnable;
    }
}
