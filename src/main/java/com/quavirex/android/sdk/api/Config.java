/*
 * Holds SDK call settings in three layers: built-in defaults set by initConfig, JSON values from
 * an asset file laid over them, and values written through the setters and stored via
 * StorageManagerPreferences. Each getter asks smp for its key and passes the asset-backed
 * userConfig value as the fallback. The sound getters are the exception and fall back to bundled
 * raw resources instead. The nested CallBuilder and AccountBuilder collect per-call and
 * per-account parameters into maps. Their deprecated setters write straight into the shared Config
 * singleton. CallBuilder.setCallNumber also sets the callIp flag and callIpStr that other code
 * reads through isCallIp and the static field.
 */
package com.quavirex.android.sdk.api;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.media.MediaRecorder;
import android.os.Build;

import com.quavirex.android.sdk.R;
import com.quavirex.android.sdk.storage.StorageManagerPreferences;
import com.quavirex.android.sdk.util.FaceLogger;
import com.quavirex.android.sdk.util.PercentFrameLayout;
import com.quavirex.android.sdk.util.VideoViewArea;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.PeerConnection;

/**
 * Every instance method that touches smp, userConfig or context needs initConfig to have run
 * first. Until then those fields are null and the call throws NullPointerException.
 */
public class Config {
    private static final String TAG = "Config";

    private static final String VERSION = "FaceRTCSDK-V1.1.3";
    /**
     * Named values for the encoder, decoder and render-type settings, which themselves accept any
     * string. Within this class only RENDER_DEFAULT is used, as one of the built-in values in
     * initConfig.
     */
    public static final String HARDWARE_VIDEO_ENCODER = "HardwareVideoEncoder";
    public static final String SOFT_ENCODER = "SoftwareEncoder";
    public static final String UVC_CAMERA_ENCODER = "UvcCameraEncoder";
    public static final String VHD_CAMERA_ENCODER = "VHDCameraEncoder";
    public static final String DUAL_STREAM_VIDEO_ENCODER = "DualStreamVideoEncoder";
    public static final String RTMP_STREAMER = "RtmpStreamer";
    public static final String HARDWARE_VIDEO_DECODER = "HardwareVideoDecoder";
    public static final String SOFT_DECODER = "SoftwareDecoder";

    public static final String RENDER_TEXTUREVIEW = "TextureView";
    public static final String RENDER_SURFACEVIEW = "SurfaceView";
    public static final String RENDER_CUSTOM_GL_SURFACE_VIEW = "CustomGLSurfaceView";
    public static final String RENDER_DEFAULT = "Default";

    public static final String ANDROID_MEDIA_CODEC_ENCODER = "AndroidMediaCodecEncoder";
    public static final String ANDROID_MEDIA_CODEC_DECODER = "AndroidMediaCodecDecoder";

    /**
     * Host part of the last "user@host" number given to setCallNumber. It is static, clear does
     * not reset it, and the ip:port and plain-number cases leave it unchanged.
     */
    public static String callIpStr = "";

