package com.quavirex.android.sdk.mettingconfigsync;

/**
 * Where MeetingConfigSyncService.initialize gets its token, fetches the device config and connects
 * to the MQTT broker.
 */
public class MqttServerConfig {
    private final String tokenUrl;
    private final String configUrl;
    private final String mqttBrokerUrl;
    private final String mqttUsername;
    private final String mqttPassword;

    public MqttServerConfig(String tokenUrl, String configUrl, String mqttBrokerUrl, String mqttUsername, String mqttPassword) {
        this.tokenUrl = tokenUrl;
        this.configUrl = configUrl;
        this.mqttBrokerUrl = mqttBrokerUrl;
        this.mqttUsername = mqttUsername;
        this.mqttPassword = mqttPassword;
    }

    public String getTokenUrl() {
        return tokenUrl;
    }

    public String getConfigUrl() {
        return configUrl;
    }

    public String getMqttBrokerUrl() {
        return mqttBrokerUrl;
    }

    public String getMqttUsername() {
        return mqttUsername;
    }

    public String getMqttPassword() {
        return mqttPassword;
    }
}
