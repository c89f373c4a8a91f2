package com.quavirex.android.sdk.mettingconfigsync;

import com.quavirex.android.sdk.bean.DeviceNetConfig;
import com.quavirex.android.sdk.bean.mqttdto.DeviceAVConfig;

/**
 * @Description MQTT下发的指令监听
 */
public interface MeetingConfigSyncObserver {
    /**
     * Called on the main thread once topics are subscribed.
     */
    void onDeviceInitialNetConfigReceived(DeviceNetConfig deviceInfo);

    void onRefreshMeeting(String msg);

    /**
     * Config may be null when the message data carries no refreshApp payload; topic is the one the
     * command arrived on.
     */
    void onRefreshTenantSetting(String topic, DeviceAVConfig config);

    void onRefreshSetting(String topic, DeviceAVConfig deviceAVConfig);

    void onRefreshApp();

    void onRestartApp();

    void onStopApp();

    void onCreateMeeting();

    void onQuitMeeting();

    /**
     * Called on the main thread, or on the caller's thread when initialize finds the meta-data
     * missing.
     */
    void onMeetingServiceError(String errMsg);
}