    /**
     * Most of these keys serve both as preference keys and as field names in the asset JSON read
     * by setConfig. Renaming one changes the stored key and the expected file format together.
     */
    private static final String CONNECTION_ICE_SERVER = "iceServers";
    private static final String CONNECTION_MAX_VIDEO_BITRATE = "maxVideoBitrate";
    private static final String CONNECTION_AUDIO_SOURCE = "audioSource";
    private static final String CONNECTION_PREFERRED_AUDIO_CODEC = "preferredAudioCodec";
    private static final String CONNECTION_PREFERRED_VIDEO_FRAME_RATE = "preferredVideoFrameRate";
    private static final String CONNECTION_PREFERRED_VIDEO_RESOLUTION = "preferredVideoResolution";
    private static final String CONNECTION_PREFERRED_VIDEO_CODEC = "preferredVideoCodec";
    private static final String CONNECTION_VIDEO_ENABLED = "videoEnable";
    private static final String DEBUG_CONNECTION_CANDIDATE_TIMEOUT = "candidateTimeout";
    private static final String SCREEN_SHARE = "screenShare";
    private static final String REGISTER_ENABLE = "registerEnable";
    private static final String CALL_TIMEOUT = "callTimeout";
    private static final String SIGNALING_LOCAL_PORT = "signalLocalPort";
    private static final String TURN_ENABLE = "turnEnable";
    public static final String SIGNAL_REGISTER_EXPIRY = "signalRegisterExpiry";
    public static final String CALL_MEDIA_TIMEOUT = "callMediaTimeout";
    private static final String SOUND_INCOMING = "soundIncoming";
    private static final String SOUND_MESSAGE = "soundMessage";
    private static final String SOUND_CALLING = "soundCalling";
    private static final String SOUND_DECLINED = "soundDeclined";
    private static final String ENCODER = "encoder";
    private static final String DECODER = "decoder";
    private static final String CPU_OVERUSE = "cpuOveruse";
    private static final String OPEN_CALLING_LOCAL_CAMERA = "openCallingLocalCamera";
    private static final String RENDER_TYPE = "renderType";
    private static final String INVISIBLE_CALL = "invisibleCall";
    private static final String SCALING = "scaling";

    /**
     * Built-in defaults from initConfig, overlaid by the asset file and, on every
     * CallBuilder.build, by a model-specific asset. Getters only use it as the fallback argument
     * to smp.
     */
    private ConfigBean userConfig;
    private Context context;
    private StorageManagerPreferences smp;

    /**
     * Eager singleton with a private constructor. The builders reach it through getInstance, so
     * all of them share one set of settings.
     */
    private static Config instance = new Config();

    public boolean isCallIp() {
        return callIp;
    }

    /**
     * True after setCallNumber receives an ip:port or user@host number, or after the two-argument
     * setCallNumber runs. It is false after a plain number or clear().
     */
    private boolean callIp = false;

    public static Config getInstance() {
        return instance;
    }

    /**
     * Each setter below writes one value through smp under its key, and nothing in this class
     * removes a stored key. A value set once keeps being passed ahead of userConfig's value in the
     * matching getter.
     */
    public void setInvisibleCall(boolean enabled) {
        smp.saveBoolean(INVISIBLE_CALL, enabled);
    }

    public void setRenderType(String enabled) {
        smp.saveString(RENDER_TYPE, enabled);
    }

    public void setOpenCallingLocalCamera(boolean enabled) {
        smp.saveBoolean(OPEN_CALLING_LOCAL_CAMERA, enabled);
    }

    public void setCpuOveruse(boolean enabled) {
        smp.saveBoolean(CPU_OVERUSE, enabled);
    }

    public void setScaling(boolean enabled) {
        smp.saveBoolean(SCALING, enabled);
    }

    public void setEncoder(String url) {
        smp.saveString(ENCODER, url);
    }

    public void setDecoder(String url) {
        smp.saveString(DECODER, url);
    }

    public void setPreferredVideoResolution(String url) {
        smp.saveString(CONNECTION_PREFERRED_VIDEO_RESOLUTION, url);

    }

    public void setPreferredVideoFrameRate(int url) {
        smp.saveInt(CONNECTION_PREFERRED_VIDEO_FRAME_RATE, url);

    }

    public void setPreferredAudioCodec(String audioCodec) {
        smp.saveString(CONNECTION_PREFERRED_AUDIO_CODEC, audioCodec);

    }

    public void setAudioSource(int url) {
        smp.saveInt(CONNECTION_AUDIO_SOURCE, url);

    }

    public void setMaxVideoBitrate(int url) {
        smp.saveInt(CONNECTION_MAX_VIDEO_BITRATE, url);

    }

    /**
     * Stored exactly as given. getIceServers expects a JSON array of objects with uri, username
     * and password fields, and keeps the defaults when the string is empty, is an empty array or
     * fails to parse.
     */
    public void setIceServers(String url) {
        smp.saveString(CONNECTION_ICE_SERVER, url);

    }

