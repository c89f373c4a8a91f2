/*
 * Declares the add, remove and notify operations through which MeetingConfigSyncObserver instances
 * sign up for pushed configuration events.
 */
package com.quavirex.android.sdk.mettingconfigsync;

/**
 * @Description 监听订阅模式
 * MQTT检测到对应事件的发生，就修改相应的变量，对应接口方法透出，使用者去实现
 */
public interface MeetingConfigSyncObservable {
    void addObserver(MeetingConfigSyncObserver obsrever);

    void removeObserver(MeetingConfigSyncObserver obsrever);

    void notifyObserver();
}
