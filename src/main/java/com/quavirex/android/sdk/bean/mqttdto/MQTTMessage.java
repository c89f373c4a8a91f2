package com.quavirex.android.sdk.bean.mqttdto;

/**
 * An MQTT command: {"action": one of MQTTAction's codes, "data": {...}}.
 */
public class MQTTMessage<T> {
    private Integer action;
    private DataWrapper<T> data;

    public Integer getAction() {
        return action;
    }

    public DataWrapper<T> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "MQTTMessage{action=" + action + "}";
    }
}