    /**
     * Turns each server into a {uri, username, password} object and saves the array as one string.
     * getIceServers rebuilds the same list from it, so the two round-trip.
     */
    public void setIceServers(ArrayList<PeerConnection.IceServer> iceServers) {
        JSONArray servers = new JSONArray();
        for (PeerConnection.IceServer iceServer : iceServers) {
            FaceLogger.d(TAG, iceServer.hostname + "   uri" + iceServer.uri);
            JSONObject object = new JSONObject();
            // A JSONException here is caught per server, and the possibly half-filled object is
            // still appended. One bad entry does not drop the rest.
            try {
                object.put("uri", iceServer.uri);
                object.put("username", iceServer.username);
                object.put("password", iceServer.password);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            servers.put(object);
        }

        // the serialized list holds credentials, so only its size is logged
        FaceLogger.d(TAG, "iceServers: " + servers.length());
        smp.saveString(CONNECTION_ICE_SERVER, servers.toString());
    }

    public void setCandidateTimeout(int min) {
        smp.saveInt(DEBUG_CONNECTION_CANDIDATE_TIMEOUT, min);
    }

    public void setSignalRegisterExpiry(int seconds) {
        smp.saveInt(SIGNAL_REGISTER_EXPIRY, seconds);
    }

    public void setSignalLocalPort(int localPort) {
        smp.saveInt(SIGNALING_LOCAL_PORT, localPort);
    }

    /**
     * Kept for API compatibility: the value passed in is discarded.
     */
    @Deprecated
    public void setMediaIceServersDiscoveryType(int value) {

    }

    /**
     * Always returns 1, whatever was passed to the setter.
     */
    @Deprecated
    public int getMediaIceServersDiscoveryType() {
        return 1;
    }

    public void setTurnEnable(boolean enable) {
        smp.saveBoolean(TURN_ENABLE, enable);
    }

    /**
     * The literal key is shared with setConfig's JSON field and with the key AccountBuilder.build
     * puts into its map.
     */
    public void setSignalingSecureEnabled(boolean enabled) {
        smp.saveBoolean("signalingSecureEnable", enabled);
    }

    public void setDomain(String domain) {
        smp.saveString("signalingDomain", domain);
    }


    public void setPreferredVideoCodec(String url) {
        smp.saveString(CONNECTION_PREFERRED_VIDEO_CODEC, url);

    }

    public void setVideoEnable(boolean enable) {
        smp.saveBoolean(CONNECTION_VIDEO_ENABLED, enable);
    }

    public void setCallMediaTimeout(int sec) {
        smp.saveInt(CALL_MEDIA_TIMEOUT, sec);
    }

    public void setRegisterEnable(boolean enable) {
        smp.saveBoolean(REGISTER_ENABLE, enable);
    }

    public void setCallTimeout(int sec) {
        smp.saveInt(CALL_TIMEOUT, sec);
    }

    public void setSoundDeclined(Integer value) {
        smp.saveInt(SOUND_DECLINED, value);
    }

    public void setSoundCalling(Integer value) {
        smp.saveInt(SOUND_CALLING, value);
    }

    public void setSoundIncoming(Integer value) {
        smp.saveInt(SOUND_INCOMING, value);
    }

    public void setSoundMessage(Integer value) {
        smp.saveInt(SOUND_MESSAGE, value);
    }

    public void setScreenShareEnabled(boolean enable) {
        smp.saveBoolean(SCREEN_SHARE, enable);
    }

    /**
     * Each getter below returns smp's value for its key, handing over userConfig's current value
     * as the default. That default already reflects the asset files read so far.
     */
    public boolean isScreenSharedEnable() {
        return smp.getBoolean(SCREEN_SHARE, userConfig.isScreenShareEnable());
    }

    public boolean isRegisterEnable() {
        return smp.getBoolean(REGISTER_ENABLE, userConfig.isRegisterEnable());
    }

    public boolean isInvisibleCall() {
        return smp.getBoolean(INVISIBLE_CALL, userConfig.isInvisibleCall());
    }

    public String getRenderType() {
        return smp.getString(RENDER_TYPE, userConfig.getRenderType());
    }

    public boolean isOpenCallingLocalCamera() {
        return smp.getBoolean(OPEN_CALLING_LOCAL_CAMERA, userConfig.isOpenCallingLocalCamera());
    }

    public boolean isCpuOveruse() {
        return smp.getBoolean(CPU_OVERUSE, userConfig.isCpuOveruse());
    }

    public boolean isScaling() {
        return smp.getBoolean(SCALING, userConfig.isScaling());
    }

    public int getMaxVideoBitrate() {
        return smp.getInt(CONNECTION_MAX_VIDEO_BITRATE, userConfig.getMaxVideoBitrate());
    }

    public String getEncoder() {
        return smp.getString(ENCODER, userConfig.getEncoder());
    }

    public String getDecoder() {
        return smp.getString(DECODER, userConfig.getDecoder());
    }


    public String getPreferredVideoCodec() {
        return smp.getString(CONNECTION_PREFERRED_VIDEO_CODEC, userConfig.getPreferredVideoCodec());

    }

    public String getPreferredVideoResolution() {
        return smp.getString(CONNECTION_PREFERRED_VIDEO_RESOLUTION, userConfig.getPreferredVideoResolution());

    }

    public int getPreferredVideoFrameRate() {
        return smp.getInt(CONNECTION_PREFERRED_VIDEO_FRAME_RATE, userConfig.getPreferredVideoFrameRate());

    }

    public String getPreferredAudioCodec() {
        return smp.getString(CONNECTION_PREFERRED_AUDIO_CODEC, userConfig.getPreferredAudioCodec());

    }

    public int getAudioSource() {
        return smp.getInt(CONNECTION_AUDIO_SOURCE, userConfig.getAudioSource());
    }

    /**
     * Stored servers replace the defaults as a whole, never merging with them. Example: a stored
     * array of two objects yields exactly those two IceServers, whatever userConfig holds.
     */
    public ArrayList<PeerConnection.IceServer> getIceServers() {
        String defV = "";
        // A copy of userConfig's list, so clear() and add() below leave the defaults as they are.
        ArrayList<PeerConnection.IceServer> iceServers = new ArrayList<>(userConfig.getIceServers());
        String iceServersString = smp.getString(CONNECTION_ICE_SERVER, defV);
        try {
            // An empty stored string skips parsing, so the defaults copy is returned.
            if (!iceServersString.isEmpty()) {
                // Malformed JSON throws here, before clear(), so the catch below still returns the
                // full defaults copy.
                JSONArray servers = new JSONArray((iceServersString));
                // A stored "[]" also keeps the defaults instead of yielding an empty list.
                if (servers.length() > 0) {
                    iceServers.clear();
                    for (int i = 0; i < servers.length(); i++) {
                        JSONObject server = servers.optJSONObject(i);
                        // Missing fields become "" through optString, not null.
                        iceServers.add(new PeerConnection.IceServer(server.optString("uri"),
                                server.optString("username"),
                                server.optString("password")));
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return iceServers;
    }

    public int getCandidateTimeout() {
        return smp.getInt(DEBUG_CONNECTION_CANDIDATE_TIMEOUT, userConfig.getCandidateTimeout());
    }

    public int getSignalRegisterExpiry() {
        return smp.getInt(SIGNAL_REGISTER_EXPIRY, userConfig.getSignalRegisterExpiry());
    }

    public int getSignalLocalPort() {
        return smp.getInt(SIGNALING_LOCAL_PORT, userConfig.getSignalLocalPort());
    }

    public boolean isTurnEnable() {
        return smp.getBoolean(TURN_ENABLE, userConfig.isTurnEnable());
    }

    public boolean isSignalingSecureEnabled() {
        return smp.getBoolean("signalingSecureEnable", userConfig.isSignalingSecureEnabled());
    }


    public String getDomain() {
        return smp.getString("signalingDomain", userConfig.getDomain());
    }


    public boolean isVideoEnable() {
        return smp.getBoolean(CONNECTION_VIDEO_ENABLED, userConfig.isVideoEnable());
    }

    public int getCallMediaTimeout() {
        return smp.getInt(CALL_MEDIA_TIMEOUT, userConfig.getCallMediaTimeout());
    }

    public int getCallTimeout() {
        return smp.getInt(CALL_TIMEOUT, userConfig.getCallTimeout());
    }

    /**
     * Sound getters fall back to bundled raw resources, not to userConfig. Sound ids therefore
     * never come from the asset file.
     */
    public int getSoundDeclined() {
        return smp.getInt(SOUND_DECLINED, R.raw.busy_tone_sample);
    }

    public int getSoundCalling() {
        return smp.getInt(SOUND_CALLING, R.raw.calling_sample);
    }

    public int getSoundIncoming() {
        return smp.getInt(SOUND_INCOMING, R.raw.ringing_sample);
    }

    public int getSoundMessage() {
        return smp.getInt(SOUND_MESSAGE, R.raw.message_sample);
    }

    /**
     * Resets only the instance flag; the static callIpStr keeps its last value.
     */
    public void clear() {
        callIp = false;
    }

    private Config() {

    }

    /**
     * Rebuilds userConfig from scratch on every call, then re-applies the given asset. Values
     * stored through smp survive a second call and still win in the getters.
     */
    public void initConfig(String filePath, Context context) {
        userConfig = new ConfigBean(
                "H264",
                "1280x720",
                30,
                "opus",
                MediaRecorder.AudioSource.DEFAULT,
                1024,
                new ArrayList<PeerConnection.IceServer>(),
                3,
                3600,
                5060,
                true,
                false,
                1,
                "",
                true,
                15,
                "",
                "",
                true,
                true,
                true,
                Config.RENDER_DEFAULT,
                5,
                false,
                true,
                false);
        smp = new StorageManagerPreferences(context, "com.quavirex.android.sdk.storage_preferences_config");
        // context must be assigned before setConfig, because file2Json reads assets through it.
        this.context = context;
        setConfig(filePath);
        FaceLogger.e(TAG, VERSION);

    }

    /**
     * Reads an asset and joins its lines with no separator, which is harmless for JSON. A missing
     * or unreadable asset yields "", and callers use that to mean "no file".
     */
    private String file2Json(String fileName) {
        StringBuilder builder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        String json = "";
        // try-with-resources closes the reader on both the normal and the IOException path.
        try (BufferedReader br = new BufferedReader(new InputStreamReader(assetManager.open(fileName)))) {
            String line;
            while ((line = br.readLine()) != null) {
                builder.append(line);
            }
            json = builder.toString();
            FaceLogger.i(TAG, "initConfig: " + json);
        } catch (IOException e) {
            return json;
        }
        return json;
    }

    /**
     * Applies an asset JSON with optional "account" and "communication" sections onto userConfig.
     * A missing section, or a missing key inside one, keeps userConfig's current value, so a later
     * call only overrides what its file names.
     */
    private void setConfig(String fileName) {
        String json = file2Json(fileName);
        JSONObject configJSON;
        try {
            // An empty string from file2Json throws JSONException here. The catch below then
            // leaves userConfig untouched.
            configJSON = new JSONObject(json);
            JSONObject accountJSONObject = configJSON.optJSONObject("account");
            if (accountJSONObject != null) {
                userConfig.setRegisterEnable(accountJSONObject.optBoolean(REGISTER_ENABLE, userConfig.isRegisterEnable()));
                userConfig.setDomain(accountJSONObject.optString("signalingDomain", userConfig.getDomain()));
                userConfig.setSignalingSecureEnabled(accountJSONObject.optBoolean("signalingSecureEnable", userConfig.isSignalingSecureEnabled()));
                userConfig.setSignalLocalPort(accountJSONObject.optInt(SIGNALING_LOCAL_PORT, userConfig.getSignalLocalPort()));
                userConfig.setSignalRegisterExpiry(accountJSONObject.optInt(SIGNAL_REGISTER_EXPIRY, userConfig.getSignalRegisterExpiry()));
                userConfig.setCandidateTimeout(accountJSONObject.optInt(DEBUG_CONNECTION_CANDIDATE_TIMEOUT, userConfig.getCandidateTimeout()));
                // A present iceServers array replaces the whole default list; an empty array gives
                // an empty list. An absent key keeps the current list.
                JSONArray servers = accountJSONObject.optJSONArray(CONNECTION_ICE_SERVER);
                if (servers != null) {
                    ArrayList<PeerConnection.IceServer> iceServers = new ArrayList<>();
                    for (int i = 0; i < servers.length(); i++) {
                        JSONObject server = servers.optJSONObject(i);
                        iceServers.add(new PeerConnection.IceServer(server.optString("uri"),
                                server.optString("username"),
                                server.optString("password")));
                    }
                    userConfig.setIceServers(iceServers);
                }

            }
            JSONObject communicationJSONObject = configJSON.optJSONObject("communication");
            if (communicationJSONObject != null) {
                userConfig.setTurnEnable(communicationJSONObject.optBoolean(TURN_ENABLE, userConfig.isTurnEnable()));
                // Unlike its neighbours, a missing scaling key sets true rather than keeping the
                // current value. A model-specific file without the key therefore resets scaling to
                // true.
                userConfig.setScaling(communicationJSONObject.optBoolean(SCALING, true));
                userConfig.setPreferredVideoCodec(communicationJSONObject.optString(CONNECTION_PREFERRED_VIDEO_CODEC, userConfig.getPreferredVideoCodec()));
                userConfig.setPreferredAudioCodec(communicationJSONObject.optString(CONNECTION_PREFERRED_AUDIO_CODEC, userConfig.getPreferredAudioCodec()));
                userConfig.setAudioSource(communicationJSONObject.optInt(CONNECTION_AUDIO_SOURCE, userConfig.getAudioSource()));
                userConfig.setPreferredVideoFrameRate(communicationJSONObject.optInt(CONNECTION_PREFERRED_VIDEO_FRAME_RATE, userConfig.getPreferredVideoFrameRate()));
                userConfig.setMaxVideoBitrate(communicationJSONObject.optInt(CONNECTION_MAX_VIDEO_BITRATE, userConfig.getMaxVideoBitrate()));
                userConfig.setPreferredVideoResolution(communicationJSONObject.optString(CONNECTION_PREFERRED_VIDEO_RESOLUTION, userConfig.getPreferredVideoResolution()));
                userConfig.setVideoEnable(communicationJSONObject.optBoolean(CONNECTION_VIDEO_ENABLED, userConfig.isVideoEnable()));
                userConfig.setCallTimeout(communicationJSONObject.optInt(CALL_TIMEOUT, userConfig.getCallTimeout()));
                userConfig.setDecoder(communicationJSONObject.optString(DECODER, userConfig.getDecoder()));
                userConfig.setEncoder(communicationJSONObject.optString(ENCODER, userConfig.getEncoder()));
                userConfig.setCpuOveruse(communicationJSONObject.optBoolean(CPU_OVERUSE, userConfig.isCpuOveruse()));
                userConfig.setRenderType(communicationJSONObject.optString(RENDER_TYPE, userConfig.getRenderType()));
                userConfig.setCallMediaTimeout(communicationJSONObject.optInt(CALL_MEDIA_TIMEOUT, userConfig.getCallMediaTimeout()));
                userConfig.setOpenCallingLocalCamera(communicationJSONObject.optBoolean(OPEN_CALLING_LOCAL_CAMERA, userConfig.isOpenCallingLocalCamera()));
                userConfig.setInvisibleCall(communicationJSONObject.optBoolean(INVISIBLE_CALL, userConfig.isInvisibleCall()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks for an asset named after the device model, for example "Pixel 7.json" when Build.MODEL
     * is "Pixel 7", and lays it over userConfig. It only changes userConfig, so values saved
     * through setters still take precedence in the getters.
     */
    private void updateConfig() {
        String configFileName = Build.MODEL + ".json";
        FaceLogger.i(TAG, configFileName);
        // Without a matching asset it returns early, and the settings from initConfig stay as they
        // were.
        if (file2Json(configFileName).isEmpty())
            return;
        setConfig(configFileName);
    }

    /**
     * Gathers per-call parameters into a map for the caller. The deprecated setters do not touch
     * the map; they write to the shared Config, so their values also apply to every later call.
     */
    public static class CallBuilder {

        private HashMap<String, Object> params;

        public CallBuilder() {
            params = new HashMap<>();
        }

        @Deprecated
        public CallBuilder setIceServers(ArrayList<PeerConnection.IceServer> iceServers) {
            Config.getInstance().setIceServers(iceServers);
            return this;
        }

        @Deprecated
        public CallBuilder setRenderType(String renderType) {
            Config.getInstance().setRenderType(renderType);
            return this;
        }

        @Deprecated
        public CallBuilder setEncoder(String endoder) {
            Config.getInstance().setEncoder(endoder);
            return this;
        }


        @Deprecated
        public CallBuilder setDecoder(String decoder) {
            Config.getInstance().setDecoder(decoder);
            return this;
        }

        /**
         * Stored under "video-view"; the deprecated layout setters use separate keys, so both
         * kinds can be present in one map.
         */
        public CallBuilder setVideoViewArea(VideoViewArea viewArea) {
            params.put("video-view", viewArea);
            return this;
        }


        @Deprecated
        public CallBuilder setLocalLayout(PercentFrameLayout localLayout) {
            params.put("local-video", localLayout);
            return this;
        }

        @Deprecated
        public CallBuilder setRemoteLayout(PercentFrameLayout remoteLayout) {
            params.put("remote-video", remoteLayout);
            return this;
        }

        /*
         * num is a plain number, a "user@host" address or an "ip:port" target
         * */
        public CallBuilder setCallNumber(String num) {
            final String REG_IP = "(\\d+\\.\\d+\\.\\d+\\.\\d+):(\\d+)";
            String calle;
            if (num.matches(REG_IP)) {
                calle = "sip:9999@" + num;
                Config.getInstance().callIp = true;
            } else if (num.contains("@")) {
                calle = "sip:" + num;
                Config.callIpStr = num.split("@")[1];
                Config.getInstance().callIp = true;
            } else {
                Config.getInstance().callIp = false;
                // Example: "1001" becomes "sip:1001@" plus the configured signaling domain, read
                // when this method runs.
                calle = "sip:" + num + "@" + Config.getInstance().getDomain();
            }
            FaceLogger.d(TAG, "setCallNumber: " + Config.getInstance().getDomain());
            params.put("username", calle);
            return this;
        }

        @Deprecated
        public CallBuilder setCallNumber(String num, String domain) {
            Config.getInstance().callIp = true;
            String calle = "sip:" + num + "@" + domain;
            params.put("username", calle);
            return this;
        }

        @Deprecated
        public CallBuilder setResolution(String resolution) {
            Config.getInstance().setPreferredVideoResolution(resolution);
            return this;
        }

        @Deprecated
        public CallBuilder setFrameRate(int frameRate) {
            Config.getInstance().setPreferredVideoFrameRate(frameRate);
            return this;
        }

        @Deprecated
        public CallBuilder setVideoCodec(String videoCodec) {
            Config.getInstance().setPreferredVideoCodec(videoCodec);
            return this;
        }

        @Deprecated
        public CallBuilder setAudioCodec(String audioCodec) {
            Config.getInstance().setPreferredAudioCodec(audioCodec);
            return this;
        }

        @Deprecated
        public CallBuilder setAudioSource(int audioSource) {
            Config.getInstance().setAudioSource(audioSource);
            return this;
        }

        @Deprecated
        public CallBuilder setBitrate(int maxBitrate) {
            Config.getInstance().setMaxVideoBitrate(maxBitrate);
            return this;
        }

        @Deprecated
        public CallBuilder setOpenCallingLocalCamera(boolean openCallingLocalCamera) {
            Config.getInstance().setOpenCallingLocalCamera(openCallingLocalCamera);
            return this;
        }

        @Deprecated
        public CallBuilder setScreenSharedEnabled(boolean enable) {
            Config.getInstance().setScreenShareEnabled(enable);
            return this;
        }

        public CallBuilder setMediaProjectIntent(Intent intent) {
            params.put("media-projection-intent", intent);
            return this;
        }

        @Deprecated
        public CallBuilder setCandidateTimeout(int value) {
            Config.getInstance().setCandidateTimeout(value);
            return this;
        }

        @Deprecated
        public CallBuilder setInvisibleCall(boolean invisibleCall) {
            Config.getInstance().setInvisibleCall(invisibleCall);
            return this;
        }

        @Deprecated
        public CallBuilder setVideoEnable(boolean videoEnable) {
            Config.getInstance().setVideoEnable(videoEnable);
            return this;
        }


        /**
         * Applies any model-specific asset before handing back the map. It returns the builder's
         * own map, so later setter calls on this builder still change it.
         */
        public HashMap<String, Object> build() {
            Config.getInstance().updateConfig();
            return params;
        }


    }

    /**
     * Collects account credentials and intents. build adds the signaling domain and secure flag as
     * they stand in Config at that moment.
     */
    public static class AccountBuilder {

        private HashMap<String, Object> params;

        public AccountBuilder() {
            params = new HashMap<>();
        }

        @Deprecated
        public AccountBuilder setDomain(String domain) {
            Config.getInstance().setDomain(domain);
            return this;
        }

        @Deprecated
        public AccountBuilder setSoundDeclined(Integer sound) {
            Config.getInstance().setSoundDeclined(sound);
            return this;
        }

        @Deprecated
        public AccountBuilder setSoundCalling(Integer sound) {
            Config.getInstance().setSoundCalling(sound);
            return this;
        }

        @Deprecated
        public AccountBuilder setSoundIncoming(final Integer sound) {
            Config.getInstance().setSoundIncoming(sound);
            return this;
        }

        @Deprecated
        public AccountBuilder setSoundMessage(final Integer sound) {
            Config.getInstance().setSoundMessage(sound);
            return this;
        }

        public AccountBuilder setCallIntent(Intent callIntent) {
            // The same intent serves calls and messages. Calling this after setMessageIntent
            // overwrites the message intent, so setMessageIntent must come last to keep a separate
            // one.
            params.put("incoming-call-intent", callIntent);
            params.put("incoming-message-intent", callIntent);
            return this;
        }

        public AccountBuilder setMessageIntent(Intent callMessageIntent) {
            params.put("incoming-message-intent", callMessageIntent);
            return this;
        }

        public AccountBuilder setNumber(String num) {
            params.put("pref_sip_user", num);
            return this;
        }

        public AccountBuilder setDisplayName(String name) {
            params.put("pref_displayname", name);
            return this;
        }

        public AccountBuilder setPassword(String password) {
            params.put("pref_sip_password", password);
            return this;
        }

        public HashMap<String, Object> build() {
            // These two entries overwrite any same-named keys already in the map and reflect
            // Config's values when build runs, not when the builder was created.
            params.put("signalingDomain", Config.getInstance().getDomain());
            params.put("signalingSecureEnable", Config.getInstance().isSignalingSecureEnabled());
            return params;
        }
    }
}
